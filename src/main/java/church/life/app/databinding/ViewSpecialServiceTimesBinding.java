/*
 * Binds the special service times card's views by id. Both inflate overloads route through bind,
 * which looks up each required view in turn and builds the binding only when every one is present.
 * The root is itself the card, so card and getRoot return the same CardView.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

import com.google.android.material.chip.Chip;

/**
 * View binding for the view_special_service_times layout, the special service times card that
 * fragment_my_campus and fragment_campus_details_2 include as special_service_times_card.
 */
public final class ViewSpecialServiceTimesBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final Chip btnViewServiceTimes;

  @NonNull
  public final CardView card;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  /**
   * Private, so a binding only comes from bind, after every lookup has succeeded.
   */
  private ViewSpecialServiceTimesBinding(@NonNull CardView rootView, @NonNull ImageView background,
      @NonNull Chip btnViewServiceTimes, @NonNull CardView card, @NonNull ImageView image,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.background = background;
    this.btnViewServiceTimes = btnViewServiceTimes;
    this.card = card;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSpecialServiceTimesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSpecialServiceTimesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view afterwards, so root is always the card itself;
    // inflating with attachment would return the parent instead. The parent still supplies the
    // layout parameters for the root.
    View root = inflater.inflate(R.layout.view_special_service_times, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSpecialServiceTimesBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the labeled block can be left at the first missing view and
    // the exception names exactly that one. For example, it names the title when the other three
    // views exist.
    int id;
    missingId: {
      id = R.id.background;
      ImageView background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.btn_view_service_times;
      Chip btnViewServiceTimes = rootView.findViewById(id);
      if (btnViewServiceTimes == null) {
        break missingId;
      }

      // The card is the root: an include's id replaces the root's own, so it is not looked up.
      CardView card = (CardView) rootView;

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ViewSpecialServiceTimesBinding((CardView) rootView, background, btnViewServiceTimes,
          card, image, title);
    }
    // getResourceName gives the full package:type/entry name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
