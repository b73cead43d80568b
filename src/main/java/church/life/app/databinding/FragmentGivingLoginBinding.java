/*
 * Binds the fragment_giving_login layout, whose root is a RelativeLayout, to nine required views:
 * two text views, three buttons, an AutoValidEditText, a FrameLayout, a ProgressBar and a nested
 * ScrollView. Both inflate overloads funnel into bind. bind checks the ids in sequence and either
 * returns a fully populated binding or throws a NullPointerException naming the first missing id.
 * Fields are final and set once in the private constructor.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;
import church.life.app.ui.widgets.AutoValidEditText;

public final class FragmentGivingLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView amountInfo;

  @NonNull
  public final Button btnEmailSignup;

  @NonNull
  public final Button btnFacebookSignin;

  @NonNull
  public final Button btnGoogleSignin;

  /**
   * Typed as AutoValidEditText, so the view at email_input must be that class or a subclass,
   * otherwise the lookup in bind throws ClassCastException.
   */
  @NonNull
  public final AutoValidEditText emailInput;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ProgressBar progress;

  /**
   * A nested scroll container distinct from the root; getRoot returns the RelativeLayout, not this
   * view.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textView;

  private FragmentGivingLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView amountInfo, @NonNull Button btnEmailSignup,
      @NonNull Button btnFacebookSignin, @NonNull Button btnGoogleSignin,
      @NonNull AutoValidEditText emailInput, @NonNull FrameLayout frameLayout,
      @NonNull ProgressBar progress, @NonNull ScrollView scrollView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.amountInfo = amountInfo;
    this.btnEmailSignup = btnEmailSignup;
    this.btnFacebookSignin = btnFacebookSignin;
    this.btnGoogleSignin = btnGoogleSignin;
    this.emailInput = emailInput;
    this.frameLayout = frameLayout;
    this.progress = progress;
    this.scrollView = scrollView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGivingLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGivingLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_giving_login, parent, false);
    // Requires parent to be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGivingLoginBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id so the error can name it.
    int id;
    // The nine checks run in field order. A layout missing only textView passes the first eight
    // lookups and fails on the last, so its message names textView.
    missingId: {
      id = R.id.amount_info;
      TextView amountInfo = rootView.findViewById(id);
      if (amountInfo == null) {
        break missingId;
      }

      id = R.id.btn_email_signup;
      Button btnEmailSignup = rootView.findViewById(id);
      if (btnEmailSignup == null) {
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

      id = R.id.email_input;
      AutoValidEditText emailInput = rootView.findViewById(id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // The RelativeLayout cast matches getRoot's return type; a root of any other type throws
      // ClassCastException instead of the missing-view error.
      return new FragmentGivingLoginBinding((RelativeLayout) rootView, amountInfo, btnEmailSignup,
          btnFacebookSignin, btnGoogleSignin, emailInput, frameLayout, progress, scrollView,
          textView);
    }
    // The message carries the full resource name in package:type/entry form, for example ending in
    // id/amount_info when that first check fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
