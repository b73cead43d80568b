/*
 * Binds R.layout.fragment_enhanced_giving_form_baseline, a ScrollView root made of included
 * sub-layouts, to fields that are themselves bindings. bind looks up each included root by id as a
 * plain View, then passes it at once to that sub-layout's own bind. The resulting binding gives
 * typed access to the views inside that sub-layout. Nine ids are checked in order. A missing one
 * stops the search with a NullPointerException naming it, and any error raised by a nested bind
 * ends the method before the later ids are looked up.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

public final class FragmentEnhancedGivingFormBaselineBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Each of these fields wraps an included sub-layout rather than a single view; the sub-layout's
   * children are reached through the nested binding's fields.
   */
  @NonNull
  public final ViewGivingAmountBinding amountContainer;

  @NonNull
  public final ViewGivingBottomButtonsBinding bottomButtons;

  @NonNull
  public final ViewGivingRowPlainBinding campus;

  /**
   * frequency and fund share the dropdown-row binding type, so code written against one works for
   * the other; they are still separate views.
   */
  @NonNull
  public final ViewGivingRowDropdownBinding frequency;

  @NonNull
  public final ViewGivingRowDropdownBinding fund;

  /**
   * giveButton and signInButton are two separate instances of the same button sub-layout.
   */
  @NonNull
  public final ViewGivingButtonBinding giveButton;

  @NonNull
  public final ViewGivingRowPlainBinding paymentMethod;

  @NonNull
  public final ViewGivingButtonBinding signInButton;

  /**
   * campus, paymentMethod and startDate are three separate instances of the plain-row sub-layout.
   */
  @NonNull
  public final ViewGivingRowPlainBinding startDate;

  private FragmentEnhancedGivingFormBaselineBinding(@NonNull ScrollView rootView,
      @NonNull ViewGivingAmountBinding amountContainer,
      @NonNull ViewGivingBottomButtonsBinding bottomButtons,
      @NonNull ViewGivingRowPlainBinding campus,
      @NonNull ViewGivingRowDropdownBinding frequency,
      @NonNull ViewGivingRowDropdownBinding fund,
      @NonNull ViewGivingButtonBinding giveButton,
      @NonNull ViewGivingRowPlainBinding paymentMethod,
      @NonNull ViewGivingButtonBinding signInButton,
      @NonNull ViewGivingRowPlainBinding startDate) {
    this.rootView = rootView;
    this.amountContainer = amountContainer;
    this.bottomButtons = bottomButtons;
    this.campus = campus;
    this.frequency = frequency;
    this.fund = fund;
    this.giveButton = giveButton;
    this.paymentMethod = paymentMethod;
    this.signInButton = signInButton;
    this.startDate = startDate;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnhancedGivingFormBaselineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnhancedGivingFormBaselineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; attaching is done below, so bind gets this layout's
    // ScrollView root.
    View root = inflater.inflate(R.layout.fragment_enhanced_giving_form_baseline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnhancedGivingFormBaselineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each included root is found by id as a plain View, because its concrete type depends on
      // the sub-layout; the nested bind then checks what is inside it.
      id = R.id.amountContainer;
      View amountContainer = rootView.findViewById(id);
      if (amountContainer == null) {
        break missingId;
      }
      // The nested bind runs right after its lookup, so its failure is raised before bottomButtons
      // and the ids after it are looked up.
      ViewGivingAmountBinding amountContainer_ = ViewGivingAmountBinding.bind(amountContainer);

      id = R.id.bottomButtons;
      View bottomButtons = rootView.findViewById(id);
      if (bottomButtons == null) {
        break missingId;
      }
      ViewGivingBottomButtonsBinding bottomButtons_ = ViewGivingBottomButtonsBinding.bind(bottomButtons);

      id = R.id.campus;
      View campus = rootView.findViewById(id);
      if (campus == null) {
        break missingId;
      }
      ViewGivingRowPlainBinding campus_ = ViewGivingRowPlainBinding.bind(campus);

      id = R.id.frequency;
      View frequency = rootView.findViewById(id);
      if (frequency == null) {
        break missingId;
      }
      // The same nested bind method is used for both dropdown rows, each on its own root view, so
      // frequency_ and fund_ are two separate bindings.
      ViewGivingRowDropdownBinding frequency_ = ViewGivingRowDropdownBinding.bind(frequency);

      id = R.id.fund;
      View fund = rootView.findViewById(id);
      if (fund == null) {
        break missingId;
      }
      ViewGivingRowDropdownBinding fund_ = ViewGivingRowDropdownBinding.bind(fund);

      id = R.id.giveButton;
      View giveButton = rootView.findViewById(id);
      if (giveButton == null) {
        break missingId;
      }
      ViewGivingButtonBinding giveButton_ = ViewGivingButtonBinding.bind(giveButton);

      id = R.id.paymentMethod;
      View paymentMethod = rootView.findViewById(id);
      if (paymentMethod == null) {
        break missingId;
      }
      ViewGivingRowPlainBinding paymentMethod_ = ViewGivingRowPlainBinding.bind(paymentMethod);

      id = R.id.signInButton;
      View signInButton = rootView.findViewById(id);
      if (signInButton == null) {
        break missingId;
      }
      ViewGivingButtonBinding signInButton_ = ViewGivingButtonBinding.bind(signInButton);

      id = R.id.startDate;
      View startDate = rootView.findViewById(id);
      if (startDate == null) {
        break missingId;
      }
      ViewGivingRowPlainBinding startDate_ = ViewGivingRowPlainBinding.bind(startDate);

      // The root must be a ScrollView, checked only after all nine lookups and nested binds have
      // succeeded.
      return new FragmentEnhancedGivingFormBaselineBinding((ScrollView) rootView, amountContainer_,
          bottomButtons_, campus_, frequency_, fund_, giveButton_, paymentMethod_, signInButton_,
          startDate_);
    }
    // Only outer ids reach this message; a failure inside a nested bind is raised there and leaves
    // this method before this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
