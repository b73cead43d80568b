/*
 * Wraps a layout consisting of one Material Chip; bind only null-checks the root and casts it,
 * since there are no children to resolve.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import church.life.app.R;

import com.google.android.material.chip.Chip;

public final class ChipGroupItemTimeBinding {
  @NonNull
  private final Chip rootView;

  private ChipGroupItemTimeBinding(@NonNull Chip rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static ChipGroupItemTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChipGroupItemTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params during inflation; addView attaches the chip when asked
    // and needs a non-null parent then.
    View root = inflater.inflate(R.layout.chip_group_item_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChipGroupItemTimeBinding bind(@NonNull View rootView) {
    // Fails with the message rootView on a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a Chip.
    return new ChipGroupItemTimeBinding((Chip) rootView);
  }
}
