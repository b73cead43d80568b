/*
 * Binds the view_giving_amount_basics layout, a LinearLayout, to typed fields for an amount
 * EditText, an amount group, and currency, frequency and fund TextViews. inflate builds the view
 * from the layout and passes its root to bind, which finds each child by id in field order and
 * stores it, and getRoot returns the root. A missing child makes bind throw a NullPointerException
 * that names its id.
 */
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
 * A view binding class for the layout file {@link church.life.app.R.layout#view_giving_amount_basics}.
 *
 * <p>It contains a {@link #getRoot() root} reference to its root view, as well as views in its
 * view hierarchy that have an <em>id</em>.
 */
public final class ViewGivingAmountBasicsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText amount;

  @NonNull
  public final LinearLayout amountGroup;

  @NonNull
  public final TextView currency;

  @NonNull
  public final TextView frequency;

  @NonNull
  public final TextView fund;

  /**
   * Same object as the root returned by getRoot; it is taken by a cast, not by id lookup.
   */
  @NonNull
  public final LinearLayout givingAmountBasics;

  private ViewGivingAmountBasicsBinding(@NonNull LinearLayout rootView, @NonNull EditText amount,
      @NonNull LinearLayout amountGroup, @NonNull TextView currency, @NonNull TextView frequency,
      @NonNull TextView fund, @NonNull LinearLayout givingAmountBasics) {
    this.rootView = rootView;
    this.amount = amount;
    this.amountGroup = amountGroup;
    this.currency = currency;
    this.frequency = frequency;
    this.fund = fund;
    this.givingAmountBasics = givingAmountBasics;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGivingAmountBasicsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGivingAmountBasicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root, not the parent; attachToParent
    // true then calls addView on the parent, so the parent must be non-null in that case.
    View root = inflater.inflate(R.layout.view_giving_amount_basics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGivingAmountBasicsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups stop at the first absent child: if currency is missing, frequency and fund are never
    // searched and id still holds R.id.currency for the message.
    missingId: {
      id = R.id.amount;
      EditText amount = rootView.findViewById(id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.amount_group;
      LinearLayout amountGroup = rootView.findViewById(id);
      if (amountGroup == null) {
        break missingId;
      }

      id = R.id.currency;
      TextView currency = rootView.findViewById(id);
      if (currency == null) {
        break missingId;
      }

      id = R.id.frequency;
      TextView frequency = rootView.findViewById(id);
      if (frequency == null) {
        break missingId;
      }

      id = R.id.fund;
      TextView fund = rootView.findViewById(id);
      if (fund == null) {
        break missingId;
      }

      // The cast comes after all five lookups, so a root that is not a LinearLayout throws
      // ClassCastException only once every child has been found.
      LinearLayout givingAmountBasics = (LinearLayout) rootView;

      return new ViewGivingAmountBasicsBinding((LinearLayout) rootView, amount, amountGroup,
          currency, frequency, fund, givingAmountBasics);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
