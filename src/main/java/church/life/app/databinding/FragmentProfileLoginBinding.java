/*
 * Binds the fragment_profile_login layout, a scrolling screen with a cancel button and three
 * sign-in buttons. inflate builds the view tree and delegates to bind. bind finds the four buttons
 * by ID and passes them, with the root, to the private constructor. bind can also wrap a root that
 * was inflated elsewhere.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

public final class FragmentProfileLoginBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnFacebookSignin;

  @NonNull
  public final Button btnGoogleSignin;

  @NonNull
  public final Button btnLifechurchSignin;

  private FragmentProfileLoginBinding(@NonNull NestedScrollView rootView, @NonNull Button btnCancel,
      @NonNull Button btnFacebookSignin, @NonNull Button btnGoogleSignin,
      @NonNull Button btnLifechurchSignin) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnFacebookSignin = btnFacebookSignin;
    this.btnGoogleSignin = btnGoogleSignin;
    this.btnLifechurchSignin = btnLifechurchSignin;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent, so the root carries no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only. Attaching waits until after inflation so that bind
    // gets the layout root.
    View root = inflater.inflate(R.layout.fragment_profile_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileLoginBinding bind(@NonNull View rootView) {
    int id;
    // Every button is required. Lookups follow the order the fields are declared, starting with
    // btn_cancel. The first null result ends the block with id left on that button's ID.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_facebook_signin;
      Button btnFacebookSignin = rootView.findViewById(id);
      if (btnFacebookSignin == null) {
        break missingId;
      }

      id = R.id.btn_google_signin;
      Button btnGoogleSignin = rootView.findViewById(id);
      if (btnGoogleSignin == null) {
        break missingId;
      }

      id = R.id.btn_lifechurch_signin;
      Button btnLifechurchSignin = rootView.findViewById(id);
      if (btnLifechurchSignin == null) {
        break missingId;
      }

      // Requires the root to be a NestedScrollView, or the cast throws ClassCastException.
      return new FragmentProfileLoginBinding((NestedScrollView) rootView, btnCancel,
          btnFacebookSignin, btnGoogleSignin, btnLifechurchSignin);
    }
    // The numeric ID kept in id is resolved to its resource name, so the message shows which
    // button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
