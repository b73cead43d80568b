/*
 * Binds R.layout.fragment_enhanced_giving_processing to typed fields. inflate builds the tree and
 * calls bind. bind looks up message, then spinner. If either is absent, it throws a
 * NullPointerException naming the id left in id.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

/**
 * Holds a FrameLayout root with a message and a spinner.
 */
public final class FragmentEnhancedGivingProcessingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final ProgressBar spinner;

  private FragmentEnhancedGivingProcessingBinding(@NonNull FrameLayout rootView,
      @NonNull TextView message, @NonNull ProgressBar spinner) {
    this.rootView = rootView;
    this.message = message;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnhancedGivingProcessingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnhancedGivingProcessingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Refers to R by its full name; this resolves to the same R class as the import above, so the
    // layout is the same either way.
    View root = inflater.inflate(church.life.app.R.layout.fragment_enhanced_giving_processing,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnhancedGivingProcessingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      // Second and last lookup; if message was found but spinner was not, id here names the
      // spinner in the error below.
      id = church.life.app.R.id.spinner;
      ProgressBar spinner = rootView.findViewById(id);
      if (spinner == null) {
        break missingId;
      }

      // The root must be a FrameLayout for the cast to succeed once both views are found.
      return new FragmentEnhancedGivingProcessingBinding((FrameLayout) rootView, message, spinner);
    }
    // id holds whichever of the two lookups failed first, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
