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
 * A view binding class for the layout file {@link church.life.app.R.layout#view_giving_amount}.
 *
 * <p>It contains a {@link #getRoot() root} reference to its root view, as well as views in its
 * view hierarchy that have an <em>id</em>.
 */
public final class ViewGivingAmountBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText amount;

  @NonNull
  public final LinearLayout amountArea;

  @NonNull
  public final TextView currency;

  private ViewGivingAmountBinding(@NonNull LinearLayout rootView, @NonNull EditText amount,
      @NonNull LinearLayout amountArea, @NonNull TextView currency) {
    this.rootView = rootView;
    this.amount = amount;
    this.amountArea = amountArea;
    this.currency = currency;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGivingAmountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGivingAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; a true attachToParent with a null parent throws
    // at addView.
    View root = inflater.inflate(R.layout.view_giving_amount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGivingAmountBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run in field order, and only the first missing view is named in the exception.
    missingId: {
      id = R.id.amount;
      EditText amount = rootView.findViewById(id);
      if (amount == null) {
        break missingId;
      }

      // amountArea is the root itself, the same object getRoot returns. A root that is not a
      // LinearLayout throws ClassCastException here, before currency is checked.
      LinearLayout amountArea = (LinearLayout) rootView;

      id = R.id.currency;
      TextView currency = rootView.findViewById(id);
      if (currency == null) {
        break missingId;
      }

      return new ViewGivingAmountBinding((LinearLayout) rootView, amount, amountArea, currency);
    }
    // id holds the failed lookup, so its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
