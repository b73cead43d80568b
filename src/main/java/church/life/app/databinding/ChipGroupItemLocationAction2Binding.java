/*
 * Wraps a single-Chip layout; binding has no child lookups, only a null check on the root and a
 * cast to Chip.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import church.life.app.R;

import com.google.android.material.chip.Chip;

public final class ChipGroupItemLocationAction2Binding {
  @NonNull
  private final Chip rootView;

  private ChipGroupItemLocationAction2Binding(@NonNull Chip rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static ChipGroupItemLocationAction2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent layout params; the caller adds the chip where it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChipGroupItemLocationAction2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied through addView after inflation, so a true value needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.chip_group_item_location_action_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChipGroupItemLocationAction2Binding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView instead of later at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than Chip raises ClassCastException.
    return new ChipGroupItemLocationAction2Binding((Chip) rootView);
  }
}
