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

/**
 * Holds R.layout.fragment_enhanced_giving_form: a FrameLayout root with a FragmentContainerView
 * named contents.
 */
public final class FragmentEnhancedGivingFormBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView contents;

  private FragmentEnhancedGivingFormBinding(@NonNull FrameLayout rootView,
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
  public static FragmentEnhancedGivingFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnhancedGivingFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False returns the layout root for bind. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_enhanced_giving_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnhancedGivingFormBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contents;
      // The view at R.id.contents must be a FragmentContainerView. The same id is a plain
      // FrameLayout in FragmentEnhancedGivingBinding.
      FragmentContainerView contents = rootView.findViewById(id);
      if (contents == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a FrameLayout.
      return new FragmentEnhancedGivingFormBinding((FrameLayout) rootView, contents);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
