/*
 * Gives typed access to the fragment_tools layout, whose LinearLayout root holds four
 * ConstraintLayout sections and two TextViews. inflate builds the views from the layout and hands
 * the root to bind. bind finds the six children in a fixed order and returns a binding holding
 * them. If any child is absent, it throws NullPointerException naming the first id it failed to
 * find.
 */
package com.jalleren.intellimage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalleren.intellimage.R;

public final class FragmentToolsBinding implements ViewBinding {
  /**
   * The root is a LinearLayout, while the four fields ending in Layout are ConstraintLayout
   * children, so the root and sections are different classes.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout dataSetsLayout;

  @NonNull
  public final ConstraintLayout imageLabellingLayout;

  @NonNull
  public final ConstraintLayout mapLabellingLayout;

  @NonNull
  public final ConstraintLayout modelsLayout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView4;

  /**
   * Only bind calls this constructor, after all six children have been found, which keeps every
   * field non-null.
   */
  private FragmentToolsBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout dataSetsLayout, @NonNull ConstraintLayout imageLabellingLayout,
      @NonNull ConstraintLayout mapLabellingLayout, @NonNull ConstraintLayout modelsLayout,
      @NonNull TextView textView, @NonNull TextView textView4) {
    this.rootView = rootView;
    this.dataSetsLayout = dataSetsLayout;
    this.imageLabellingLayout = imageLabellingLayout;
    this.mapLabellingLayout = mapLabellingLayout;
    this.modelsLayout = modelsLayout;
    this.textView = textView;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentToolsBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates without a parent, so the root is detached and gets no container
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than parent, which
    // is the view bind must search and cast.
    View root = inflater.inflate(R.layout.fragment_tools, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentToolsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in the listed order; if both dataSetsLayout and textView are missing, only
      // dataSetsLayout is named.
      id = R.id.dataSetsLayout;
      // findChildViewById searches the views below rootView, so a lookup never matches rootView's
      // own id.
      ConstraintLayout dataSetsLayout = ViewBindings.findChildViewById(rootView, id);
      if (dataSetsLayout == null) {
        break missingId;
      }

      id = R.id.imageLabellingLayout;
      ConstraintLayout imageLabellingLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLabellingLayout == null) {
        break missingId;
      }

      id = R.id.mapLabellingLayout;
      ConstraintLayout mapLabellingLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapLabellingLayout == null) {
        break missingId;
      }

      id = R.id.modelsLayout;
      ConstraintLayout modelsLayout = ViewBindings.findChildViewById(rootView, id);
      if (modelsLayout == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView4;
      // A view under this id that is not a TextView throws ClassCastException on assignment rather
      // than being reported as missing.
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; a different root class throws
      // ClassCastException.
      return new FragmentToolsBinding((LinearLayout) rootView, dataSetsLayout, imageLabellingLayout,
          mapLabellingLayout, modelsLayout, textView, textView4);
    }
    // Builds a message such as "Missing required view with ID:
    // com.jalleren.intellimage:id/modelsLayout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
