package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import church.life.app.R;

/**
 * A view binding class for the layout file {@link church.life.app.R.layout#view_dropdown_item_checkable}.
 *
 * <p>It contains a {@link #getRoot() root} reference to its root view, as well as views in its
 * view hierarchy that have an <em>id</em>.
 */
public final class ViewDropdownItemCheckableBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView checked;

  @NonNull
  public final TextView text1;

  private ViewDropdownItemCheckableBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView checked, @NonNull TextView text1) {
    this.rootView = rootView;
    this.checked = checked;
    this.text1 = text1;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDropdownItemCheckableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDropdownItemCheckableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; a true attachToParent with a null parent throws
    // at addView.
    View root = inflater.inflate(R.layout.view_dropdown_item_checkable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDropdownItemCheckableBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run in field order, and the first missing view ends the block, so only that one is
    // reported.
    missingId: {
      id = R.id.checked;
      ImageView checked = rootView.findViewById(id);
      if (checked == null) {
        break missingId;
      }

      // text1 comes from the framework android.R, while checked above is an app id.
      id = android.R.id.text1;
      TextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, after both children
      // were found.
      return new ViewDropdownItemCheckableBinding((LinearLayout) rootView, checked, text1);
    }
    // id holds the failed lookup, so its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
