package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import church.life.app.R;

/**
 * A view binding class for the layout file {@link church.life.app.R.layout#view_feed_entry_votd}.
 *
 * <p>It contains a {@link #getRoot() root} reference to its root view, as well as views in its
 * view hierarchy that have an <em>id</em>.
 */
public final class ViewFeedEntryVotdBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnRead;

  @NonNull
  public final Button btnShare;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CardView kindContent;

  private ViewFeedEntryVotdBinding(@NonNull CardView rootView, @NonNull Button btnRead,
      @NonNull Button btnShare, @NonNull ImageView image, @NonNull CardView kindContent) {
    this.rootView = rootView;
    this.btnRead = btnRead;
    this.btnShare = btnShare;
    this.image = image;
    this.kindContent = kindContent;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFeedEntryVotdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFeedEntryVotdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; a true attachToParent with a null parent throws
    // at addView.
    View root = inflater.inflate(R.layout.view_feed_entry_votd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFeedEntryVotdBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run in field order, and only the first missing view is named in the exception.
    missingId: {
      id = R.id.btn_read;
      Button btnRead = rootView.findViewById(id);
      if (btnRead == null) {
        break missingId;
      }

      id = R.id.btn_share;
      Button btnShare = rootView.findViewById(id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // The root cast comes after every lookup here, so a missing child is reported before a wrong
      // root type would throw ClassCastException.
      CardView kindContent = (CardView) rootView;

      return new ViewFeedEntryVotdBinding((CardView) rootView, btnRead, btnShare, image,
          kindContent);
    }
    // id holds the failed lookup, so its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
