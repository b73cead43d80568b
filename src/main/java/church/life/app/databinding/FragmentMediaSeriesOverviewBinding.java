/*
 * Gives typed access to the three required views of the fragment_media_series_overview layout,
 * whose root is a NestedScrollView. inflate builds the tree and passes it to bind. bind looks up
 * description, overview_container and title in that order. It creates the binding only if all
 * three exist; otherwise it throws, naming the first missing id.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

public final class FragmentMediaSeriesOverviewBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout overviewContainer;

  @NonNull
  public final TextView title;

  /**
   * Private, so only bind creates instances, and each field holds a view that bind has already
   * found.
   */
  private FragmentMediaSeriesOverviewBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView description, @NonNull LinearLayout overviewContainer,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.overviewContainer = overviewContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaSeriesOverviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediaSeriesOverviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The fully qualified R is the same class as the imported R. The inflater gets the parent for
    // layout params only; attaching happens below when asked.
    View root = inflater.inflate(church.life.app.R.layout.fragment_media_series_overview, parent, false);
    // Passing true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaSeriesOverviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      // If description exists but overview_container does not, the block exits here and the error
      // reports overview_container, even if title is missing too.
      id = church.life.app.R.id.overview_container;
      LinearLayout overviewContainer = rootView.findViewById(id);
      if (overviewContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root must be a NestedScrollView or this cast throws ClassCastException. The three
      // child views were found beneath it.
      return new FragmentMediaSeriesOverviewBinding((NestedScrollView) rootView, description,
          overviewContainer, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
