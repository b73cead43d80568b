/*
 * Binds the weekly guide special entry layout, whose FrameLayout root has no children looked up by
 * id. Only the root is stored, so bind just validates and casts it.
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

public final class ViewWeeklyguideEntrySpecialBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ViewWeeklyguideEntrySpecialBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWeeklyguideEntrySpecialBinding bind(@NonNull View rootView) {
    // Casting null to FrameLayout succeeds in Java. Without this check a null root would be stored
    // and fail only later on use; here it fails at once with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewWeeklyguideEntrySpecialBinding((FrameLayout) rootView);
  }

  @NonNull
  public static ViewWeeklyguideEntrySpecialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWeeklyguideEntrySpecialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With no children to find, bind cannot fail on a missing id. Only a root that is not a
    // FrameLayout throws, at the cast.
    View root = inflater.inflate(R.layout.view_weeklyguide_entry_special, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
