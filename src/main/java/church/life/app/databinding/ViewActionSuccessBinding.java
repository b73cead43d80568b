/*
 * Wraps the view_action_success layout, whose LinearLayout root holds one success-message TextView
 * that callers reach through the successMessage field.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

public final class ViewActionSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView successMessage;

  private ViewActionSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull TextView successMessage) {
    this.rootView = rootView;
    this.successMessage = successMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewActionSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached view; same as calling the three-argument form with a null parent and no
    // attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewActionSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, because with attachment it would return the parent; attaching
    // separately keeps the layout root as the view passed to bind.
    View root = inflater.inflate(R.layout.view_action_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewActionSuccessBinding bind(@NonNull View rootView) {
    int id;
    // A single lookup: when success_message is absent, the break leads to a NullPointerException
    // carrying that view's resource name.
    missingId: {
      id = R.id.success_message;
      TextView successMessage = (TextView) rootView.findViewById(id);
      if (successMessage == null) {
        break missingId;
      }

      return new ViewActionSuccessBinding((LinearLayout) rootView, successMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
