/*
 * Binds a location time row: a LinearLayout root that holds a time and a title text view. bind
 * uses the root itself as kindContent and then resolves the two text views. So kindContent and
 * getRoot return the same view. If either text view is missing, the lookup ends with a
 * NullPointerException naming its id.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

public final class ViewLocationTimeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout kindContent;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  private ViewLocationTimeItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout kindContent, @NonNull TextView time, @NonNull TextView title) {
    this.rootView = rootView;
    this.kindContent = kindContent;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLocationTimeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLocationTimeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_location_time_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLocationTimeItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type fails with ClassCastException
      // and never reaches the missing-id report.
      LinearLayout kindContent = (LinearLayout) rootView;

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

      return new ViewLocationTimeItemBinding((LinearLayout) rootView, kindContent, time, title);
    }
    // Here id is either the time id or the title id, whichever lookup broke out first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
