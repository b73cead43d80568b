/*
 * Binds the fragment_password layout, rooted at a RelativeLayout, to a continue button, an info
 * text and two AutoValidEditText fields, one for the password and one for its confirmation. Both
 * inflate overloads end in bind. bind checks btn_continue, info, password_confirm_input and
 * password_input in that order and builds the object only when all four are present.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import church.life.app.R;
import church.life.app.ui.widgets.AutoValidEditText;

public final class FragmentPasswordBinding {
  private final RelativeLayout rootView;

  public final Button btnContinue;

  public final TextView info;

  /**
   * Kept as a separate field from passwordInput; nothing in this class compares or links the two
   * values.
   */
  public final AutoValidEditText passwordConfirmInput;

  public final AutoValidEditText passwordInput;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentPasswordBinding(RelativeLayout rootView, Button btnContinue, TextView info,
      AutoValidEditText passwordConfirmInput, AutoValidEditText passwordInput) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.info = info;
    this.passwordConfirmInput = passwordConfirmInput;
    this.passwordInput = passwordInput;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentPasswordBinding bind(View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_continue;
      Button btnContinue = rootView.findViewById(id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = rootView.findViewById(id);
      if (info == null) {
        break missingId;
      }

      // The confirm field is checked before the main password field. A layout lacking both
      // therefore reports password_confirm_input, because id holds that value at the break.
      id = R.id.password_confirm_input;
      AutoValidEditText passwordConfirmInput = rootView.findViewById(id);
      if (passwordConfirmInput == null) {
        break missingId;
      }

      id = R.id.password_input;
      AutoValidEditText passwordInput = rootView.findViewById(id);
      if (passwordInput == null) {
        break missingId;
      }

      // The passed root itself must be a RelativeLayout or this cast fails.
      return new FragmentPasswordBinding((RelativeLayout) rootView, btnContinue, info,
          passwordConfirmInput, passwordInput);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FragmentPasswordBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentPasswordBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach stays false so the layout root is returned; a non-null parent only supplies layout
    // params and is required when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
