/*
 * Drives the first sign-in step for giving: the user either picks a social provider or enters an
 * e-mail address, and success is reported to a parent fragment or host activity through
 * OnLoginListener. For e-mail, the address is checked with AccountUtil, and handleAccountCheck
 * sends the user to the password screen when the account exists or to account creation otherwise,
 * started for a result. A RESULT_OK coming back, or a successful social login, ends in
 * proceedToLoggedInState. The gift amount arrives as the "amount" argument and, when present, is
 * shown with the amount highlighted. In universal UI mode the buttons are not wired and login is
 * handed straight to AccountUtil.login.
 */
package church.life.app.ui.giving;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import church.life.Settings;
import church.life.api.Strategies;
import church.life.app.R;
import church.life.app.databinding.FragmentGivingLoginBinding;
import church.life.app.intents.Intents;
import church.life.app.ui.BaseFragment;
import church.life.app.util.AccountUtil;
import church.life.app.util.AppMessagesUtil;
import church.life.lccommon.network.accountexists.model.AccountExistsCheck;

import kotlin.Unit;

import nuclei.task.Result;

public class GivingLoginFragment extends BaseFragment {


    /**
     * Holds the view binding between onCreateView and onDestroyView; it is null outside that
     * window, which the account-check callback tests before touching views.
     */
    private FragmentGivingLoginBinding binding;
    public View btnEmailSignup;
    /**
     * Token handed to AppMessagesUtil.hideLoading by the social sign-in callbacks; the e-mail path
     * tracks its indicator in loading instead.
     */
    public int mLoadingToken;
    /**
     * Token returned by showLoadingImmediate when the e-mail lookup starts, so handleAccountCheck
     * dismisses that same indicator.
     */
    private int loading;
    private String amount;


    private static final int GOOGLE_SIGN_IN_REQUEST = 102;
    private static final int LIFECHURCH_SIGN_IN_REQUEST = 101;

    /**
     * Receives the result of the account lookup and returns Unit.INSTANCE so it fits the Kotlin
     * function type expected by AccountUtil.checkAccountExists.
     */
    private Unit handleAccountCheck(AccountExistsCheck account) {
        Intent intent;

        FragmentActivity activity = getActivity();
        if (binding == null || activity == null) {
            // The view or the host has gone, so only the loading indicator is cleared.
            if (activity != null) {
                AppMessagesUtil.hideLoading(activity, loading);
            }
            return Unit.INSTANCE;
        }
        // The host's "initiated_from_giving" extra, false when absent, is forwarded unchanged to
        // whichever screen opens next.
        boolean fromGivingActivity = activity.getIntent().getBooleanExtra("initiated_from_giving", false);
        // A null result is handled like a missing account, so the user goes to account creation
        // rather than the password screen.
        if (account != null && account.getExists()) {
            intent = Intents.toGivingLoginPassword(getContext(), binding.emailInput.getText().toString(), fromGivingActivity);
        } else {
            intent = Intents.toGivingCreateAccount(getContext(), binding.emailInput.getText().toString(), fromGivingActivity);
        }
        // Started with LIFECHURCH_SIGN_IN_REQUEST; onActivityResult later treats RESULT_OK as a
        // completed login.
        Intents.startActivityForResult(GivingLoginFragment.this, intent, LIFECHURCH_SIGN_IN_REQUEST);
        binding.progress.setVisibility(View.GONE);
        AppMessagesUtil.hideLoading(getActivity(), loading);
        // Re-enables the button the click handler disabled before the lookup, so another attempt
        // is possible after returning.
        btnEmailSignup.setEnabled(true);
        return Unit.INSTANCE;
    }


    /**
     * Checks if the account exists.
     *
     * @param email The e-mail address to check
     */
    private void checkIfAccountExists(String email) {

        AccountUtil.checkAccountExists(email, account -> handleAccountCheck(account));
    }

    private void proceedToLoggedInState() {
        // The parent fragment is tried before the host activity; if neither implements
        // OnLoginListener, nobody is notified.
        if (getParentFragment() instanceof GivingLoginFragment.OnLoginListener) {
            ((OnLoginListener) getParentFragment()).onLoggedIn();
        } else if (getActivity() instanceof OnLoginListener) {
            ((OnLoginListener) getActivity()).onLoggedIn();
        }


    }

