/*
 * Binds the feed layout: a LinearLayout root with the feed RecyclerView inside it. inflate builds
 * the tree, and bind finds feed by id. It throws a NullPointerException with the id's resource
 * name if feed is absent, or a ClassCastException if the root is not a LinearLayout.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

public final class FragmentHomeFeedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView feed;

  private FragmentHomeFeedBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView feed) {
    this.rootView = rootView;
    this.feed = feed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home_feed, parent, false);
    // Attaching is manual after an unattached inflate, so attachToParent true needs a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeFeedBinding bind(@NonNull View rootView) {
    // id holds the last view looked up, so a missing one can be named in the error.
    int id;
    // With a single lookup, the error path is reached only when feed is missing.
    missingId: {
      id = R.id.feed;
      RecyclerView feed = rootView.findViewById(id);
      if (feed == null) {
        break missingId;
      }

      return new FragmentHomeFeedBinding((LinearLayout) rootView, feed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
