/*
 * Binds R.layout.fragment_email to typed fields on a RelativeLayout root: a continue button, an
 * info TextView and two text inputs. inflate builds the tree and hands its root to bind. bind
 * looks up the four ids in order. The first one absent is reported by name in a
 * NullPointerException. One input uses the app's own AutoValidEditText type, while the other is a
 * plain EditText.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;
import church.life.app.ui.widgets.AutoValidEditText;

public final class FragmentEmailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnContinue;

  /**
   * Declared as the app's AutoValidEditText, so the view at email_input must be that class or a
   * subclass for the lookup below to succeed.
   */
  @NonNull
  public final AutoValidEditText emailInput;

  @NonNull
  public final TextView info;

  /**
   * Separate plain EditText from emailInput; the two are distinct views with their own ids, and
   * text typed in one does not appear in the other.
   */
  @NonNull
  public final EditText originalEmailInput;

  private FragmentEmailBinding(@NonNull RelativeLayout rootView, @NonNull Button btnContinue,
      @NonNull AutoValidEditText emailInput, @NonNull TextView info,
      @NonNull EditText originalEmailInput) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.emailInput = emailInput;
    this.info = info;
    this.originalEmailInput = originalEmailInput;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching is left to the check below, so bind always
    // gets the layout's root.
    View root = inflater.inflate(R.layout.fragment_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_continue;
      Button btnContinue = rootView.findViewById(id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.email_input;
      // Assigning the lookup to an AutoValidEditText variable casts it, so a view of a different
      // class under this id throws a ClassCastException instead of taking the break.
      AutoValidEditText emailInput = rootView.findViewById(id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = rootView.findViewById(id);
      if (info == null) {
        break missingId;
      }

      id = R.id.original_email_input;
      EditText originalEmailInput = rootView.findViewById(id);
      if (originalEmailInput == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; the cast runs only after all four lookups succeed.
      return new FragmentEmailBinding((RelativeLayout) rootView, btnContinue, emailInput, info,
          originalEmailInput);
    }
    // id still holds the first id not found, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
