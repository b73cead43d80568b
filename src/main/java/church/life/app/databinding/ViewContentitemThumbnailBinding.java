/*
 * Binds the view_contentitem_thumbnail layout, a CardView root with an image and a label.
 * kindContent is not looked up by ID but taken from the root itself, so kindContent and getRoot
 * return the same CardView. The inflate overloads create the tree and pass it to bind, which
 * checks the two looked-up children before constructing the holder.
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

public final class ViewContentitemThumbnailBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView image;

  /**
   * Same object as rootView; a change made through either field affects one view.
   */
  @NonNull
  public final CardView kindContent;

  @NonNull
  public final TextView label;

  private ViewContentitemThumbnailBinding(@NonNull CardView rootView, @NonNull ImageView image,
      @NonNull CardView kindContent, @NonNull TextView label) {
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
  public static ViewContentitemThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewContentitemThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The fully qualified R names the same class as the imported R, so the layout reference is
    // unchanged.
    View root = inflater.inflate(church.life.app.R.layout.view_contentitem_thumbnail, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewContentitemThumbnailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = (ImageView) rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // No lookup or null check: the root is reused as is, id is not updated, and a missing-view
      // error never names this view.
      CardView kindContent = (CardView) rootView;

      // label is checked after image; if both are missing, the exception names image because its
      // break comes first.
      id = church.life.app.R.id.label;
      TextView label = (TextView) rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      // The root argument and kindContent come from the same rootView. A root that is not a
      // CardView already fails at the earlier cast with ClassCastException.
      return new ViewContentitemThumbnailBinding((CardView) rootView, image, kindContent, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
