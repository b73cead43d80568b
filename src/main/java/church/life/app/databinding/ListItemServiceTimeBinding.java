/*
 * Holds typed references to the views of the list_item_service_time layout: a content container,
 * the day and day-number text views, a divider and a chip group. Either inflate overload builds
 * the view tree and passes it to bind. bind can also be called directly on a tree inflated
 * elsewhere; it finds each child by ID and constructs the holder. Every field is final and set
 * once, so a holder stays tied to the one view tree it was built from.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

import com.google.android.material.chip.ChipGroup;

public final class ListItemServiceTimeBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind casts the view it receives to
   * ConstraintLayout, so a root of any other type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView day;

  @NonNull
  public final TextView dayNumber;

  @NonNull
  public final View divider;

  @NonNull
  public final ChipGroup timeChips;

  private ListItemServiceTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull TextView day, @NonNull TextView dayNumber,
      @NonNull View divider, @NonNull ChipGroup timeChips) {
    this.rootView = rootView;
    this.content = content;
    this.day = day;
    this.dayNumber = dayNumber;
    this.divider = divider;
    this.timeChips = timeChips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemServiceTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemServiceTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because with attachment it would return the parent
    // instead of the layout root. Passing parent still lets it build layout parameters suited to
    // that parent.
    View root = inflater.inflate(R.layout.list_item_service_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemServiceTimeBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before checking for null. The first null breaks out past the
    // return while id still names that view. For example, if content and day are found but
    // day_number is not, the message names day_number.
    missingId: {
      id = R.id.content;
      ConstraintLayout content = (ConstraintLayout) rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.day;
      TextView day = (TextView) rootView.findViewById(id);
      if (day == null) {
        break missingId;
      }

      id = R.id.day_number;
      TextView dayNumber = (TextView) rootView.findViewById(id);
      if (dayNumber == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.time_chips;
      ChipGroup timeChips = (ChipGroup) rootView.findViewById(id);
      if (timeChips == null) {
        break missingId;
      }

      return new ListItemServiceTimeBinding((ConstraintLayout) rootView, content, day, dayNumber,
          divider, timeChips);
    }
    // Reached only through a break, so id is the first ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
