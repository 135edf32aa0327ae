/*
 * Gives typed access to the fragment_map_view layout: two AppCompatButton views, an osmdroid
 * MapView and a RecyclerView under a ConstraintLayout root. inflate builds the tree and passes the
 * root to bind. bind resolves the four children in a fixed order and creates the binding only when
 * all of them exist; otherwise it throws for the first id not found.
 */
package com.jalleren.intellimage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalleren.intellimage.R;

import org.osmdroid.views.MapView;

public final class FragmentMapViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnDeletePolygon;

  @NonNull
  public final AppCompatButton btnFinishPolygon;

  /**
   * Only a reference is stored here; nothing in this class calls any MapView method, so the code
   * holding the binding is the only thing that configures the map.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The constructor is reachable only from bind, which passes the four children only after each
   * has been found, so all fields are non-null.
   */
  private FragmentMapViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnDeletePolygon, @NonNull AppCompatButton btnFinishPolygon,
      @NonNull MapView mapView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnDeletePolygon = btnDeletePolygon;
    this.btnFinishPolygon = btnFinishPolygon;
    this.mapView = mapView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root for bind to search, while
    // parent still provides the layout parameters.
    View root = inflater.inflate(R.layout.fragment_map_view, parent, false);
    if (attachToParent) {
      // Callers passing attachToParent as true must pass a non-null parent, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // The order of the lookups decides the message: if both buttons are missing, the exception
      // names btnDeletePolygon, because its lookup comes first.
      id = R.id.btnDeletePolygon;
      AppCompatButton btnDeletePolygon = ViewBindings.findChildViewById(rootView, id);
      if (btnDeletePolygon == null) {
        break missingId;
      }

      id = R.id.btnFinishPolygon;
      AppCompatButton btnFinishPolygon = ViewBindings.findChildViewById(rootView, id);
      if (btnFinishPolygon == null) {
        break missingId;
      }

      id = R.id.mapView;
      // If the view with this id is not a MapView, the assignment throws ClassCastException rather
      // than reporting it as missing.
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new FragmentMapViewBinding((ConstraintLayout) rootView, btnDeletePolygon,
          btnFinishPolygon, mapView, recyclerView);
    }
    // Reports only the first missing id, for example "Missing required view with ID:
    // com.jalleren.intellimage:id/mapView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
