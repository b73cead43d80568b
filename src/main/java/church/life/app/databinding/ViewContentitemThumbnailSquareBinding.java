/*
 * Binds the view_contentitem_thumbnail_square layout, a CardView root with an image and a label.
 * It is built the same way as the other thumbnail binding, and kindContent is again the root
 * itself rather than a found child. inflate produces the tree and bind resolves image and label by
 * ID, throwing with the name of the first one missing.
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

public final class ViewContentitemThumbnailSquareBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView image;

  /**
   * Refers to the root CardView, so kindContent and getRoot always return one object.
   */
  @NonNull
  public final CardView kindContent;

  @NonNull
  public final TextView label;

  private ViewContentitemThumbnailSquareBinding(@NonNull CardView rootView,
      @NonNull ImageView image, @NonNull CardView kindContent, @NonNull TextView label) {
    this.rootView = rootView;
    this.image = image;
    this.kindContent = kindContent;
    this.label = label;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewContentitemThumbnailSquareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewContentitemThumbnailSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // No attachment at inflate time, so the view handed to bind is the square card root; the
    // addView below attaches it only when asked.
    View root = inflater.inflate(church.life.app.R.layout.view_contentitem_thumbnail_square,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewContentitemThumbnailSquareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = (ImageView) rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so it cannot trigger the missing-view path; a
      // non-CardView root throws ClassCastException here.
      CardView kindContent = (CardView) rootView;

      // Resolved after image, so a missing label is reported only when image was found.
      id = church.life.app.R.id.label;
      TextView label = (TextView) rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      return new ViewContentitemThumbnailSquareBinding((CardView) rootView, image, kindContent,
          label);
    }
    // id at this point is the ID whose lookup returned null, either image or label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
