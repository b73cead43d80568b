/*
 * Binds the fragment_milestones_card_get_started layout: a ConstraintLayout root with a button, an
 * image and a text view, held as final fields once bind has found each one. Callers inflate
 * through the overloads, which end in bind, or call bind on a view they already have. The order of
 * the lookups decides which missing id is reported.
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

public final class FragmentMilestonesCardGetStartedBinding {
  /**
   * Private and reached through getRoot, which returns the same instance on every call.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton getStartedButton;

  @NonNull
  public final ImageView getStartedImageView;

  @NonNull
  public final AppCompatTextView getStartedTextView;

  private FragmentMilestonesCardGetStartedBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton getStartedButton, @NonNull ImageView getStartedImageView,
      @NonNull AppCompatTextView getStartedTextView) {
    this.rootView = rootView;
    this.getStartedButton = getStartedButton;
    this.getStartedImageView = getStartedImageView;
    this.getStartedTextView = getStartedTextView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMilestonesCardGetStartedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMilestonesCardGetStartedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the parent supply layout params while the inflater
    // still returns this layout's root. Attaching then happens through addView only when
    // attachToParent is true, and in that case parent must not be null.
    View root = inflater.inflate(R.layout.fragment_milestones_card_get_started, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMilestonesCardGetStartedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The button is searched first, then the image, then the text. With the button present and
      // both others absent, id stops at R.id.getStartedImageView.
      id = R.id.getStartedButton;
      AppCompatButton getStartedButton = rootView.findViewById(id);
      if (getStartedButton == null) {
        break missingId;
      }

      id = R.id.getStartedImageView;
      ImageView getStartedImageView = rootView.findViewById(id);
      if (getStartedImageView == null) {
        break missingId;
      }

      id = R.id.getStartedTextView;
      AppCompatTextView getStartedTextView = rootView.findViewById(id);
      if (getStartedTextView == null) {
        break missingId;
      }

      return new FragmentMilestonesCardGetStartedBinding((ConstraintLayout) rootView, getStartedButton, getStartedImageView, getStartedTextView);
    }
    // getResourceName gives the package, type and entry name of id, and the exception message
    // carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
