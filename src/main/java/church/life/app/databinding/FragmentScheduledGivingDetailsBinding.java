/*
 * Binds the fragment_scheduled_giving_details layout, a LinearLayout screen for one scheduled
 * gift. It shows the amount, campus, fund, frequency, date, source, a payment-type icon, last four
 * digits and a transaction ID, plus edit and delete buttons. It also holds a progress bar, an
 * error layout with its title, and a content layout. inflate creates the views and calls bind,
 * which resolves all fifteen children by ID. bind builds the binding only when none is missing;
 * otherwise it throws, naming the first absent ID.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

public final class FragmentScheduledGivingDetailsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns the same LinearLayout that bind
   * received.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView givingParameterDate;

  @NonNull
  public final TextView scheduledGivingDetailsAmountText;

  @NonNull
  public final TextView scheduledGivingDetailsCampus;

  @NonNull
  public final Button scheduledGivingDetailsDeleteBtn;

  @NonNull
  public final Button scheduledGivingDetailsEditBtn;

  @NonNull
  public final LinearLayout scheduledGivingDetailsErrorLayout;

  @NonNull
  public final TextView scheduledGivingDetailsErrorTitle;

  @NonNull
  public final TextView scheduledGivingDetailsFrequency;

  @NonNull
  public final TextView scheduledGivingDetailsFrom;

  @NonNull
  public final AppCompatImageView scheduledGivingDetailsFromPaymentType;

  @NonNull
  public final TextView scheduledGivingDetailsFund;

  @NonNull
  public final TextView scheduledGivingDetailsLastFour;

  @NonNull
  public final ProgressBar scheduledGivingDetailsProgressBar;

  @NonNull
  public final TextView scheduledGivingDetailsTransactionId;

  @NonNull
  public final LinearLayout scheduledGivingDetailsViewLayout;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each field is non-null for
   * the whole life of the binding.
   */
  private FragmentScheduledGivingDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView givingParameterDate, @NonNull TextView scheduledGivingDetailsAmountText,
      @NonNull TextView scheduledGivingDetailsCampus,
      @NonNull Button scheduledGivingDetailsDeleteBtn,
      @NonNull Button scheduledGivingDetailsEditBtn,
      @NonNull LinearLayout scheduledGivingDetailsErrorLayout,
      @NonNull TextView scheduledGivingDetailsErrorTitle,
      @NonNull TextView scheduledGivingDetailsFrequency, @NonNull TextView scheduledGivingDetailsFrom,
      @NonNull AppCompatImageView scheduledGivingDetailsFromPaymentType,
      @NonNull TextView scheduledGivingDetailsFund, @NonNull TextView scheduledGivingDetailsLastFour,
      @NonNull ProgressBar scheduledGivingDetailsProgressBar,
      @NonNull TextView scheduledGivingDetailsTransactionId,
      @NonNull LinearLayout scheduledGivingDetailsViewLayout) {
    this.rootView = rootView;
    this.givingParameterDate = givingParameterDate;
    this.scheduledGivingDetailsAmountText = scheduledGivingDetailsAmountText;
    this.scheduledGivingDetailsCampus = scheduledGivingDetailsCampus;
    this.scheduledGivingDetailsDeleteBtn = scheduledGivingDetailsDeleteBtn;
    this.scheduledGivingDetailsEditBtn = scheduledGivingDetailsEditBtn;
    this.scheduledGivingDetailsErrorLayout = scheduledGivingDetailsErrorLayout;
    this.scheduledGivingDetailsErrorTitle = scheduledGivingDetailsErrorTitle;
    this.scheduledGivingDetailsFrequency = scheduledGivingDetailsFrequency;
    this.scheduledGivingDetailsFrom = scheduledGivingDetailsFrom;
    this.scheduledGivingDetailsFromPaymentType = scheduledGivingDetailsFromPaymentType;
    this.scheduledGivingDetailsFund = scheduledGivingDetailsFund;
    this.scheduledGivingDetailsLastFour = scheduledGivingDetailsLastFour;
    this.scheduledGivingDetailsProgressBar = scheduledGivingDetailsProgressBar;
    this.scheduledGivingDetailsTransactionId = scheduledGivingDetailsTransactionId;
    this.scheduledGivingDetailsViewLayout = scheduledGivingDetailsViewLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScheduledGivingDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScheduledGivingDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach, so it returns the layout root. Attaching, if asked
    // for, happens in the next step and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_scheduled_giving_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScheduledGivingDetailsBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each of the fifteen lookups, so after a break it names the first
    // missing view in this order. For example, if both scheduled_giving_details_campus and
    // scheduled_giving_details_fund are absent, campus is reported, because it is checked third
    // and fund eleventh.
    missingId: {
      id = R.id.giving_parameter_date;
      TextView givingParameterDate = rootView.findViewById(id);
      if (givingParameterDate == null) {
        break missingId;
      }

      id = R.id.scheduled_giving_details_amount_text;
      TextView scheduledGivingDetailsAmountText = rootView.findViewById(id);
      if (scheduledGivingDetailsAmountText == null) {
        break missingId;
      }

      id = R.id.scheduled_giving_details_campus;
      TextView scheduledGivingDetailsCampus = rootView.findViewById(id);
      if (scheduledGivingDetailsCampus == null) {
        break missingId;
      }

      id = R.id.scheduled_giving_details_delete_btn;
      Button scheduledGivingDetailsDeleteBtn = rootView.findViewById(id);
      if (scheduledGivingDetailsDeleteBtn == null) {
        break missingId;
      }

      id = R.id.scheduled_giving_details_edit_btn;
      Button scheduledGivingDetailsEditBtn = rootView.findViewById(id);
      if (scheduledGivingDetailsEditBtn == null) {
        break missingId;
      }

      // This ID has a double underscore after giving, unlike its neighbours and the field name.
      // The lookup must use the ID exactly as the layout declares it.
      id = R.id.scheduled_giving__details_error_layout;
      LinearLayout scheduledGivingDetailsErrorLayout = rootView.findViewById(id);
      if (scheduledGivingDetailsErrorLayout == null) {
        break missingId;
      }

      id = R.id.scheduled_giving_details_error_title;
      TextView scheduledGivingDetailsErrorTitle = rootView.findViewById(id);
      if (scheduledGivingDetailsErrorTitle == null) {
        break missingId;
      }

      id = R.id.scheduled_giving_details_frequency;
      TextView scheduledGivingDetailsFrequency = rootView.findViewById(id);
      if (scheduledGivingDetailsFrequency == null) {
        break missingId;
      }

      id = R.id.scheduled_giving_details_from;
      TextView scheduledGivingDetailsFrom = rootView.findViewById(id);
      if (scheduledGivingDetailsFrom == null) {
        break missingId;
      }

      id = R.id.scheduled_giving_details_from_payment_type;
      // The generic findViewById casts to AppCompatImageView at this assignment. A view of another
      // class at this ID therefore throws ClassCastException here instead of returning null.
      AppCompatImageView scheduledGivingDetailsFromPaymentType = rootView.findViewById(id);
      if (scheduledGivingDetailsFromPaymentType == null) {
        break missingId;
      }

      id = R.id.scheduled_giving_details_fund;
      TextView scheduledGivingDetailsFund = rootView.findViewById(id);
      if (scheduledGivingDetailsFund == null) {
        break missingId;
      }

      id = R.id.scheduled_giving_details_last_four;
      TextView scheduledGivingDetailsLastFour = rootView.findViewById(id);
      if (scheduledGivingDetailsLastFour == null) {
        break missingId;
      }

      id = R.id.scheduled_giving_details_progress_bar;
      ProgressBar scheduledGivingDetailsProgressBar = rootView.findViewById(id);
      if (scheduledGivingDetailsProgressBar == null) {
        break missingId;
      }

      id = R.id.scheduled_giving_details_transaction_id;
      TextView scheduledGivingDetailsTransactionId = rootView.findViewById(id);
      if (scheduledGivingDetailsTransactionId == null) {
        break missingId;
      }

      id = R.id.scheduled_giving_details_view_layout;
      LinearLayout scheduledGivingDetailsViewLayout = rootView.findViewById(id);
      if (scheduledGivingDetailsViewLayout == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout. The children were found with findViewById, which
      // also searches nested descendants, so the fifteen views need not be direct children of the
      // root.
      return new FragmentScheduledGivingDetailsBinding((LinearLayout) rootView, givingParameterDate,
          scheduledGivingDetailsAmountText, scheduledGivingDetailsCampus,
          scheduledGivingDetailsDeleteBtn, scheduledGivingDetailsEditBtn,
          scheduledGivingDetailsErrorLayout, scheduledGivingDetailsErrorTitle,
          scheduledGivingDetailsFrequency, scheduledGivingDetailsFrom,
          scheduledGivingDetailsFromPaymentType, scheduledGivingDetailsFund,
          scheduledGivingDetailsLastFour, scheduledGivingDetailsProgressBar,
          scheduledGivingDetailsTransactionId, scheduledGivingDetailsViewLayout);
    }
    // Reached only through a break. getResourceName turns the ID held in id into its full resource
    // name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
