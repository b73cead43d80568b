/*
 * Wraps the clear-all configuration row, exposing only its LinearLayout root. bind rejects a null
 * view and casts it, with no child lookups, so a binding never holds any field besides the root.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import church.life.app.R;

public final class ListItemConfigClearAllBinding {
  @NonNull
  private final LinearLayout rootView;

  private ListItemConfigClearAllBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ListItemConfigClearAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemConfigClearAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for layout params but not attached until addView runs, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_config_clear_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemConfigClearAllBinding bind(@NonNull View rootView) {
    // A null root is turned into a NullPointerException named rootView here; otherwise the cast
    // would accept null and the binding would store it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the root is not a LinearLayout.
    return new ListItemConfigClearAllBinding((LinearLayout) rootView);
  }
}
