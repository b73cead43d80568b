/*
 * Binds the milestones statistics card: a ConstraintLayout root holding a header and four text
 * views for this-month and this-year numbers and their labels. inflate creates the tree and hands
 * it to bind. bind treats the root itself as cardStatistics, then finds the five text views by id
 * in a fixed order. It either returns a fully populated binding or throws naming the first missing
 * id. No state is shared; each binding points into the single tree it was bound from.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

public final class FragmentMilestonesStatisticsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, because bind assigns the root itself rather than
   * searching for a child.
   */
  @NonNull
  public final ConstraintLayout cardStatistics;

  @NonNull
  public final TextView statisticsHeaderView;

  @NonNull
  public final TextView statisticsMonthsLabel;

  @NonNull
  public final TextView statisticsNumberThisMonth;

  @NonNull
  public final TextView statisticsNumberThisYear;

  @NonNull
  public final TextView statisticsYearLabel;

  /**
   * The constructor is private, so every instance comes from bind with all lookups already checked
   * for null.
   */
  private FragmentMilestonesStatisticsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cardStatistics, @NonNull TextView statisticsHeaderView,
      @NonNull TextView statisticsMonthsLabel, @NonNull TextView statisticsNumberThisMonth,
      @NonNull TextView statisticsNumberThisYear, @NonNull TextView statisticsYearLabel) {
    this.rootView = rootView;
    this.cardStatistics = cardStatistics;
    this.statisticsHeaderView = statisticsHeaderView;
    this.statisticsMonthsLabel = statisticsMonthsLabel;
    this.statisticsNumberThisMonth = statisticsNumberThisMonth;
    this.statisticsNumberThisYear = statisticsNumberThisYear;
    this.statisticsYearLabel = statisticsYearLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMilestonesStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_* attributes are ignored, and the caller must attach
    // the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMilestonesStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given while attach is false, so layout params are generated for it without
    // adding the child.
    View root = inflater.inflate(R.layout.fragment_milestones_statistics, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMilestonesStatisticsBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root of the wrong type throws ClassCastException
      // instead of the missing-view exception.
      ConstraintLayout cardStatistics = (ConstraintLayout) rootView;

      // The ids are checked in this order, so if both the header and a number view are missing,
      // only the header is reported.
      id = R.id.statisticsHeaderView;
      TextView statisticsHeaderView = rootView.findViewById(id);
      if (statisticsHeaderView == null) {
        break missingId;
      }

      id = R.id.statisticsMonthsLabel;
      TextView statisticsMonthsLabel = rootView.findViewById(id);
      if (statisticsMonthsLabel == null) {
        break missingId;
      }

      id = R.id.statisticsNumberThisMonth;
      TextView statisticsNumberThisMonth = rootView.findViewById(id);
      if (statisticsNumberThisMonth == null) {
        break missingId;
      }

      id = R.id.statisticsNumberThisYear;
      TextView statisticsNumberThisYear = rootView.findViewById(id);
      if (statisticsNumberThisYear == null) {
        break missingId;
      }

      id = R.id.statisticsYearLabel;
      TextView statisticsYearLabel = rootView.findViewById(id);
      if (statisticsYearLabel == null) {
        break missingId;
      }

      // The root is cast again for rootView, so rootView and cardStatistics are the same instance.
      return new FragmentMilestonesStatisticsBinding((ConstraintLayout) rootView, cardStatistics,
          statisticsHeaderView, statisticsMonthsLabel, statisticsNumberThisMonth,
          statisticsNumberThisYear, statisticsYearLabel);
    }
    // The name is in package:id/entry form and is appended to the message of the thrown exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
