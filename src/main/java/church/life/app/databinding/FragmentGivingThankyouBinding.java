/*
 * Gives typed access to the thank-you layout, whose root is a NestedScrollView holding two
 * buttons, a Lottie animation view, three text views and a ConstraintLayout wrapper. inflate
 * creates the tree, and bind collects each child by id, failing with a NullPointerException that
 * names the first missing one. The scrollView field is not a child but the root itself, so
 * scrollView and getRoot() return the same object.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

import com.airbnb.lottie.LottieAnimationView;

public final class FragmentGivingThankyouBinding implements ViewBinding {
  /**
   * Same object as the public scrollView field.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnPrimary;

  @NonNull
  public final Button btnSecondary;

  @NonNull
  public final LottieAnimationView givingThankyouAnimation;

  @NonNull
  public final TextView recurringText;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView text;

  @NonNull
  public final ConstraintLayout thankYouWrapper;

  @NonNull
  public final TextView title;

  private FragmentGivingThankyouBinding(@NonNull NestedScrollView rootView,
      @NonNull Button btnPrimary, @NonNull Button btnSecondary,
      @NonNull LottieAnimationView givingThankyouAnimation, @NonNull TextView recurringText,
      @NonNull NestedScrollView scrollView, @NonNull TextView text,
      @NonNull ConstraintLayout thankYouWrapper, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnPrimary = btnPrimary;
    this.btnSecondary = btnSecondary;
    this.givingThankyouAnimation = givingThankyouAnimation;
    this.recurringText = recurringText;
    this.scrollView = scrollView;
    this.text = text;
    this.thankYouWrapper = thankYouWrapper;
    this.title = title;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGivingThankyouBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached with no parent; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGivingThankyouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_giving_thankyou, parent, false);
    // Attaches by hand after an unattached inflate, which requires a non-null parent when
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGivingThankyouBinding bind(@NonNull View rootView) {
    // id holds the last view looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.btn_primary;
      Button btnPrimary = rootView.findViewById(id);
      if (btnPrimary == null) {
        break missingId;
      }

      id = R.id.btn_secondary;
      Button btnSecondary = rootView.findViewById(id);
      if (btnSecondary == null) {
        break missingId;
      }

      id = R.id.giving_thankyou_animation;
      LottieAnimationView givingThankyouAnimation = rootView.findViewById(id);
      if (givingThankyouAnimation == null) {
        break missingId;
      }

      id = R.id.recurring_text;
      TextView recurringText = rootView.findViewById(id);
      if (recurringText == null) {
        break missingId;
      }

      // scrollView comes from the root by a cast rather than by findViewById, so id is not updated
      // and no null check is needed. A root that is not a NestedScrollView throws
      // ClassCastException here, before text, thank_you_wrapper and title are looked up.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.thank_you_wrapper;
      ConstraintLayout thankYouWrapper = rootView.findViewById(id);
      if (thankYouWrapper == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new FragmentGivingThankyouBinding((NestedScrollView) rootView, btnPrimary, btnSecondary,
          givingThankyouAnimation, recurringText, scrollView, text, thankYouWrapper, title);
    }
    // Reached only after a break, with id holding the failed lookup: if recurring_text is missing
    // after both buttons and the animation were found, the message ends in id/recurring_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
