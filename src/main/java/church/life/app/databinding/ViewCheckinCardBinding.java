/*
 * Exposes the views of the view_checkin_card layout: two ImageViews for the barcode and the wallet
 * card, and two TextViews for the barcode ID and the person name. The inflate overloads create the
 * tree and hand it to bind. bind resolves the four children in order and constructs the holder
 * only when all of them are present.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

public final class ViewCheckinCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView barcode;

  @NonNull
  public final TextView barcodeId;

  @NonNull
  public final TextView personname;

  @NonNull
  public final ImageView walletCard;

  /**
   * Private, so a holder is only obtained through bind, which has already null-checked every child
   * argument.
   */
  private ViewCheckinCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView barcode,
      @NonNull TextView barcodeId, @NonNull TextView personname, @NonNull ImageView walletCard) {
    this.rootView = rootView;
    this.barcode = barcode;
    this.barcodeId = barcodeId;
    this.personname = personname;
    this.walletCard = walletCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCheckinCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCheckinCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout parameters only; attaching here would make inflate return the parent
    // rather than the card root that bind needs.
    View root = inflater.inflate(R.layout.view_checkin_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCheckinCardBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run barcode, barcode_id, personname, wallet_card. With only wallet_card missing, the
    // first three succeed and the exception names wallet_card.
    missingId: {
      id = R.id.barcode;
      ImageView barcode = (ImageView) rootView.findViewById(id);
      if (barcode == null) {
        break missingId;
      }

      id = R.id.barcode_id;
      TextView barcodeId = (TextView) rootView.findViewById(id);
      if (barcodeId == null) {
        break missingId;
      }

      id = R.id.personname;
      TextView personname = (TextView) rootView.findViewById(id);
      if (personname == null) {
        break missingId;
      }

      id = R.id.wallet_card;
      ImageView walletCard = (ImageView) rootView.findViewById(id);
      if (walletCard == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all children are found, so a tree with every
      // ID but a different root type fails with ClassCastException, not the missing-view
      // exception.
      return new ViewCheckinCardBinding((LinearLayout) rootView, barcode, barcodeId, personname,
          walletCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
