/*
 * Binds the recycleview_item_review layout, a ConstraintLayout root with two image buttons, an
 * image and a text, to public fields. inflate creates the tree and hands its root to bind, which
 * looks the four children up by id in a fixed order and returns an instance only when every one is
 * found.
 */
package com.jalleren.intellimage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalleren.intellimage.R;

public final class RecycleviewItemReviewBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageButton acceptButton;

  public final ImageButton declineButton;

  public final ImageView imageView2;

  public final TextView itemText;

  private RecycleviewItemReviewBinding(ConstraintLayout rootView, ImageButton acceptButton,
      ImageButton declineButton, ImageView imageView2, TextView itemText) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.declineButton = declineButton;
    this.imageView2 = imageView2;
    this.itemText = itemText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static RecycleviewItemReviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RecycleviewItemReviewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The third argument is always false; the optional attach happens afterwards with addView, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.recycleview_item_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RecycleviewItemReviewBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before searching, so a break leaves id at the first view not found and
    // skips the rest. For example, if acceptButton is found but declineButton is not, the
    // exception names declineButton and imageView2 and itemText are never looked up.
    missingId: {
      id = R.id.acceptButton;
      ImageButton acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.declineButton;
      ImageButton declineButton = ViewBindings.findChildViewById(rootView, id);
      if (declineButton == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.itemText;
      TextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a ConstraintLayout, even
      // when all four children are present.
      return new RecycleviewItemReviewBinding((ConstraintLayout) rootView, acceptButton,
          declineButton, imageView2, itemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
