/*
 * Binds the activity_location layout so callers get typed references to its 18 named views without
 * their own lookups. These include the directions, favorite and Instagram controls, the pastor's
 * name and image, the address lines, the phone text, the times list and the collapsing header
 * pieces. inflate builds the tree from the layout and hands the root to bind. bind finds each
 * child by ID in a fixed order and passes all of them, plus the root, to the private constructor.
 * The root CoordinatorLayout doubles as mainContent. Any absent ID stops binding with a
 * NullPointerException that names the resource, so every public field of a returned instance is
 * non-null.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.percentlayout.widget.PercentFrameLayout;
import androidx.recyclerview.widget.RecyclerView;

import church.life.app.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityLocationBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Typed as a FrameLayout rather than a button, so click listeners go on this container.
   */
  @NonNull
  public final FrameLayout btnDirections;

  @NonNull
  public final ImageButton btnFavorite;

  /**
   * A LinearLayout container; taps are handled on the layout itself.
   */
  @NonNull
  public final LinearLayout btnLocationInstagram;

  @NonNull
  public final TextView campusPastorName;

  @NonNull
  public final TextView cityStateZip;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * A PercentFrameLayout, so its children can size themselves as fractions of this view's size.
   */
  @NonNull
  public final PercentFrameLayout headerContainer;

  @NonNull
  public final FrameLayout headerContent;

  @NonNull
  public final AppBarLayout headerbar;

  /**
   * The root itself, the same object getRoot() returns.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  /**
   * Bound as a plain LinearLayout; whatever it shows is added by callers.
   */
  @NonNull
  public final LinearLayout mopubview;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView pastorImage;

  @NonNull
  public final TextView phone;

  @NonNull
  public final TextView street1;

  @NonNull
  public final TextView street2;

  /**
   * A RecyclerView shows no rows until a caller gives it a layout manager and an adapter.
   */
  @NonNull
  public final RecyclerView times;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * All 19 arguments are positional and many share a type. name, phone, street1, street2,
   * campusPastorName and cityStateZip are all TextViews, so reordering them compiles yet binds the
   * wrong text to each field. The order here must match the call at the end of bind.
   */
  private ActivityLocationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout btnDirections, @NonNull ImageButton btnFavorite,
      @NonNull LinearLayout btnLocationInstagram, @NonNull TextView campusPastorName,
      @NonNull TextView cityStateZip, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull PercentFrameLayout headerContainer, @NonNull FrameLayout headerContent,
      @NonNull AppBarLayout headerbar, @NonNull CoordinatorLayout mainContent,
      @NonNull LinearLayout mopubview, @NonNull TextView name, @NonNull ImageView pastorImage,
      @NonNull TextView phone, @NonNull TextView street1, @NonNull TextView street2,
      @NonNull RecyclerView times, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.btnDirections = btnDirections;
    this.btnFavorite = btnFavorite;
    this.btnLocationInstagram = btnLocationInstagram;
    this.campusPastorName = campusPastorName;
    this.cityStateZip = cityStateZip;
    this.collapsingToolbar = collapsingToolbar;
    this.headerContainer = headerContainer;
    this.headerContent = headerContent;
    this.headerbar = headerbar;
    this.mainContent = mainContent;
    this.mopubview = mopubview;
    this.name = name;
    this.pastorImage = pastorImage;
    this.phone = phone;
    this.street1 = street1;
    this.street2 = street2;
    this.times = times;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root's XML attributes even when it is not
    // attached. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // The 17 lookups follow the alphabetical order of the field names, and that order picks which
    // ID is reported. If both phone and times are absent, the loop stops at phone, so the message
    // names phone and times is never searched. findViewById also checks the root itself, so an ID
    // placed on the root would match it.
    missingId: {
      id = R.id.btn_directions;
      // A view whose ID matches but whose class differs throws ClassCastException here, not the
      // missing-view NullPointerException.
      FrameLayout btnDirections = (FrameLayout) rootView.findViewById(id);
      if (btnDirections == null) {
        break missingId;
      }

      id = R.id.btn_favorite;
      ImageButton btnFavorite = (ImageButton) rootView.findViewById(id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.btn_location_instagram;
      LinearLayout btnLocationInstagram = (LinearLayout) rootView.findViewById(id);
      if (btnLocationInstagram == null) {
        break missingId;
      }

      id = R.id.campus_pastor_name;
      TextView campusPastorName = (TextView) rootView.findViewById(id);
      if (campusPastorName == null) {
        break missingId;
      }

      id = R.id.city_state_zip;
      TextView cityStateZip = (TextView) rootView.findViewById(id);
      if (cityStateZip == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar =
          (CollapsingToolbarLayout) rootView.findViewById(id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.header_container;
      PercentFrameLayout headerContainer = (PercentFrameLayout) rootView.findViewById(id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.header_content;
      FrameLayout headerContent = (FrameLayout) rootView.findViewById(id);
      if (headerContent == null) {
        break missingId;
      }

      id = R.id.headerbar;
      AppBarLayout headerbar = (AppBarLayout) rootView.findViewById(id);
      if (headerbar == null) {
        break missingId;
      }

      // Cast rather than lookup. A root that is not a CoordinatorLayout throws ClassCastException,
      // even if all earlier lookups succeeded.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.mopubview;
      LinearLayout mopubview = (LinearLayout) rootView.findViewById(id);
      if (mopubview == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.pastor_image;
      ImageView pastorImage = (ImageView) rootView.findViewById(id);
      if (pastorImage == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = (TextView) rootView.findViewById(id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.street1;
      TextView street1 = (TextView) rootView.findViewById(id);
      if (street1 == null) {
        break missingId;
      }

      id = R.id.street2;
      TextView street2 = (TextView) rootView.findViewById(id);
      if (street2 == null) {
        break missingId;
      }

      id = R.id.times;
      RecyclerView times = (RecyclerView) rootView.findViewById(id);
      if (times == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Argument order mirrors the constructor's parameter list exactly.
      return new ActivityLocationBinding((CoordinatorLayout) rootView, btnDirections, btnFavorite,
          btnLocationInstagram, campusPastorName, cityStateZip, collapsingToolbar, headerContainer,
          headerContent, headerbar, mainContent, mopubview, name, pastorImage,
          phone, street1, street2, times, toolbar);
    }
    // id still holds the last ID tried, which is the one that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
