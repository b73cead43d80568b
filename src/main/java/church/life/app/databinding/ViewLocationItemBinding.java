/*
 * Binds one location list row, giving typed access to its title, two address lines, city line,
 * distance, time and favorite icon. inflate creates the row from its layout without attaching it
 * and can then add it to the parent. bind resolves all seven children in a fixed order and returns
 * the holder, or throws naming the first id it could not find. The root must be a LinearLayout,
 * because bind casts it to one.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

public final class ViewLocationItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView address1;

  @NonNull
  public final TextView address2;

  @NonNull
  public final TextView cityStateZip;

  @NonNull
  public final TextView distance;

  @NonNull
  public final ImageView favorite;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  private ViewLocationItemBinding(@NonNull LinearLayout rootView, @NonNull TextView address1,
      @NonNull TextView address2, @NonNull TextView cityStateZip, @NonNull TextView distance,
      @NonNull ImageView favorite, @NonNull TextView time, @NonNull TextView title) {
    this.rootView = rootView;
    this.address1 = address1;
    this.address2 = address2;
    this.cityStateZip = cityStateZip;
    this.distance = distance;
    this.favorite = favorite;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLocationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLocationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, here it only supplies layout parameters. Attaching is done by
    // addView so that bind receives the row root, not the parent that inflate returns when it
    // attaches.
    View root = inflater.inflate(R.layout.view_location_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLocationItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The lookups follow the constructor's parameter order, so the first missing view in that
    // order is the one reported. A row missing several views therefore reports address1 before
    // title.
    missingId: {
      id = R.id.address1;
      TextView address1 = rootView.findViewById(id);
      if (address1 == null) {
        break missingId;
      }

      id = R.id.address2;
      TextView address2 = rootView.findViewById(id);
      if (address2 == null) {
        break missingId;
      }

      id = R.id.city_state_zip;
      TextView cityStateZip = rootView.findViewById(id);
      if (cityStateZip == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distance = rootView.findViewById(id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.favorite;
      ImageView favorite = rootView.findViewById(id);
      if (favorite == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // This cast succeeds only when the row's top view is a LinearLayout, the type that getRoot
      // returns.
      return new ViewLocationItemBinding((LinearLayout) rootView, address1, address2, cityStateZip,
          distance, favorite, time, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
