package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import church.life.app.R;

/**
 * Typed view references for view_giving_amount_and_fund; the root must be a LinearLayout holding
 * the amount field, currency, fund and fund label.
 */
public final class ViewGivingAmountAndFundBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText amount;

  @NonNull
  public final TextView currency;

  @NonNull
  public final TextView fund;

  @NonNull
  public final TextView fundLabel;

  /**
   * Same object as the root view, not a separate child.
   */
  @NonNull
  public final LinearLayout givingFormTop;

  private ViewGivingAmountAndFundBinding(@NonNull LinearLayout rootView, @NonNull EditText amount,
      @NonNull TextView currency, @NonNull TextView fund, @NonNull TextView fundLabel,
      @NonNull LinearLayout givingFormTop) {
    this.rootView = rootView;
    this.amount = amount;
    this.currency = currency;
    this.fund = fund;
    this.fundLabel = fundLabel;
    this.givingFormTop = givingFormTop;
  }

  /**
   * Creates a binding object by looking up the required child views of the given root view.
   * <p>
   * This method should be invoked with care as it assumes that the given view has
   * the relevant child and it must be the view used to create the binding class.
   *
   * @param rootView
   *     {@link View} containing the child that should be used to create
   *     the binding class.
   *
   * @return An instance of the binding class.
   *
   * @throws NullPointerException
   *     if a required child view is missing.
   */
  @NonNull
  public static ViewGivingAmountAndFundBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the exception can name the missing view; the first missing
    // view in field order is the one reported.
    int id;
    missingId: {
      id = R.id.amount;
      EditText amount = rootView.findViewById(id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.currency;
      TextView currency = rootView.findViewById(id);
      if (currency == null) {
        break missingId;
      }

      id = R.id.fund;
      TextView fund = rootView.findViewById(id);
      if (fund == null) {
        break missingId;
      }

      id = R.id.fundLabel;
      TextView fundLabel = rootView.findViewById(id);
      if (fundLabel == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so it never causes the missing-view error; the cast
      // runs only after all four children were found.
      LinearLayout givingFormTop = (LinearLayout) rootView;

      return new ViewGivingAmountAndFundBinding((LinearLayout) rootView, amount, currency, fund,
          fundLabel, givingFormTop);
    }
    // Reached only by break, so id always holds the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflate {@link ViewGivingAmountAndFundBinding} without attaching it to a parent.
   *
   * @param inflater
   *     A {@link LayoutInflater} used to inflate the layout.
   */
  @NonNull
  public static ViewGivingAmountAndFundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate {@link ViewGivingAmountAndFundBinding} into {@code parent}.
   *
   * @param inflater
   *     A {@link LayoutInflater} capable of inflating the
   *     roots of the given {@code parent}.
   * @param parent
   *     The {@link ViewGroup} which the newly inflated {@link View} will be added to.
   * @param attachToParent
   *     {@code true} if the newly inflated {@link View} is to be added
   *     to the {@link ViewGroup parent}.
   *
   * @throws NullPointerException
   *     if {@code inflater} is {@code null}, or if {@code attachToParent} is {@code true}
   *     and {@code parent} is {@code null}.
   */
  @NonNull
  public static ViewGivingAmountAndFundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    int root = R.layout.view_giving_amount_and_fund;
    // Inflated with attachToRoot false so the new view, not parent, is handed to bind; parent
    // still supplies layout params.
    View view = inflater.inflate(root, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
