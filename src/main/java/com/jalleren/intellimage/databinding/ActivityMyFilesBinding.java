/*
 * Turns activity_my_files into a typed binding: inflate builds the view tree and passes it to
 * bind, which looks up AddImageFAB and then eventParticipateRecycler by id. If either lookup
 * returns null, bind throws a NullPointerException naming the first missing id, so a returned
 * binding always holds both views and the FrameLayout root.
 */
package com.jalleren.intellimage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalleren.intellimage.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Holds the file list and the add button of activity_my_files. The FloatingActionButton sits over
 * the RecyclerView in a FrameLayout root.
 */
public final class ActivityMyFilesBinding implements ViewBinding {
  /**
   * Typed as FrameLayout, unlike the LinearLayout roots of the other bindings here, so getRoot
   * returns a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton AddImageFAB;

  @NonNull
  public final RecyclerView eventParticipateRecycler;

  private ActivityMyFilesBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton AddImageFAB, @NonNull RecyclerView eventParticipateRecycler) {
    this.rootView = rootView;
    this.AddImageFAB = AddImageFAB;
    this.eventParticipateRecycler = eventParticipateRecycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyFilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for its layout params but holds off attaching, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_my_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyFilesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // The order of lookups decides what is reported: if the layout lacks both views, the message
    // names AddImageFAB, because its break comes first.
    missingId: {
      id = R.id.AddImageFAB;
      FloatingActionButton AddImageFAB = ViewBindings.findChildViewById(rootView, id);
      if (AddImageFAB == null) {
        break missingId;
      }

      id = R.id.eventParticipateRecycler;
      RecyclerView eventParticipateRecycler = ViewBindings.findChildViewById(rootView, id);
      if (eventParticipateRecycler == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ActivityMyFilesBinding((FrameLayout) rootView, AddImageFAB,
          eventParticipateRecycler);
    }
    // Reached only through a break; getResourceName turns the value held in id into a name like
    // com.jalleren.intellimage:id/eventParticipateRecycler.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
