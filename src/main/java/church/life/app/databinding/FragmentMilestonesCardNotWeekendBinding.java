/*
 * Binds the fragment_milestones_card_not_weekend layout: a ConstraintLayout root with a body text
 * view and an image, plus the same four churchOnlineCheckin views that the not-located card uses.
 * inflate produces the root and passes it to bind, which checks six ids in order. It either stores
 * them all in final fields or throws an exception naming the first one that is absent.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import church.life.app.R;

public final class FragmentMilestonesCardNotWeekendBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton churchOnlineCheckinButton;

  /**
   * Being a Group, this view applies its visibility setting to the views it references rather than
   * drawing anything itself.
   */
  @NonNull
  public final Group churchOnlineCheckinCTA;

  @NonNull
  public final ImageView churchOnlineCheckinSeperator;

  @NonNull
  public final AppCompatTextView churchOnlineCheckinText;

  @NonNull
  public final AppCompatTextView notWeekendCardBodyTextView;

  @NonNull
  public final ImageView notWeekendImageView;

  /**
   * Receives views only from bind, where each one has been found non-null.
   */
  private FragmentMilestonesCardNotWeekendBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton churchOnlineCheckinButton, @NonNull Group churchOnlineCheckinCTA,
      @NonNull ImageView churchOnlineCheckinSeperator,
      @NonNull AppCompatTextView churchOnlineCheckinText,
      @NonNull AppCompatTextView notWeekendCardBodyTextView,
      @NonNull ImageView notWeekendImageView) {
    this.rootView = rootView;
    this.churchOnlineCheckinButton = churchOnlineCheckinButton;
    this.churchOnlineCheckinCTA = churchOnlineCheckinCTA;
    this.churchOnlineCheckinSeperator = churchOnlineCheckinSeperator;
    this.churchOnlineCheckinText = churchOnlineCheckinText;
    this.notWeekendCardBodyTextView = notWeekendCardBodyTextView;
    this.notWeekendImageView = notWeekendImageView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMilestonesCardNotWeekendBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the full overload with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMilestonesCardNotWeekendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns this card's root because the attach flag passed to the inflater is false. Attaching,
    // if asked for, is done by addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_milestones_card_not_weekend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMilestonesCardNotWeekendBinding bind(@NonNull View rootView) {
    int id;
    // The checks run through churchOnlineCheckinButton, the CTA, the separator and the text, then
    // the body text and the image. With only notWeekendImageView missing, five lookups succeed and
    // the message names notWeekendImageView.
    missingId: {
      id = R.id.churchOnlineCheckinButton;
      AppCompatButton churchOnlineCheckinButton = rootView.findViewById(id);
      if (churchOnlineCheckinButton == null) {
        break missingId;
      }

      id = R.id.churchOnlineCheckinCTA;
      Group churchOnlineCheckinCTA = rootView.findViewById(id);
      if (churchOnlineCheckinCTA == null) {
        break missingId;
      }

      id = R.id.churchOnlineCheckinSeperator;
      ImageView churchOnlineCheckinSeperator = rootView.findViewById(id);
      if (churchOnlineCheckinSeperator == null) {
        break missingId;
      }

      id = R.id.churchOnlineCheckinText;
      AppCompatTextView churchOnlineCheckinText = rootView.findViewById(id);
      if (churchOnlineCheckinText == null) {
        break missingId;
      }

      id = R.id.notWeekendCardBodyTextView;
      AppCompatTextView notWeekendCardBodyTextView = rootView.findViewById(id);
      if (notWeekendCardBodyTextView == null) {
        break missingId;
      }

      id = R.id.notWeekendImageView;
      ImageView notWeekendImageView = rootView.findViewById(id);
      if (notWeekendImageView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new FragmentMilestonesCardNotWeekendBinding((ConstraintLayout) rootView,
          churchOnlineCheckinButton, churchOnlineCheckinCTA, churchOnlineCheckinSeperator,
          churchOnlineCheckinText, notWeekendCardBodyTextView, notWeekendImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
