/*
 * Binds the milestones intro screen: a ScrollView holding a title, a subtitle, a Lottie animation
 * view and continue and skip buttons. inflate builds the view tree from the layout resource and
 * passes it to bind. bind finds each child by id in a fixed order, then either builds the binding
 * with all five views or throws, naming the first view it could not find. The binding keeps no
 * state beyond these final references, so one instance stays valid for as long as its view tree
 * exists.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

import com.airbnb.lottie.LottieAnimationView;

public final class FragmentMilestonesIntroBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button continueBtn;

  @NonNull
  public final LottieAnimationView milestonesIconImageView;

  @NonNull
  public final Button skipBtn;

  @NonNull
  public final TextView subTitleTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * every argument is non-null.
   */
  private FragmentMilestonesIntroBinding(@NonNull ScrollView rootView,
      @NonNull Button continueBtn, @NonNull LottieAnimationView milestonesIconImageView,
      @NonNull Button skipBtn, @NonNull TextView subTitleTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.continueBtn = continueBtn;
    this.milestonesIconImageView = milestonesIconImageView;
    this.skipBtn = skipBtn;
    this.subTitleTextView = subTitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMilestonesIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_* attributes on the XML root are ignored, and the caller must
    // attach the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMilestonesIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed while attach is false, so the root gets layout params generated
    // for that parent type.
    View root = inflater.inflate(R.layout.fragment_milestones_intro, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMilestonesIntroBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this order, so if continueBtn and skipBtn are both missing, the exception
      // names only continueBtn.
      id = R.id.continueBtn;
      Button continueBtn = rootView.findViewById(id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.milestonesIconImageView;
      LottieAnimationView milestonesIconImageView = rootView.findViewById(id);
      if (milestonesIconImageView == null) {
        break missingId;
      }

      id = R.id.skipBtn;
      Button skipBtn = rootView.findViewById(id);
      if (skipBtn == null) {
        break missingId;
      }

      id = R.id.subTitleTextView;
      TextView subTitleTextView = rootView.findViewById(id);
      if (subTitleTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ScrollView, and any other root type fails here with
      // ClassCastException.
      return new FragmentMilestonesIntroBinding((ScrollView) rootView, continueBtn,
          milestonesIconImageView, skipBtn, subTitleTextView, titleTextView);
    }
    // getResourceName gives the full resource name, of the form package:id/entry, so the message
    // identifies the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
