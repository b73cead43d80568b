/*
 * Gives typed access to the fragment_milestones_additional_options layout, whose root is a
 * CardView containing a RecyclerView. bind looks up only one view, additionalOptionsFeed, by id
 * and takes kindContent from the root itself. So a missing feed is the only case that produces the
 * missing-view error.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

public final class FragmentMilestonesAdditionalOptionsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RecyclerView additionalOptionsFeed;

  /**
   * The same CardView object as rootView, so changes made through kindContent and through
   * getRoot() affect one view.
   */
  @NonNull
  public final CardView kindContent;

  private FragmentMilestonesAdditionalOptionsBinding(@NonNull CardView rootView,
      @NonNull RecyclerView additionalOptionsFeed, @NonNull CardView kindContent) {
    this.rootView = rootView;
    this.additionalOptionsFeed = additionalOptionsFeed;
    this.kindContent = kindContent;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMilestonesAdditionalOptionsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMilestonesAdditionalOptionsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent for layout params only. If attachToParent is true, the
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_milestones_additional_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMilestonesAdditionalOptionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.additionalOptionsFeed;
      RecyclerView additionalOptionsFeed = rootView.findViewById(id);
      if (additionalOptionsFeed == null) {
        break missingId;
      }

      // There is no lookup here: the root is cast directly, so this step cannot break out of the
      // block. It throws ClassCastException if the root is not a CardView, and that happens only
      // after the feed lookup has succeeded.
      CardView kindContent = (CardView) rootView;

      return new FragmentMilestonesAdditionalOptionsBinding((CardView) rootView,
          additionalOptionsFeed, kindContent);
    }
    // Reached only when additionalOptionsFeed is absent, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
