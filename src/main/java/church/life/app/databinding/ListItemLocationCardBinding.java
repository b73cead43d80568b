/*
 * Binds a location card whose CardView root holds an icon, a shadow FrameLayout and a text view.
 * The inflate methods inflate the card and call bind. bind finds the three children in that order
 * and throws naming the first one missing. Its structure matches the location step binding but
 * reads a different layout resource.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import church.life.app.R;

public final class ListItemLocationCardBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FrameLayout shadow;

  @NonNull
  public final TextView text;

  private ListItemLocationCardBinding(@NonNull CardView rootView, @NonNull ImageView icon,
      @NonNull FrameLayout shadow, @NonNull TextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.shadow = shadow;
    this.text = text;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public CardView getRootView() {
    return rootView;
  }

  @NonNull
  public static ListItemLocationCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemLocationCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with the parent only for layout params. addView attaches it afterwards and requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_location_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemLocationCardBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the view being sought, so leaving the block by break reports that view. If
    // icon is found but shadow is not, for instance, the exception names shadow and text is
    // skipped.
    missingId: {
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.shadow;
      FrameLayout shadow = rootView.findViewById(id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // The root must be a CardView, or ClassCastException is thrown here.
      return new ListItemLocationCardBinding((CardView) rootView, icon, shadow, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
