/*
 * Gives typed access to the fragment_milestones_badges_info layout: a ConstraintLayout root with
 * an icon ImageView and title and subtitle text views. inflate creates the tree and passes it to
 * bind. bind finds the three views in order and builds the binding only if all exist; otherwise it
 * throws NullPointerException naming the first missing id.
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
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

/**
 * Instances are created only by bind through the private constructor, so each public field refers
 * to a view that was found.
 */
public final class FragmentMilestonesBadgesInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView milestonesIconImageView;

  @NonNull
  public final AppCompatTextView subTitleTextView;

  @NonNull
  public final AppCompatTextView titleTextView;

  private FragmentMilestonesBadgesInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView milestonesIconImageView, @NonNull AppCompatTextView subTitleTextView,
      @NonNull AppCompatTextView titleTextView) {
    this.rootView = rootView;
    this.milestonesIconImageView = milestonesIconImageView;
    this.subTitleTextView = subTitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMilestonesBadgesInfoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMilestonesBadgesInfoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params. Attaching happens below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_milestones_badges_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMilestonesBadgesInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A failed lookup leaves this block with id still set, so the missing view can be named after
    // the block.
    missingId: {
      id = R.id.milestonesIconImageView;
      // If the view under this id is not an ImageView, the typed assignment throws
      // ClassCastException instead of the missing-view error.
      ImageView milestonesIconImageView = rootView.findViewById(id);
      if (milestonesIconImageView == null) {
        break missingId;
      }

      id = R.id.subTitleTextView;
      AppCompatTextView subTitleTextView = rootView.findViewById(id);
      if (subTitleTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      AppCompatTextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws after all lookups have passed.
      return new FragmentMilestonesBadgesInfoBinding((ConstraintLayout) rootView,
          milestonesIconImageView, subTitleTextView, titleTextView);
    }
    // If only titleTextView is absent, the message ends with id/titleTextView. If several views
    // are absent, it names the earliest in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
