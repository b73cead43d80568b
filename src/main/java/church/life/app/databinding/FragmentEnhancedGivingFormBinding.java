/*
 * Binds R.layout.fragment_enhanced_giving_form to typed fields. inflate builds the tree and calls
 * bind. bind first looks up all four ids, three of them as plain Views. Only after every id is
 * found does it wrap those three in their nested sub-layout bindings. A missing outer id is
 * reported by name in a NullPointerException before any nested bind runs.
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

/**
 * Holds R.layout.fragment_enhanced_giving_form: a FrameLayout root with the amount-and-fund row,
 * the signed-in and signed-out forms and a FragmentContainerView named contents.
 */
public final class FragmentEnhancedGivingFormBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A FragmentContainerView that the view tree offers for hosting a fragment; this binding only
   * holds it and adds no fragment of its own.
   */
  @NonNull
  public final FragmentContainerView contents;

  @NonNull
  public final ViewGivingAmountAndFundBinding givingFormTop;

  @NonNull
  public final ViewGivingFormSignedInBinding signedInForm;

  @NonNull
  public final ViewGivingFormSignedOutBinding signedOutForm;

  private FragmentEnhancedGivingFormBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView contents, @NonNull ViewGivingAmountAndFundBinding givingFormTop,
      @NonNull ViewGivingFormSignedInBinding signedInForm,
      @NonNull ViewGivingFormSignedOutBinding signedOutForm) {
    this.rootView = rootView;
    this.contents = contents;
    this.givingFormTop = givingFormTop;
    this.signedInForm = signedInForm;
    this.signedOutForm = signedOutForm;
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
    // parent supplies layout params only; attaching is done below when asked, and then parent must
    // be non-null.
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
      FragmentContainerView contents = rootView.findViewById(id);
      if (contents == null) {
        break missingId;
      }

      // The three sub-layout roots are found as plain Views here; their nested binds are deferred
      // to the constructor call at the end.
      id = R.id.giving_form_top;
      View givingFormTop = rootView.findViewById(id);
      if (givingFormTop == null) {
        break missingId;
      }

      id = R.id.signed_in_form;
      View signedInForm = rootView.findViewById(id);
      if (signedInForm == null) {
        break missingId;
      }

      id = R.id.signed_out_form;
      View signedOutForm = rootView.findViewById(id);
      if (signedOutForm == null) {
        break missingId;
      }

      // The nested binds are called only after all four outer lookups succeed, in the order
      // givingFormTop, signedInForm, signedOutForm, and an error from one stops the ones after it;
      // unlike the baseline form, no nested bind runs between outer lookups.
      return new FragmentEnhancedGivingFormBinding((FrameLayout) rootView, contents,
          ViewGivingAmountAndFundBinding.bind(givingFormTop),
          ViewGivingFormSignedInBinding.bind(signedInForm),
          ViewGivingFormSignedOutBinding.bind(signedOutForm));
    }
    // Only the four outer ids can reach this message; a failure inside a nested bind comes from
    // that call instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
