/*
 * Binds the location list row: a FrameLayout root with address, distance, icon, left area, right
 * area and title views. Both inflate methods inflate the row and pass it to bind. bind looks the
 * six children up in order, throws at the first one missing with its resource name, and otherwise
 * fills final fields with the root and every child.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import church.life.app.R;

public final class ListItemLocationBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView distance;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout leftArea;

  @NonNull
  public final LinearLayout rightArea;

  @NonNull
  public final TextView title;

  private ListItemLocationBinding(@NonNull FrameLayout rootView, @NonNull TextView address,
      @NonNull TextView distance, @NonNull ImageView icon, @NonNull ConstraintLayout leftArea,
      @NonNull LinearLayout rightArea, @NonNull TextView title) {
    this.rootView = rootView;
    this.address = address;
    this.distance = distance;
    this.icon = icon;
    this.leftArea = leftArea;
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
  public static ListItemLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params only. addView attaches the row when requested, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemLocationBinding bind(@NonNull View rootView) {
    int id;
    // Because id is reassigned just before each lookup, a break leaves it on the view that was
    // missing. If distance is absent, for example, the message ends with the resource name of
    // distance, and the lookups after it never run.
    missingId: {
      id = R.id.address;
      TextView address = rootView.findViewById(id);
      if (address == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distance = rootView.findViewById(id);
      if (distance == null) {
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

      id = R.id.right_area;
      // Typed as a LinearLayout here, unlike the FrameLayout bound to the same id in the home
      // location row. A view of another type under this id would fail the assignment with
      // ClassCastException.
      LinearLayout rightArea = rootView.findViewById(id);
      if (rightArea == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ListItemLocationBinding((FrameLayout) rootView, address, distance, icon, leftArea,
          rightArea, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
