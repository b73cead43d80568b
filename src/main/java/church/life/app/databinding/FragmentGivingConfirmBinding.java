/*
 * Wraps the giving-confirmation layout in fifteen typed fields: thirteen TextViews, two Buttons
 * and one RelativeLayout. The root is a LinearLayout. inflate builds the tree and delegates to
 * bind. bind casts each child straight to its widget type; there are no nested bindings. It throws
 * at the first ID that is not found.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

public final class FragmentGivingConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final RelativeLayout amountGroup;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final TextView campus;

  @NonNull
  public final TextView currency;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView frequency;

  @NonNull
  public final TextView fund;

  @NonNull
  public final TextView labelCampus;

  @NonNull
  public final TextView labelDate;

  @NonNull
  public final TextView labelFrequency;

  @NonNull
  public final TextView labelFund;

  @NonNull
  public final TextView labelMethod;

  @NonNull
  public final TextView method;

  /**
   * All fifteen child views are required and stored as given. Nothing is copied or checked here;
   * the checks happen in bind before this constructor runs.
   */
  private FragmentGivingConfirmBinding(@NonNull LinearLayout rootView, @NonNull TextView amount,
      @NonNull RelativeLayout amountGroup, @NonNull Button btnBack, @NonNull Button btnConfirm,
      @NonNull TextView campus, @NonNull TextView currency, @NonNull TextView date,
      @NonNull TextView frequency, @NonNull TextView fund, @NonNull TextView labelCampus,
      @NonNull TextView labelDate, @NonNull TextView labelFrequency, @NonNull TextView labelFund,
      @NonNull TextView labelMethod, @NonNull TextView method) {
    this.rootView = rootView;
    this.amount = amount;
    this.amountGroup = amountGroup;
    this.btnBack = btnBack;
    this.btnConfirm = btnConfirm;
    this.campus = campus;
    this.currency = currency;
    this.date = date;
    this.frequency = frequency;
    this.fund = fund;
    this.labelCampus = labelCampus;
    this.labelDate = labelDate;
    this.labelFrequency = labelFrequency;
    this.labelFund = labelFund;
    this.labelMethod = labelMethod;
    this.method = method;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGivingConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGivingConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout's LinearLayout root. Any
    // attach is done afterwards with addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_giving_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGivingConfirmBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its ID, then casts. A missing view takes the break path, but a
    // present view of the wrong type throws ClassCastException at the cast. With many TextViews in
    // a row, the failing case is named only by the ID held in id.
    missingId: {
      id = R.id.amount;
      TextView amount = (TextView) rootView.findViewById(id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.amount_group;
      RelativeLayout amountGroup = (RelativeLayout) rootView.findViewById(id);
      if (amountGroup == null) {
        break missingId;
      }

      id = R.id.btn_back;
      Button btnBack = (Button) rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = (Button) rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.campus;
      TextView campus = (TextView) rootView.findViewById(id);
      if (campus == null) {
        break missingId;
      }

      id = R.id.currency;
      TextView currency = (TextView) rootView.findViewById(id);
      if (currency == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = (TextView) rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.frequency;
      TextView frequency = (TextView) rootView.findViewById(id);
      if (frequency == null) {
        break missingId;
      }

      id = R.id.fund;
      TextView fund = (TextView) rootView.findViewById(id);
      if (fund == null) {
        break missingId;
      }

      id = R.id.label_campus;
      TextView labelCampus = (TextView) rootView.findViewById(id);
      if (labelCampus == null) {
        break missingId;
      }

      id = R.id.label_date;
      TextView labelDate = (TextView) rootView.findViewById(id);
      if (labelDate == null) {
        break missingId;
      }

      id = R.id.label_frequency;
      TextView labelFrequency = (TextView) rootView.findViewById(id);
      if (labelFrequency == null) {
        break missingId;
      }

      id = R.id.label_fund;
      TextView labelFund = (TextView) rootView.findViewById(id);
      if (labelFund == null) {
        break missingId;
      }

      id = R.id.label_method;
      TextView labelMethod = (TextView) rootView.findViewById(id);
      if (labelMethod == null) {
        break missingId;
      }

      id = R.id.method;
      TextView method = (TextView) rootView.findViewById(id);
      if (method == null) {
        break missingId;
      }

      // Thirteen of the parameters are TextViews, so the argument order must match the
      // constructor's. Swapping two TextViews would compile but point fields such as labelFund and
      // fund at each other's views.
      return new FragmentGivingConfirmBinding((LinearLayout) rootView, amount, amountGroup,
          btnBack, btnConfirm, campus, currency, date, frequency, fund, labelCampus, labelDate,
          labelFrequency, labelFund, labelMethod, method);
    }
    // Lookups run in the order written, so with several views missing, the message names the
    // first. For example, if both date and method are absent, it names date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
