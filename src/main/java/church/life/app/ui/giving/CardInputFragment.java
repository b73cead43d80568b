/*
 * Lets the user add a bank account (ACH) or card as a giving method, with an optional PayPal
 * button. mActiveSection picks the visible form; showActiveSection and refreshAddButton read it to
 * toggle sections and the add button. onAddClick validates input and requests a Stripe token
 * asynchronously; on success sendTokenToServer fetches an access token and then posts the token id
 * through addGivingMethod. Success notifies the listener and broadcasts a refresh, while each
 * failure path resets the static progress flag and loading indicator and shows a toast or dialog.
 */
package church.life.app.ui.giving;

import static android.graphics.Typeface.BOLD;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import church.life.Broadcasts;
import church.life.Settings;
import church.life.api.ApiLifeChurchService;
import church.life.app.R;
import church.life.app.databinding.FragmentCardInputBinding;
import church.life.app.intents.Intents;
import church.life.app.ui.BaseFragment;
import church.life.app.ui.widgets.FontLayoutInflaterFactory;
import church.life.app.util.AppMessagesUtil;
import church.life.app.util.PaymentsUtil;
import church.life.lccommon.utils.TrackingUtil;
import church.life.lccommon.utils.TrackingUtilGivingKt;
import church.life.remote.model.giving.GivingMethod;

import com.stripe.android.ApiResultCallback;
import com.stripe.android.Stripe;
import com.stripe.android.model.BankAccountTokenParams;
import com.stripe.android.model.CardParams;
import com.stripe.android.model.Token;
import com.stripe.android.view.CardInputListener;

