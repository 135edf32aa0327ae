/*
 * Turns activity_add_description into typed view references: inflate builds the view tree and
 * hands it to bind, which looks up the three child views by id and wraps them with the root. If
 * any view is missing, bind throws a NullPointerException naming that id, so a binding object
 * exists only when every field is filled.
 */
package com.jalleren.intellimage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalleren.intellimage.R;

import org.osmdroid.views.MapView;

/**
 * Holds the description field, the osmdroid MapView and the finish button of
 * activity_add_description, under a LinearLayout root.
 */
public final class ActivityAddDescriptionBinding implements ViewBinding {
  /**
   * Typed as LinearLayout so getRoot can return it without a cast; it is set once by the private
   * constructor, which only bind calls.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button FinishButton;

  @NonNull
  public final EditText descriptionEditText;

  @NonNull
  public final MapView mapViewDes;

  private ActivityAddDescriptionBinding(@NonNull LinearLayout rootView,
      @NonNull Button FinishButton, @NonNull EditText descriptionEditText,
      @NonNull MapView mapViewDes) {
    this.rootView = rootView;
    this.FinishButton = FinishButton;
    this.descriptionEditText = descriptionEditText;
    this.mapViewDes = mapViewDes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply to the root; attaching is left to the
    // next step, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_add_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddDescriptionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // A break jumps past the return to the error path below, with id still holding the failed
    // lookup; because the lookups run in order, a layout lacking both FinishButton and mapViewDes
    // reports FinishButton.
    missingId: {
      id = R.id.FinishButton;
      Button FinishButton = ViewBindings.findChildViewById(rootView, id);
      if (FinishButton == null) {
        break missingId;
      }

      id = R.id.descriptionEditText;
      EditText descriptionEditText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionEditText == null) {
        break missingId;
      }

      id = R.id.mapViewDes;
      MapView mapViewDes = ViewBindings.findChildViewById(rootView, id);
      if (mapViewDes == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityAddDescriptionBinding((LinearLayout) rootView, FinishButton,
          descriptionEditText, mapViewDes);
    }
    // getResourceName gives the full package:type/entry name, for example
    // com.jalleren.intellimage:id/mapViewDes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
