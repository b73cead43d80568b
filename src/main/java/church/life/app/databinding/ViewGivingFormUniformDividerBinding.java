/*
 * Wraps a layout whose FrameLayout root is the only view held; no children are looked up. inflate
 * builds the tree and calls bind, which checks for null and casts.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

public final class ViewGivingFormUniformDividerBinding implements ViewBinding {
  private final FrameLayout rootView;

  private ViewGivingFormUniformDividerBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGivingFormUniformDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGivingFormUniformDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for layout params but left unattached; it is added by hand only
    // when attachToParent is true, so a null parent must not be paired with true.
    View root = inflater.inflate(R.layout.view_giving_form_uniform_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGivingFormUniformDividerBinding bind(@NonNull View rootView) {
    // Casting null to FrameLayout would succeed, so this check is what stops a binding with a null
    // root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewGivingFormUniformDividerBinding((FrameLayout) rootView);
  }
}
