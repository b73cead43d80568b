package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

/**
 * badgeView is a nested binding over an included layout, not a raw view. subtitle and title are
 * required.
 */
public final class ViewMilestonesBadgeItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BadgeIconProgressbarBinding badgeView;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView title;

  private ViewMilestonesBadgeItemBinding(@NonNull FrameLayout rootView,
      @NonNull BadgeIconProgressbarBinding badgeView, @NonNull AppCompatTextView subtitle,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.badgeView = badgeView;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the view binding with the given inflater. The root view is directly {@link
   * LayoutInflater#inflate(int, ViewGroup, boolean) inflated} without attaching to a parent view.
   *
   * @param inflater The LayoutInflater object to inflate the view binding.
   * @return The inflated view binding instance.
   */
  @NonNull
  public static ViewMilestonesBadgeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the view binding with the given inflater and parent view. The root view is inflated
   * and attached to the parent view based on the <code>attachToParent</code> flag.
   *
   * @param inflater The LayoutInflater object to inflate the view binding.
   * @param parent The parent view to which the inflated root view will be attached.
   * @param attachToParent A boolean value indicating whether the inflated view should be attached
   * to the parent view or not.
   * @return The inflated view binding instance.
   */
  @NonNull
  public static ViewMilestonesBadgeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false only supplies layout params. addView runs separately, so
    // the returned view is the inflated root. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(church.life.app.R.layout.view_milestones_badge_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMilestonesBadgeItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = church.life.app.R.id.badgeView;
      View badgeView = rootView.findViewById(id);
      if (badgeView == null) {
        break missingId;
      }
      // The nested binding is built before subtitle and title are checked, so it is created even
      // when a later lookup throws. An exception from the nested bind passes straight out of this
      // method.
      BadgeIconProgressbarBinding badgeViewBinding = BadgeIconProgressbarBinding.bind(badgeView);

      id = R.id.subtitle;
      AppCompatTextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new ViewMilestonesBadgeItemBinding((FrameLayout) rootView, badgeViewBinding, subtitle,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
