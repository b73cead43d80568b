/*
 * Binds R.layout.fragment_enhanced_giving, a FrameLayout root with a single FrameLayout named
 * contents, to typed fields. inflate builds the tree and calls bind. bind finds contents by id,
 * and throws a NullPointerException naming the id if it is absent.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

public final class FragmentEnhancedGivingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A child container separate from the root field; both are FrameLayouts, so getRoot and contents
   * must not be used in place of each other.
   */
  @NonNull
  public final FrameLayout contents;

  private FragmentEnhancedGivingBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contents) {
    this.rootView = rootView;
    this.contents = contents;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnhancedGivingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnhancedGivingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout params only; attaching is done below, and only when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_enhanced_giving, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnhancedGivingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contents;
      // findViewById also checks the view it is called on, so this matches the first view with
      // this id found in the tree, which may be the root itself.
      FrameLayout contents = rootView.findViewById(id);
      if (contents == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new FragmentEnhancedGivingBinding((FrameLayout) rootView, contents);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
