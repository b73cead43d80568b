/*
 * Wraps the Google Pay button layout, whose root view is also the one view it exposes. Both
 * inflate methods end in bind, which needs no id lookup because the button container is the root.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import church.life.app.R;

public final class GooglepayButtonBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout googlePayButton;

  private GooglepayButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout googlePayButton) {
    this.rootView = rootView;
    this.googlePayButton = googlePayButton;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static GooglepayButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GooglepayButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater size the root for it without attaching;
    // addView then attaches it only when asked.
    View root = inflater.inflate(R.layout.googlepay_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GooglepayButtonBinding bind(@NonNull View rootView) {
    // Rejects a null root with a NullPointerException whose message is rootView. Without this
    // check, a null would pass the casts below and be stored silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // googlePayButton and rootView refer to the same object. A root that is not a RelativeLayout
    // throws ClassCastException here.
    RelativeLayout googlePayButton = (RelativeLayout) rootView;

    return new GooglepayButtonBinding((RelativeLayout) rootView, googlePayButton);
  }
}
