/*
 * Binds the contact form layout: a ScrollView root with three EditText fields for email, message
 * and name. inflate creates the tree, and bind looks up each field by id; a missing field ends in
 * a NullPointerException that names it.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

public final class FragmentLocationContactBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText email;

  @NonNull
  public final EditText message;

  @NonNull
  public final EditText name;

  private FragmentLocationContactBinding(@NonNull ScrollView rootView, @NonNull EditText email,
      @NonNull EditText message, @NonNull EditText name) {
    this.rootView = rootView;
    this.email = email;
    this.message = message;
    this.name = name;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; a given parent only shapes layout params, and the addView below needs
    // it non-null when attachToParent is true.
    View root = inflater.inflate(church.life.app.R.layout.fragment_location_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationContactBinding bind(@NonNull View rootView) {
    // id holds the last view looked up, so a missing one can be named in the error.
    int id;
    // Checks email, then message, then name; the first null breaks to the error path with id still
    // holding that view's id.
    missingId: {
      id = church.life.app.R.id.email;
      EditText email = rootView.findViewById(id);
      if (email == null) {
        break missingId;
      }

      id = church.life.app.R.id.message;
      EditText message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = church.life.app.R.id.name;
      EditText name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ScrollView.
      return new FragmentLocationContactBinding((ScrollView) rootView, email, message, name);
    }
    // Reached only by a break; the resource name makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
