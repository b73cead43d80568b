/*
 * Wraps a layout whose only element is a Material Chip; there are no children to look up, so bind
 * just checks the root and casts it.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import church.life.app.R;

import com.google.android.material.chip.Chip;

public final class ChipGroupItemLocationAction1Binding {
  @NonNull
  private final Chip rootView;

  private ChipGroupItemLocationAction1Binding(@NonNull Chip rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static ChipGroupItemLocationAction1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChipGroupItemLocationAction1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; when attachToParent is true the chip is added by
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.chip_group_item_location_action_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChipGroupItemLocationAction1Binding bind(@NonNull View rootView) {
    // An explicit null check stands in for the per-child lookups of other bindings, so a null root
    // fails with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a Chip.
    return new ChipGroupItemLocationAction1Binding((Chip) rootView);
  }
}
