/*
 * Holds typed references to the views of the fragment_milestones_campus layout, so callers can
 * reach the bottom bar, the texts, the icon, the list, the loading container and the continue
 * button without doing their own lookups. Callers either inflate the layout through one of the
 * inflate overloads, which end in bind, or hand an already inflated view to bind directly. bind
 * resolves every view once, and the instance then keeps them in final fields for as long as it
 * lives.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import church.life.app.R;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class FragmentMilestonesCampusBinding {
  /**
   * Kept private so the root is reached only through getRoot; bind casts it to CoordinatorLayout,
   * so the top view of the layout must be that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BottomAppBar bar;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final ImageView milestonesCampusIcon;

  @NonNull
  public final RecyclerView milestonesCampusList;

  @NonNull
  public final ConstraintLayout milestonesCampusListLoading;

  @NonNull
  public final AppCompatButton milestonesContinueBtn;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Private so that instances come only from bind, after every view has been found non-null.
   */
  private FragmentMilestonesCampusBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomAppBar bar, @NonNull AppCompatTextView description,
      @NonNull ImageView milestonesCampusIcon, @NonNull RecyclerView milestonesCampusList,
      @NonNull ConstraintLayout milestonesCampusListLoading,
      @NonNull AppCompatButton milestonesContinueBtn, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.bar = bar;
    this.description = description;
    this.milestonesCampusIcon = milestonesCampusIcon;
    this.milestonesCampusList = milestonesCampusList;
    this.milestonesCampusListLoading = milestonesCampusListLoading;
    this.milestonesContinueBtn = milestonesContinueBtn;
    this.title = title;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentMilestonesCampusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMilestonesCampusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns this layout's own root rather than
    // the parent. The parent, when given, only supplies layout params, and attaching is done below
    // by addView so that bind runs on the layout root.
    View root = inflater.inflate(R.layout.fragment_milestones_campus, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMilestonesCampusBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before it searches, so a break leaves id holding the first view that
    // was not found, and later views are not searched.
    missingId: {
      id = R.id.bar;
      BottomAppBar bar = rootView.findViewById(id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.milestones_campus_icon;
      ImageView milestonesCampusIcon = rootView.findViewById(id);
      if (milestonesCampusIcon == null) {
        break missingId;
      }

      id = R.id.milestones_campus_list;
      RecyclerView milestonesCampusList = rootView.findViewById(id);
      if (milestonesCampusList == null) {
        break missingId;
      }

      id = R.id.milestones_campus_list_loading;
      ConstraintLayout milestonesCampusListLoading = rootView.findViewById(id);
      if (milestonesCampusListLoading == null) {
        break missingId;
      }

      id = R.id.milestones_continue_btn;
      AppCompatButton milestonesContinueBtn = rootView.findViewById(id);
      if (milestonesContinueBtn == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a CoordinatorLayout, for example
      // when bind is handed a child view instead of the layout root.
      return new FragmentMilestonesCampusBinding((CoordinatorLayout) rootView, bar, description,
          milestonesCampusIcon, milestonesCampusList, milestonesCampusListLoading,
          milestonesContinueBtn, title);
    }
    // Turns the numeric id into its full resource name for the message. For example, if bar is
    // found but description is not, id still equals R.id.description and the message names that
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
