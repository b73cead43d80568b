/*
 * Binds the view_giving_row_plain layout, which has a LinearLayout root and label and value text
 * views. inflate builds the tree and calls bind. bind stores the root a second time as container
 * and then requires both text views. A missing text view ends bind with a NullPointerException
 * naming its id.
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

public final class ViewGivingRowPlainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView value;

  private ViewGivingRowPlainBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull TextView label, @NonNull TextView value) {
    this.rootView = rootView;
    this.container = container;
    this.label = label;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGivingRowPlainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGivingRowPlainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; the root is attached by hand when attachToParent
    // is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_giving_row_plain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGivingRowPlainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException at once, whether or not the children exist.
      LinearLayout container = (LinearLayout) rootView;

      // From here id is set before each lookup, so a break reports the first absent view, label
      // before value.
      id = R.id.label;
      TextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = rootView.findViewById(id);
      if (value == null) {
        break missingId;
      }

      return new ViewGivingRowPlainBinding((LinearLayout) rootView, container, label, value);
    }
    // Only a break reaches this point. The message carries the resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
