/*
 * Second sign-in step: collects a password for an e-mail passed in as the "email" argument, signs
 * in through the security manager, and on success tells the host activity via
 * AuthFlowListener.afterPasswordFragment. A forgot-password link opens a separate screen carrying
 * the same address.
 */
package church.life.app.ui.giving;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import church.life.Settings;
import church.life.app.R;
import church.life.app.databinding.FragmentGivingLoginPasswordBinding;
import church.life.app.intents.Intents;
import church.life.app.ui.BaseFragment;
import church.life.app.util.AppMessagesUtil;

import nuclei.task.Result;

public class GivingLoginPasswordFragment extends BaseFragment {
    private static final String TAG = "GivingLoginPasswordFrag";
    /**
     * Taken from the host activity in onAttach and left unset when the host does not implement
     * AuthFlowListener, yet onResult calls it directly, so the host has to implement it.
     */
    public AuthFlowListener listener;
    private String email;
    private FragmentGivingLoginPasswordBinding binding;

    private void onForgotPasswordClick(View view) {
        forgotPasswordClicked();
    }

    private void onContinueClick(View view) {

        toLogIn();
    }


    public static GivingLoginPasswordFragment newInstance(String email) {
        GivingLoginPasswordFragment f = new GivingLoginPasswordFragment();

        Bundle args = new Bundle();
        args.putString("email", email);
        f.setArguments(args);
        return f;
    }

    /**
     * Called when the user clicks on a forget password button
     */
    public void forgotPasswordClicked() {
        // Launch the Forgot Password activity with the entered e-mail
        Intent forgotPasswordIntent = Intents.toForgotPassword(getActivity(), email);
        Intents.startActivity(getContext(), forgotPasswordIntent);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A cast failure is only logged, so attaching to another kind of activity does not stop
        // the fragment here.
        try {
            listener = (AuthFlowListener) getActivity();
        } catch (ClassCastException e) {
            Log.w(TAG, "Activity not attached");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments from newInstance; the address is read once and reused for both login
        // and forgot password.
        email = getArguments().getString("email");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        view = inflater.inflate(R.layout.fragment_giving_login_password, container, false);
        binding = FragmentGivingLoginPasswordBinding.bind(view);
        // Both listeners go through small private methods so they can be passed as method
        // references.
        binding.forgotPassword.setOnClickListener(this::onForgotPasswordClick);
        binding.btnContinue.setOnClickListener(this::onContinueClick);

        return view;
    }

    @Override
    public void onDestroyView() {
        binding = null;
        super.onDestroyView();
    }

    /**
     * Called when the user clicks on the log in button.
     */
    public void toLogIn() {

        // An empty field shows the password-required error and sends no login request.
        if (binding.passwordInput.getText().toString().isEmpty()) {
            AppMessagesUtil.showErrorMessage(getActivity(), R.string.password_required_error, 0, null);
        } else {
            int loading = AppMessagesUtil.showLoadingImmediate(
                    getActivity(),
                    getView()
            );
            // E-mail and password are both trimmed before sending; the loading token is captured
            // by the callback so the same indicator is hidden on either outcome.
            Settings.securityManager().login(email.trim(), binding.passwordInput.getText().toString().trim()).addCallback(new Result.CallbackAdapter<Void>() {
                @Override
                public void onException(Exception exception) {
                    // The view may already be destroyed when the login fails, so the field is
                    // marked invalid only while the binding exists.
                    if (binding != null) {
                        binding.passwordInput.setValid(false);
                    }
                    AppMessagesUtil.hideLoading(getActivity(), loading);
                    AppMessagesUtil.showErrorMessage(getActivity(), exception);
                }

                @Override
                public void onResult(Void x) {
                    AppMessagesUtil.hideLoading(getActivity(), loading);
                    listener.afterPasswordFragment();
                }
            });

        }
    }

}
