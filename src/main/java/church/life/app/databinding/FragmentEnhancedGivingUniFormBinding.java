/*
 * Wraps the scrolling giving form in typed fields. Most children are included sub-layouts, each
 * exposed as its own nested binding; only two are raw LinearLayouts. inflate builds the tree and
 * delegates to bind. bind resolves eleven IDs in order, binding each included row as soon as it is
 * found. It throws on the first absent view, and the result is rooted at a ScrollView.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

public final class FragmentEnhancedGivingUniFormBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ViewGivingAmountBinding amountContainer;

  @NonNull
  public final ViewGivingBottomButtonsBinding bottomButtons;

  @NonNull
  public final LinearLayout buttonsContainer;

  /**
   * campus, frequency, fund, paymentMethod and processDate all share the ViewGivingRowPlainBinding
   * type. Each wraps a different included row found under its own ID, so the five are
   * distinguished only by which ID was looked up.
   */
  @NonNull
  public final ViewGivingRowPlainBinding campus;

  @NonNull
  public final LinearLayout fieldsRequiringSignin;

  @NonNull
  public final ViewGivingRowPlainBinding frequency;

  @NonNull
  public final ViewGivingRowPlainBinding fund;

  /**
   * giveButton and signInButton share the ViewGivingButtonBinding type. Each wraps a separate
   * included view with its own ID.
   */
  @NonNull
  public final ViewGivingButtonBinding giveButton;

  @NonNull
  public final ViewGivingRowPlainBinding paymentMethod;

  @NonNull
  public final ViewGivingRowPlainBinding processDate;

  @NonNull
  public final ViewGivingButtonBinding signInButton;

  private FragmentEnhancedGivingUniFormBinding(@NonNull ScrollView rootView,
      @NonNull ViewGivingAmountBinding amountContainer,
      @NonNull ViewGivingBottomButtonsBinding bottomButtons,
      @NonNull LinearLayout buttonsContainer, @NonNull ViewGivingRowPlainBinding campus,
      @NonNull LinearLayout fieldsRequiringSignin, @NonNull ViewGivingRowPlainBinding frequency,
      @NonNull ViewGivingRowPlainBinding fund, @NonNull ViewGivingButtonBinding giveButton,
      @NonNull ViewGivingRowPlainBinding paymentMethod,
      @NonNull ViewGivingRowPlainBinding processDate,
      @NonNull ViewGivingButtonBinding signInButton) {
    this.rootView = rootView;
    this.amountContainer = amountContainer;
    this.bottomButtons = bottomButtons;
    this.buttonsContainer = buttonsContainer;
    this.campus = campus;
    this.fieldsRequiringSignin = fieldsRequiringSignin;
    this.frequency = frequency;
    this.fund = fund;
    this.giveButton = giveButton;
    this.paymentMethod = paymentMethod;
    this.processDate = processDate;
    this.signInButton = signInButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnhancedGivingUniFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnhancedGivingUniFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView after inflation, never by the inflater. This keeps root
    // as the ScrollView that bind casts. A null parent with attachToParent true throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_enhanced_giving_uni_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnhancedGivingUniFormBinding bind(@NonNull View rootView) {
    int id;
    // Nine of the eleven lookups are wrapped in nested bindings right after their null check. A
    // failure inside one of those nested binds therefore throws before any later IDs are checked.
    // Only buttonsContainer and fieldsRequiringSignin are cast directly.
    missingId: {
      id = R.id.amountContainer;
      View amountContainer = rootView.findViewById(id);
      if (amountContainer == null) {
        break missingId;
      }
      ViewGivingAmountBinding binding_amountContainer = ViewGivingAmountBinding.bind(amountContainer);

      id = R.id.bottomButtons;
      View bottomButtons = rootView.findViewById(id);
      if (bottomButtons == null) {
        break missingId;
      }
      ViewGivingBottomButtonsBinding binding_bottomButtons = ViewGivingBottomButtonsBinding.bind(bottomButtons);

      id = R.id.buttonsContainer;
      LinearLayout buttonsContainer = (LinearLayout) rootView.findViewById(id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.campus;
      View campus = rootView.findViewById(id);
      if (campus == null) {
        break missingId;
      }
      ViewGivingRowPlainBinding binding_campus = ViewGivingRowPlainBinding.bind(campus);

      // Some resource IDs here use underscores (fields_requiring_signin, give_button) while the
      // fields are camel case. The lookup goes by the R.id constant, not the field name.
      id = R.id.fields_requiring_signin;
      LinearLayout fieldsRequiringSignin = (LinearLayout) rootView.findViewById(id);
      if (fieldsRequiringSignin == null) {
        break missingId;
      }

      id = R.id.frequency;
      View frequency = rootView.findViewById(id);
      if (frequency == null) {
        break missingId;
      }
      ViewGivingRowPlainBinding binding_frequency = ViewGivingRowPlainBinding.bind(frequency);

      id = R.id.fund;
      View fund = rootView.findViewById(id);
      if (fund == null) {
        break missingId;
      }
      ViewGivingRowPlainBinding binding_fund = ViewGivingRowPlainBinding.bind(fund);

      id = R.id.give_button;
      View giveButton = rootView.findViewById(id);
      if (giveButton == null) {
        break missingId;
      }
      ViewGivingButtonBinding binding_giveButton = ViewGivingButtonBinding.bind(giveButton);

      id = R.id.paymentMethod;
      View paymentMethod = rootView.findViewById(id);
      if (paymentMethod == null) {
        break missingId;
      }
      ViewGivingRowPlainBinding binding_paymentMethod = ViewGivingRowPlainBinding.bind(paymentMethod);

      id = R.id.processDate;
      View processDate = rootView.findViewById(id);
      if (processDate == null) {
        break missingId;
      }
      ViewGivingRowPlainBinding binding_processDate = ViewGivingRowPlainBinding.bind(processDate);

      id = R.id.signInButton;
      View signInButton = rootView.findViewById(id);
      if (signInButton == null) {
        break missingId;
      }
      ViewGivingButtonBinding binding_signInButton = ViewGivingButtonBinding.bind(signInButton);

      // The argument order must match the constructor exactly. Several parameters share a type
      // (five ViewGivingRowPlainBinding, two ViewGivingButtonBinding, two LinearLayout), so a
      // swapped pair would still compile but bind the wrong rows.
      return new FragmentEnhancedGivingUniFormBinding((ScrollView) rootView, binding_amountContainer,
          binding_bottomButtons, buttonsContainer, binding_campus, fieldsRequiringSignin,
          binding_frequency, binding_fund, binding_giveButton, binding_paymentMethod,
          binding_processDate, binding_signInButton);
    }
    // This is reached only after a break. For example, if processDate is absent, id is
    // R.id.processDate and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
