/*
 * Gives typed access to the activity_media_router layout, whose root is a ConstraintLayout
 * containing a progress bar. inflate creates the tree and passes its root to bind. bind uses the
 * root itself as mediaRouterLayout and searches under it for the progress bar. If the progress bar
 * is not found, bind throws instead of returning a partial binding.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

public final class ActivityMediaRouterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the root view itself, the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout mediaRouterLayout;

  @NonNull
  public final ProgressBar progressBar;

  private ActivityMediaRouterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mediaRouterLayout, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.mediaRouterLayout = mediaRouterLayout;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMediaRouterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMediaRouterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the inflated root, while the parent still
    // supplies its layout parameters.
    View root = inflater.inflate(church.life.app.R.layout.activity_media_router, parent, false);
    // This branch requires a non-null parent; with a null parent, addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMediaRouterBinding bind(@NonNull View rootView) {
    int id;
    // The progress bar is the only lookup in this block that can fail, so when the block is exited
    // early, id always equals R.id.progressBar.
    missingId: {
      ConstraintLayout mediaRouterLayout = (ConstraintLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      return new ActivityMediaRouterBinding((ConstraintLayout) rootView, mediaRouterLayout,
          progressBar);
    }
    // The numeric ID is resolved to its resource name so the NullPointerException message says
    // which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
