/*
 * Wraps a layout whose root view is itself a Button, so the binding holds only that root and makes
 * no child lookups. Both inflate overloads end in bind, and getRoot returns the Button that bind
 * stored.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

public final class ViewGivingButtonBinding implements ViewBinding {
  private final Button rootView;

  private ViewGivingButtonBinding(@NonNull Button rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGivingButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGivingButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach false and added by hand afterwards, so the parent still
    // supplies layout params while the root itself is returned. Passing attachToParent true with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.view_giving_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGivingButtonBinding bind(@NonNull View rootView) {
    // This explicit check matters because casting null to Button succeeds in Java, so without it a
    // null view would yield a binding with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewGivingButtonBinding((Button) rootView);
  }
}
