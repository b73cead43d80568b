package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import church.life.app.R;

/**
 * Typed view references for view_giving_form_signed_in; the root must be a LinearLayout, and all
 * eight looked-up children are required.
 */
public final class ViewGivingFormSignedInBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView campus;

  @NonNull
  public final TextView campusLabel;

  @NonNull
  public final Button giveNowButton;

  @NonNull
  public final TextView methodLabel;

  @NonNull
  public final Button myHistoryButton;

  @NonNull
  public final Button myScheduleButton;

  @NonNull
  public final TextView paymentMethod;

  @NonNull
  public final Button scheduleGiftButton;

  /**
   * Same object as the root view, not a separate child.
   */
  @NonNull
  public final LinearLayout signedInForm;

  private ViewGivingFormSignedInBinding(@NonNull LinearLayout rootView, @NonNull TextView campus,
      @NonNull TextView campusLabel, @NonNull Button giveNowButton, @NonNull TextView methodLabel,
      @NonNull Button myHistoryButton, @NonNull Button myScheduleButton,
      @NonNull TextView paymentMethod, @NonNull Button scheduleGiftButton,
      @NonNull LinearLayout signedInForm) {
    this.rootView = rootView;
    this.campus = campus;
    this.campusLabel = campusLabel;
    this.giveNowButton = giveNowButton;
    this.methodLabel = methodLabel;
    this.myHistoryButton = myHistoryButton;
    this.myScheduleButton = myScheduleButton;
    this.paymentMethod = paymentMethod;
    this.scheduleGiftButton = scheduleGiftButton;
    this.signedInForm = signedInForm;
  }

  /**
   * Creates a binding object by looking up the required child views of the given root view.
   * <p>
   * This method should be invoked with care as it assumes that the given view has
   * the relevant child and it must be the view used to create the binding class.
   *
   * @param rootView
   *     {@link View} containing the child that should be used to create
   *     the binding class.
   *
   * @return An instance of the binding class.
   *
   * @throws NullPointerException
   *     if a required child view is missing.
   */
  @NonNull
  public static ViewGivingFormSignedInBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the exception can name the missing view.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first null; for example, with campus and
      // paymentMethod both missing, only campus is reported.
      id = R.id.campus;
      TextView campus = rootView.findViewById(id);
      if (campus == null) {
        break missingId;
      }

      id = R.id.campusLabel;
      TextView campusLabel = rootView.findViewById(id);
      if (campusLabel == null) {
        break missingId;
      }

      id = R.id.giveNowButton;
      // The local's type sets the cast on findViewById's result, so a view with this id that is
      // not a Button fails with ClassCastException.
      Button giveNowButton = rootView.findViewById(id);
      if (giveNowButton == null) {
        break missingId;
      }

      id = R.id.methodLabel;
      TextView methodLabel = rootView.findViewById(id);
      if (methodLabel == null) {
        break missingId;
      }

      id = R.id.myHistoryButton;
      Button myHistoryButton = rootView.findViewById(id);
      if (myHistoryButton == null) {
        break missingId;
      }

      id = R.id.myScheduleButton;
      Button myScheduleButton = rootView.findViewById(id);
      if (myScheduleButton == null) {
        break missingId;
      }

      id = R.id.paymentMethod;
      TextView paymentMethod = rootView.findViewById(id);
      if (paymentMethod == null) {
        break missingId;
      }

      id = R.id.scheduleGiftButton;
      Button scheduleGiftButton = rootView.findViewById(id);
      if (scheduleGiftButton == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so it never causes the missing-view error.
      LinearLayout signedInForm = (LinearLayout) rootView;

      return new ViewGivingFormSignedInBinding((LinearLayout) rootView, campus, campusLabel,
          giveNowButton, methodLabel, myHistoryButton, myScheduleButton, paymentMethod,
          scheduleGiftButton, signedInForm);
    }
    // Reached only by break, so id always holds the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflate {@link ViewGivingFormSignedInBinding} without attaching it to a parent.
   *
   * @param inflater
   *     A {@link LayoutInflater} used to inflate the layout.
   */
  @NonNull
  public static ViewGivingFormSignedInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate {@link ViewGivingFormSignedInBinding} into {@code parent}.
   *
   * @param inflater
   *     A {@link LayoutInflater} capable of inflating the
   *     roots of the given {@code parent}.
   * @param parent
   *     The {@link ViewGroup} which the newly inflated {@link View} will be added to.
   * @param attachToParent
   *     {@code true} if the newly inflated {@link View} is to be added
   *     to the {@link ViewGroup parent}.
   *
   * @throws NullPointerException
   *     if {@code inflater} is {@code null}, or if {@code attachToParent} is {@code true}
   *     and {@code parent} is {@code null}.
   */
  @NonNull
  public static ViewGivingFormSignedInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    int root = R.layout.view_giving_form_signed_in;
    // Inflated with attachToRoot false so the new view, not parent, is handed to bind; parent
    // still supplies layout params.
    View view = inflater.inflate(root, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Same object as signedInForm.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
