/*
 * Binds the fragment_next_steps layout, a NestedScrollView that holds one RecyclerView for
 * connections. With a single required child, bind either returns the binding or throws naming
 * connections_recycler_view. inflate with attachToParent set adds the root to parent before
 * binding.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import church.life.app.R;

public final class FragmentNextStepsBinding {
  private final NestedScrollView rootView;

  public final RecyclerView connectionsRecyclerView;

  private FragmentNextStepsBinding(NestedScrollView rootView,
      RecyclerView connectionsRecyclerView) {
    this.rootView = rootView;
    this.connectionsRecyclerView = connectionsRecyclerView;
  }

  public NestedScrollView getRoot() {
    return rootView;
  }

  public static FragmentNextStepsBinding bind(View rootView) {
    // id keeps the looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // The only id searched, so a throw from this method always names connections_recycler_view.
      id = R.id.connections_recycler_view;
      RecyclerView connectionsRecyclerView = rootView.findViewById(id);
      if (connectionsRecyclerView == null) {
        break missingId;
      }

      // The root must itself be a NestedScrollView. The RecyclerView may be any descendant, since
      // findViewById searches the whole subtree.
      return new FragmentNextStepsBinding((NestedScrollView) rootView, connectionsRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FragmentNextStepsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentNextStepsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach stays false so the call returns the layout root; parent must be non-null when
    // attachToParent is true, as addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_next_steps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
