/*
 * Holds typed references to the views of the giving method list layout, so callers can reach them
 * without doing their own lookups. The inflate overloads build the view tree from
 * R.layout.fragment_giving_method_list and hand its root to bind. bind finds each child by id and
 * passes them all to the private constructor, so every instance comes out with all ten child
 * fields set. bind can also be called on its own with a root inflated elsewhere. A missing child
 * stops construction with a NullPointerException instead of leaving a null field.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

public final class FragmentGivingMethodListBinding implements ViewBinding {
  /**
   * The layout root, exposed only through getRoot; bind casts to LinearLayout, so the layout's
   * root must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button givingMethodAddButton;

  @NonNull
  public final Button givingMethodAddButtonGreen;

  @NonNull
  public final LinearLayout givingMethodListEmptyLayout;

  @NonNull
  public final TextView givingMethodListEmptyMessage;

  @NonNull
  public final TextView givingMethodListEmptyTitle;

  @NonNull
  public final LinearLayout givingMethodListErrorLayout;

  @NonNull
  public final TextView givingMethodListErrorTitle;

  @NonNull
  public final ProgressBar givingMethodListProgressBar;

  @NonNull
  public final RecyclerView givingMethodListView;

  @NonNull
  public final CardView givingMethodListViewLayout;

  /**
   * Reached only through bind, which has already found each argument under rootView, so the values
   * are stored without further checks.
   */
  private FragmentGivingMethodListBinding(@NonNull LinearLayout rootView,
      @NonNull Button givingMethodAddButton, @NonNull Button givingMethodAddButtonGreen,
      @NonNull LinearLayout givingMethodListEmptyLayout,
      @NonNull TextView givingMethodListEmptyMessage,
      @NonNull TextView givingMethodListEmptyTitle,
      @NonNull LinearLayout givingMethodListErrorLayout,
      @NonNull TextView givingMethodListErrorTitle,
      @NonNull ProgressBar givingMethodListProgressBar, @NonNull RecyclerView givingMethodListView,
      @NonNull CardView givingMethodListViewLayout) {
    this.rootView = rootView;
    this.givingMethodAddButton = givingMethodAddButton;
    this.givingMethodAddButtonGreen = givingMethodAddButtonGreen;
    this.givingMethodListEmptyLayout = givingMethodListEmptyLayout;
    this.givingMethodListEmptyMessage = givingMethodListEmptyMessage;
    this.givingMethodListEmptyTitle = givingMethodListEmptyTitle;
    this.givingMethodListErrorLayout = givingMethodListErrorLayout;
    this.givingMethodListErrorTitle = givingMethodListErrorTitle;
    this.givingMethodListProgressBar = givingMethodListProgressBar;
    this.givingMethodListView = givingMethodListView;
    this.givingMethodListViewLayout = givingMethodListViewLayout;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout so callers need no cast; it is the same
   * object bind received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGivingMethodListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // container; the caller must add getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGivingMethodListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; a non-null parent is still passed so the inflater
    // can build layout params for the root that fit that parent.
    View root = inflater.inflate(R.layout.fragment_giving_method_list, parent, false);
    // Attaching is done here by hand instead, which needs a non-null parent when attachToParent is
    // true; the view is added before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGivingMethodListBinding bind(@NonNull View rootView) {
    // id holds the last view looked up, so a missing one can be named in the error.
    int id;
    // The labeled block lets each failed lookup break to the shared error path below, and only a
    // full pass reaches the return. Lookups run in a fixed order, so when several views are
    // missing the error names the first one: if both add buttons are absent, the message names
    // giving_method_add_button.
    missingId: {
      id = R.id.giving_method_add_button;
      Button givingMethodAddButton = rootView.findViewById(id);
      if (givingMethodAddButton == null) {
        break missingId;
      }

      id = R.id.giving_method_add_button_green;
      Button givingMethodAddButtonGreen = rootView.findViewById(id);
      if (givingMethodAddButtonGreen == null) {
        break missingId;
      }

      id = R.id.giving_method_list_empty_layout;
      LinearLayout givingMethodListEmptyLayout = rootView.findViewById(id);
      if (givingMethodListEmptyLayout == null) {
        break missingId;
      }

      id = R.id.giving_method_list_empty_message;
      TextView givingMethodListEmptyMessage = rootView.findViewById(id);
      if (givingMethodListEmptyMessage == null) {
        break missingId;
      }

      id = R.id.giving_method_list_empty_title;
      TextView givingMethodListEmptyTitle = rootView.findViewById(id);
      if (givingMethodListEmptyTitle == null) {
        break missingId;
      }

      id = R.id.giving_method_list_error_layout;
      LinearLayout givingMethodListErrorLayout = rootView.findViewById(id);
      if (givingMethodListErrorLayout == null) {
        break missingId;
      }

      id = R.id.giving_method_list_error_title;
      TextView givingMethodListErrorTitle = rootView.findViewById(id);
      if (givingMethodListErrorTitle == null) {
        break missingId;
      }

      id = R.id.giving_method_list_progress_bar;
      ProgressBar givingMethodListProgressBar = rootView.findViewById(id);
      if (givingMethodListProgressBar == null) {
        break missingId;
      }

      id = R.id.giving_method_list_view;
      RecyclerView givingMethodListView = rootView.findViewById(id);
      if (givingMethodListView == null) {
        break missingId;
      }

      id = R.id.giving_method_list_view_layout;
      CardView givingMethodListViewLayout = rootView.findViewById(id);
      if (givingMethodListViewLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout, even when every child
      // was found.
      return new FragmentGivingMethodListBinding((LinearLayout) rootView, givingMethodAddButton,
          givingMethodAddButtonGreen, givingMethodListEmptyLayout, givingMethodListEmptyMessage,
          givingMethodListEmptyTitle, givingMethodListErrorLayout, givingMethodListErrorTitle,
          givingMethodListProgressBar, givingMethodListView, givingMethodListViewLayout);
    }
    // Turns the numeric id back into its package:type/entry resource name so the message can be
    // read.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
