/*
 * Binds the milestones tracking container: a ConstraintLayout root holding a barcode image, name,
 * user id and scan text views, a nested ConstraintLayout and a DrawShadowFrameLayout container.
 * inflate builds the tree from the layout resource and passes it to bind. bind finds each of the
 * six children by id in a fixed order and either returns a binding with all of them or throws
 * naming the first missing one. The binding holds only final references into its own tree and
 * keeps no other state.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;
import church.life.app.ui.views.DrawShadowFrameLayout;

public final class FragmentMilestonesTrackingContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView barcode;

  @NonNull
  public final AppCompatTextView nameTextView;

  @NonNull
  public final AppCompatTextView scanTextView;

  @NonNull
  public final DrawShadowFrameLayout trackingFragmentContainer;

  /**
   * This child is found by id, so unlike the root in the statistics binding, it is a separate view
   * from rootView.
   */
  @NonNull
  public final ConstraintLayout trackingUserView;

  @NonNull
  public final AppCompatTextView userIdTextView;

  /**
   * The constructor is private and reached only from bind once all six children have been found.
   */
  private FragmentMilestonesTrackingContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView barcode, @NonNull AppCompatTextView nameTextView,
      @NonNull AppCompatTextView scanTextView,
      @NonNull DrawShadowFrameLayout trackingFragmentContainer,
      @NonNull ConstraintLayout trackingUserView, @NonNull AppCompatTextView userIdTextView) {
    this.rootView = rootView;
    this.barcode = barcode;
    this.nameTextView = nameTextView;
    this.scanTextView = scanTextView;
    this.trackingFragmentContainer = trackingFragmentContainer;
    this.trackingUserView = trackingUserView;
    this.userIdTextView = userIdTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMilestonesTrackingContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes are ignored and attaching it is
    // left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMilestonesTrackingContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attach is false gives the root layout params suited to that parent.
    View root = inflater.inflate(R.layout.fragment_milestones_tracking_container, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMilestonesTrackingContainerBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      // Lookups follow this order, so a missing barcode is reported even when later views are also
      // missing.
      id = R.id.barcode;
      ImageView barcode = rootView.findViewById(id);
      if (barcode == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      AppCompatTextView nameTextView = rootView.findViewById(id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.scanTextView;
      AppCompatTextView scanTextView = rootView.findViewById(id);
      if (scanTextView == null) {
        break missingId;
      }

      id = R.id.trackingFragmentContainer;
      DrawShadowFrameLayout trackingFragmentContainer = rootView.findViewById(id);
      if (trackingFragmentContainer == null) {
        break missingId;
      }

      // The id search covers the whole subtree, so this view can sit at any depth below the root.
      id = R.id.trackingUserView;
      ConstraintLayout trackingUserView = rootView.findViewById(id);
      if (trackingUserView == null) {
        break missingId;
      }

      id = R.id.userIdTextView;
      AppCompatTextView userIdTextView = rootView.findViewById(id);
      if (userIdTextView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException for any other
      // type.
      return new FragmentMilestonesTrackingContainerBinding((ConstraintLayout) rootView, barcode,
          nameTextView, scanTextView, trackingFragmentContainer, trackingUserView, userIdTextView);
    }
    // The resource name is in package:id/entry form, which names the exact view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
