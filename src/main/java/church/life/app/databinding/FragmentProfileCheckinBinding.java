/*
 * Holds typed references to the two switches of the fragment_profile_checkin layout. Callers
 * either use an inflate overload, which inflates the layout and then calls bind, or pass an
 * already inflated root straight to bind. Every path ends in the private constructor, and the
 * resulting object never changes; getRoot returns the root it was built from.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

public final class FragmentProfileCheckinBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Switch allWeek;

  @NonNull
  public final Switch enableNotifications;

  private FragmentProfileCheckinBinding(@NonNull NestedScrollView rootView,
      @NonNull Switch allWeek, @NonNull Switch enableNotifications) {
    this.rootView = rootView;
    this.allWeek = allWeek;
    this.enableNotifications = enableNotifications;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileCheckinBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout parameters from a
    // container until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileCheckinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout parameters for the root.
    // Attaching is done by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_profile_checkin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileCheckinBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this block leaves id
    // naming the first view not found. With both switches absent, the error names all_week because
    // it is checked first.
    missingId: {
      id = R.id.all_week;
      Switch allWeek = rootView.findViewById(id);
      if (allWeek == null) {
        break missingId;
      }

      id = R.id.enable_notifications;
      Switch enableNotifications = rootView.findViewById(id);
      if (enableNotifications == null) {
        break missingId;
      }

      // The cast requires the root to be a NestedScrollView; any other root type throws
      // ClassCastException here.
      return new FragmentProfileCheckinBinding((NestedScrollView) rootView, allWeek,
          enableNotifications);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
