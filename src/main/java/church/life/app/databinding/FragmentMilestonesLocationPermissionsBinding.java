/*
 * Binds the milestones location-permission screen: a ScrollView with a title, a subtitle, a Lottie
 * animation view and enable and skip buttons. It is built the same way as the intro binding,
 * except that it inflates a different layout and has enableBtn where the intro has continueBtn.
 * inflate creates the tree and hands it to bind. bind either returns a binding whose five child
 * references are all non-null or throws naming the first missing id. No state is shared between
 * instances; each binding refers only to the view tree it was bound from.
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

public final class FragmentMilestonesLocationPermissionsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button enableBtn;

  @NonNull
  public final LottieAnimationView milestonesIconImageView;

  @NonNull
  public final Button skipBtn;

  @NonNull
  public final TextView subTitleTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * The constructor is private and reached only from bind, after each lookup has succeeded.
   */
  private FragmentMilestonesLocationPermissionsBinding(@NonNull ScrollView rootView,
      @NonNull Button enableBtn, @NonNull LottieAnimationView milestonesIconImageView,
      @NonNull Button skipBtn, @NonNull TextView subTitleTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.enableBtn = enableBtn;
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
  public static FragmentMilestonesLocationPermissionsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_* attributes are dropped and the caller must
    // attach the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMilestonesLocationPermissionsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while attach is false generates layout params for it without adding the
    // child yet.
    View root = inflater.inflate(R.layout.fragment_milestones_location_permissions, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMilestonesLocationPermissionsBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      // The checks follow this order, so when several views are missing, the exception reports
      // enableBtn first, then milestonesIconImageView, and so on.
      id = R.id.enableBtn;
      Button enableBtn = rootView.findViewById(id);
      if (enableBtn == null) {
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

      // The root must be a ScrollView; any other type throws ClassCastException at this cast.
      return new FragmentMilestonesLocationPermissionsBinding((ScrollView) rootView, enableBtn,
          milestonesIconImageView, skipBtn, subTitleTextView, titleTextView);
    }
    // The resource name comes back in package:id/entry form and is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
