/*
 * Binds a location time row whose LinearLayout root is exposed both as the root and as
 * kindContent, alongside the time and title text views. The inflate methods inflate the row and
 * call bind. bind looks up only the two text views and throws naming whichever it fails to find
 * first.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import church.life.app.R;

public final class ListItemLocationTimeBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout kindContent;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  private ListItemLocationTimeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout kindContent, @NonNull TextView time, @NonNull TextView title) {
    this.rootView = rootView;
    this.kindContent = kindContent;
    this.time = time;
    this.title = title;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ListItemLocationTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemLocationTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for layout params only. The explicit addView call that follows
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_location_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemLocationTimeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // kindContent is the root itself, so it needs no lookup and can never be the view reported
      // as missing. A root that is not a LinearLayout throws ClassCastException here, before any
      // lookup.
      LinearLayout kindContent = (LinearLayout) rootView;

      // id is set before each lookup, so a break leaves it on time or title, whichever was absent.
      // If time is missing, title is never looked up.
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

      // rootView and kindContent passed here are the same object.
      return new ListItemLocationTimeBinding((LinearLayout) rootView, kindContent, time, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
