/*
 * Binds the fragment_my_campus layout, rooted at a NestedScrollView, to thirteen typed fields, one
 * of which is itself a binding for an included card. inflate builds the view tree and passes it to
 * bind. bind checks the thirteen ids in a fixed order and wraps the special service times view in
 * ViewSpecialServiceTimesBinding. Only then does it construct the object. All fields are final and
 * set once, so they keep pointing at the views found at bind time.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import church.life.app.R;

import com.google.android.material.chip.ChipGroup;

public final class FragmentMyCampusBinding {
  private final NestedScrollView rootView;

  /**
   * campusActions1 is a ChipGroup while campusActions2 is a plain LinearLayout, so code that fills
   * them cannot treat the two alike.
   */
  public final ChipGroup campusActions1;

  public final LinearLayout campusActions2;

  public final LinearLayout campusContent;

  public final ImageView campusImage;

  public final TextView campusName;

  public final RecyclerView cardsList;

  public final FrameLayout changeCampus;

  public final ConstraintLayout headerInfo;

  public final ImageView homeIcon;

  public final LinearLayout mopubView;

  /**
   * Holds a nested binding built from the included view rather than the view itself, so the card's
   * children are reached through this object.
   */
  public final ViewSpecialServiceTimesBinding specialServiceTimesCard;

  public final LinearLayout stepsContainer;

  public final RecyclerView stepsList;

  /**
   * Private, so instances come only from bind, which has already checked each view for null.
   */
  private FragmentMyCampusBinding(NestedScrollView rootView, ChipGroup campusActions1,
      LinearLayout campusActions2, LinearLayout campusContent, ImageView campusImage,
      TextView campusName, RecyclerView cardsList, FrameLayout changeCampus,
      ConstraintLayout headerInfo, ImageView homeIcon, LinearLayout mopubView,
      ViewSpecialServiceTimesBinding specialServiceTimesCard, LinearLayout stepsContainer,
      RecyclerView stepsList) {
    this.rootView = rootView;
    this.campusActions1 = campusActions1;
    this.campusActions2 = campusActions2;
    this.campusContent = campusContent;
    this.campusImage = campusImage;
    this.campusName = campusName;
    this.cardsList = cardsList;
    this.changeCampus = changeCampus;
    this.headerInfo = headerInfo;
    this.homeIcon = homeIcon;
    this.mopubView = mopubView;
    this.specialServiceTimesCard = specialServiceTimesCard;
    this.stepsContainer = stepsContainer;
    this.stepsList = stepsList;
  }

  public NestedScrollView getRoot() {
    return rootView;
  }

  public static FragmentMyCampusBinding bind(View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Labeled block: a failed lookup breaks out with id still set to the missing view. For
    // example, if cards_list is absent, id is R.id.cards_list at the break, the seven later ids
    // are never searched, and the message below names cards_list.
    missingId: {
      id = R.id.campus_actions_1;
      ChipGroup campusActions1 = rootView.findViewById(id);
      if (campusActions1 == null) {
        break missingId;
      }

      id = R.id.campus_actions_2;
      LinearLayout campusActions2 = rootView.findViewById(id);
      if (campusActions2 == null) {
        break missingId;
      }

      id = R.id.campus_content;
      LinearLayout campusContent = rootView.findViewById(id);
      if (campusContent == null) {
        break missingId;
      }

      id = R.id.campus_image;
      ImageView campusImage = rootView.findViewById(id);
      if (campusImage == null) {
        break missingId;
      }

      id = R.id.campus_name;
      TextView campusName = rootView.findViewById(id);
      if (campusName == null) {
        break missingId;
      }

      id = R.id.cards_list;
      RecyclerView cardsList = rootView.findViewById(id);
      if (cardsList == null) {
        break missingId;
      }

      id = R.id.change_campus;
      FrameLayout changeCampus = rootView.findViewById(id);
      if (changeCampus == null) {
        break missingId;
      }

      id = R.id.header_info;
      ConstraintLayout headerInfo = rootView.findViewById(id);
      if (headerInfo == null) {
        break missingId;
      }

      id = R.id.home_icon;
      ImageView homeIcon = rootView.findViewById(id);
      if (homeIcon == null) {
        break missingId;
      }

      id = R.id.mopub_view;
      LinearLayout mopubView = rootView.findViewById(id);
      if (mopubView == null) {
        break missingId;
      }

      id = R.id.special_service_times_card;
      // Looked up as a plain View and null-checked before the nested bind below, which receives it
      // directly.
      View specialServiceTimesCard = rootView.findViewById(id);
      if (specialServiceTimesCard == null) {
        break missingId;
      }
      // The nested bind runs before steps_container and steps_list are checked. If it throws, the
      // exception comes from the nested binding, and this method never reaches its own missing-id
      // message.
      ViewSpecialServiceTimesBinding binding_specialServiceTimesCard = ViewSpecialServiceTimesBinding.bind(specialServiceTimesCard);

      id = R.id.steps_container;
      LinearLayout stepsContainer = rootView.findViewById(id);
      if (stepsContainer == null) {
        break missingId;
      }

      id = R.id.steps_list;
      RecyclerView stepsList = rootView.findViewById(id);
      if (stepsList == null) {
        break missingId;
      }

      // The cast requires the passed root to be a NestedScrollView; any other type fails only
      // after every child lookup has succeeded.
      return new FragmentMyCampusBinding((NestedScrollView) rootView, campusActions1, campusActions2,
          campusContent, campusImage, campusName, cardsList, changeCampus, headerInfo, homeIcon,
          mopubView, binding_specialServiceTimesCard, stepsContainer, stepsList);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. It
    // runs only on failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FragmentMyCampusBinding inflate(LayoutInflater inflater) {
    // Passes a null parent, so the root is not attached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  public static FragmentMyCampusBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach stays false here, so inflate returns the layout root itself; a non-null parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_my_campus, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
