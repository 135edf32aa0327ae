/*
 * Gives typed access to eighteen child views of the fragment_profile layout and its
 * ConstraintLayout root. inflate creates the tree from the layout resource and passes the root to
 * bind. bind looks up each child by id in a fixed sequence. If every child is present, bind stores
 * them all in one immutable binding. Otherwise it stops at the first absent id and throws
 * NullPointerException with that id's resource name. No other state is kept, so each inflated tree
 * needs its own binding.
 */
package com.jalleren.intellimage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalleren.intellimage.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Capitalised names such as LogOutButton, TV6 and TV7 match the ids exactly as spelled in R.id;
   * renaming a field alone does not change the id that bind looks up.
   */
  @NonNull
  public final FloatingActionButton LogOutButton;

  @NonNull
  public final TextView TV6;

  @NonNull
  public final TextView TV7;

  @NonNull
  public final TextView balanceAmountTV;

  @NonNull
  public final TextView balanceTV;

  @NonNull
  public final TextView cardNumberTV;

  @NonNull
  public final TextView cardTV;

  /**
   * cardView is stored as a CardView, so the layout must declare that exact class or a subclass
   * under this id.
   */
  @NonNull
  public final CardView cardView;

  /**
   * editProfile is typed as a plain Button, unlike LogOutButton, which is a FloatingActionButton;
   * the id must resolve to a matching class.
   */
  @NonNull
  public final Button editProfile;

  @NonNull
  public final TextView fileCountTV;

  @NonNull
  public final TextView labelCountTV;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ImageView myImageView;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userPhoneNumber;

  @NonNull
  public final ImageView userProfilePic;

  @NonNull
  public final TextView verifiedLabelTV;

  /**
   * The constructor receives all eighteen children in the same order that bind looks them up. It
   * is called only after every lookup has succeeded, so no field is ever null.
   */
  private FragmentProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton LogOutButton, @NonNull TextView TV6, @NonNull TextView TV7,
      @NonNull TextView balanceAmountTV, @NonNull TextView balanceTV, @NonNull TextView cardNumberTV,
      @NonNull TextView cardTV, @NonNull CardView cardView, @NonNull Button editProfile,
      @NonNull TextView fileCountTV, @NonNull TextView labelCountTV,
      @NonNull LinearLayout linearLayout, @NonNull ImageView myImageView,
      @NonNull TextView textView6, @NonNull TextView userName, @NonNull TextView userPhoneNumber,
      @NonNull ImageView userProfilePic, @NonNull TextView verifiedLabelTV) {
    this.rootView = rootView;
    this.LogOutButton = LogOutButton;
    this.TV6 = TV6;
    this.TV7 = TV7;
    this.balanceAmountTV = balanceAmountTV;
    this.balanceTV = balanceTV;
    this.cardNumberTV = cardNumberTV;
    this.cardTV = cardTV;
    this.cardView = cardView;
    this.editProfile = editProfile;
    this.fileCountTV = fileCountTV;
    this.labelCountTV = labelCountTV;
    this.linearLayout = linearLayout;
    this.myImageView = myImageView;
    this.textView6 = textView6;
    this.userName = userName;
    this.userPhoneNumber = userPhoneNumber;
    this.userProfilePic = userProfilePic;
    this.verifiedLabelTV = verifiedLabelTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the returned root has no layout parameters from a
    // container until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that inflate returns the layout's root instead of parent; bind needs
    // that root both to search and to cast to ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      // This dereferences parent, so attachToParent set to true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // Because lookups run top to bottom, a layout missing both TV7 and verifiedLabelTV reports
      // TV7, and the later ids are never checked.
      id = R.id.LogOutButton;
      // findChildViewById returns the type the variable asks for. A view with this id but of
      // another class throws ClassCastException here instead of reaching the missing-view message.
      FloatingActionButton LogOutButton = ViewBindings.findChildViewById(rootView, id);
      if (LogOutButton == null) {
        break missingId;
      }

      id = R.id.TV6;
      TextView TV6 = ViewBindings.findChildViewById(rootView, id);
      if (TV6 == null) {
        break missingId;
      }

      id = R.id.TV7;
      TextView TV7 = ViewBindings.findChildViewById(rootView, id);
      if (TV7 == null) {
        break missingId;
      }

      id = R.id.balanceAmountTV;
      TextView balanceAmountTV = ViewBindings.findChildViewById(rootView, id);
      if (balanceAmountTV == null) {
        break missingId;
      }

      id = R.id.balanceTV;
      TextView balanceTV = ViewBindings.findChildViewById(rootView, id);
      if (balanceTV == null) {
        break missingId;
      }

      id = R.id.cardNumberTV;
      TextView cardNumberTV = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberTV == null) {
        break missingId;
      }

      id = R.id.cardTV;
      TextView cardTV = ViewBindings.findChildViewById(rootView, id);
      if (cardTV == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.editProfile;
      Button editProfile = ViewBindings.findChildViewById(rootView, id);
      if (editProfile == null) {
        break missingId;
      }

      id = R.id.fileCountTV;
      TextView fileCountTV = ViewBindings.findChildViewById(rootView, id);
      if (fileCountTV == null) {
        break missingId;
      }

      id = R.id.labelCountTV;
      TextView labelCountTV = ViewBindings.findChildViewById(rootView, id);
      if (labelCountTV == null) {
        break missingId;
      }

      // This id is named linearLayout, but it refers to a child view; the root itself is the
      // ConstraintLayout held in rootView.
      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.myImageView;
      ImageView myImageView = ViewBindings.findChildViewById(rootView, id);
      if (myImageView == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.userPhoneNumber;
      TextView userPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (userPhoneNumber == null) {
        break missingId;
      }

      id = R.id.userProfilePic;
      ImageView userProfilePic = ViewBindings.findChildViewById(rootView, id);
      if (userProfilePic == null) {
        break missingId;
      }

      id = R.id.verifiedLabelTV;
      TextView verifiedLabelTV = ViewBindings.findChildViewById(rootView, id);
      if (verifiedLabelTV == null) {
        break missingId;
      }

      // The eighteen arguments must line up with the constructor's parameters. Many neighbouring
      // ones are TextView, so a transposition compiles and silently swaps fields.
      return new FragmentProfileBinding((ConstraintLayout) rootView, LogOutButton, TV6, TV7,
          balanceAmountTV, balanceTV, cardNumberTV, cardTV, cardView, editProfile, fileCountTV,
          labelCountTV, linearLayout, myImageView, textView6, userName, userPhoneNumber,
          userProfilePic, verifiedLabelTV);
    }
    // id holds the failed lookup, giving for example "Missing required view with ID:
    // com.jalleren.intellimage:id/userName".
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as NullPointerException even though nothing was dereferenced, so a
    // caller that wants to handle a broken layout must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
