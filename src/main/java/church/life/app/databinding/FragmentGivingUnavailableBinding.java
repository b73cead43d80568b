/*
 * Binds the unavailable-giving layout: a LinearLayout root with an action button, a message and a
 * title. inflate builds the tree and passes its root to bind, which requires all three children
 * and throws a NullPointerException naming the first missing id.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

public final class FragmentGivingUnavailableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  private FragmentGivingUnavailableBinding(@NonNull LinearLayout rootView,
      @NonNull Button actionButton, @NonNull TextView message, @NonNull TextView title) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGivingUnavailableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGivingUnavailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; attaching, if asked for, is done below and needs a
    // non-null parent.
    View root = inflater.inflate(church.life.app.R.layout.fragment_giving_unavailable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGivingUnavailableBinding bind(@NonNull View rootView) {
    // id holds the last view looked up, so a missing one can be named in the error.
    int id;
    // Checks run in the order action_button, message, title; a break from any of them skips the
    // return and reaches the error path with id set to that view.
    missingId: {
      id = church.life.app.R.id.action_button;
      Button actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException here if the layout root is not a LinearLayout.
      return new FragmentGivingUnavailableBinding((LinearLayout) rootView, actionButton, message,
          title);
    }
    // getResourceName maps the int id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