import nuclei.task.Result;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Use the {@link CardInputFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CardInputFragment extends BaseFragment implements TextView.OnEditorActionListener {


  public static final String TAG = "CardInputFragment";
  /**
   * Argument key; when the arguments or the key are absent, setupUI treats PayPal as allowed.
   */
  private static final String ARG_CAN_ADD_PAYPAL = "can_add_paypal";

  static public enum Sections {
    ACH,
    CREDIT
  }

  /**
   * Static, so shared by every instance; set just before a token request and cleared on each error
   * or success path, and onAddClick returns early while it is true.
   */
  static private boolean mInProgress = false;
  /**
   * Loading indicator id from showLoadingImmediate, handed back to hideLoading; static, so it
   * holds the most recent load started by any instance.
   */
  static private int mLoading;
  /**
   * Non-null only between onCreateView and onDestroyView.
   */
  private FragmentCardInputBinding binding;

  private Sections mActiveSection;
  /**
   * Becomes true only when the card widget reports the CVC complete; this class never sets it back
   * to false.
   */
  private boolean mCardFilled = false;
  /**
   * isValidRouting requires exactly this length, while isValidAccount treats minAchAccountLength
   * as a minimum.
   */
  private final int minAchRoutingLength = 9;
  private final int minAchAccountLength = 2;
  private CardInputFragmentListener mListener;

  public static CardInputFragment newInstance(CardInputFragmentListener listener) {
    // Passes false, so PayPal is hidden for instances built this way.
    return newInstance(listener, false);
  }

  public static CardInputFragment newInstance(CardInputFragmentListener listener, boolean canAddPaypal) {
    CardInputFragment f = new CardInputFragment();
    // The listener lives only on this object, not in the arguments, so an instance made by the
    // empty constructor has none; every use checks for null.
    f.mListener = listener;

    Bundle args = new Bundle();
    args.putBoolean(ARG_CAN_ADD_PAYPAL, canAddPaypal);
    f.setArguments(args);

    return f;
  }

  public CardInputFragment() {
    // Required empty public constructor
  }

  private void setupUI(View view) {

    FontLayoutInflaterFactory.setTypeface(binding.btnAdd, BOLD);
    FontLayoutInflaterFactory.setTypeface(binding.btnAddCard, BOLD);
    FontLayoutInflaterFactory.setTypeface(binding.btnAddAch, BOLD);
    FontLayoutInflaterFactory.setTypeface(binding.btnAddPaypal, BOLD);

    final EditText mAchRouting = binding.achRouting;
    final EditText mAchAccount = binding.achAccount;

    // Each edit to either ACH field re-evaluates whether the add button should show.
    mAchRouting.addTextChangedListener(new TextWatcher() {

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        refreshAddButton();
      }
    });

    mAchAccount.addTextChangedListener(new TextWatcher() {

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        refreshAddButton();
      }
    });

    // try to make the user aware which field is responsive
    // by highlighting the hint image
    View.OnFocusChangeListener ofl = new View.OnFocusChangeListener() {
      public void onFocusChange(View view, boolean hasFocus) {
        CardInputFragment.this.onFocusChange();
      }
    };
    mAchRouting.setOnFocusChangeListener(ofl);
    mAchAccount.setOnFocusChangeListener(ofl);

    mAchRouting.setOnEditorActionListener(this);
    mAchAccount.setOnEditorActionListener(this);

    binding.btnAddAch.setOnEditorActionListener(this);
    binding.btnAddCard.setOnEditorActionListener(this);

    binding.cardInputWidget.setCardInputListener(new CardInputListener() {
      @Override
      public void onCvcComplete() {
        View view = getView();
        // The widget can call back after the view is gone; the guard avoids touching a released
        // binding.
        if (view == null) {
          return;
        }

        // CVC is the last card field, so completing it marks the card as filled and closes the
        // keyboard.
        mCardFilled = true;
        GivingUtils.hideKeyboard(view);

        refreshAddButton();
      }

      @Override
      public void onExpirationComplete() {
      }

      @Override
      public void onCardComplete() {
      }

      @Override
      public void onFocusChange(@NonNull CardInputListener.FocusField focusField) {
      }

      @Override
      public void onPostalCodeComplete() {
      }
    });

    binding.btnAdd.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        onAddClick();
      }
    });

    binding.btnAddAch.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        // Switching sections swaps the visible forms, re-checks the add button for the new
        // section, and then tells the host.
        mActiveSection = Sections.ACH;
        showActiveSection();
        refreshAddButton();

        if (mListener != null)
          mListener.onActiveSectionChanged();
      }
    });

    binding.btnAddCard.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        mActiveSection = Sections.CREDIT;
        showActiveSection();
        refreshAddButton();

        if (mListener != null)
          mListener.onActiveSectionChanged();
      }
    });

    // PayPal stays available when there are no arguments or the flag is true;
    // newInstance(listener) stores false, so the PayPal section is hidden.
    if (getArguments() == null || getArguments().getBoolean(ARG_CAN_ADD_PAYPAL, true)) {
      binding.btnAddPaypal.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
          if (mListener != null)
            mListener.onAddPayPalMethod();
        }
      });
    } else {
      binding.sectionBtnAddPaypal.setVisibility(View.GONE);
    }
  }

  @StringRes
  public int getActiveSectionTitle() {
    // mActiveSection is assigned in onCreateView, so this must be called after the view is
    // created. The trailing return covers any value the switch does not handle.
    switch (mActiveSection) {
      case CREDIT:
        return R.string.giving_button_add_card;
      case ACH:
        return R.string.giving_button_add_ach;
    }

    return R.string.giving_button_add_ach;
  }

  public boolean isValidAccount(String acct) {
    // For example, "12" passes and "1" fails; only length is checked here.
    return acct.length() >= minAchAccountLength;
  }

  public boolean isValidRouting(String num) {
    // Only a length of exactly 9 passes: "12345678" and "1234567890" both fail.
    return num.length() == minAchRoutingLength;
  }

  public void onAddClick() {
    // Drops repeat taps while a token or server request is still pending.
    if (mInProgress)
      return;

    View view = getView();
    if (view == null)
      return;

    ApiResultCallback<Token> callback = new ApiResultCallback<Token>() {
      // Stripe failures end the flow here: clear progress, hide the loader, and show and track
      // Stripe's message.
      public void onError(@NonNull Exception error) {
        mInProgress = false;
        AppMessagesUtil.hideLoading(getActivity(), mLoading);
        String msg = error.getLocalizedMessage();

        Toast.makeText(CardInputFragment.this.getContext(), msg, Toast.LENGTH_LONG).show();
        TrackingUtilGivingKt.trackGivingError(TrackingUtil.INSTANCE, "addingToken: " + msg);
      }

      // The progress flag stays set because the server step still has to run.
      public void onSuccess(@NonNull Token token) {
        Log.v(TAG, "Got token: " + token.getId());
        sendTokenToServer(token);
      }
    };

    Stripe stripe = new Stripe(getContext(), PaymentsUtil.getStripePublicKey());
    if (mActiveSection == Sections.CREDIT) {
      CardParams card = binding.cardInputWidget.getCardParams();
      // A null result means the widget has no valid card data; returning before the flag is set
      // leaves no loader showing.
      if (card == null) {
        Toast.makeText(getActivity(), R.string.giving_error_card_data, Toast.LENGTH_LONG).show();
        return;
      }

      mInProgress = true;
      mLoading = AppMessagesUtil.showLoadingImmediate(getActivity(), getView());

      // Asynchronous; the result arrives in callback.
      stripe.createCardToken(card, callback);
    } else if (mActiveSection == Sections.ACH) {
      EditText mAchRouting = binding.achRouting;
      EditText mAchAccount = binding.achAccount;

      // Validation toasts return before mInProgress is set, so a bad entry never blocks later
      // attempts.
      if (!isValidRouting(mAchRouting.getText().toString())) {
        Toast.makeText(getActivity(),
                R.string.giving_error_routing,
                Toast.LENGTH_LONG).show();
        return;
      }

      String account = mAchAccount.getText().toString();
      if (!isValidAccount(account)) {
        Toast.makeText(getActivity(),
                R.string.giving_error_account,
                Toast.LENGTH_LONG).show();

        return;
      }

      // Country and currency are fixed to US and USD.
      BankAccountTokenParams bank = new BankAccountTokenParams(
              "US",
              "USD",
              account,
              null,
              null,
              mAchRouting.getText().toString());

      Log.v(TAG, "Creating bank account token...");

      mInProgress = true;
      mLoading = AppMessagesUtil.showLoadingImmediate(getActivity(), getView());

      stripe.createBankAccountToken(bank, callback);
    }
  }

  /**
   * Server-side failure path: log and track the error, reset progress state, and show a dialog
   * with the exception message appended after a blank line.
   */
  public void onAddException(Exception e) {
    Log.w(TAG, "onException: " + e);
    TrackingUtilGivingKt.trackGivingError(TrackingUtil.INSTANCE, e.toString());

    mInProgress = false;
    AppMessagesUtil.hideLoading(getActivity(), mLoading);

    Context context = getContext();
    // With no context the dialog is skipped, but the progress state is already reset.
    if (context != null) {
      new MaterialAlertDialogBuilder(context)
        .setTitle(R.string.giving_problem_msg_title)
        .setMessage(getString(R.string.giving_problem_add_body3, "\n\n" + e.getMessage()))
        .setPositiveButton(R.string.ok, null)
        .create()
        .show();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_card_input, container, false);

    // The binding must exist before setupUI, which reads it throughout.
    binding = FragmentCardInputBinding.bind(view);
    setupUI(view);

    // ACH is the default and is set after setupUI; the visibility update happens in onStart.
    mActiveSection = Sections.ACH;

    return view;
  }

  @Override
  public void onDestroyView() {
    // Drops view references once the view is destroyed.
    binding = null;
    super.onDestroyView();
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    // && binds tighter than ||: this matches the DONE action, or an IME_NULL event from the Enter
    // key.
    if (actionId == EditorInfo.IME_ACTION_DONE ||
            actionId == EditorInfo.IME_NULL && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
      GivingUtils.hideKeyboard(v);
      // Consumes the action and only hides the keyboard; it does not submit.
      return true;
    }
    return false;
  }

  public void onFocusChange() {
    View view = getView();
    if (view == null)
      return;

    View focused = view.findFocus();
    // findFocus returns null when nothing in the hierarchy has focus, leaving the images as they
    // were.
    if (focused == null)
      return;

    int id = focused.getId();

    // Both hint images are reset on every call, so moving focus from routing to account moves the
    // highlight with it.
    binding.achHintImgRouting.setImageResource(
            id == R.id.ach_routing ? R.drawable.add_ach_routing_highlight :
                    R.drawable.add_ach_routing_number);

    binding.achHintImgAccount.setImageResource(
            id == R.id.ach_account ? R.drawable.add_ach_account_highlight :
                    R.drawable.add_ach_account_number);

  }

  @Override
  public void onStart() {
    super.onStart();
    // Applies the default or current section and hint highlight once the view exists.
    showActiveSection();
    onFocusChange();
  }

  public void refreshAddButton() {
    // For ACH the button shows only when both fields pass, e.g. a 9-character routing number and
    // the account "12". For cards it follows mCardFilled.
    if (mActiveSection == Sections.ACH) {
      if (isValidAccount(binding.achAccount.getText().toString()) &&
              isValidRouting(binding.achRouting.getText().toString())) {
        binding.btnAdd.setVisibility(View.VISIBLE);
      } else {
        binding.btnAdd.setVisibility(View.GONE);
      }
    } else if (mCardFilled) {
      binding.btnAdd.setVisibility(View.VISIBLE);
    } else {
      binding.btnAdd.setVisibility(View.GONE);
    }
  }

  public void sendTokenToServer(Token token) {
    // First step of the server hand-off: obtain the user's access token asynchronously, then call
    // the two-argument overload.
    Settings.securityManager().getAccessToken().addCallback(new Result.CallbackAdapter<String>() {
      @Override
      public void onException(Exception e) {
        // Without an access token the request cannot proceed: reset progress and offer a dialog
        // whose OK opens the profile screen and whose Cancel just closes it.
        TrackingUtilGivingKt.trackGivingError(TrackingUtil.INSTANCE, "addingToken");
        mInProgress = false;
        AppMessagesUtil.hideLoading(getActivity(), mLoading);
        Context context = getContext();
        if (context != null) {
          new MaterialAlertDialogBuilder(context)
            .setTitle(R.string.giving_problem_msg_title)
            .setMessage(R.string.giving_problem_add_body1)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int which) {
                Intents.startActivity(getContext(), Intents.toProfile(getContext()));
              }
            })
            .create()
            .show();
        }
      }

      @Override
      public void onResult(String accessToken) {
        sendTokenToServer(accessToken, token);
      }
    });
  }

  public void showActiveSection() {
    if (getView() == null)
      return;

    // Each section shows its own form plus a button to switch to the other kind: ACH shows the
    // add-card button, and card shows the add-ACH button.
    binding.sectionAddAch.setVisibility(mActiveSection == Sections.ACH ? View.VISIBLE : View.GONE);
    binding.sectionBtnAddCard.setVisibility(mActiveSection == Sections.ACH ? View.VISIBLE : View.GONE);
    binding.sectionAddCard.setVisibility(mActiveSection == Sections.CREDIT ? View.VISIBLE : View.GONE);
    binding.sectionBtnAddAch.setVisibility(mActiveSection == Sections.CREDIT ? View.VISIBLE : View.GONE);
  }

  public void sendTokenToServer(String token, Token stripeToken) {
    ApiLifeChurchService service = ApiLifeChurchService.getInstance();
    // Only the Stripe token id is sent, along with the access token and the staging flag from
    // settings.
    service.addGivingMethod(token, stripeToken.getId(), Settings.settings().isStaging())
      .addCallback(new Result.CallbackAdapter<GivingMethod>() {

        @Override
        public void onException(@NonNull Exception e) {
          super.onException(e);
          Log.w(TAG, e);
          // Routes to onAddException, which clears the progress flag and loader.
          onAddException(e);
        }

        @Override
        public void onResult(@Nullable GivingMethod result) {
          super.onResult(result);

          // The result may be null per its annotation; the listener is told before the refresh
          // broadcast goes out.
          if (mListener != null)
            mListener.onAddInputMethodSuccessful(result);

          Broadcasts.givingMethodsRefreshed(getActivity());

          // Reset last, so another add cannot start until the success handling has run.
          mInProgress = false;
          AppMessagesUtil.hideLoading(getActivity(), mLoading);
        }
      });
  }

  /**
   * Host callbacks: a method was added, the active section changed, or PayPal was requested.
   */
  public interface CardInputFragmentListener {
    void onAddInputMethodSuccessful(GivingMethod method);
    void onActiveSectionChanged();
    void onAddPayPalMethod();
  }
}
