/*
 * Binds the home location row: a FrameLayout root with an address, an icon, left and right areas,
 * a location container and a title. The inflate methods inflate that layout and hand it to bind.
 * bind resolves the six children in a fixed order and throws at the first one it cannot find,
 * naming it by resource name. A successful bind stores every view in final fields.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import church.life.app.R;

public final class ListItemHomeLocationBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout leftArea;

  @NonNull
  public final ConstraintLayout location;

  @NonNull
  public final FrameLayout rightArea;

  @NonNull
  public final TextView title;

  private ListItemHomeLocationBinding(@NonNull FrameLayout rootView, @NonNull TextView address,
      @NonNull ImageView icon, @NonNull ConstraintLayout leftArea,
      @NonNull ConstraintLayout location, @NonNull FrameLayout rightArea,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.address = address;
    this.icon = icon;
    this.leftArea = leftArea;
    this.location = location;
    this.rightArea = rightArea;
    this.title = title;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ListItemHomeLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemHomeLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to produce matching layout params. Attaching is a separate addView
    // call, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_home_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemHomeLocationBinding bind(@NonNull View rootView) {
    int id;
    // Each id is recorded before its lookup, so the exception names whichever view broke the
    // chain. For example, with address, icon and left_area present but location absent, the
    // message ends in the resource name of location, and right_area and title are not looked up.
    missingId: {
      id = R.id.address;
      TextView address = rootView.findViewById(id);
      if (address == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.left_area;
      ConstraintLayout leftArea = rootView.findViewById(id);
      if (leftArea == null) {
        break missingId;
      }

      id = R.id.location;
      ConstraintLayout location = rootView.findViewById(id);
      if (location == null) {
        break missingId;
      }

      id = R.id.right_area;
      // Here right_area must be a FrameLayout. The list location row binds the same id as a
      // LinearLayout.
      FrameLayout rightArea = rootView.findViewById(id);
      if (rightArea == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here.
      return new ListItemHomeLocationBinding((FrameLayout) rootView, address, icon, leftArea,
          location, rightArea, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
