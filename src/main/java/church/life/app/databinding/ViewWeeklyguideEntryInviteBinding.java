/*
 * Binds the weekly guide invite entry layout, a LinearLayout root with one required LinearLayout
 * child found under btn_invite. inflate builds the tree and passes its root to bind, which checks
 * the child and casts the root before constructing.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

public final class ViewWeeklyguideEntryInviteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnInvite;

  private ViewWeeklyguideEntryInviteBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnInvite) {
    this.rootView = rootView;
    this.btnInvite = btnInvite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A missing btn_invite child throws NullPointerException with its resource name. A root that is
   * not a LinearLayout throws ClassCastException at the cast.
   */
  @NonNull
  public static ViewWeeklyguideEntryInviteBinding bind(@NonNull View rootView) {
    // id holds the required view that was looked up last, for the error message
    int id;
    missingId: {
      id = R.id.btn_invite;
      LinearLayout btnInvite = rootView.findViewById(id);
      if (btnInvite == null) {
        break missingId;
      }

      return new ViewWeeklyguideEntryInviteBinding((LinearLayout) rootView, btnInvite);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewWeeklyguideEntryInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWeeklyguideEntryInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching with addView after inflating keeps bind working on the inflated root rather than
    // on the parent. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_weeklyguide_entry_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
