/*
 * Wraps the giving-form layout. Two included sub-layouts are required and are exposed as nested
 * bindings; the scroll view is optional and may be null. inflate builds the tree and delegates to
 * bind. bind checks and binds the two required children in order, then looks up the scroll view
 * without failing. It returns a binding whose root is kept as a plain View.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

public final class FragmentGivingFormBinding implements ViewBinding {
  /**
   * Typed as View, and never cast in bind, so the layout's top element can be any view type.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ViewGivingAmountBasicsBinding givingAmountBasics;

  @NonNull
  public final ViewGivingFormBottomBinding givingFormBottom;

  // Not present in every layout variant, so it may be null.
  @Nullable
  public final NestedScrollView scrollView;

  private FragmentGivingFormBinding(@NonNull View rootView,
      @NonNull ViewGivingAmountBasicsBinding givingAmountBasics,
      @NonNull ViewGivingFormBottomBinding givingFormBottom,
      @Nullable NestedScrollView scrollView) {
    this.rootView = rootView;
    this.givingAmountBasics = givingAmountBasics;
    this.givingFormBottom = givingFormBottom;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGivingFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGivingFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so bind gets the inflated root itself. A requested attach is
    // done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_giving_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGivingFormBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.giving_amount_basics;
      View givingAmountBasics = rootView.findViewById(id);
      if (givingAmountBasics == null) {
        break missingId;
      }
      ViewGivingAmountBasicsBinding binding_givingAmountBasics = ViewGivingAmountBasicsBinding.bind(givingAmountBasics);

      id = R.id.giving_form_bottom;
      View givingFormBottom = rootView.findViewById(id);
      if (givingFormBottom == null) {
        break missingId;
      }
      ViewGivingFormBottomBinding binding_givingFormBottom = ViewGivingFormBottomBinding.bind(givingFormBottom);

      // This lookup sits outside the break path. A null result is stored as is rather than raising
      // the missing-view error, so callers must null-check scrollView.
      NestedScrollView scrollView = (NestedScrollView) rootView.findViewById(R.id.scroll_view);

      // rootView is passed uncast, unlike the other bindings here, so no ClassCastException can
      // come from the root type.
      return new FragmentGivingFormBinding(rootView, binding_givingAmountBasics,
          binding_givingFormBottom, scrollView);
    }
    // Only the two required IDs can reach this point, so the message names either
    // giving_amount_basics or giving_form_bottom.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
