/*
 * Binds the fragment_giving_method_details layout, rooted at a LinearLayout, to nine required
 * views: three LinearLayout groups, three text views, an image, a progress bar and a card view.
 * bind walks the ids in a fixed sequence, keeping the current one in id. It either builds the
 * binding from all nine references or converts that id to its resource name and throws a
 * NullPointerException. Both inflate overloads end in bind, so every path yields the same
 * all-non-null binding or the same exception.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

public final class FragmentGivingMethodDetailsBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, typed by the cast there; getRoot returns this exact instance.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * findViewById finds views at any depth, so these layout groups and any views nested inside them
   * can all be resolved from the root.
   */
  @NonNull
  public final LinearLayout givingMethodDetailsErrorLayout;

  @NonNull
  public final TextView givingMethodDetailsErrorTitle;

  @NonNull
  public final TextView givingMethodDetailsExpiresOn;

  @NonNull
  public final LinearLayout givingMethodDetailsExpiresOnLayout;

  @NonNull
  public final TextView givingMethodDetailsLastFour;

  @NonNull
  public final AppCompatImageView givingMethodDetailsPaymentTypeImage;

  @NonNull
  public final ProgressBar givingMethodDetailsProgressBar;

  @NonNull
  public final CardView givingMethodDetailsRemoveCard;

  @NonNull
  public final LinearLayout givingMethodDetailsViewLayout;

  private FragmentGivingMethodDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout givingMethodDetailsErrorLayout,
      @NonNull TextView givingMethodDetailsErrorTitle,
      @NonNull TextView givingMethodDetailsExpiresOn,
      @NonNull LinearLayout givingMethodDetailsExpiresOnLayout,
      @NonNull TextView givingMethodDetailsLastFour,
      @NonNull AppCompatImageView givingMethodDetailsPaymentTypeImage,
      @NonNull ProgressBar givingMethodDetailsProgressBar,
      @NonNull CardView givingMethodDetailsRemoveCard,
      @NonNull LinearLayout givingMethodDetailsViewLayout) {
    this.rootView = rootView;
    this.givingMethodDetailsErrorLayout = givingMethodDetailsErrorLayout;
    this.givingMethodDetailsErrorTitle = givingMethodDetailsErrorTitle;
    this.givingMethodDetailsExpiresOn = givingMethodDetailsExpiresOn;
    this.givingMethodDetailsExpiresOnLayout = givingMethodDetailsExpiresOnLayout;
    this.givingMethodDetailsLastFour = givingMethodDetailsLastFour;
    this.givingMethodDetailsPaymentTypeImage = givingMethodDetailsPaymentTypeImage;
    this.givingMethodDetailsProgressBar = givingMethodDetailsProgressBar;
    this.givingMethodDetailsRemoveCard = givingMethodDetailsRemoveCard;
    this.givingMethodDetailsViewLayout = givingMethodDetailsViewLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGivingMethodDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate(inflater, null, false); the returned root has no parent and no
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGivingMethodDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_giving_method_details, parent, false);
    // attachToParent true requires a non-null parent. Adding the view here instead of inflating
    // with attach true keeps the binding's root as the inflated view itself, not parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGivingMethodDetailsBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id so the error can name it.
    int id;
    // Checks follow field order. A layout lacking both the expires-on text and the remove card
    // fails at giving_method_details_expires_on and never tests the card.
    missingId: {
      id = R.id.giving_method_details_error_layout;
      LinearLayout givingMethodDetailsErrorLayout = rootView.findViewById(id);
      if (givingMethodDetailsErrorLayout == null) {
        break missingId;
      }

      id = R.id.giving_method_details_error_title;
      TextView givingMethodDetailsErrorTitle = rootView.findViewById(id);
      if (givingMethodDetailsErrorTitle == null) {
        break missingId;
      }

      id = R.id.giving_method_details_expires_on;
      TextView givingMethodDetailsExpiresOn = rootView.findViewById(id);
      if (givingMethodDetailsExpiresOn == null) {
        break missingId;
      }

      id = R.id.giving_method_details_expires_on_layout;
      LinearLayout givingMethodDetailsExpiresOnLayout = rootView.findViewById(id);
      if (givingMethodDetailsExpiresOnLayout == null) {
        break missingId;
      }

      id = R.id.giving_method_details_last_four;
      TextView givingMethodDetailsLastFour = rootView.findViewById(id);
      if (givingMethodDetailsLastFour == null) {
        break missingId;
      }

      id = R.id.giving_method_details_payment_type_image;
      // findViewById casts to AppCompatImageView here, so a view at this id that is not an
      // AppCompatImageView throws ClassCastException rather than reaching the null check.
      AppCompatImageView givingMethodDetailsPaymentTypeImage = rootView.findViewById(id);
      if (givingMethodDetailsPaymentTypeImage == null) {
        break missingId;
      }

      id = R.id.giving_method_details_progress_bar;
      ProgressBar givingMethodDetailsProgressBar = rootView.findViewById(id);
      if (givingMethodDetailsProgressBar == null) {
        break missingId;
      }

      id = R.id.giving_method_details_remove_card;
      CardView givingMethodDetailsRemoveCard = rootView.findViewById(id);
      if (givingMethodDetailsRemoveCard == null) {
        break missingId;
      }

      id = R.id.giving_method_details_view_layout;
      LinearLayout givingMethodDetailsViewLayout = rootView.findViewById(id);
      if (givingMethodDetailsViewLayout == null) {
        break missingId;
      }

      // Only reached after all nine lookups succeed; the LinearLayout cast throws
      // ClassCastException for any other root type.
      return new FragmentGivingMethodDetailsBinding((LinearLayout) rootView,
          givingMethodDetailsErrorLayout, givingMethodDetailsErrorTitle,
          givingMethodDetailsExpiresOn, givingMethodDetailsExpiresOnLayout,
          givingMethodDetailsLastFour, givingMethodDetailsPaymentTypeImage,
          givingMethodDetailsProgressBar, givingMethodDetailsRemoveCard,
          givingMethodDetailsViewLayout);
    }
    // id names the failed lookup, for example giving_method_details_view_layout when only the last
    // check fails, and the message ends with that entry after id/.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
