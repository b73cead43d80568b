/*
 * Binds the weekly guide location entry layout, a ConstraintLayout root with five required
 * children: a LinearLayout, a FrameLayout, two ImageViews and a TextView. The inflate overloads
 * inflate the layout and pass its root to bind. bind finds all five before the private constructor
 * stores them, so no instance exists with a field unset.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

public final class ViewWeeklyguideEntryLocationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout btnChangeLocation;

  @NonNull
  public final FrameLayout btnGive;

  @NonNull
  public final ImageView imageDropDown;

  @NonNull
  public final ImageView imgLocationPin;

  @NonNull
  public final TextView title;

  @NonNull
  private final ConstraintLayout rootView;

  private ViewWeeklyguideEntryLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnChangeLocation, @NonNull FrameLayout btnGive,
      @NonNull ImageView imageDropDown, @NonNull ImageView imgLocationPin,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnChangeLocation = btnChangeLocation;
    this.btnGive = btnGive;
    this.imageDropDown = imageDropDown;
    this.imgLocationPin = imgLocationPin;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in the order btn_change_location, btn_give, imageDropDown, img_location_pin,
   * title, and the first null ends the labeled block. For example, if img_location_pin were
   * absent, the first three lookups succeed, id is left at R.id.img_location_pin, the message
   * names that id, and title is never searched. A view with a matching id but a different class
   * throws ClassCastException at its assignment instead.
   */
  @NonNull
  public static ViewWeeklyguideEntryLocationBinding bind(@NonNull View rootView) {
    // id holds the required view that was looked up last, for the error message
    int id;
    missingId: {
      id = R.id.btn_change_location;
      LinearLayout btnChangeLocation = rootView.findViewById(id);
      if (btnChangeLocation == null) {
        break missingId;
      }

      id = R.id.btn_give;
      FrameLayout btnGive = rootView.findViewById(id);
      if (btnGive == null) {
        break missingId;
      }

      id = R.id.imageDropDown;
      ImageView imageDropDown = rootView.findViewById(id);
      if (imageDropDown == null) {
        break missingId;
      }

      id = R.id.img_location_pin;
      ImageView imgLocationPin = rootView.findViewById(id);
      if (imgLocationPin == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The child lookups never check the root's own class, so this cast is where a root other
      // than a ConstraintLayout fails.
      return new ViewWeeklyguideEntryLocationBinding((ConstraintLayout) rootView,
          btnChangeLocation, btnGive, imageDropDown, imgLocationPin, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewWeeklyguideEntryLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWeeklyguideEntryLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent's layout parameters apply while keeping the
    // inflated root for bind. Attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.view_weeklyguide_entry_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
