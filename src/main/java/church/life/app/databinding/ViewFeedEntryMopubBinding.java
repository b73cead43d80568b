/*
 * Binds the view_feed_entry_mopub layout, rooted in a CardView, to typed fields for a
 * call-to-action button, image, text and title. Either inflate overload builds the view from the
 * layout and passes its root to bind, which checks each child by id in turn and stores it, and
 * getRoot returns the card. If a child is absent, bind throws a NullPointerException naming it.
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

import church.life.app.R;

/**
 * A view binding class for the layout file {@link church.life.app.R.layout#view_feed_entry_mopub}.
 *
 * <p>It contains a {@link #getRoot() root} reference to its root view, as well as views in its
 * view hierarchy that have an <em>id</em>.
 */
public final class ViewFeedEntryMopubBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnCallToAction;

  @NonNull
  public final ImageView image;

  /**
   * Points at the root card, not at a child found by id.
   */
  @NonNull
  public final CardView kindContent;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  private ViewFeedEntryMopubBinding(@NonNull CardView rootView, @NonNull Button btnCallToAction,
      @NonNull ImageView image, @NonNull CardView kindContent, @NonNull TextView text,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnCallToAction = btnCallToAction;
    this.image = image;
    this.kindContent = kindContent;
    this.text = text;
    this.title = title;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFeedEntryMopubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFeedEntryMopubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the card itself is returned; attachToParent true then adds it to the
    // parent, which must not be null.
    View root = inflater.inflate(R.layout.view_feed_entry_mopub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFeedEntryMopubBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The labelled block lets every failed lookup jump to one shared throw; reaching the return
    // means all four children were found.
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

      // The root is cast rather than looked up, so a root of another type throws
      // ClassCastException before text and title are checked.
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

      return new ViewFeedEntryMopubBinding((CardView) rootView, btnCallToAction, image, kindContent,
          text, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
