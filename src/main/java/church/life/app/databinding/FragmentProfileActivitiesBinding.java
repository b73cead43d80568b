/*
 * Binds the fragment_profile_activities layout, rooted at a ConstraintLayout, to six CardView
 * containers. They are for attendance statistics, badges, a badges placeholder, digital invites, a
 * get-started card and serving statistics. Unlike the other layouts here, these ids are camelCase
 * in R.id and match the field names directly. bind requires all six, including both badgesFragment
 * and badgesPlaceholderFragment, so removing either card from the layout makes bind throw.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import church.life.app.R;

public final class FragmentProfileActivitiesBinding {
  private final ConstraintLayout rootView;

  /**
   * Held only as a CardView; whatever content the card hosts is not bound by this class and must
   * be reached through the card.
   */
  public final CardView attendanceStatisticsFragment;

  /**
   * badgesFragment and badgesPlaceholderFragment are independent fields, and this class sets
   * neither one's visibility, so choosing which to show is up to the caller.
   */
  public final CardView badgesFragment;

  public final CardView badgesPlaceholderFragment;

  public final CardView digitalInvitesFragment;

  public final CardView getStartedFragment;

  public final CardView servingStatisticsFragment;

  /**
   * Private, so instances come only from bind, which has already checked all six cards for null.
   */
  private FragmentProfileActivitiesBinding(ConstraintLayout rootView,
      CardView attendanceStatisticsFragment, CardView badgesFragment,
      CardView badgesPlaceholderFragment, CardView digitalInvitesFragment,
      CardView getStartedFragment, CardView servingStatisticsFragment) {
    this.rootView = rootView;
    this.attendanceStatisticsFragment = attendanceStatisticsFragment;
    this.badgesFragment = badgesFragment;
    this.badgesPlaceholderFragment = badgesPlaceholderFragment;
    this.digitalInvitesFragment = digitalInvitesFragment;
    this.getStartedFragment = getStartedFragment;
    this.servingStatisticsFragment = servingStatisticsFragment;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentProfileActivitiesBinding bind(View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Labeled block: a failed lookup breaks out with id still set to the missing card. For
    // example, if digitalInvitesFragment is absent, id holds R.id.digitalInvitesFragment at the
    // break, getStartedFragment and servingStatisticsFragment are never searched, and the message
    // names the digital invites id.
    missingId: {
      id = R.id.attendanceStatisticsFragment;
      CardView attendanceStatisticsFragment = rootView.findViewById(id);
      if (attendanceStatisticsFragment == null) {
        break missingId;
      }

      id = R.id.badgesFragment;
      CardView badgesFragment = rootView.findViewById(id);
      if (badgesFragment == null) {
        break missingId;
      }

      id = R.id.badgesPlaceholderFragment;
      CardView badgesPlaceholderFragment = rootView.findViewById(id);
      if (badgesPlaceholderFragment == null) {
        break missingId;
      }

      id = R.id.digitalInvitesFragment;
      CardView digitalInvitesFragment = rootView.findViewById(id);
      if (digitalInvitesFragment == null) {
        break missingId;
      }

      id = R.id.getStartedFragment;
      CardView getStartedFragment = rootView.findViewById(id);
      if (getStartedFragment == null) {
        break missingId;
      }

      id = R.id.servingStatisticsFragment;
      CardView servingStatisticsFragment = rootView.findViewById(id);
      if (servingStatisticsFragment == null) {
        break missingId;
      }

      // The passed root must itself be a ConstraintLayout; the cast runs only after all six cards
      // were found.
      return new FragmentProfileActivitiesBinding((ConstraintLayout) rootView,
          attendanceStatisticsFragment, badgesFragment, badgesPlaceholderFragment,
          digitalInvitesFragment, getStartedFragment, servingStatisticsFragment);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message; it
    // runs only on failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FragmentProfileActivitiesBinding inflate(LayoutInflater inflater) {
    // Passes a null parent, so the root is not attached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  public static FragmentProfileActivitiesBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach stays false so the call returns the layout root; parent must be non-null when
    // attachToParent is true, as addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_profile_activities, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
