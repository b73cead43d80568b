/*
 * Binds a location step card: a CardView root with an icon, a shadow FrameLayout and a text view.
 * The inflate methods inflate the step layout and call bind. bind resolves the three children in
 * order and throws naming the first one absent. It has the same shape as the location card binding
 * but reads its own layout resource.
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

public final class ListItemLocationStepBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FrameLayout shadow;

  @NonNull
  public final TextView text;

  private ListItemLocationStepBinding(@NonNull CardView rootView, @NonNull ImageView icon,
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
  public static ListItemLocationStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemLocationStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only. addView attaches the card when asked, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_location_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemLocationStepBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup lets the exception name the first missing child. For example,
    // a missing text view yields a message ending with the resource name of text, after icon and
    // shadow were already found.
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

      // Throws ClassCastException unless the root is a CardView.
      return new ListItemLocationStepBinding((CardView) rootView, icon, shadow, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
