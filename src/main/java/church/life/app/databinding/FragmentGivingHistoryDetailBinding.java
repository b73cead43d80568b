/*
 * Binds the fragment_giving_history_detail layout, rooted at a ScrollView, to eight typed view
 * fields: an image, a CardView and six text views. inflate produces the view tree and hands it to
 * bind, which resolves every id before constructing anything, so no binding exists with a null
 * field. A failed lookup leaves id holding the offending resource id, which is turned into its
 * name for the thrown NullPointerException.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

public final class FragmentGivingHistoryDetailBinding implements ViewBinding {
  /**
   * The root type is fixed to ScrollView here and in getRoot, so the layout's outermost element
   * must stay a ScrollView for bind's cast to succeed.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView campusName;

  @NonNull
  public final AppCompatImageView cardImage;

  @NonNull
  public final CardView contact;

  @NonNull
  public final TextView transactionAmount;

  @NonNull
  public final TextView transactionCardDigits;

  @NonNull
  public final TextView transactionFrequency;

  @NonNull
  public final TextView transactionFund;

  @NonNull
  public final TextView transactionId;

  private FragmentGivingHistoryDetailBinding(@NonNull ScrollView rootView,
      @NonNull TextView campusName, @NonNull AppCompatImageView cardImage,
      @NonNull CardView contact, @NonNull TextView transactionAmount,
      @NonNull TextView transactionCardDigits, @NonNull TextView transactionFrequency,
      @NonNull TextView transactionFund, @NonNull TextView transactionId) {
    this.rootView = rootView;
    this.campusName = campusName;
    this.cardImage = cardImage;
    this.contact = contact;
    this.transactionAmount = transactionAmount;
    this.transactionCardDigits = transactionCardDigits;
    this.transactionFrequency = transactionFrequency;
    this.transactionFund = transactionFund;
    this.transactionId = transactionId;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGivingHistoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is returned unattached and without
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGivingHistoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout parameters. Attachment is left to the
    // explicit addView, so both paths reach bind with the same root view.
    View root = inflater.inflate(R.layout.fragment_giving_history_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGivingHistoryDetailBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id so the error can name it.
    int id;
    // findViewById searches rootView itself and all its descendants, so an id found anywhere under
    // the ScrollView satisfies the check, not only direct children.
    missingId: {
      id = R.id.campusName;
      TextView campusName = rootView.findViewById(id);
      if (campusName == null) {
        break missingId;
      }

      id = R.id.card_image;
      AppCompatImageView cardImage = rootView.findViewById(id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.contact;
      CardView contact = rootView.findViewById(id);
      if (contact == null) {
        break missingId;
      }

      id = R.id.transactionAmount;
      TextView transactionAmount = rootView.findViewById(id);
      if (transactionAmount == null) {
        break missingId;
      }

      id = R.id.transactionCardDigits;
      TextView transactionCardDigits = rootView.findViewById(id);
      if (transactionCardDigits == null) {
        break missingId;
      }

      id = R.id.transactionFrequency;
      TextView transactionFrequency = rootView.findViewById(id);
      if (transactionFrequency == null) {
        break missingId;
      }

      id = R.id.transactionFund;
      TextView transactionFund = rootView.findViewById(id);
      if (transactionFund == null) {
        break missingId;
      }

      id = R.id.transactionId;
      TextView transactionId = rootView.findViewById(id);
      if (transactionId == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned non-null; a root of any type other than
      // ScrollView throws ClassCastException here.
      return new FragmentGivingHistoryDetailBinding((ScrollView) rootView, campusName, cardImage,
          contact, transactionAmount, transactionCardDigits, transactionFrequency, transactionFund,
          transactionId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
