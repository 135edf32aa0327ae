package com.jalleren.intellimage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalleren.intellimage.R;

import stubs.loadingbutton.LoadingButton;

/**
 * Holds the views of activity_login, used for both the phone step and the code step. All fields
 * are non-null once bind returns.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView BoxTextView;

  @NonNull
  public final LoadingButton LoginButton;

  @NonNull
  public final TextView TitleTextView;

  @NonNull
  public final CheckBox checkBox2;

  @NonNull
  public final EditText editTextPhone;

  @NonNull
  public final TextView newOtpCode;

  @NonNull
  public final TextView textView5;

  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull TextView BoxTextView,
      @NonNull LoadingButton LoginButton, @NonNull TextView TitleTextView,
      @NonNull CheckBox checkBox2, @NonNull EditText editTextPhone, @NonNull TextView newOtpCode,
      @NonNull TextView textView5) {
    this.rootView = rootView;
    this.BoxTextView = BoxTextView;
    this.LoginButton = LoginButton;
    this.TitleTextView = TitleTextView;
    this.checkBox2 = checkBox2;
    this.editTextPhone = editTextPhone;
    this.newOtpCode = newOtpCode;
    this.textView5 = textView5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the inflated root, not parent. Parent only supplies layout
    // params here.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.BoxTextView;
      TextView BoxTextView = ViewBindings.findChildViewById(rootView, id);
      if (BoxTextView == null) {
        break missingId;
      }

      // LoginButton is the loading-button stand-in, so the layout must use that class under this
      // id.
      id = R.id.LoginButton;
      LoadingButton LoginButton = ViewBindings.findChildViewById(rootView, id);
      if (LoginButton == null) {
        break missingId;
      }

      id = R.id.TitleTextView;
      TextView TitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (TitleTextView == null) {
        break missingId;
      }

      // checkBox2, newOtpCode and textView5 start hidden in the layout; being GONE does not stop
      // them being found.
      id = R.id.checkBox2;
      CheckBox checkBox2 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox2 == null) {
        break missingId;
      }

      id = R.id.editTextPhone;
      EditText editTextPhone = ViewBindings.findChildViewById(rootView, id);
      if (editTextPhone == null) {
        break missingId;
      }

      id = R.id.newOtpCode;
      TextView newOtpCode = ViewBindings.findChildViewById(rootView, id);
      if (newOtpCode == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityLoginBinding((LinearLayout) rootView, BoxTextView, LoginButton,
          TitleTextView, checkBox2, editTextPhone, newOtpCode, textView5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
