/*
 * Binds the activity_life_groups layout, whose root LinearLayout is the only view it exposes. bind
 * does no ID lookups at all. It checks for null, casts the root and stores it as both rootView and
 * container.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import church.life.app.R;

public final class ActivityLifeGroupsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  private ActivityLifeGroupsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLifeGroupsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLifeGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.activity_life_groups, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLifeGroupsBinding bind(@NonNull View rootView) {
    // No findViewById runs here, so this check is the only guard against a null root. The message
    // names the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container is the root itself. A root of another type fails here with ClassCastException.
    LinearLayout container = (LinearLayout) rootView;

    return new ActivityLifeGroupsBinding((LinearLayout) rootView, container);
  }
}
