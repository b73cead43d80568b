/*
 * Binds the view_giving_form_bottom layout, a LinearLayout root holding buttons, text views,
 * relative layouts, an image view and a nested sub-layout wrapped by GooglepayButtonBinding.
 * inflate creates the tree and hands it to bind, which looks up each child in a fixed order and
 * stops at the first one absent. The finished binding keeps every view in a public final field, so
 * callers use them with no further lookups. givingFormBottom is the root itself under a second
 * name.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

public final class ViewGivingFormBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnGivingHistory;

  @NonNull
  public final Button btnScheduledGiving;

  @NonNull
  public final TextView campus;

  @NonNull
  public final RelativeLayout campusView;

  @NonNull
  public final TextView giftDate;

  @NonNull
  public final LinearLayout givingFormBottom;

  @NonNull
  public final TextView givingMethodLabel;

  @NonNull
  public final RelativeLayout givingMethodView;

  @NonNull
  public final GooglepayButtonBinding googlePayButton;

  @NonNull
  public final LinearLayout historyHelpView;

  @NonNull
  public final TextView method;

  @NonNull
  public final ImageView methodIcon;

  @NonNull
  public final RelativeLayout processView;

  @NonNull
  public final TextView stagingIndicator;

  private ViewGivingFormBottomBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnContinue, @NonNull Button btnDelete, @NonNull Button btnGivingHistory,
      @NonNull Button btnScheduledGiving, @NonNull TextView campus,
      @NonNull RelativeLayout campusView, @NonNull TextView giftDate,
      @NonNull LinearLayout givingFormBottom, @NonNull TextView givingMethodLabel,
      @NonNull RelativeLayout givingMethodView, @NonNull GooglepayButtonBinding googlePayButton,
      @NonNull LinearLayout historyHelpView, @NonNull TextView method, @NonNull ImageView methodIcon,
      @NonNull RelativeLayout processView, @NonNull TextView stagingIndicator) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnDelete = btnDelete;
    this.btnGivingHistory = btnGivingHistory;
    this.btnScheduledGiving = btnScheduledGiving;
    this.campus = campus;
    this.campusView = campusView;
    this.giftDate = giftDate;
    this.givingFormBottom = givingFormBottom;
    this.givingMethodLabel = givingMethodLabel;
    this.givingMethodView = givingMethodView;
    this.googlePayButton = googlePayButton;
    this.historyHelpView = historyHelpView;
    this.method = method;
    this.methodIcon = methodIcon;
    this.processView = processView;
    this.stagingIndicator = stagingIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGivingFormBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGivingFormBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, with attach false; the root is added by hand
    // when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.view_giving_form_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGivingFormBottomBinding bind(@NonNull View rootView) {
    // id is overwritten before every lookup, so after a break it identifies the view that was
    // missing. If several are absent, only the earliest in the lookup order below is reported, for
    // instance btn_delete ahead of campus.
    int id;
    missingId: {
      id = R.id.btn_continue;
      Button btnContinue = rootView.findViewById(id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      Button btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_giving_history;
      Button btnGivingHistory = rootView.findViewById(id);
      if (btnGivingHistory == null) {
        break missingId;
      }

      id = R.id.btn_scheduled_giving;
      Button btnScheduledGiving = rootView.findViewById(id);
      if (btnScheduledGiving == null) {
        break missingId;
      }

      id = R.id.campus;
      TextView campus = rootView.findViewById(id);
      if (campus == null) {
        break missingId;
      }

      id = R.id.campusView;
      RelativeLayout campusView = rootView.findViewById(id);
      if (campusView == null) {
        break missingId;
      }

      id = R.id.gift_date;
      TextView giftDate = rootView.findViewById(id);
      if (giftDate == null) {
        break missingId;
      }

      // The root cast sits between the gift_date and giving_method_label lookups. A root that is
      // not a LinearLayout therefore raises ClassCastException only once the seven earlier views
      // are found; an earlier missing view gives the NullPointerException instead.
      LinearLayout givingFormBottom = (LinearLayout) rootView;

      id = R.id.giving_method_label;
      TextView givingMethodLabel = rootView.findViewById(id);
      if (givingMethodLabel == null) {
        break missingId;
      }

      id = R.id.givingMethodView;
      RelativeLayout givingMethodView = rootView.findViewById(id);
      if (givingMethodView == null) {
        break missingId;
      }

      id = R.id.google_pay_button;
      // The view is looked up as a plain View because it is handed to GooglepayButtonBinding.bind,
      // which builds its own binding over that subtree. The field stores the nested binding, not
      // the view.
      View googlePayButton = rootView.findViewById(id);
      if (googlePayButton == null) {
        break missingId;
      }
      // Anything this nested bind throws is not caught here, so it reaches the caller directly
      // instead of going through the missing-id message below.
      GooglepayButtonBinding binding_googlePayButton = GooglepayButtonBinding.bind(googlePayButton);

      id = R.id.historyHelpView;
      LinearLayout historyHelpView = rootView.findViewById(id);
      if (historyHelpView == null) {
        break missingId;
      }

      id = R.id.method;
      TextView method = rootView.findViewById(id);
      if (method == null) {
        break missingId;
      }

      id = R.id.method_icon;
      ImageView methodIcon = rootView.findViewById(id);
      if (methodIcon == null) {
        break missingId;
      }

      id = R.id.processView;
      RelativeLayout processView = rootView.findViewById(id);
      if (processView == null) {
        break missingId;
      }

      id = R.id.staging_indicator;
      TextView stagingIndicator = rootView.findViewById(id);
      if (stagingIndicator == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as givingFormBottom. getRoot returns
      // the first, and the public field exposes the same object.
      return new ViewGivingFormBottomBinding((LinearLayout) rootView, btnContinue, btnDelete,
          btnGivingHistory, btnScheduledGiving, campus, campusView, giftDate, givingFormBottom,
          givingMethodLabel, givingMethodView, binding_googlePayButton, historyHelpView, method,
          methodIcon, processView, stagingIndicator);
    }
    // Only a break from the labelled block reaches this point. The int id is resolved to its
    // resource name, so the exception text names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
