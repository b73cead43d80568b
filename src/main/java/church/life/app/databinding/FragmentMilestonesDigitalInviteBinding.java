/*
 * Binds the fragment_milestones_digital_invite layout: a ConstraintLayout root holding a details
 * container, a divider, a send invite button and five text views for the statistics header, labels
 * and month and year numbers. The inflate overloads create the root and pass it to bind, which
 * finds all eight children in a fixed order and stores them in final fields. If any child is
 * absent, bind stops at that id and throws a NullPointerException carrying its resource name.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import church.life.app.R;

public final class FragmentMilestonesDigitalInviteBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cardDetails;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View cardDivider;

  /**
   * Looked up by R.id.send_invite_button, so renaming that id in the layout means updating the
   * lookup in bind.
   */
  @NonNull
  public final Button sendInviteButton;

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

  private FragmentMilestonesDigitalInviteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cardDetails, @NonNull View cardDivider,
      @NonNull Button sendInviteButton, @NonNull TextView statisticsHeaderView,
      @NonNull TextView statisticsMonthsLabel, @NonNull TextView statisticsNumberThisMonth,
      @NonNull TextView statisticsNumberThisYear, @NonNull TextView statisticsYearLabel) {
    this.rootView = rootView;
    this.cardDetails = cardDetails;
    this.cardDivider = cardDivider;
    this.sendInviteButton = sendInviteButton;
    this.statisticsHeaderView = statisticsHeaderView;
    this.statisticsMonthsLabel = statisticsMonthsLabel;
    this.statisticsNumberThisMonth = statisticsNumberThisMonth;
    this.statisticsNumberThisYear = statisticsNumberThisYear;
    this.statisticsYearLabel = statisticsYearLabel;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMilestonesDigitalInviteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMilestonesDigitalInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the returned view as this layout's root. addView below attaches it only
    // when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_milestones_digital_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMilestonesDigitalInviteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // cardDetails is searched first and statisticsYearLabel last. For example, if only the two
      // statisticsNumber views are missing, id stops at R.id.statisticsNumberThisMonth and the
      // year number is never searched.
      id = R.id.cardDetails;
      ConstraintLayout cardDetails = rootView.findViewById(id);
      if (cardDetails == null) {
        break missingId;
      }

      id = R.id.cardDivider;
      View cardDivider = rootView.findViewById(id);
      if (cardDivider == null) {
        break missingId;
      }

      id = R.id.send_invite_button;
      Button sendInviteButton = rootView.findViewById(id);
      if (sendInviteButton == null) {
        break missingId;
      }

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

      // All eight lookups have succeeded by this point; the cast throws unless rootView is a
      // ConstraintLayout.
      return new FragmentMilestonesDigitalInviteBinding((ConstraintLayout) rootView, cardDetails,
          cardDivider, sendInviteButton, statisticsHeaderView, statisticsMonthsLabel,
          statisticsNumberThisMonth, statisticsNumberThisYear, statisticsYearLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
