/*
 * Binds R.layout.fragment_card_input, a payment-method entry screen, to typed fields rooted at a
 * RelativeLayout. inflate builds the tree and calls bind. bind checks fourteen ids in a fixed
 * order: the bank account and routing fields with their hint images, four buttons, a Stripe
 * CardInputWidget, then five section layouts. The first id that is missing ends the search and is
 * reported in a NullPointerException. All fields are final and set once, so the binding always
 * reflects the tree it was built from.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

import com.stripe.android.view.CardInputWidget;

public final class FragmentCardInputBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText achAccount;

  @NonNull
  public final ImageView achHintImgAccount;

  @NonNull
  public final ImageView achHintImgRouting;

  @NonNull
  public final EditText achRouting;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final Button btnAddAch;

  @NonNull
  public final Button btnAddCard;

  @NonNull
  public final Button btnAddPaypal;

  /**
   * Card entry widget from the Stripe Android library; the lookup requires the view at
   * card_input_widget to be this type or a subclass.
   */
  @NonNull
  public final CardInputWidget cardInputWidget;

  /**
   * Container holding the account and routing fields; kept separate from the button sections so
   * each can be shown or hidden as a group.
   */
  @NonNull
  public final LinearLayout sectionAddAch;

  /**
   * Unlike the other sections, this one is a CardView, so code that treats the sections alike can
   * only rely on View methods for it.
   */
  @NonNull
  public final CardView sectionAddCard;

  /**
   * Wrapper layouts around the three add-method buttons; a caller can hide a whole button row
   * through these without touching the button itself.
   */
  @NonNull
  public final LinearLayout sectionBtnAddAch;

  @NonNull
  public final LinearLayout sectionBtnAddCard;

  @NonNull
  public final LinearLayout sectionBtnAddPaypal;

  private FragmentCardInputBinding(@NonNull RelativeLayout rootView, @NonNull EditText achAccount,
      @NonNull ImageView achHintImgAccount, @NonNull ImageView achHintImgRouting,
      @NonNull EditText achRouting, @NonNull Button btnAdd, @NonNull Button btnAddAch,
      @NonNull Button btnAddCard, @NonNull Button btnAddPaypal,
      @NonNull CardInputWidget cardInputWidget, @NonNull LinearLayout sectionAddAch,
      @NonNull CardView sectionAddCard, @NonNull LinearLayout sectionBtnAddAch,
      @NonNull LinearLayout sectionBtnAddCard, @NonNull LinearLayout sectionBtnAddPaypal) {
    this.rootView = rootView;
    this.achAccount = achAccount;
    this.achHintImgAccount = achHintImgAccount;
    this.achHintImgRouting = achHintImgRouting;
    this.achRouting = achRouting;
    this.btnAdd = btnAdd;
    this.btnAddAch = btnAddAch;
    this.btnAddCard = btnAddCard;
    this.btnAddPaypal = btnAddPaypal;
    this.cardInputWidget = cardInputWidget;
    this.sectionAddAch = sectionAddAch;
    this.sectionAddCard = sectionAddCard;
    this.sectionBtnAddAch = sectionBtnAddAch;
    this.sectionBtnAddCard = sectionBtnAddCard;
    this.sectionBtnAddPaypal = sectionBtnAddPaypal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root keeps only its own layout attributes and is attached
   * nowhere.
   */
  @NonNull
  public static FragmentCardInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params; attaching is done separately below so that
    // root always stays the layout's own RelativeLayout, which bind expects. attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_card_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardInputBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress; a break leaves it on the first missing id, so only that
    // one is reported even if later ones are also missing.
    missingId: {
      id = R.id.ach_account;
      EditText achAccount = rootView.findViewById(id);
      if (achAccount == null) {
        break missingId;
      }

      id = R.id.ach_hint_img_account;
      ImageView achHintImgAccount = rootView.findViewById(id);
      if (achHintImgAccount == null) {
        break missingId;
      }

      id = R.id.ach_hint_img_routing;
      ImageView achHintImgRouting = rootView.findViewById(id);
      if (achHintImgRouting == null) {
        break missingId;
      }

      id = R.id.ach_routing;
      EditText achRouting = rootView.findViewById(id);
      if (achRouting == null) {
        break missingId;
      }

      id = R.id.btn_add;
      Button btnAdd = rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_add_ach;
      Button btnAddAch = rootView.findViewById(id);
      if (btnAddAch == null) {
        break missingId;
      }

      id = R.id.btn_add_card;
      Button btnAddCard = rootView.findViewById(id);
      if (btnAddCard == null) {
        break missingId;
      }

      id = R.id.btn_add_paypal;
      Button btnAddPaypal = rootView.findViewById(id);
      if (btnAddPaypal == null) {
        break missingId;
      }

      // The assignment to a CardInputWidget variable means a view with this id of some other class
      // fails with a ClassCastException rather than the missing-id path.
      id = R.id.card_input_widget;
      CardInputWidget cardInputWidget = rootView.findViewById(id);
      if (cardInputWidget == null) {
        break missingId;
      }

      id = R.id.section_add_ach;
      LinearLayout sectionAddAch = rootView.findViewById(id);
      if (sectionAddAch == null) {
        break missingId;
      }

      id = R.id.section_add_card;
      CardView sectionAddCard = rootView.findViewById(id);
      if (sectionAddCard == null) {
        break missingId;
      }

      id = R.id.section_btn_add_ach;
      LinearLayout sectionBtnAddAch = rootView.findViewById(id);
      if (sectionBtnAddAch == null) {
        break missingId;
      }

      id = R.id.section_btn_add_card;
      LinearLayout sectionBtnAddCard = rootView.findViewById(id);
      if (sectionBtnAddCard == null) {
        break missingId;
      }

      id = R.id.section_btn_add_paypal;
      LinearLayout sectionBtnAddPaypal = rootView.findViewById(id);
      if (sectionBtnAddPaypal == null) {
        break missingId;
      }

      // Casting to RelativeLayout means bind accepts only a tree whose root is that type; with any
      // other root it throws after all fourteen lookups have succeeded.
      return new FragmentCardInputBinding((RelativeLayout) rootView, achAccount, achHintImgAccount,
          achHintImgRouting, achRouting, btnAdd, btnAddAch, btnAddCard, btnAddPaypal,
          cardInputWidget, sectionAddAch, sectionAddCard, sectionBtnAddAch, sectionBtnAddCard,
          sectionBtnAddPaypal);
    }
    // Builds the message from the resource name of the id left by the break, giving the layout
    // name instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
