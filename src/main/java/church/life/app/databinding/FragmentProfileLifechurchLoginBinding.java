/*
 * Binds the fragment_profile_lifechurch_login layout, whose LinearLayout root holds email and
 * password fields and two buttons. Callers get an instance from inflate or bind and then read the
 * public final fields. All lookups happen once, inside bind, so reading a field later costs no
 * further search.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

public final class FragmentProfileLifechurchLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSignin;

  @NonNull
  public final Button btnSignup;

  @NonNull
  public final EditText email;

  @NonNull
  public final EditText password;

  private FragmentProfileLifechurchLoginBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSignin, @NonNull Button btnSignup, @NonNull EditText email,
      @NonNull EditText password) {
    this.rootView = rootView;
    this.btnSignin = btnSignin;
    this.btnSignup = btnSignup;
    this.email = email;
    this.password = password;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileLifechurchLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileLifechurchLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unlike the other references, this layout constant is written fully qualified. It still
    // resolves through the same R class imported above.
    View root = inflater.inflate(church.life.app.R.layout.fragment_profile_lifechurch_login, parent,
        false);
    // When attaching, parent must be non-null. The child is added after inflation, so the returned
    // binding always wraps the inflated root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileLifechurchLoginBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup. Whichever view is missing first, in the order
    // btn_signin, btn_signup, email, password, is the one the exception names.
    missingId: {
      id = R.id.btn_signin;
      Button btnSignin = rootView.findViewById(id);
      if (btnSignin == null) {
        break missingId;
      }

      id = R.id.btn_signup;
      Button btnSignup = rootView.findViewById(id);
      if (btnSignup == null) {
        break missingId;
      }

      id = R.id.email;
      EditText email = rootView.findViewById(id);
      if (email == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = rootView.findViewById(id);
      if (password == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise the cast throws ClassCastException before any
      // binding exists.
      return new FragmentProfileLifechurchLoginBinding((LinearLayout) rootView, btnSignin,
          btnSignup, email, password);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
