/*
 * Binds the view_checkin_setup_buttons layout: a title TextView and four Buttons covering location
 * enabling and signing in, each in a pending and a completed form. Callers get a holder through
 * inflate or bind. bind resolves each child by ID and throws with the name of the first absent
 * one, so all five fields are non-null in any constructed holder.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

public final class ViewCheckinSetupButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnEnableLocation and btnEnabledLocation are separate views with separate IDs. This class sets
   * no visibility or state on either, so any switching between them is left to callers.
   */
  @NonNull
  public final Button btnEnableLocation;

  @NonNull
  public final Button btnEnabledLocation;

  @NonNull
  public final Button btnSignIn;

  @NonNull
  public final Button btnSignedIn;

  @NonNull
  public final TextView title;

  private ViewCheckinSetupButtonsBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnEnableLocation, @NonNull Button btnEnabledLocation,
      @NonNull Button btnSignIn, @NonNull Button btnSignedIn, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnEnableLocation = btnEnableLocation;
    this.btnEnabledLocation = btnEnabledLocation;
    this.btnSignIn = btnSignIn;
    this.btnSignedIn = btnSignedIn;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCheckinSetupButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for a detached view: no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCheckinSetupButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the layout root, not the parent, is what bind receives.
    // addView then attaches it when requested.
    View root = inflater.inflate(R.layout.view_checkin_setup_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCheckinSetupButtonsBinding bind(@NonNull View rootView) {
    int id;
    // Buttons are resolved before title. With btn_sign_in missing, the break happens there and the
    // exception names btn_sign_in even if btn_signed_in or title is also absent.
    missingId: {
      id = R.id.btn_enable_location;
      Button btnEnableLocation = (Button) rootView.findViewById(id);
      if (btnEnableLocation == null) {
        break missingId;
      }

      id = R.id.btn_enabled_location;
      Button btnEnabledLocation = (Button) rootView.findViewById(id);
      if (btnEnabledLocation == null) {
        break missingId;
      }

      id = R.id.btn_sign_in;
      Button btnSignIn = (Button) rootView.findViewById(id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.btn_signed_in;
      Button btnSignedIn = (Button) rootView.findViewById(id);
      if (btnSignedIn == null) {
        break missingId;
      }

      // title is looked up last, so it is reported only when all four buttons are present.
      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ViewCheckinSetupButtonsBinding((LinearLayout) rootView, btnEnableLocation,
          btnEnabledLocation, btnSignIn, btnSignedIn, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
