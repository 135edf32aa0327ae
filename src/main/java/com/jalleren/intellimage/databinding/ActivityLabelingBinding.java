package com.jalleren.intellimage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalleren.intellimage.R;
import com.jalleren.intellimage.utills.CustomImageView;
import com.google.android.material.chip.ChipGroup;

/**
 * Holds the drawing image view, the chip group and the finish button of activity_labeling. The
 * root itself carries the id rootLayout.
 */
public final class ActivityLabelingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button FinishThis;

  @NonNull
  public final CustomImageView myImageRect;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ChipGroup tagsChipGroup;

  private ActivityLabelingBinding(@NonNull LinearLayout rootView, @NonNull Button FinishThis,
      @NonNull CustomImageView myImageRect, @NonNull LinearLayout rootLayout,
      @NonNull ChipGroup tagsChipGroup) {
    this.rootView = rootView;
    this.FinishThis = FinishThis;
    this.myImageRect = myImageRect;
    this.rootLayout = rootLayout;
    this.tagsChipGroup = tagsChipGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLabelingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLabelingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the inflated root, not parent. Parent only supplies layout
    // params here.
    View root = inflater.inflate(R.layout.activity_labeling, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLabelingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.FinishThis;
      Button FinishThis = ViewBindings.findChildViewById(rootView, id);
      if (FinishThis == null) {
        break missingId;
      }

      // myImageRect must be the app's CustomImageView; a plain ImageView here throws
      // ClassCastException.
      id = R.id.myImageRect;
      CustomImageView myImageRect = ViewBindings.findChildViewById(rootView, id);
      if (myImageRect == null) {
        break missingId;
      }

      // rootLayout is the id of the root, so it is the root view itself and needs no lookup.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.tagsChipGroup;
      ChipGroup tagsChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (tagsChipGroup == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityLabelingBinding((LinearLayout) rootView, FinishThis, myImageRect,
          rootLayout, tagsChipGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
