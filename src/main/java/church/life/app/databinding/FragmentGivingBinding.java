/*
 * Wraps the top-level giving layout, a RelativeLayout with one required FrameLayout child. inflate
 * builds the tree and passes its root to bind, which returns the binding or throws naming the
 * missing ID.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

public final class FragmentGivingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout childFragment;

  private FragmentGivingBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout childFragment) {
    this.rootView = rootView;
    this.childFragment = childFragment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGivingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGivingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the RelativeLayout root is what bind receives. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_giving, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGivingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.child_fragment;
      // The cast to FrameLayout throws ClassCastException if a view of another type carries this
      // ID. Absence, by contrast, goes to the missing-ID error.
      FrameLayout childFragment = (FrameLayout) rootView.findViewById(id);
      if (childFragment == null) {
        break missingId;
      }

      return new FragmentGivingBinding((RelativeLayout) rootView, childFragment);
    }
    // Only child_fragment is checked, so this message can only ever name that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
