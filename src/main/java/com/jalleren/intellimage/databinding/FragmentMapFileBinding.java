/*
 * Binds the fragment_map_file layout, whose ConstraintLayout root must contain one RecyclerView
 * with the id eventParticipateRecycler. inflate creates the views and forwards the root to bind.
 * bind returns a binding only if that RecyclerView is found, and otherwise throws
 * NullPointerException naming the id.
 */
package com.jalleren.intellimage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalleren.intellimage.R;

public final class FragmentMapFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView eventParticipateRecycler;

  private FragmentMapFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView eventParticipateRecycler) {
    this.rootView = rootView;
    this.eventParticipateRecycler = eventParticipateRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the layout's root rather than parent, and bind
    // searches the inflated tree; parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_map_file, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapFileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.eventParticipateRecycler;
      RecyclerView eventParticipateRecycler = ViewBindings.findChildViewById(rootView, id);
      if (eventParticipateRecycler == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, or ClassCastException is
      // thrown.
      return new FragmentMapFileBinding((ConstraintLayout) rootView, eventParticipateRecycler);
    }
    // With a single lookup, the only id this message can ever name is eventParticipateRecycler.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
