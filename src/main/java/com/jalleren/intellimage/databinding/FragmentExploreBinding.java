/*
 * Gives typed access to sixteen child views of the fragment_explore layout, plus its LinearLayout
 * root. inflate turns the layout resource into views and hands the root to bind. bind resolves the
 * children one by one in a fixed order. It either returns a binding whose fields all point at
 * existing views or throws, naming the first id it could not find. The binding keeps no state
 * beyond these final references, so a new one is needed for each inflated tree.
 */
package com.jalleren.intellimage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalleren.intellimage.R;

public final class FragmentExploreBinding implements ViewBinding {
  /**
   * This holds the inflated root itself; it is reached only through getRoot, and bind casts it to
   * LinearLayout before storing it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout eventLinearLayout;

  @NonNull
  public final TextView eventShowAll;

  @NonNull
  public final TextView eventTitle;

  @NonNull
  public final ImageView firstEventIV;

  @NonNull
  public final ImageView firstPouyeshIV;

  @NonNull
  public final LinearLayout firstPouyeshLayout;

  /**
   * The fields layout11 through layout22 map to the ids layout1_1, layout1_2, layout2_1 and
   * layout2_2; the field names drop the underscores, so search the layout for the underscored
   * form.
   */
  @NonNull
  public final LinearLayout layout11;

  @NonNull
  public final LinearLayout layout12;

  @NonNull
  public final LinearLayout layout21;

  @NonNull
  public final LinearLayout layout22;

  @NonNull
  public final LinearLayout pouyeshLinearLayout;

  @NonNull
  public final TextView pouyeshShowAll;

  @NonNull
  public final TextView pouyeshTitle;

  @NonNull
  public final ImageView secondEventIV;

  @NonNull
  public final ImageView secondPouyeshIV;

  @NonNull
  public final LinearLayout secondPouyeshLayout;

  /**
   * Only bind calls this constructor, after all sixteen lookups have succeeded, so no field is
   * ever null.
   */
  private FragmentExploreBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout eventLinearLayout, @NonNull TextView eventShowAll,
      @NonNull TextView eventTitle, @NonNull ImageView firstEventIV,
      @NonNull ImageView firstPouyeshIV, @NonNull LinearLayout firstPouyeshLayout,
      @NonNull LinearLayout layout11, @NonNull LinearLayout layout12, @NonNull LinearLayout layout21,
      @NonNull LinearLayout layout22, @NonNull LinearLayout pouyeshLinearLayout,
      @NonNull TextView pouyeshShowAll, @NonNull TextView pouyeshTitle,
      @NonNull ImageView secondEventIV, @NonNull ImageView secondPouyeshIV,
      @NonNull LinearLayout secondPouyeshLayout) {
    this.rootView = rootView;
    this.eventLinearLayout = eventLinearLayout;
    this.eventShowAll = eventShowAll;
    this.eventTitle = eventTitle;
    this.firstEventIV = firstEventIV;
    this.firstPouyeshIV = firstPouyeshIV;
    this.firstPouyeshLayout = firstPouyeshLayout;
    this.layout11 = layout11;
    this.layout12 = layout12;
    this.layout21 = layout21;
    this.layout22 = layout22;
    this.pouyeshLinearLayout = pouyeshLinearLayout;
    this.pouyeshShowAll = pouyeshShowAll;
    this.pouyeshTitle = pouyeshTitle;
    this.secondEventIV = secondEventIV;
    this.secondPouyeshIV = secondPouyeshIV;
    this.secondPouyeshLayout = secondPouyeshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is not attached
    // anywhere; the caller must add getRoot to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes inflate return the layout's own root rather than parent,
    // which is the view bind must search and store.
    View root = inflater.inflate(R.layout.fragment_explore, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent set to true fails here with
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExploreBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are missing only the earliest one in
      // this sequence is named. For example, removing both eventShowAll and pouyeshTitle reports
      // eventShowAll.
      id = R.id.eventLinearLayout;
      // A view found under this id but of a different class fails with ClassCastException at this
      // assignment, not with the missing-view message below.
      LinearLayout eventLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (eventLinearLayout == null) {
        break missingId;
      }

      id = R.id.eventShowAll;
      TextView eventShowAll = ViewBindings.findChildViewById(rootView, id);
      if (eventShowAll == null) {
        break missingId;
      }

      id = R.id.eventTitle;
      TextView eventTitle = ViewBindings.findChildViewById(rootView, id);
      if (eventTitle == null) {
        break missingId;
      }

      id = R.id.firstEventIV;
      ImageView firstEventIV = ViewBindings.findChildViewById(rootView, id);
      if (firstEventIV == null) {
        break missingId;
      }

      id = R.id.firstPouyeshIV;
      ImageView firstPouyeshIV = ViewBindings.findChildViewById(rootView, id);
      if (firstPouyeshIV == null) {
        break missingId;
      }

      id = R.id.firstPouyeshLayout;
      LinearLayout firstPouyeshLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstPouyeshLayout == null) {
        break missingId;
      }

      // The resource id here is layout1_1, while the local variable and field are layout11.
      id = R.id.layout1_1;
      LinearLayout layout11 = ViewBindings.findChildViewById(rootView, id);
      if (layout11 == null) {
        break missingId;
      }

      id = R.id.layout1_2;
      LinearLayout layout12 = ViewBindings.findChildViewById(rootView, id);
      if (layout12 == null) {
        break missingId;
      }

      id = R.id.layout2_1;
      LinearLayout layout21 = ViewBindings.findChildViewById(rootView, id);
      if (layout21 == null) {
        break missingId;
      }

      id = R.id.layout2_2;
      LinearLayout layout22 = ViewBindings.findChildViewById(rootView, id);
      if (layout22 == null) {
        break missingId;
      }

      id = R.id.pouyeshLinearLayout;
      LinearLayout pouyeshLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (pouyeshLinearLayout == null) {
        break missingId;
      }

      id = R.id.pouyeshShowAll;
      TextView pouyeshShowAll = ViewBindings.findChildViewById(rootView, id);
      if (pouyeshShowAll == null) {
        break missingId;
      }

      id = R.id.pouyeshTitle;
      TextView pouyeshTitle = ViewBindings.findChildViewById(rootView, id);
      if (pouyeshTitle == null) {
        break missingId;
      }

      id = R.id.secondEventIV;
      ImageView secondEventIV = ViewBindings.findChildViewById(rootView, id);
      if (secondEventIV == null) {
        break missingId;
      }

      id = R.id.secondPouyeshIV;
      ImageView secondPouyeshIV = ViewBindings.findChildViewById(rootView, id);
      if (secondPouyeshIV == null) {
        break missingId;
      }

      id = R.id.secondPouyeshLayout;
      LinearLayout secondPouyeshLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondPouyeshLayout == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter list exactly. Several
      // neighbouring parameters share a type, such as the five TextView-free LinearLayout runs and
      // the ImageView pairs, so a swap would still compile.
      return new FragmentExploreBinding((LinearLayout) rootView, eventLinearLayout, eventShowAll,
          eventTitle, firstEventIV, firstPouyeshIV, firstPouyeshLayout, layout11, layout12, layout21,
          layout22, pouyeshLinearLayout, pouyeshShowAll, pouyeshTitle, secondEventIV, secondPouyeshIV,
          secondPouyeshLayout);
    }
    // id still holds the failed lookup, giving a message such as "Missing required view with ID:
    // com.jalleren.intellimage:id/eventTitle".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException, so a caller that wants to recover from a
    // broken layout has to catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
