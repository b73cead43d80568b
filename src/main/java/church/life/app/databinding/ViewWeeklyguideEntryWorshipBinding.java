/*
 * Binds the weekly guide worship entry layout, a FrameLayout root with four required children: an
 * action LinearLayout, a body TextView, an action button and a CardView. The inflate overloads
 * inflate the layout and pass its root to bind, which finds each child and then constructs the
 * binding. It has no title child; its four ids match four of the text entry binding's.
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

public final class ViewWeeklyguideEntryWorshipBinding implements ViewBinding {
  @NonNull
  public final LinearLayout actionContainer;

  @NonNull
  public final TextView body;

  @NonNull
  public final Button btnAction;

  @NonNull
  public final CardView kindContent;

  @NonNull
  private final FrameLayout rootView;

  private ViewWeeklyguideEntryWorshipBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout actionContainer, @NonNull TextView body, @NonNull Button btnAction,
      @NonNull CardView kindContent) {
    this.rootView = rootView;
    this.actionContainer = actionContainer;
    this.body = body;
    this.btnAction = btnAction;
    this.kindContent = kindContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups go action_container, body, btn_action, kind_content, and the first null stops the
   * chain with id on that child. If btn_action is missing, two lookups succeed, kind_content is
   * never searched, and the message names btn_action.
   */
  @NonNull
  public static ViewWeeklyguideEntryWorshipBinding bind(@NonNull View rootView) {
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

      // The cast accepts only a FrameLayout root, so a layout whose root type differs fails here
      // after every child was found.
      return new ViewWeeklyguideEntryWorshipBinding((FrameLayout) rootView, actionContainer, body,
          btnAction, kindContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewWeeklyguideEntryWorshipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWeeklyguideEntryWorshipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView is called after inflating so bind gets the inflated root, not the parent.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_weeklyguide_entry_worship, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
