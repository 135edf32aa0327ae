/*
 * Binds the labeling_suggest_dialog layout, whose root is cast to LinearLayout, to one
 * AutoCompleteTextView field. Both inflate overloads end in bind, which finds the view by id and
 * builds the binding, or throws NullPointerException naming the missing id.
 */
package com.jalleren.intellimage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalleren.intellimage.R;

public final class LabelingSuggestDialogBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final AutoCompleteTextView labelTagsTextView;

  private LabelingSuggestDialogBinding(LinearLayout rootView,
      AutoCompleteTextView labelTagsTextView) {
    this.rootView = rootView;
    this.labelTagsTextView = labelTagsTextView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LabelingSuggestDialogBinding inflate(LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  public static LabelingSuggestDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.labeling_suggest_dialog, parent, false);
    if (attachToParent) {
      // Attaching only after inflating means bind sees the same root either way; parent must be
      // non-null on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  public static LabelingSuggestDialogBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.labelTagsTextView;
      AutoCompleteTextView labelTagsTextView = ViewBindings.findChildViewById(rootView, id);
      if (labelTagsTextView == null) {
        break missingId;
      }

      return new LabelingSuggestDialogBinding((LinearLayout) rootView, labelTagsTextView);
    }
    // Reached only through the break, so id still holds R.id.labelTagsTextView and the message
    // gives that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
