/*
 * Gives typed access to the views of the fragment_event_stream layout. inflate builds the view
 * tree from that layout and passes its root to bind. bind looks up the floating action button, the
 * PlayerView and the TextureView by id, and creates the binding only when all three are found.
 * Callers then use getRoot as the fragment's view and the public fields to reach its children.
 */
package com.jalleren.intellimage.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalleren.intellimage.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentEventStreamBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton AddImageFAB;

  @NonNull
  public final PlayerView exoPlayerView;

  @NonNull
  public final TextureView textureView;

  /**
   * The constructor is private, so instances come only from bind, and bind calls it only after
   * every lookup has succeeded; no field can be null.
   */
  private FragmentEventStreamBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton AddImageFAB, @NonNull PlayerView exoPlayerView,
      @NonNull TextureView textureView) {
    this.rootView = rootView;
    this.AddImageFAB = AddImageFAB;
    this.exoPlayerView = exoPlayerView;
    this.textureView = textureView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventStreamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the parent supply layout parameters while
    // inflate still returns the layout's own root. With true, inflate would return parent instead,
    // and bind would search the wrong view.
    View root = inflater.inflate(R.layout.fragment_event_stream, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventStreamBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.AddImageFAB;
      FloatingActionButton AddImageFAB = ViewBindings.findChildViewById(rootView, id);
      if (AddImageFAB == null) {
        break missingId;
      }

      id = R.id.exoPlayerView;
      // If exoPlayerView is absent, the break leaves id set to R.id.exoPlayerView, so the message
      // names it and textureView is never checked.
      PlayerView exoPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (exoPlayerView == null) {
        break missingId;
      }

      id = R.id.textureView;
      TextureView textureView = ViewBindings.findChildViewById(rootView, id);
      if (textureView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new FragmentEventStreamBinding((ConstraintLayout) rootView, AddImageFAB, exoPlayerView,
          textureView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
