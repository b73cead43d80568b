/*
 * Binds a card layout whose CardView root holds a call-to-action Button, an ImageView and two text
 * views. inflate builds the tree and calls bind, which looks up btn_call_to_action, image, text
 * and title in that order. kindContent is the root under a second name. A missing child ends bind
 * with a NullPointerException naming the first absent id.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

public final class ViewLocationEntryMopubBinding implements ViewBinding {
  private final CardView rootView;

  @NonNull
  public final Button btnCallToAction;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CardView kindContent;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  private ViewLocationEntryMopubBinding(@NonNull CardView rootView,
      @NonNull Button btnCallToAction, @NonNull ImageView image, @NonNull CardView kindContent,
      @NonNull TextView text, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnCallToAction = btnCallToAction;
    this.image = image;
    this.kindContent = kindContent;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLocationEntryMopubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLocationEntryMopubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params but not attached; the explicit addView attaches when
    // asked, so a null parent must not come with attachToParent true.
    View root = inflater.inflate(R.layout.view_location_entry_mopub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLocationEntryMopubBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it holds the first missing view; with image
    // and title both absent, only image is named.
    int id;
    missingId: {
      id = R.id.btn_call_to_action;
      Button btnCallToAction = rootView.findViewById(id);
      if (btnCallToAction == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // The cast sits between the image and text lookups. A root that is not a CardView throws
      // ClassCastException only after the button and image are found.
      CardView kindContent = (CardView) rootView;

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and kindContent; getRoot returns the first and the
      // public field exposes the same object.
      return new ViewLocationEntryMopubBinding((CardView) rootView, btnCallToAction, image,
          kindContent, text, title);
    }
    // Only a break reaches this point. The id is resolved to its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
