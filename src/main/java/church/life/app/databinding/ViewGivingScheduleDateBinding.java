/*
 * Binds the view_giving_schedule_date layout, which has a LinearLayout root, two text views and a
 * scheduleGiftButton Button. inflate builds the tree and passes it to bind. bind stores the root
 * as givingScheduleBottom and then finds processDate, scheduleGiftButton and startingDateTextView
 * in that order. The first one missing stops bind with a NullPointerException naming it.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

public final class ViewGivingScheduleDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout givingScheduleBottom;

  @NonNull
  public final TextView processDate;

  @NonNull
  public final Button scheduleGiftButton;

  @NonNull
  public final TextView startingDateTextView;

  private ViewGivingScheduleDateBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout givingScheduleBottom, @NonNull TextView processDate,
      @NonNull Button scheduleGiftButton, @NonNull TextView startingDateTextView) {
    this.rootView = rootView;
    this.givingScheduleBottom = givingScheduleBottom;
    this.processDate = processDate;
    this.scheduleGiftButton = scheduleGiftButton;
    this.startingDateTextView = startingDateTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGivingScheduleDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGivingScheduleDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with the parent for layout params and attached only by the explicit addView;
    // attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.view_giving_schedule_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGivingScheduleDateBinding bind(@NonNull View rootView) {
    // id stays unassigned until the first lookup, but every break happens after an assignment, so
    // the name lookup below always has a value.
    int id;
    missingId: {
      // The cast runs before the lookups, so a non-LinearLayout root gives ClassCastException
      // before any id check.
      LinearLayout givingScheduleBottom = (LinearLayout) rootView;

      // The lookup order decides the report. For example, with both processDate and
      // startingDateTextView absent, only processDate is named.
      id = R.id.processDate;
      TextView processDate = rootView.findViewById(id);
      if (processDate == null) {
        break missingId;
      }

      id = R.id.scheduleGiftButton;
      Button scheduleGiftButton = rootView.findViewById(id);
      if (scheduleGiftButton == null) {
        break missingId;
      }

      id = R.id.startingDateTextView;
      TextView startingDateTextView = rootView.findViewById(id);
      if (startingDateTextView == null) {
        break missingId;
      }

      // givingScheduleBottom and rootView are the same object passed twice; getRoot returns the
      // rootView copy.
      return new ViewGivingScheduleDateBinding((LinearLayout) rootView, givingScheduleBottom,
          processDate, scheduleGiftButton, startingDateTextView);
    }
    // Only a break reaches this point. The id is resolved to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
