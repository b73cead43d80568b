/*
 * Binds the view_discover_item layout, a CardView root holding an image, title and subtitle text
 * views, and a PercentFrameLayout video frame. The inflate overloads build the tree and pass it to
 * bind. bind reuses the root as kindContent and resolves the other four views by ID in a fixed
 * order, throwing on the first one missing.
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
import androidx.percentlayout.widget.PercentFrameLayout;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

public final class ViewDiscoverItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView image;

  /**
   * The root card itself, so this field and getRoot return the same object.
   */
  @NonNull
  public final CardView kindContent;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final PercentFrameLayout videoFrame;

  private ViewDiscoverItemBinding(@NonNull CardView rootView, @NonNull ImageView image,
      @NonNull CardView kindContent, @NonNull TextView subtitle, @NonNull TextView title,
      @NonNull PercentFrameLayout videoFrame) {
    this.rootView = rootView;
    this.image = image;
    this.kindContent = kindContent;
    this.subtitle = subtitle;
    this.title = title;
    this.videoFrame = videoFrame;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDiscoverItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDiscoverItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attachment so bind receives the card root; the addView below attaches it
    // when requested.
    View root = inflater.inflate(church.life.app.R.layout.view_discover_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDiscoverItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = (ImageView) rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // Reused root, no lookup; id keeps the image ID here, but no break follows before id is
      // reassigned, so this step never shows up in an error.
      CardView kindContent = (CardView) rootView;

      id = R.id.subtitle;
      TextView subtitle = (TextView) rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // video_frame is resolved last and must be a PercentFrameLayout. With image, subtitle and
      // title present but video_frame absent, the exception names video_frame.
      id = church.life.app.R.id.video_frame;
      PercentFrameLayout videoFrame = (PercentFrameLayout) rootView.findViewById(id);
      if (videoFrame == null) {
        break missingId;
      }

      return new ViewDiscoverItemBinding((CardView) rootView, image, kindContent, subtitle, title,
          videoFrame);
    }
    // Reached only from a break, with id set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
