/*
 * Binds the view_feed_entry_app layout, whose root is a CardView, to typed fields for its text
 * wrapper, image, series title and text. Both inflate overloads build the view from the layout and
 * pass its root to bind, which looks each child up by id and builds the instance, and getRoot
 * returns the card. A missing child ends bind with a NullPointerException, so the layout and this
 * class must agree on the ids.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import church.life.app.R;

/**
 * A view binding class for the layout file {@link church.life.app.R.layout#view_feed_entry_app}.
 *
 * <p>It contains a {@link #getRoot() root} reference to its root view, as well as views in its
 * view hierarchy that have an <em>id</em>.
 */
public final class ViewFeedEntryAppBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout cardTextWrapper;

  @NonNull
  public final ImageView image;

  /**
   * Same object as the root card, not a separate child; it is set by a cast rather than by lookup.
   */
  @NonNull
  public final CardView kindContent;

  @NonNull
  public final TextView seriesTitle;

  @NonNull
  public final TextView text;

  private ViewFeedEntryAppBinding(@NonNull CardView rootView,
      @NonNull LinearLayout cardTextWrapper, @NonNull ImageView image,
      @NonNull CardView kindContent, @NonNull TextView seriesTitle, @NonNull TextView text) {
    this.rootView = rootView;
    this.cardTextWrapper = cardTextWrapper;
    this.image = image;
    this.kindContent = kindContent;
    this.seriesTitle = seriesTitle;
    this.text = text;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFeedEntryAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFeedEntryAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply; attaching happens below so the
    // returned view is the card itself, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_feed_entry_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFeedEntryAppBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run in field order and id keeps the last one tried; if image is absent, the break
    // leaves id at R.id.image and that name goes into the message.
    missingId: {
      id = R.id.cardTextWrapper;
      LinearLayout cardTextWrapper = rootView.findViewById(id);
      if (cardTextWrapper == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      CardView kindContent = (CardView) rootView;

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

      return new ViewFeedEntryAppBinding((CardView) rootView, cardTextWrapper, image, kindContent,
          seriesTitle, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
