/*
 * Wraps the giving container layout: a FrameLayout root holding one required
 * FragmentContainerView. inflate creates the tree and delegates to bind, which returns the binding
 * or throws if that child is absent.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

public final class FragmentGivingContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView contents;

  private FragmentGivingContainerBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView contents) {
    this.rootView = rootView;
    this.contents = contents;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGivingContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGivingContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not allowed to attach, so bind receives the FrameLayout root. A requested
    // attach is done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_giving_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGivingContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contents;
      // The cast requires the view under R.id.contents to be a FragmentContainerView. Another
      // widget type throws ClassCastException rather than the missing-ID error.
      FragmentContainerView contents = (FragmentContainerView) rootView.findViewById(id);
      if (contents == null) {
        break missingId;
      }

      return new FragmentGivingContainerBinding((FrameLayout) rootView, contents);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
