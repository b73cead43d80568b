/*
 * Binds the fragment_milestones_card_network_error layout, whose ConstraintLayout root holds a
 * button, an image and a text view under the notLocated ids. inflate creates the view hierarchy
 * and hands its root to bind. bind searches the three ids in turn and either builds the binding or
 * throws a NullPointerException naming the first id it did not find.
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

import church.life.app.R;

public final class FragmentMilestonesCardNetworkErrorBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton notLocatedButton;

  @NonNull
  public final ImageView notLocatedImageView;

  @NonNull
  public final AppCompatTextView notLocatedTextView;

  private FragmentMilestonesCardNetworkErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton notLocatedButton, @NonNull ImageView notLocatedImageView,
      @NonNull AppCompatTextView notLocatedTextView) {
    this.rootView = rootView;
    this.notLocatedButton = notLocatedButton;
    this.notLocatedImageView = notLocatedImageView;
    this.notLocatedTextView = notLocatedTextView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMilestonesCardNetworkErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a container; the result is detached and its root has no
    // layout params taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMilestonesCardNetworkErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater returning this layout's root, so bind searches the card's
    // own views. A non-null parent is required only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_milestones_card_network_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMilestonesCardNetworkErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // These id names are the same ones FragmentMilestonesCardNotLocatedBinding uses, but
      // findViewById searches only rootView and its descendants, so each binding resolves views
      // inside its own layout.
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

      // rootView must be a ConstraintLayout or the cast throws.
      return new FragmentMilestonesCardNetworkErrorBinding((ConstraintLayout) rootView,
          notLocatedButton, notLocatedImageView, notLocatedTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
