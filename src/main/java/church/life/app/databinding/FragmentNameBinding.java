/*
 * Binds the fragment_name layout, rooted at a RelativeLayout, to a continue button and two
 * AutoValidEditText inputs for first and last name. Both inflate overloads end in bind, which
 * checks btn_continue, first_name_input and last_name_input in that order and throws naming the
 * first one missing.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import church.life.app.R;
import church.life.app.ui.widgets.AutoValidEditText;

public final class FragmentNameBinding {
  private final RelativeLayout rootView;

  public final Button btnContinue;

  public final AutoValidEditText firstNameInput;

  public final AutoValidEditText lastNameInput;

  private FragmentNameBinding(RelativeLayout rootView, Button btnContinue,
      AutoValidEditText firstNameInput, AutoValidEditText lastNameInput) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.firstNameInput = firstNameInput;
    this.lastNameInput = lastNameInput;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentNameBinding bind(View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // btn_continue is searched only within this root, so another layout that reuses the same id,
      // such as fragment_password, does not interfere.
      id = R.id.btn_continue;
      Button btnContinue = rootView.findViewById(id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.first_name_input;
      // findViewById is generic, so the result is assigned to AutoValidEditText without a cast; a
      // view of another class under this id fails with ClassCastException at this assignment.
      AutoValidEditText firstNameInput = rootView.findViewById(id);
      if (firstNameInput == null) {
        break missingId;
      }

      id = R.id.last_name_input;
      AutoValidEditText lastNameInput = rootView.findViewById(id);
      if (lastNameInput == null) {
        break missingId;
      }

      // The passed root itself must be a RelativeLayout or this cast fails.
      return new FragmentNameBinding((RelativeLayout) rootView, btnContinue, firstNameInput,
          lastNameInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FragmentNameBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentNameBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach stays false so the layout root is returned; the parent, if given, only supplies
    // layout params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
