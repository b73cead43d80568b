/*
 * Binds the fragment_milestones_card_checked_in layout, exposing its image view and text view as
 * final fields on top of a ConstraintLayout root. The inflate overloads create the view and pass
 * it to bind, which finds both children or throws an exception naming the first one that is
 * absent.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import church.life.app.R;

public final class FragmentMilestonesCardCheckedInBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView CheckedInImageView;

  @NonNull
  public final AppCompatTextView checkedinTextView;

  private FragmentMilestonesCardCheckedInBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView CheckedInImageView, @NonNull AppCompatTextView checkedinTextView) {
    this.rootView = rootView;
    this.CheckedInImageView = CheckedInImageView;
    this.checkedinTextView = checkedinTextView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMilestonesCardCheckedInBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root carries no
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMilestonesCardCheckedInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, so the returned view is always the layout
    // root. When attaching is asked for, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.fragment_milestones_card_checked_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMilestonesCardCheckedInBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // CheckedInImageView is looked up first; if it is missing, checkedinTextView is never
      // searched and the message names the image.
      id = R.id.CheckedInImageView;
      ImageView CheckedInImageView = rootView.findViewById(id);
      if (CheckedInImageView == null) {
        break missingId;
      }

      id = R.id.checkedinTextView;
      AppCompatTextView checkedinTextView = rootView.findViewById(id);
      if (checkedinTextView == null) {
        break missingId;
      }

      // Throws ClassCastException unless rootView is a ConstraintLayout.
      return new FragmentMilestonesCardCheckedInBinding((ConstraintLayout) rootView,
          CheckedInImageView, checkedinTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
