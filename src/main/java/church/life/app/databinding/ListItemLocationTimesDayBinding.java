/*
 * Wraps the day label of the location times list, a layout whose root is itself a TextView. Both
 * inflate methods end in bind, which checks for null and exposes the root as day without any
 * lookup.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import church.life.app.R;

public final class ListItemLocationTimesDayBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView day;

  private ListItemLocationTimesDayBinding(@NonNull TextView rootView, @NonNull TextView day) {
    this.rootView = rootView;
    this.day = day;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public TextView getRootView() {
    return rootView;
  }

  @NonNull
  public static ListItemLocationTimesDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemLocationTimesDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. addView attaches the label afterwards and fails on a
    // null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_location_times_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemLocationTimesDayBinding bind(@NonNull View rootView) {
    // A null root stops here with a NullPointerException named rootView; the cast below would
    // otherwise accept null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // day and rootView are the same TextView. A root of any other type throws ClassCastException
    // here.
    TextView day = (TextView) rootView;

    return new ListItemLocationTimesDayBinding((TextView) rootView, day);
  }
}
