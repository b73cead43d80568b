/*
 * Email confirmation page of the sign-up flow. The known address is shown in a disabled field, and
 * the user must retype it. On continue, an exact match asks the hosting listener to show the name
 * page; a mismatch marks the input invalid and shows an error. The host must set originalEmail
 * before the view is created.
 */
package church.life.app.ui.giving;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import church.life.app.R;
import church.life.app.databinding.FragmentEmailBinding;
import church.life.app.ui.BaseFragment;
import church.life.app.util.AppMessagesUtil;

public class EmailFragment extends BaseFragment {

    private static final String TAG = "EmailFragment";

    private FragmentEmailBinding binding;

    private AuthFlowListener listener;

    public String originalEmail;

    private void onContinueClick(View view) {
        onNext();
    }

    public static EmailFragment newInstance() {
        return new EmailFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the host activity does not implement AuthFlowListener, only a warning is logged
            // and listener stays null.
            listener = (AuthFlowListener) getActivity();
        } catch (ClassCastException e) {
            Log.w(TAG, "Activity not attached");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_email, container, false);
        binding = FragmentEmailBinding.bind(view);
        binding.originalEmailInput.setText(originalEmail);
        binding.originalEmailInput.setEnabled(false);
        binding.emailInput.confirmText = originalEmail;
        binding.btnContinue.setOnClickListener(this::onContinueClick);
        return view;
    }

    @Override
    public void onDestroyView() {
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * The comparison is exact and case-sensitive, so a retyped address that differs only in letter
     * case counts as a mismatch. A null originalEmail throws a NullPointerException here.
     */
    public void onNext() {
        String emailRetuned = binding.emailInput.getText().toString();
        // advance to name fragment
        if (originalEmail.equals(emailRetuned)) {
            listener.showNameFragment();
        } else {
            binding.emailInput.setValid(false);
            AppMessagesUtil.showErrorMessage(getActivity(), R.string.email_not_match_error, Toast.LENGTH_SHORT, null);
        }
    }
}
