/*
 * Turns activity_data_sets into a typed binding: inflate builds the tree and passes it to bind,
 * which finds classesIndexRecycler by id and pairs it with the root, or throws a
 * NullPointerException naming the id when it is absent.
 */
package com.jalleren.intellimage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalleren.intellimage.R;

/**
 * Holds the single RecyclerView of activity_data_sets under a LinearLayout root.
 */
public final class ActivityDataSetsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Public and final, so callers read it directly; it refers to the view object found in the
   * inflated tree, not a copy.
   */
  @NonNull
  public final RecyclerView classesIndexRecycler;

  private ActivityDataSetsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView classesIndexRecycler) {
    this.rootView = rootView;
    this.classesIndexRecycler = classesIndexRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDataSetsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDataSetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the parent supply layout params for the root without
    // attaching it; attaching happens below, and only when asked for.
    View root = inflater.inflate(R.layout.activity_data_sets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate forms end in bind, so the same lookup and error rules apply whichever one is
    // used.
    return bind(root);
  }

  @NonNull
  public static ActivityDataSetsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.classesIndexRecycler;
      RecyclerView classesIndexRecycler = ViewBindings.findChildViewById(rootView, id);
      if (classesIndexRecycler == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityDataSetsBinding((LinearLayout) rootView, classesIndexRecycler);
    }
    // Runs only after a break, when classesIndexRecycler was not found; the name comes out as
    // package:id/classesIndexRecycler.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
