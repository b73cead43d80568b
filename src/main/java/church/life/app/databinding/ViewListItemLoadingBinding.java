/*
 * Binds the view_list_item_loading layout, which has a FrameLayout root and one ProgressBar.
 * inflate builds the tree and passes it to bind. bind finds the ProgressBar and then casts the
 * root, throwing a NullPointerException naming the id if the ProgressBar is absent.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

public final class ViewListItemLoadingBinding implements ViewBinding {
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progress;

  private ViewListItemLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListItemLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewListItemLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params during inflation without attaching; addView is called only
    // for attachToParent true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_list_item_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewListItemLoadingBinding bind(@NonNull View rootView) {
    // With only one lookup, a break can only mean progress is missing, so the message always names
    // that id.
    int id;
    missingId: {
      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      // The root cast comes after the lookup, so a non-FrameLayout root fails with
      // ClassCastException only when progress exists.
      return new ViewListItemLoadingBinding((FrameLayout) rootView, progress);
    }
    // Reached only by a break. The id becomes its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
