/*
 * Wraps the favorite-alert layout so callers reach its title and warning text views as typed
 * fields instead of looking them up each time. Both inflate overloads inflate the layout without
 * attaching it and pass the root to bind. bind either builds the holder or throws, naming the
 * first child it could not find.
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

public final class ViewLocationFavoriteAlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView warning;

  private ViewLocationFavoriteAlertBinding(@NonNull LinearLayout rootView,
      @NonNull TextView title, @NonNull TextView warning) {
    this.rootView = rootView;
    this.title = title;
    this.warning = warning;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLocationFavoriteAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLocationFavoriteAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, but the parent still supplies
    // layout parameters. Attaching is done separately below, so bind always gets the layout's own
    // root.
    View root = inflater.inflate(church.life.app.R.layout.view_location_favorite_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLocationFavoriteAlertBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = church.life.app.R.id.warning;
      TextView warning = rootView.findViewById(id);
      if (warning == null) {
        break missingId;
      }

      return new ViewLocationFavoriteAlertBinding((LinearLayout) rootView, title, warning);
    }
    // This line runs only after a break, so id holds the lookup that failed. For example, if title
    // is found but warning is not, the message names warning.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
