/*
 * Binds the weekly guide message entry layout, a LinearLayout root with seven required children:
 * three TextViews, a button, a LinearLayout card, an ImageView and a CardView. Each inflate
 * overload inflates the layout and calls bind. bind locates every child before the private
 * constructor assigns the final fields, and callers then reach the views through those fields and
 * the root through getRoot.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

public final class ViewWeeklyguideEntryMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final Button btnViewEvent;

  @NonNull
  public final LinearLayout eventCard;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CardView kindContent;

  @NonNull
  public final TextView speaker;

  @NonNull
  public final TextView title;

  private ViewWeeklyguideEntryMessageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView body, @NonNull Button btnViewEvent, @NonNull LinearLayout eventCard,
      @NonNull ImageView image, @NonNull CardView kindContent, @NonNull TextView speaker,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.btnViewEvent = btnViewEvent;
    this.eventCard = eventCard;
    this.image = image;
    this.kindContent = kindContent;
    this.speaker = speaker;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The seven lookups go body, btn_view_event, event_card, image, kind_content, speaker, title,
   * and the first missing one stops the rest. If only speaker were absent, five lookups succeed,
   * the title lookup is skipped, and the NullPointerException names speaker. A root that is not a
   * LinearLayout passes every lookup and then fails with ClassCastException at the cast.
   */
  @NonNull
  public static ViewWeeklyguideEntryMessageBinding bind(@NonNull View rootView) {
    // id holds the required view that was looked up last, for the error message
    int id;
    missingId: {
      id = R.id.body;
      TextView body = rootView.findViewById(id);
      if (body == null) {
        break missingId;
      }

      id = R.id.btn_view_event;
      Button btnViewEvent = rootView.findViewById(id);
      if (btnViewEvent == null) {
        break missingId;
      }

      id = R.id.event_card;
      LinearLayout eventCard = rootView.findViewById(id);
      if (eventCard == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.kind_content;
      CardView kindContent = rootView.findViewById(id);
      if (kindContent == null) {
        break missingId;
      }

      id = R.id.speaker;
      TextView speaker = rootView.findViewById(id);
      if (speaker == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ViewWeeklyguideEntryMessageBinding((LinearLayout) rootView, body, btnViewEvent,
          eventCard, image, kindContent, speaker, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewWeeklyguideEntryMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWeeklyguideEntryMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView is called separately because inflate returns the parent when attaching, and bind
    // needs the inflated root. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.view_weeklyguide_entry_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
