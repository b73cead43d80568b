/*
 * Binds the fragment_giving_login_password layout, rooted at a RelativeLayout, to a Button, a
 * TextView and an AutoValidEditText. bind resolves the three ids in order and constructs the
 * binding only when all are present. Otherwise it throws a NullPointerException carrying the name
 * of the first missing id.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;
import church.life.app.ui.widgets.AutoValidEditText;

public final class FragmentGivingLoginPasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final TextView forgotPassword;

  /**
   * The view at password_input must be an AutoValidEditText or a subclass; any other type fails
   * with ClassCastException during bind.
   */
  @NonNull
  public final AutoValidEditText passwordInput;

  private FragmentGivingLoginPasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnContinue, @NonNull TextView forgotPassword,
      @NonNull AutoValidEditText passwordInput) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.forgotPassword = forgotPassword;
    this.passwordInput = passwordInput;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGivingLoginPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGivingLoginPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only borrows parent for layout parameters, and the add happens in the next step
    // when requested. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_giving_login_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGivingLoginPasswordBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id so the error can name it.
    int id;
    // When only forgotPassword is missing, id already holds R.id.forgotPassword when the break
    // runs, so that name, not btn_continue, reaches the message.
    missingId: {
      id = R.id.btn_continue;
      Button btnContinue = rootView.findViewById(id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.forgotPassword;
      TextView forgotPassword = rootView.findViewById(id);
      if (forgotPassword == null) {
        break missingId;
      }

      id = R.id.password_input;
      AutoValidEditText passwordInput = rootView.findViewById(id);
      if (passwordInput == null) {
        break missingId;
      }

      return new FragmentGivingLoginPasswordBinding((RelativeLayout) rootView, btnContinue,
          forgotPassword, passwordInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
