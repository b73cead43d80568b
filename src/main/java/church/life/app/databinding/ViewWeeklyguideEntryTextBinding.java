/*
 * Binds the weekly guide text entry layout, a FrameLayout root with five required children: an
 * action LinearLayout, body and title TextViews, an action button and a CardView. The inflate
 * overloads inflate the layout and hand its root to bind, which finds each child before the
 * private constructor stores them. These ids are a subset of those the image entry binding checks;
 * that binding also requires container_card, divider_bottom_image and image.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

public final class ViewWeeklyguideEntryTextBinding implements ViewBinding {
  @NonNull
  public final LinearLayout actionContainer;

  @NonNull
  public final TextView body;

  @NonNull
  public final Button btnAction;

  @NonNull
  public final CardView kindContent;

  @NonNull
  public final TextView title;

  @NonNull
  private final FrameLayout rootView;

  private ViewWeeklyguideEntryTextBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout actionContainer, @NonNull TextView body, @NonNull Button btnAction,
      @NonNull CardView kindContent, @NonNull TextView title) {
    this.rootView = rootView;
    this.actionContainer = actionContainer;
    this.body = body;
    this.btnAction = btnAction;
    this.kindContent = kindContent;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups go action_container, body, btn_action, kind_content, title, and the first that returns
   * null stops the sequence. If kind_content is missing, three lookups succeed, the message names
   * kind_content, and title is never searched.
   */
  @NonNull
  public static ViewWeeklyguideEntryTextBinding bind(@NonNull View rootView) {
    // id holds the required view that was looked up last, for the error message
    int id;
    missingId: {
      id = R.id.action_container;
      LinearLayout actionContainer = rootView.findViewById(id);
      if (actionContainer == null) {
        break missingId;
      }

      id = R.id.body;
      TextView body = rootView.findViewById(id);
      if (body == null) {
        break missingId;
      }

      id = R.id.btn_action;
      Button btnAction = rootView.findViewById(id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.kind_content;
      CardView kindContent = rootView.findViewById(id);
      if (kindContent == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout. Any other type throws ClassCastException here even
      // when all five children were found.
      return new ViewWeeklyguideEntryTextBinding((FrameLayout) rootView, actionContainer, body,
          btnAction, kindContent, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewWeeklyguideEntryTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWeeklyguideEntryTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding the root to the parent after inflating keeps it as the value passed to bind.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_weeklyguide_entry_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
