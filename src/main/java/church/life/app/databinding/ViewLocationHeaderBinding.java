/*
 * Binds the location header layout, whose root is itself an image view. bind therefore needs no
 * child lookups; it only checks and casts the view it is given.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

public final class ViewLocationHeaderBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView image;

  private ViewLocationHeaderBinding(@NonNull ImageView rootView, @NonNull ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLocationHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLocationHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_location_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLocationHeaderBinding bind(@NonNull View rootView) {
    // Casting null succeeds, so without this check a null would pass the casts below and produce a
    // binding that holds null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // image and the root field refer to the same view object, because the layout's top view is the
    // image. A root that is not an ImageView throws ClassCastException here.
    ImageView image = (ImageView) rootView;

    return new ViewLocationHeaderBinding((ImageView) rootView, image);
  }
}
