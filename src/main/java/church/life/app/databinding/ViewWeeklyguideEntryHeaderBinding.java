/*
 * Holds the inflated weekly guide header layout, a ConstraintLayout root with one required image
 * child. The inflate overloads build the view tree and hand its root to bind, which looks up the
 * child and calls the private constructor. bind can also be called directly on a root inflated
 * elsewhere.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

public final class ViewWeeklyguideEntryHeaderBinding implements ViewBinding {
  /**
   * The image
   */
  @NonNull
  public final ImageView image;

  @NonNull
  private final ConstraintLayout rootView;

  private ViewWeeklyguideEntryHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Returns no partial binding. A missing image child throws NullPointerException naming the id,
   * and a root that is not a ConstraintLayout throws ClassCastException at the cast.
   */
  @NonNull
  public static ViewWeeklyguideEntryHeaderBinding bind(@NonNull View rootView) {
    // id holds the required view that was looked up last, for the error message
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      return new ViewWeeklyguideEntryHeaderBinding((ConstraintLayout) rootView, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewWeeklyguideEntryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWeeklyguideEntryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach false and added afterwards. Inflating with attach true
    // would return the parent, so this way bind still receives the inflated root while a non-null
    // parent supplies layout parameters. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(church.life.app.R.layout.view_weeklyguide_entry_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
