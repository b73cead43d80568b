/*
 * Holds direct references to the views of the giving history row so callers do not repeat id
 * lookups. A caller gets an instance either from one of the two inflate methods, which both end in
 * bind, or by calling bind on a view it already has. bind looks up eight child views in a fixed
 * order and stops at the first one it cannot find, throwing with that view's resource name.
 * Otherwise the root and all eight children are stored in final fields that never change
 * afterwards.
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

import church.life.app.R;

public final class GivingHistoryItemLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final AppCompatImageView cardImage;

  @NonNull
  public final LinearLayout dateLayout;

  @NonNull
  public final TextView day;

  @NonNull
  public final TextView month;

  @NonNull
  public final LinearLayout textLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView type;

  private GivingHistoryItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView amount,
      @NonNull AppCompatImageView cardImage, @NonNull LinearLayout dateLayout,
      @NonNull TextView day, @NonNull TextView month, @NonNull LinearLayout textLayout,
      @NonNull TextView titleText, @NonNull TextView type) {
    this.rootView = rootView;
    this.amount = amount;
    this.cardImage = cardImage;
    this.dateLayout = dateLayout;
    this.day = day;
    this.month = month;
    this.textLayout = textLayout;
    this.titleText = titleText;
    this.type = type;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static GivingHistoryItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GivingHistoryItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that fit it. Attaching is
    // done separately on the next line, so a true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.giving_history_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GivingHistoryItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before its lookup, so a break leaves id naming the view that was not
    // found. For example, if amount and card_image resolve but date_layout does not, the message
    // ends with the resource name of date_layout, in the form package:id/date_layout. Only the
    // first missing view is reported.
    missingId: {
      id = R.id.amount;
      TextView amount = rootView.findViewById(id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.card_image;
      AppCompatImageView cardImage = rootView.findViewById(id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.date_layout;
      LinearLayout dateLayout = rootView.findViewById(id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.day;
      TextView day = rootView.findViewById(id);
      if (day == null) {
        break missingId;
      }

      id = R.id.month;
      TextView month = rootView.findViewById(id);
      if (month == null) {
        break missingId;
      }

      id = R.id.text_layout;
      LinearLayout textLayout = rootView.findViewById(id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = rootView.findViewById(id);
      if (type == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws ClassCastException even though
      // every child was found.
      return new GivingHistoryItemLayoutBinding((LinearLayout) rootView, amount, cardImage,
          dateLayout, day, month, textLayout, titleText, type);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
