/*
 * Binds the fragment_profile_lifechurch_signup layout, a scrollable form of five text fields:
 * first and last name, email, password and its confirmation. An instance is created by inflate,
 * which calls bind, which calls the private constructor. bind checks every field and either
 * returns a complete binding or throws, so callers never get one with only some fields set.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

public final class FragmentProfileLifechurchSignupBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final EditText confirmPassword;

  @NonNull
  public final EditText email;

  @NonNull
  public final EditText firstName;

  @NonNull
  public final EditText lastName;

  @NonNull
  public final EditText password;

  private FragmentProfileLifechurchSignupBinding(@NonNull NestedScrollView rootView,
      @NonNull EditText confirmPassword, @NonNull EditText email, @NonNull EditText firstName,
      @NonNull EditText lastName, @NonNull EditText password) {
    this.rootView = rootView;
    this.confirmPassword = confirmPassword;
    this.email = email;
    this.firstName = firstName;
    this.lastName = lastName;
    this.password = password;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileLifechurchSignupBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the views without a parent; the caller must attach getRoot() later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileLifechurchSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, so the returned view is the layout root even
    // when it is attached below.
    View root = inflater.inflate(church.life.app.R.layout.fragment_profile_lifechurch_signup, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileLifechurchSignupBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is confirm_password, email, first_name, last_name, password. A layout lacking
    // both email and password reports email, because that check comes first.
    missingId: {
      id = R.id.confirm_password;
      EditText confirmPassword = rootView.findViewById(id);
      if (confirmPassword == null) {
        break missingId;
      }

      id = R.id.email;
      EditText email = rootView.findViewById(id);
      if (email == null) {
        break missingId;
      }

      id = R.id.first_name;
      EditText firstName = rootView.findViewById(id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.last_name;
      EditText lastName = rootView.findViewById(id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = rootView.findViewById(id);
      if (password == null) {
        break missingId;
      }

      // The cast requires a NestedScrollView root. The five field references are stored as found
      // and never reassigned.
      return new FragmentProfileLifechurchSignupBinding((NestedScrollView) rootView,
          confirmPassword, email, firstName, lastName, password);
    }
    // Reachable only through a break, with id holding the missing view's ID. That ID is turned
    // into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
