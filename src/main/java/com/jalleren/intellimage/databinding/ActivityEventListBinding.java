/*
 * Turns activity_event_list into a typed binding: inflate builds the tree and passes it to bind,
 * which finds eventListRecycler by id and pairs it with the root, or throws a NullPointerException
 * naming the id when it is absent.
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
 * Holds the single RecyclerView of activity_event_list under a LinearLayout root.
 */
public final class ActivityEventListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView eventListRecycler;

  /**
   * Only bind calls this, and only after every lookup has succeeded.
   */
  private ActivityEventListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView eventListRecycler) {
    this.rootView = rootView;
    this.eventListRecycler = eventListRecycler;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower LinearLayout type, so callers get the layout's
   * methods without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEventListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_event_list, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent here throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEventListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Breaking out of this labeled block skips the return, so control falls to the throw below
    // with id set to the id of eventListRecycler.
    missingId: {
      id = R.id.eventListRecycler;
      RecyclerView eventListRecycler = ViewBindings.findChildViewById(rootView, id);
      if (eventListRecycler == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityEventListBinding((LinearLayout) rootView, eventListRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
