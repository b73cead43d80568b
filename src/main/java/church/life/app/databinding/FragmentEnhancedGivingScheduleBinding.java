/*
 * Wraps the giving-schedule layout in typed fields. It holds one plain Space, one LinearLayout and
 * three nested bindings for included sub-layouts. inflate creates the view tree and delegates to
 * bind. bind resolves each child by ID in field order and stops at the first one that is missing.
 * The returned object is complete, and its root is the layout's top-level FrameLayout.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

public final class FragmentEnhancedGivingScheduleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final ViewGivingGiftFrequencyBinding giftFrequencyView;

  @NonNull
  public final ViewGivingDetailsHeaderBinding givingHeaderRow;

  @NonNull
  public final ViewGivingScheduleDateBinding givingScheduleBottom;

  @NonNull
  public final LinearLayout linearLayout;

  private FragmentEnhancedGivingScheduleBinding(@NonNull FrameLayout rootView,
      @NonNull Space bottomSpace, @NonNull ViewGivingGiftFrequencyBinding giftFrequencyView,
      @NonNull ViewGivingDetailsHeaderBinding givingHeaderRow,
      @NonNull ViewGivingScheduleDateBinding givingScheduleBottom,
      @NonNull LinearLayout linearLayout) {
    this.rootView = rootView;
    this.bottomSpace = bottomSpace;
    this.giftFrequencyView = giftFrequencyView;
    this.givingHeaderRow = givingHeaderRow;
    this.givingScheduleBottom = givingScheduleBottom;
    this.linearLayout = linearLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnhancedGivingScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnhancedGivingScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; attaching is a separate addView call. That way the inflated
    // root, not the parent, is what reaches bind. Passing attachToParent true with a null parent
    // fails with NullPointerException.
    View root = inflater.inflate(R.layout.fragment_enhanced_giving_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnhancedGivingScheduleBinding bind(@NonNull View rootView) {
    int id;
    // Three of the five lookups keep only a plain View and hand it to the matching nested
    // binding's bind. The other two are cast directly to Space or LinearLayout. A view of another
    // type under one of these IDs throws ClassCastException rather than taking the missing-ID
    // path.
    missingId: {
      id = R.id.bottomSpace;
      Space bottomSpace = (Space) rootView.findViewById(id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.giftFrequencyView;
      View giftFrequencyView = rootView.findViewById(id);
      if (giftFrequencyView == null) {
        break missingId;
      }
      ViewGivingGiftFrequencyBinding binding_giftFrequencyView = ViewGivingGiftFrequencyBinding.bind(giftFrequencyView);

      id = R.id.givingHeaderRow;
      View givingHeaderRow = rootView.findViewById(id);
      if (givingHeaderRow == null) {
        break missingId;
      }
      ViewGivingDetailsHeaderBinding binding_givingHeaderRow = ViewGivingDetailsHeaderBinding.bind(givingHeaderRow);

      id = R.id.givingScheduleBottom;
      View givingScheduleBottom = rootView.findViewById(id);
      if (givingScheduleBottom == null) {
        break missingId;
      }
      ViewGivingScheduleDateBinding binding_givingScheduleBottom = ViewGivingScheduleDateBinding.bind(givingScheduleBottom);

      id = R.id.linearLayout;
      LinearLayout linearLayout = (LinearLayout) rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a FrameLayout. The three nested
      // bindings are passed in the same order as the constructor parameters.
      return new FragmentEnhancedGivingScheduleBinding((FrameLayout) rootView, bottomSpace,
          binding_giftFrequencyView, binding_givingHeaderRow, binding_givingScheduleBottom,
          linearLayout);
    }
    // id still holds the last ID tried, so the message names exactly the view whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
