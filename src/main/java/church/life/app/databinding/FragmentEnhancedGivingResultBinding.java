/*
 * Wraps the giving-result layout in an object with typed fields. inflate builds the view tree and
 * passes its root to bind. bind looks up five required children by ID and wraps the recurring-gift
 * child in its own binding. It either returns a binding with every field filled or throws, so
 * callers never see a partly filled object.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

import com.airbnb.lottie.LottieAnimationView;

public final class FragmentEnhancedGivingResultBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView confirmationTemplate;

  @NonNull
  public final LottieAnimationView givingResultAnimation;

  @NonNull
  public final ViewGivingMakeRecurringBinding makeRecurringGift;

  @NonNull
  public final Button returnToGivingButton;

  @NonNull
  public final TextView title;

  private FragmentEnhancedGivingResultBinding(@NonNull FrameLayout rootView,
      @NonNull TextView confirmationTemplate, @NonNull LottieAnimationView givingResultAnimation,
      @NonNull ViewGivingMakeRecurringBinding makeRecurringGift,
      @NonNull Button returnToGivingButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.confirmationTemplate = confirmationTemplate;
    this.givingResultAnimation = givingResultAnimation;
    this.makeRecurringGift = makeRecurringGift;
    this.returnToGivingButton = returnToGivingButton;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnhancedGivingResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnhancedGivingResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because attaching would make it return the parent
    // instead of the layout's own root, which bind needs. The parent still supplies layout
    // parameters. When attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_enhanced_giving_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnhancedGivingResultBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the error path below. id is set before each lookup, so after a
    // break it still names the missing view. For example, if confirmationTemplate is found but
    // givingResultAnimation is not, id holds R.id.givingResultAnimation when the break runs.
    missingId: {
      id = R.id.confirmationTemplate;
      TextView confirmationTemplate = (TextView) rootView.findViewById(id);
      if (confirmationTemplate == null) {
        break missingId;
      }

      id = R.id.givingResultAnimation;
      LottieAnimationView givingResultAnimation = (LottieAnimationView) rootView.findViewById(id);
      if (givingResultAnimation == null) {
        break missingId;
      }

      id = R.id.makeRecurringGift;
      View makeRecurringGift = rootView.findViewById(id);
      if (makeRecurringGift == null) {
        break missingId;
      }
      // The nested bind runs right after its null check, so a failure inside the included layout
      // surfaces before returnToGivingButton and title are looked up.
      ViewGivingMakeRecurringBinding binding_makeRecurringGift = ViewGivingMakeRecurringBinding.bind(makeRecurringGift);

      id = R.id.returnToGivingButton;
      Button returnToGivingButton = (Button) rootView.findViewById(id);
      if (returnToGivingButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new FragmentEnhancedGivingResultBinding((FrameLayout) rootView, confirmationTemplate,
          givingResultAnimation, binding_makeRecurringGift, returnToGivingButton, title);
    }
    // This is reached only through a break. getResourceName turns the integer ID into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
