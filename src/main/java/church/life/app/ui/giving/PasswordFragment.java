/*
 * Collects a password and its confirmation, and on Continue hands a valid, matching pair to the
 * host activity through AuthFlowListener, calling setPassword before signUpUser. The host activity
 * becomes the listener in onAttach, the view binding is built in onCreateView, and both are
 * dropped in onDetach, so signUpUser relies on the view and the listener being present. A text
 * watcher copies every password edit into the confirm field so that field can check itself against
 * it.
 */
package church.life.app.ui.giving;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import church.life.app.R;
import church.life.app.databinding.FragmentPasswordBinding;
import church.life.app.ui.BaseFragment;
import church.life.app.util.AppMessagesUtil;

public class PasswordFragment extends BaseFragment {

  private static final String TAG = "PasswordFragment";
  /**
   * Set in onCreateView and nulled in onDetach.
   */
  private FragmentPasswordBinding binding;

  public AuthFlowListener listener;
  private void onContinueClicked(View view) {
    signUpUser();
  }

  public static PasswordFragment newInstance() {
    return new PasswordFragment();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    try {
      // Expects the host activity to implement AuthFlowListener; if it does not, the cast fails,
      // only a warning is logged and listener stays unset.
      listener = (AuthFlowListener) getActivity();
    } catch (ClassCastException e) {
      Log.w(TAG, "Activity not attached");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_password, container, false);
    binding = FragmentPasswordBinding.bind(root);

    // keep the confirm field in sync with the password it has to match
    binding.passwordInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
      }

      @Override
      public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Copies the whole password text after every edit, so the confirm field always compares
        // against the latest value.
        binding.passwordConfirmInput.confirmText = s.toString();
      }
    });

    binding.btnContinue.setOnClickListener(this::onContinueClicked);
    return root;
  }


  @Override
  public void onDetach() {
    super.onDetach();

    listener = null;
    binding = null;
  }



  public void signUpUser() {
    // Sign-up goes ahead only when both fields report valid and their texts are equal; for example
    // "abc" against "abd" fails here even if both are valid.
    if (binding.passwordInput.isValid() && binding.passwordConfirmInput.isValid() && binding.passwordInput.getText().toString().equals(binding.passwordConfirmInput.getText().toString())) {
      listener.setPassword(binding.passwordInput.getText().toString());
      listener.signUpUser();
    } else {
      // An empty password field selects the "required" message; any other failure, such as a
      // mismatch, selects the mismatch message.
      AppMessagesUtil.showErrorMessage(getActivity(), TextUtils.isEmpty(binding.passwordInput.getText().toString()) ? R.string.confirm_password_required : R.string.confirm_password_error, 0, null);
      // Both fields are marked invalid together, since the code cannot tell which one the user has
      // to fix.
      binding.passwordInput.setValid(false);
      binding.passwordConfirmInput.setValid(false);
    }
  }
}
