package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import church.life.app.R;

/**
 * Typed view references for view_giving_form_signed_out; the root must be a LinearLayout
 * containing signInButton.
 */
public final class ViewGivingFormSignedOutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button signInButton;

  /**
   * Same object as the root view, not a separate child.
   */
  @NonNull
  public final LinearLayout signedOutForm;

  private ViewGivingFormSignedOutBinding(@NonNull LinearLayout rootView,
      @NonNull Button signInButton, @NonNull LinearLayout signedOutForm) {
    this.rootView = rootView;
    this.signInButton = signInButton;
    this.signedOutForm = signedOutForm;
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
  public static ViewGivingFormSignedOutBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up; signInButton is the only lookup, so it is the only id the
    // exception can name.
    int id;
    missingId: {
      id = R.id.signInButton;
      Button signInButton = rootView.findViewById(id);
      if (signInButton == null) {
        break missingId;
      }

      // Taken from the root without a lookup; a root of another type fails with ClassCastException
      // instead.
      LinearLayout signedOutForm = (LinearLayout) rootView;

      return new ViewGivingFormSignedOutBinding((LinearLayout) rootView, signInButton, signedOutForm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflate {@link ViewGivingFormSignedOutBinding} without attaching it to a parent.
   *
   * @param inflater
   *     A {@link LayoutInflater} used to inflate the layout.
   */
  @NonNull
  public static ViewGivingFormSignedOutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate {@link ViewGivingFormSignedOutBinding} into {@code parent}.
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
  public static ViewGivingFormSignedOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    int root = R.layout.view_giving_form_signed_out;
    // Inflated with attachToRoot false so the new view, not parent, is handed to bind; parent
    // still supplies layout params.
    View view = inflater.inflate(root, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
