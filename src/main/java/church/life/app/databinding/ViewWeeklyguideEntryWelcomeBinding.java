/*
 * Binds the weekly guide welcome entry layout, a FrameLayout root with fourteen required children,
 * the largest set among these entry bindings. Either inflate overload inflates the layout and
 * passes its root to bind. bind must find all fourteen children, in a fixed order, before the
 * private constructor stores them in final fields. Several children are typed only as View or
 * ConstraintLayout, so callers can use only View or ViewGroup methods on them.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

import nuclei.ui.view.GlideImageView;

public final class ViewWeeklyguideEntryWelcomeBinding implements ViewBinding {
  @NonNull
  public final Button btnAction;

  @NonNull
  public final ConstraintLayout containerSocials;

  @NonNull
  public final View dividerBottomTop;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ConstraintLayout imageContainer;

  @NonNull
  public final ImageView imgSocialsFacebook;

  @NonNull
  public final ImageView imgSocialsInstagram;

  @NonNull
  public final CardView kindContent;

  /**
   * The view under R.id.pastorImage must be a GlideImageView or a subclass, unlike image, which
   * accepts any ImageView. Otherwise its assignment in bind throws ClassCastException.
   */
  @NonNull
  public final GlideImageView pastorImage;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView txtPosition;

  /**
   * viewCenterTitles, viewSocialsFillEnd and viewSocialsFillStart are held as plain View, so any
   * View subclass with these ids satisfies bind.
   */
  @NonNull
  public final View viewCenterTitles;

  @NonNull
  public final View viewSocialsFillEnd;

  @NonNull
  public final View viewSocialsFillStart;

  @NonNull
  private final FrameLayout rootView;

  /**
   * The fourteen child parameters share types: four plain Views, three ImageViews and two
   * ConstraintLayouts. Arguments swapped at the call site therefore still compile, so the order
   * here must match the one used in bind.
   */
  private ViewWeeklyguideEntryWelcomeBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnAction, @NonNull ConstraintLayout containerSocials,
      @NonNull View dividerBottomTop, @NonNull ImageView image,
      @NonNull ConstraintLayout imageContainer, @NonNull ImageView imgSocialsFacebook,
      @NonNull ImageView imgSocialsInstagram, @NonNull CardView kindContent,
      @NonNull GlideImageView pastorImage, @NonNull TextView title, @NonNull TextView txtPosition,
      @NonNull View viewCenterTitles, @NonNull View viewSocialsFillEnd,
      @NonNull View viewSocialsFillStart) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.containerSocials = containerSocials;
    this.dividerBottomTop = dividerBottomTop;
    this.image = image;
    this.imageContainer = imageContainer;
    this.imgSocialsFacebook = imgSocialsFacebook;
    this.imgSocialsInstagram = imgSocialsInstagram;
    this.kindContent = kindContent;
    this.pastorImage = pastorImage;
    this.title = title;
    this.txtPosition = txtPosition;
    this.viewCenterTitles = viewCenterTitles;
    this.viewSocialsFillEnd = viewSocialsFillEnd;
    this.viewSocialsFillStart = viewSocialsFillStart;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Each of the fourteen lookups sets id and then tests the result, so a miss exits the labeled
   * block with id naming that child. For example, if img_socials_instagram were absent, the six
   * lookups before it succeed, the remaining seven are skipped, and the message names
   * img_socials_instagram. When all are found, the last check is view_socials_fill_start, and only
   * then is the root cast.
   */
  @NonNull
  public static ViewWeeklyguideEntryWelcomeBinding bind(@NonNull View rootView) {
    // id holds the required view that was looked up last, for the error message
    int id;
    missingId: {
      id = R.id.btn_action;
      Button btnAction = rootView.findViewById(id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.container_socials;
      ConstraintLayout containerSocials = rootView.findViewById(id);
      if (containerSocials == null) {
        break missingId;
      }

      id = R.id.divider_bottom_top;
      View dividerBottomTop = rootView.findViewById(id);
      if (dividerBottomTop == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_container;
      ConstraintLayout imageContainer = rootView.findViewById(id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.img_socials_facebook;
      ImageView imgSocialsFacebook = rootView.findViewById(id);
      if (imgSocialsFacebook == null) {
        break missingId;
      }

      id = R.id.img_socials_instagram;
      ImageView imgSocialsInstagram = rootView.findViewById(id);
      if (imgSocialsInstagram == null) {
        break missingId;
      }

      id = R.id.kind_content;
      CardView kindContent = rootView.findViewById(id);
      if (kindContent == null) {
        break missingId;
      }

      id = R.id.pastorImage;
      GlideImageView pastorImage = rootView.findViewById(id);
      if (pastorImage == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txt_position;
      TextView txtPosition = rootView.findViewById(id);
      if (txtPosition == null) {
        break missingId;
      }

      id = R.id.view_center_titles;
      View viewCenterTitles = rootView.findViewById(id);
      if (viewCenterTitles == null) {
        break missingId;
      }

      id = R.id.view_socials_fill_end;
      View viewSocialsFillEnd = rootView.findViewById(id);
      if (viewSocialsFillEnd == null) {
        break missingId;
      }

      id = R.id.view_socials_fill_start;
      View viewSocialsFillStart = rootView.findViewById(id);
      if (viewSocialsFillStart == null) {
        break missingId;
      }

      // A root that is not a FrameLayout passes all fourteen lookups and only then fails with
      // ClassCastException here.
      return new ViewWeeklyguideEntryWelcomeBinding((FrameLayout) rootView, btnAction,
          containerSocials, dividerBottomTop, image, imageContainer, imgSocialsFacebook,
          imgSocialsInstagram, kindContent, pastorImage, title, txtPosition, viewCenterTitles,
          viewSocialsFillEnd, viewSocialsFillStart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewWeeklyguideEntryWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWeeklyguideEntryWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView keeps root as the inflated view for
    // bind; attaching during inflation would return the parent instead. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.view_weeklyguide_entry_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
