/*
 * Binds the view_giving_make_recurring layout, which has a LinearLayout root, a
 * createScheduleButton Button and a divider view. inflate builds the tree and calls bind, which
 * looks up the two children in that order. makeRecurringGift holds the root again. A missing child
 * ends bind with a NullPointerException naming its id.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

public final class ViewGivingMakeRecurringBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button createScheduleButton;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout makeRecurringGift;

  private ViewGivingMakeRecurringBinding(@NonNull LinearLayout rootView,
      @NonNull Button createScheduleButton, @NonNull View divider,
      @NonNull LinearLayout makeRecurringGift) {
    this.rootView = rootView;
    this.createScheduleButton = createScheduleButton;
    this.divider = divider;
    this.makeRecurringGift = makeRecurringGift;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGivingMakeRecurringBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGivingMakeRecurringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with the parent for layout params but unattached; addView runs only for
    // attachToParent true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.view_giving_make_recurring, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGivingMakeRecurringBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so the exception below names whichever view broke out
    // of the block first.
    int id;
    missingId: {
      id = R.id.createScheduleButton;
      Button createScheduleButton = rootView.findViewById(id);
      if (createScheduleButton == null) {
        break missingId;
      }

      id = R.id.divider;
      // divider is typed as a plain View, so a view of any class with this id satisfies the
      // lookup; only an absent one fails.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      // This is the same object as the root. The cast throws ClassCastException for a
      // non-LinearLayout root once both children are found.
      LinearLayout makeRecurringGift = (LinearLayout) rootView;

      return new ViewGivingMakeRecurringBinding((LinearLayout) rootView, createScheduleButton,
          divider, makeRecurringGift);
    }
    // Only a break reaches this point. The id becomes its resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
