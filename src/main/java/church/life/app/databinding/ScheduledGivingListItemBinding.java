/*
 * Binds the scheduled_giving_list_item layout. It exposes text views for amount, date, frequency,
 * fund and month, an inner linear layout, and a payment-type image. inflate builds the tree from
 * the layout and passes it to bind. bind resolves the seven child IDs in a fixed order and stops
 * at the first one that is absent. Each field is checked before the constructor runs, so every
 * constructed holder has all seven views non-null.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

public final class ScheduledGivingListItemBinding implements ViewBinding {
  /**
   * Root of the bound tree; bind casts the given view to LinearLayout, so it must be the layout's
   * outermost view and not one of its children.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView scheduledGivingListAmount;

  @NonNull
  public final TextView scheduledGivingListDate;

  @NonNull
  public final TextView scheduledGivingListFrequency;

  @NonNull
  public final TextView scheduledGivingListFund;

  /**
   * Found by ID like the other children. findViewById also checks the view it is called on, so if
   * the root carries this ID, this field and getRoot refer to the same view.
   */
  @NonNull
  public final LinearLayout scheduledGivingListItemLayout;

  @NonNull
  public final TextView scheduledGivingListMonth;

  @NonNull
  public final AppCompatImageView scheduledGivingListPaymentType;

  private ScheduledGivingListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView scheduledGivingListAmount, @NonNull TextView scheduledGivingListDate,
      @NonNull TextView scheduledGivingListFrequency, @NonNull TextView scheduledGivingListFund,
      @NonNull LinearLayout scheduledGivingListItemLayout,
      @NonNull TextView scheduledGivingListMonth,
      @NonNull AppCompatImageView scheduledGivingListPaymentType) {
    this.rootView = rootView;
    this.scheduledGivingListAmount = scheduledGivingListAmount;
    this.scheduledGivingListDate = scheduledGivingListDate;
    this.scheduledGivingListFrequency = scheduledGivingListFrequency;
    this.scheduledGivingListFund = scheduledGivingListFund;
    this.scheduledGivingListItemLayout = scheduledGivingListItemLayout;
    this.scheduledGivingListMonth = scheduledGivingListMonth;
    this.scheduledGivingListPaymentType = scheduledGivingListPaymentType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduledGivingListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduledGivingListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout parameters for that parent but keeps it
    // detached; attaching here would make inflate return the parent instead of the root.
    View root = inflater.inflate(R.layout.scheduled_giving_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduledGivingListItemBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides which ID is reported when several are missing. If both fund and
    // month are gone, the break at fund comes first, so the exception names
    // scheduled_giving_list_fund.
    missingId: {
      id = R.id.scheduled_giving_list_amount;
      TextView scheduledGivingListAmount = (TextView) rootView.findViewById(id);
      if (scheduledGivingListAmount == null) {
        break missingId;
      }

      id = R.id.scheduled_giving_list_date;
      TextView scheduledGivingListDate = (TextView) rootView.findViewById(id);
      if (scheduledGivingListDate == null) {
        break missingId;
      }

      id = R.id.scheduled_giving_list_frequency;
      TextView scheduledGivingListFrequency = (TextView) rootView.findViewById(id);
      if (scheduledGivingListFrequency == null) {
        break missingId;
      }

      id = R.id.scheduled_giving_list_fund;
      TextView scheduledGivingListFund = (TextView) rootView.findViewById(id);
      if (scheduledGivingListFund == null) {
        break missingId;
      }

      id = R.id.scheduled_giving_list_item_layout;
      LinearLayout scheduledGivingListItemLayout = (LinearLayout) rootView.findViewById(id);
      if (scheduledGivingListItemLayout == null) {
        break missingId;
      }

      id = R.id.scheduled_giving_list_month;
      TextView scheduledGivingListMonth = (TextView) rootView.findViewById(id);
      if (scheduledGivingListMonth == null) {
        break missingId;
      }

      id = R.id.scheduled_giving_list_payment_type;
      // The cast expects an AppCompatImageView; a view of an incompatible type at this ID throws
      // ClassCastException here rather than the missing-view exception.
      AppCompatImageView scheduledGivingListPaymentType =
          (AppCompatImageView) rootView.findViewById(id);
      if (scheduledGivingListPaymentType == null) {
        break missingId;
      }

      return new ScheduledGivingListItemBinding((LinearLayout) rootView,
          scheduledGivingListAmount, scheduledGivingListDate, scheduledGivingListFrequency,
          scheduledGivingListFund, scheduledGivingListItemLayout, scheduledGivingListMonth,
          scheduledGivingListPaymentType);
    }
    // Reached only through a break; id holds the last ID tried, which is the one that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
