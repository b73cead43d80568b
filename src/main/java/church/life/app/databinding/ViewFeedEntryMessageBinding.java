/*
 * Binds the view_feed_entry_message layout, rooted in a CardView, to typed fields for its image,
 * play image, series image, series title and text. inflate builds the view from the layout and
 * hands its root to bind, which finds each child by id and stores it, and getRoot returns the
 * card. seriesImage must be a nuclei GlideImageView, and any absent id makes bind throw a
 * NullPointerException.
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

import church.life.app.R;

import nuclei.ui.view.GlideImageView;

/**
 * A view binding class for the layout file {@link church.life.app.R.layout#view_feed_entry_message}.
 *
 * <p>It contains a {@link #getRoot() root} reference to its root view, as well as views in its
 * view hierarchy that have an <em>id</em>.
 */
public final class ViewFeedEntryMessageBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imagePlay;

  /**
   * Refers to the root card itself, so kindContent and getRoot return the same object.
   */
  @NonNull
  public final CardView kindContent;

  @NonNull
  public final GlideImageView seriesImage;

  @NonNull
  public final TextView seriesTitle;

  @NonNull
  public final TextView text;

  private ViewFeedEntryMessageBinding(@NonNull CardView rootView, @NonNull ImageView image,
      @NonNull ImageView imagePlay, @NonNull CardView kindContent,
      @NonNull GlideImageView seriesImage, @NonNull TextView seriesTitle, @NonNull TextView text) {
    this.rootView = rootView;
    this.image = image;
    this.imagePlay = imagePlay;
    this.kindContent = kindContent;
    this.seriesImage = seriesImage;
    this.seriesTitle = seriesTitle;
    this.text = text;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFeedEntryMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFeedEntryMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the card, not the parent, comes back; adding to the parent is then
    // done by hand, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(church.life.app.R.layout.view_feed_entry_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFeedEntryMessageBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // The other ids below are named with their full classes.
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = church.life.app.R.id.image_play;
      ImageView imagePlay = rootView.findViewById(id);
      if (imagePlay == null) {
        break missingId;
      }

      // No lookup here: the root is cast, which throws ClassCastException if the layout's root is
      // not a CardView.
      CardView kindContent = (CardView) rootView;

      id = church.life.app.R.id.series_image;
      GlideImageView seriesImage = rootView.findViewById(id);
      if (seriesImage == null) {
        break missingId;
      }

      id = church.life.app.R.id.series_title;
      TextView seriesTitle = rootView.findViewById(id);
      if (seriesTitle == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      return new ViewFeedEntryMessageBinding((CardView) rootView, image, imagePlay, kindContent,
          seriesImage, seriesTitle, text);
    }
    // getResourceName turns the numeric id into its full name, of the form package:id/name, so a
    // missing series_title is reported by that name rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
