/*
 * Binds the view_giving_row_dropdown layout, which has a LinearLayout root and label and value
 * text views. inflate builds the tree and passes it to bind. bind requires both children and
 * throws a NullPointerException naming the first one it cannot find.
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

public final class ViewGivingRowDropdownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView value;

  private ViewGivingRowDropdownBinding(@NonNull LinearLayout rootView, @NonNull TextView label,
      @NonNull TextView value) {
    this.rootView = rootView;
    this.label = label;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGivingRowDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGivingRowDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the parent only for layout params at inflate time; the explicit addView runs when
    // attachToParent is true, and a null parent then fails.
    View root = inflater.inflate(R.layout.view_giving_row_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGivingRowDropdownBinding bind(@NonNull View rootView) {
    // id records the latest lookup, so if label is present but value is not, the message names
    // value.
    int id;
    missingId: {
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

      // The root is cast only here, after both lookups, so a wrong root type shows as
      // ClassCastException only when both children exist. Unlike the plain row binding, this one
      // keeps no second field for the root.
      return new ViewGivingRowDropdownBinding((LinearLayout) rootView, label, value);
    }
    // Reached only by a break. The id is resolved to its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
