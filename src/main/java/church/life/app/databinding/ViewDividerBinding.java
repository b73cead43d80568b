/*
 * Wraps the root view of the view_divider layout: inflate builds the view from the layout, bind
 * checks and wraps it, and getRoot hands it back.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import church.life.app.R;

/**
 * A view binding class for the layout file {@link church.life.app.R.layout#view_divider}.
 *
 * <p>It holds no views by <em>id</em>, only a reference to the root view.
 */
public final class ViewDividerBinding {
  private final View rootView;

  private ViewDividerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDividerBinding bind(@NonNull View view) {
    // Rejects null with an exception naming rootView, even though the parameter is marked
    // non-null.
    if (view == null) {
      throw new NullPointerException("rootView");
    }
    return new ViewDividerBinding(view);
  }

  @NonNull
  public static ViewDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent, so
    // bind receives the divider itself.
    View root = inflater.inflate(R.layout.view_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
