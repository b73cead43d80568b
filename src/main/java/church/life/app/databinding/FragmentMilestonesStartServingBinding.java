/*
 * Binds the start-serving layout: a ConstraintLayout root with an AppCompat button, an image view
 * and an AppCompat text view. inflate builds the tree from the layout resource and passes it to
 * bind. bind looks up the three children in order and returns a binding only when all of them are
 * present; otherwise it throws with the name of the first missing id. Instances share no state and
 * refer only to their own tree.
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
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

public final class FragmentMilestonesStartServingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton startServingButton;

  @NonNull
  public final ImageView startServingImageView;

  @NonNull
  public final AppCompatTextView startServingTextView;

  /**
   * The constructor is private and is used only by bind once every child is known to be non-null.
   */
  private FragmentMilestonesStartServingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton startServingButton, @NonNull ImageView startServingImageView,
      @NonNull AppCompatTextView startServingTextView) {
    this.rootView = rootView;
    this.startServingButton = startServingButton;
    this.startServingImageView = startServingImageView;
    this.startServingTextView = startServingTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMilestonesStartServingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_* attributes are dropped and the caller must
    // attach the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMilestonesStartServingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false still produces layout params that match the parent's
    // type.
    View root = inflater.inflate(R.layout.fragment_milestones_start_serving, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMilestonesStartServingBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      // The lookup order decides which id is reported: a missing button is named even if the image
      // and text are also absent.
      id = R.id.startServingButton;
      AppCompatButton startServingButton = rootView.findViewById(id);
      if (startServingButton == null) {
        break missingId;
      }

      id = R.id.startServingImageView;
      ImageView startServingImageView = rootView.findViewById(id);
      if (startServingImageView == null) {
        break missingId;
      }

      id = R.id.startServingTextView;
      AppCompatTextView startServingTextView = rootView.findViewById(id);
      if (startServingTextView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException otherwise.
      return new FragmentMilestonesStartServingBinding((ConstraintLayout) rootView,
          startServingButton, startServingImageView, startServingTextView);
    }
    // The resource name is in package:id/entry form, which shows which layout lacks the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
