package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import church.life.app.R;

/**
 * A view binding class for the layout file {@link church.life.app.R.layout#view_giving_bottom_buttons}.
 *
 * <p>It contains a {@link #getRoot() root} reference to its root view, as well as views in its
 * view hierarchy that have an <em>id</em>.
 */
public final class ViewGivingBottomButtonsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button myHistoryButton;

  @NonNull
  public final Button myScheduleButton;

  private ViewGivingBottomButtonsBinding(@NonNull LinearLayout rootView,
      @NonNull Button myHistoryButton, @NonNull Button myScheduleButton) {
    this.rootView = rootView;
    this.myHistoryButton = myHistoryButton;
    this.myScheduleButton = myScheduleButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGivingBottomButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGivingBottomButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; a true attachToParent with a null parent throws
    // at addView.
    View root = inflater.inflate(R.layout.view_giving_bottom_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGivingBottomButtonsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Both buttons are looked up in field order, and only the first missing one is named in the
    // exception.
    missingId: {
      id = R.id.myHistoryButton;
      // findViewById casts to Button, so a view with this id of another type throws
      // ClassCastException instead of the missing-id message.
      Button myHistoryButton = rootView.findViewById(id);
      if (myHistoryButton == null) {
        break missingId;
      }

      id = R.id.myScheduleButton;
      Button myScheduleButton = rootView.findViewById(id);
      if (myScheduleButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, after both buttons
      // were found.
      return new ViewGivingBottomButtonsBinding((LinearLayout) rootView, myHistoryButton,
          myScheduleButton);
    }
    // id holds the failed lookup, so its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
