/*
 * Binds the view_giving_details_header layout, which has a LinearLayout root and the amount and
 * givingDetails text views. inflate builds the view tree and passes it to bind. bind looks up each
 * child by id, and givingHeaderView is the root again under a second name. A missing child stops
 * bind with a NullPointerException naming that id.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

public final class ViewGivingDetailsHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView givingDetails;

  @NonNull
  public final LinearLayout givingHeaderView;

  private ViewGivingDetailsHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView amount, @NonNull TextView givingDetails,
      @NonNull LinearLayout givingHeaderView) {
    this.rootView = rootView;
    this.amount = amount;
    this.givingDetails = givingDetails;
    this.givingHeaderView = givingHeaderView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGivingDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGivingDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against the parent for layout params but not attached; it is added
    // afterwards only when asked, and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.view_giving_details_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGivingDetailsHeaderBinding bind(@NonNull View rootView) {
    // id always holds the id of the latest lookup, so when a break leaves the labelled block it
    // names the first view not found. For example, if amount is found but givingDetails is not,
    // the message carries the givingDetails resource name.
    int id;
    missingId: {
      id = R.id.amount;
      TextView amount = rootView.findViewById(id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.givingDetails;
      TextView givingDetails = rootView.findViewById(id);
      if (givingDetails == null) {
        break missingId;
      }

      // This is the same object as rootView. The cast throws ClassCastException if the root is not
      // a LinearLayout, but only after both lookups have succeeded.
      LinearLayout givingHeaderView = (LinearLayout) rootView;

      return new ViewGivingDetailsHeaderBinding((LinearLayout) rootView, amount, givingDetails,
          givingHeaderView);
    }
    // Reached only through a break. getResourceName turns the int id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
