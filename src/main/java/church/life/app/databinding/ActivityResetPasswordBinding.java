/*
 * Binds the reset-password layout to typed references for its continue button, email field, text
 * view, toolbar and containers. One of the inflate overloads builds the view tree from
 * R.layout.activity_reset_password, then bind walks it with findViewById, checking each required
 * child before the private constructor stores them in final fields. Callers use getRoot as the
 * content view and reach children through the public fields instead of repeated lookups. A layout
 * that lacks any listed id fails at bind time rather than at first use.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import church.life.app.R;
import church.life.app.ui.widgets.AutoValidEditText;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityResetPasswordBinding {
  /**
   * The root is held privately and exposed only through getRoot; bind passes the same object again
   * as mainContent.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final LinearLayout contents;

  @NonNull
  public final AutoValidEditText emailInput;

  @NonNull
  public final AppBarLayout headerbar;

  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final TextView textView;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityResetPasswordBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnContinue, @NonNull ConstraintLayout content, @NonNull LinearLayout contents,
      @NonNull AutoValidEditText emailInput, @NonNull AppBarLayout headerbar,
      @NonNull CoordinatorLayout mainContent, @NonNull TextView textView,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.content = content;
    this.contents = contents;
    this.emailInput = emailInput;
    this.headerbar = headerbar;
    this.mainContent = mainContent;
    this.textView = textView;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root gets no layout params from a parent
    // and the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attachment is always false here, so the inflater can build layout
    // params from the parent without adding the view. Attachment is done separately below, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetPasswordBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id still
    // holding that lookup; for example, if text_view is absent, id is R.id.text_view and the
    // message names that entry.
    missingId: {
      id = R.id.btn_continue;
      Button btnContinue = rootView.findViewById(id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.contents;
      LinearLayout contents = rootView.findViewById(id);
      if (contents == null) {
        break missingId;
      }

      id = R.id.email_input;
      AutoValidEditText emailInput = rootView.findViewById(id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.headerbar;
      AppBarLayout headerbar = rootView.findViewById(id);
      if (headerbar == null) {
        break missingId;
      }

      // Main content is the root itself, so there is no lookup or null check; id still holds
      // R.id.headerbar here, but nothing can break out at this step.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.text_view;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a CoordinatorLayout.
      return new ActivityResetPasswordBinding((CoordinatorLayout) rootView, btnContinue, content,
          contents, emailInput, headerbar, mainContent, textView, toolbar);
    }
    // Reached only through a break, so id is always a value that findViewById could not resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