    /**
     * Creates a new instance
     *
     * @return A new instance
     */
    public GivingLoginFragment newInstance() {
        return new GivingLoginFragment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so RESULT_OK from any activity started by this fragment
        // counts as logged in.
        if (resultCode == Activity.RESULT_OK) {
            onLoggedIn();
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Expects arguments set by newInstance(String); a missing "amount" key yields null, which
        // onViewCreated shows as the generic connect message.
        amount = getArguments().getString("amount");
    }

    /**
     * Creates the view
     *
     * @param inflater           The inflater
     * @param container          The parent ViewGroup
     * @param savedInstanceState The state Bundle
     * @return The view
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_giving_login, container, false);
        binding = FragmentGivingLoginBinding.bind(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Destroys the view
     */
    @Override
    public void onDestroyView() {
        // Cleared before the superclass call so callbacks arriving later see null and skip view
        // work.
        binding = null;
        super.onDestroyView();
    }

    /**
     * Callback for when the user completes authentication. Proceeds to the
     * logged in state.
     */
    public void onLoggedIn() {
        proceedToLoggedInState();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides a spinner left visible when another screen was opened on top of this one.
        if (binding.progress.getVisibility() == View.VISIBLE) {
            binding.progress.setVisibility(View.GONE);
        }
    }


    /**
     * Called when the user clicks on a social log on button
     *
     * @param socialType The social type of button clicked
     */
    public void onSocialSignIn(Strategies socialType) {
        binding.progress.setVisibility(View.VISIBLE);
        // The chosen provider's login runs through the host activity; success leads to onLoggedIn
        // like the e-mail path, and a failure shows the exception as an error message.
        Settings.securityManager().login(getActivity(), socialType).addCallback(new Result.CallbackAdapter<Void>() {
            @Override
            public void onException(Exception exception) {
                AppMessagesUtil.hideLoading(getActivity(), mLoadingToken);
                AppMessagesUtil.showErrorMessage(getActivity(), exception);

            }

            @Override
            public void onResult(Void x) {
                // Don't attempt to contact the UI if we are no longer displayed
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    AppMessagesUtil.hideLoading(activity, mLoadingToken);

                    // Notify the login listener
                    onLoggedIn();
                }
            }
        });
    }


    /**
     * Called right after the view is created
     *
     * @param view               The view
     * @param savedInstanceState The Bundle
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // In universal UI mode the keyboard is hidden and sign-in is handed to AccountUtil.login;
        // its callback returns null without reading the result, and no buttons here get listeners.
        if (AccountUtil.getUniversalUIMode()) {
            GivingUtils.hideKeyboard(view);
            AccountUtil.login(getActivity(), ((result, exception) -> {

                return null;
            }));
        } else {


            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // One listener serves all three buttons and dispatches on the clicked view's
                    // id.
                    switch (v.getId()) {
                        case R.id.btn_google_signin:
                            onSocialSignIn(Strategies.GooglePlus);
                            break;
                        case R.id.btn_email_signup:
                            // An empty or invalid address marks the field invalid and shows the
                            // required-e-mail error instead of starting a lookup.
                            if (TextUtils.isEmpty(binding.emailInput.getText()) || !binding.emailInput.isValid()) {
                                binding.emailInput.setValid(false);
                                AppMessagesUtil.showErrorMessage(GivingLoginFragment.this.getActivity(), R.string.email_required, 0, null);
                            } else {
                                binding.progress.setVisibility(View.VISIBLE);
                                loading = AppMessagesUtil.showLoadingImmediate(
                                        getActivity(),
                                        getView()
                                );
                                // Stays disabled until handleAccountCheck runs, so repeated taps
                                // cannot start overlapping lookups.
                                btnEmailSignup.setEnabled(false);
                                checkIfAccountExists(binding.emailInput.getText().toString());
                            }
                            break;
                        case R.id.btn_facebook_signin:
                            onSocialSignIn(Strategies.Facebook);
                            break;
                    }
                }
            };

            btnEmailSignup = view.findViewById(R.id.btn_email_signup);
            btnEmailSignup.setOnClickListener(onClickListener);
            view.findViewById(R.id.btn_facebook_signin).setOnClickListener(onClickListener);
            view.findViewById(R.id.btn_google_signin).setOnClickListener(onClickListener);
            if (TextUtils.isEmpty(amount)) {
                binding.amountInfo.setText(getString(R.string.connect_with_us));
            } else {
                // The amount is formatted into the resource string, then searched for again in the
                // finished text so it can be coloured.
                binding.amountInfo.setText(String.format(getString(R.string.continue_with_your_gift), amount));
                Spannable spannable = new SpannableString(binding.amountInfo.getText().toString());

                // The span starts one character before the first occurrence of the amount and ends
                // right after it; with amount "25" found at index 10, it covers indices 9 up to
                // 12, end exclusive.
                spannable.setSpan(
                        new ForegroundColorSpan(getResources().getColor(R.color.giving_primary)), binding.amountInfo.getText().toString().indexOf(amount) - 1, binding.amountInfo.getText().toString().indexOf(amount) + amount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                binding.amountInfo.setText(spannable);
            }
        }
    }

    /**
     * Callback interface for listening for post-login.
     */
    public interface OnLoginListener {
        /**
         * Declared for hosts to implement; this fragment itself only calls onLoggedIn.
         */
        void onCancelLogin();

        void onLoggedIn();
    }

    /**
     * @param amount The gift amount to display
     * @return A new instance
     */
    public static GivingLoginFragment newInstance(String amount) {
        // Stores the amount under "amount", the key onCreate reads back.
        GivingLoginFragment f = new GivingLoginFragment();

        Bundle args = new Bundle();
        args.putString("amount", amount);

        f.setArguments(args);

        return f;
    }
}
