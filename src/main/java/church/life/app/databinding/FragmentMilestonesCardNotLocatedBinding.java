/*
 * Binds the fragment_milestones_card_not_located layout, which pairs the notLocated button, image
 * and text with four churchOnlineCheckin views: a button, a group, a separator image and a text.
 * Callers inflate through the overloads or call bind on an existing root. bind looks up all seven
 * ids in a fixed order and builds the binding only when every one is found; otherwise it throws an
 * exception naming the first id that is absent.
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

public final class FragmentMilestonesCardNotLocatedBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton churchOnlineCheckinButton;

  /**
   * A constraintlayout Group, so setting its visibility applies to every view it references in the
   * layout.
   */
  @NonNull
  public final Group churchOnlineCheckinCTA;

  @NonNull
  public final ImageView churchOnlineCheckinSeperator;

  @NonNull
  public final AppCompatTextView churchOnlineCheckinText;

  @NonNull
  public final AppCompatButton notLocatedButton;

  @NonNull
  public final ImageView notLocatedImageView;

  @NonNull
  public final AppCompatTextView notLocatedTextView;

  /**
   * Private; bind is the only caller, and it passes only views already checked to be non-null.
   */
  private FragmentMilestonesCardNotLocatedBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton churchOnlineCheckinButton, @NonNull Group churchOnlineCheckinCTA,
      @NonNull ImageView churchOnlineCheckinSeperator,
      @NonNull AppCompatTextView churchOnlineCheckinText,
      @NonNull AppCompatButton notLocatedButton, @NonNull ImageView notLocatedImageView,
      @NonNull AppCompatTextView notLocatedTextView) {
    this.rootView = rootView;
    this.churchOnlineCheckinButton = churchOnlineCheckinButton;
    this.churchOnlineCheckinCTA = churchOnlineCheckinCTA;
    this.churchOnlineCheckinSeperator = churchOnlineCheckinSeperator;
    this.churchOnlineCheckinText = churchOnlineCheckinText;
    this.notLocatedButton = notLocatedButton;
    this.notLocatedImageView = notLocatedImageView;
    this.notLocatedTextView = notLocatedTextView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMilestonesCardNotLocatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMilestonesCardNotLocatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The returned root is then added with addView
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_milestones_card_not_located, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMilestonesCardNotLocatedBinding bind(@NonNull View rootView) {
    int id;
    // The four churchOnlineCheckin lookups run before the three notLocated ones. For example, if
    // churchOnlineCheckinText and notLocatedButton are both absent, id stops at
    // R.id.churchOnlineCheckinText and notLocatedButton is never searched.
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

      id = R.id.notLocatedButton;
      AppCompatButton notLocatedButton = rootView.findViewById(id);
      if (notLocatedButton == null) {
        break missingId;
      }

      id = R.id.notLocatedImageView;
      ImageView notLocatedImageView = rootView.findViewById(id);
      if (notLocatedImageView == null) {
        break missingId;
      }

      id = R.id.notLocatedTextView;
      AppCompatTextView notLocatedTextView = rootView.findViewById(id);
      if (notLocatedTextView == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast fails unless rootView is a
      // ConstraintLayout.
      return new FragmentMilestonesCardNotLocatedBinding((ConstraintLayout) rootView,
          churchOnlineCheckinButton, churchOnlineCheckinCTA, churchOnlineCheckinSeperator,
          churchOnlineCheckinText, notLocatedButton, notLocatedImageView, notLocatedTextView);
    }
    // getResourceName converts the id stored at the break into its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
