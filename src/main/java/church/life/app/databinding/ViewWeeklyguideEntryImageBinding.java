/*
 * Gives typed access to the eight required children of the weekly guide image entry layout, whose
 * root is a FrameLayout. Either inflate overload builds the tree and passes its root to bind. bind
 * checks each child in a fixed order and constructs the binding only when all eight are present,
 * so every public field is non-null once an instance exists.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

import nuclei.ui.view.GlideImageView;

public final class ViewWeeklyguideEntryImageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout actionContainer;

  @NonNull
  public final TextView body;

  @NonNull
  public final Button btnAction;

  @NonNull
  public final LinearLayout containerCard;

  @NonNull
  public final View dividerBottomImage;

  /**
   * The view found under R.id.image must be a GlideImageView or a subclass, otherwise its
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final GlideImageView image;

  @NonNull
  public final CardView kindContent;

  @NonNull
  public final TextView title;

  @NonNull
  private final FrameLayout rootView;

  private ViewWeeklyguideEntryImageBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout actionContainer, @NonNull TextView body, @NonNull Button btnAction,
      @NonNull LinearLayout containerCard, @NonNull View dividerBottomImage,
      @NonNull GlideImageView image, @NonNull CardView kindContent, @NonNull TextView title) {
    this.rootView = rootView;
    this.actionContainer = actionContainer;
    this.body = body;
    this.btnAction = btnAction;
    this.containerCard = containerCard;
    this.dividerBottomImage = dividerBottomImage;
    this.image = image;
    this.kindContent = kindContent;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup overwrites id before testing the result, so the first missing child ends the
   * labeled block with id still pointing at it. For example, if action_container and body are
   * found but btn_action is not, the remaining five lookups are skipped and the message names
   * btn_action. findViewById searches the root and all its descendants, so a child may sit at any
   * depth.
   */
  @NonNull
  public static ViewWeeklyguideEntryImageBinding bind(@NonNull View rootView) {
    // id holds the required view that was looked up last, for the error message
    int id;
    missingId: {
      id = R.id.action_container;
      LinearLayout actionContainer = rootView.findViewById(id);
      if (actionContainer == null) {
        break missingId;
      }

      id = R.id.body;
      TextView body = rootView.findViewById(id);
      if (body == null) {
        break missingId;
      }

      id = R.id.btn_action;
      Button btnAction = rootView.findViewById(id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.container_card;
      LinearLayout containerCard = rootView.findViewById(id);
      if (containerCard == null) {
        break missingId;
      }

      id = R.id.divider_bottom_image;
      View dividerBottomImage = rootView.findViewById(id);
      if (dividerBottomImage == null) {
        break missingId;
      }

      id = R.id.image;
      GlideImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.kind_content;
      CardView kindContent = rootView.findViewById(id);
      if (kindContent == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ViewWeeklyguideEntryImageBinding((FrameLayout) rootView, actionContainer, body,
          btnAction, containerCard, dividerBottomImage, image, kindContent, title);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // says which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewWeeklyguideEntryImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout attributes on the root element have nothing to resolve against
    // and LayoutInflater ignores them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWeeklyguideEntryImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_weeklyguide_entry_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
