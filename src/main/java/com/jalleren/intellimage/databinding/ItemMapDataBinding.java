/*
 * Binds the item_map_data layout to typed fields. Either inflate overload builds the view tree and
 * passes its root to bind, which finds the label TextView by id and wraps root and label in an
 * instance, or throws when that view is absent.
 */
package com.jalleren.intellimage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalleren.intellimage.R;

public final class ItemMapDataBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView textViewLabel;

  private ItemMapDataBinding(LinearLayout rootView, TextView textViewLabel) {
    this.rootView = rootView;
    this.textViewLabel = textViewLabel;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemMapDataBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemMapDataBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The third argument is always false so the tree is built without attaching; attaching is a
    // separate addView call. A null parent with attachToParent true would throw a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_map_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemMapDataBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.textViewLabel;
      TextView textViewLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewLabel == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws ClassCastException
      // even when the label exists.
      return new ItemMapDataBinding((LinearLayout) rootView, textViewLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
