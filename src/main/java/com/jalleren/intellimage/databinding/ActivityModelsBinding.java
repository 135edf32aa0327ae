package com.jalleren.intellimage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalleren.intellimage.R;

/**
 * Binding for activity_models. Nothing in the layout is read, so only the LinearLayout root is
 * held.
 */
public final class ActivityModelsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityModelsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModelsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the inflated root, not parent. Parent only supplies layout
    // params here.
    View root = inflater.inflate(R.layout.activity_models, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModelsBinding bind(@NonNull View rootView) {
    // The layout has no views to look up, so only a null rootView is refused.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The root must be a LinearLayout, or this cast throws ClassCastException.
    return new ActivityModelsBinding((LinearLayout) rootView);
  }
}
