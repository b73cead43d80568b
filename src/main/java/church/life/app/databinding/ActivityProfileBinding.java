/*
 * Keeps typed references to sixteen child views of the profile layout, plus its CoordinatorLayout
 * root, which is also exposed as mainContent. Either inflate overload inflates the layout without
 * attaching, adds it to the parent if asked, and passes the root to bind. bind can also be used on
 * a root inflated elsewhere. It searches for each required view by ID in a fixed order and stops
 * at the first absent one, throwing with its resource name, so an instance exists only when every
 * field is non-null.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import church.life.app.R;
import church.life.app.ui.views.DrawShadowFrameLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

@SuppressWarnings("InflateParams")
public final class ActivityProfileBinding {
  /**
   * Same object as mainContent; only reachable through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatButton btnSignin;

  @NonNull
  public final AppCompatTextView favoriteLocation;

  /**
   * Looked up with R.id.fragment_container, not the camelCase ID the milestones tracking layout
   * uses for its field of the same name.
   */
  @NonNull
  public final DrawShadowFrameLayout fragmentContainer;

  @NonNull
  public final AppBarLayout headerbar;

  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final LinearLayout nameAndFavoriteLocation;

  @NonNull
  public final ImageView profileAvatar;

  /**
   * Guidelines are zero-size ConstraintLayout helpers that other views constrain against; they are
   * held like any other required view, so removing either from the layout makes bind throw.
   */
  @NonNull
  public final Guideline profileGroupHorzGuideline;

  @NonNull
  public final Guideline profileGroupVertGuideline;

  @NonNull
  public final ConstraintLayout profileInformation;

  /**
   * A ConstraintLayout Group owns no children; it applies visibility changes to every view it
   * references by ID, so one call can show or hide that whole set.
   */
  @NonNull
  public final Group signedInProfileItems;

  @NonNull
  public final ImageView signedOutAvatar;

  /**
   * Paired with signedInProfileItems; nothing in this class keeps the two groups' visibility in
   * step, so that is left to the caller.
   */
  @NonNull
  public final Group signedOutProfileItems;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so an instance can only come from bind once all sixteen lookups have succeeded.
   */
  private ActivityProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatButton btnSignin, @NonNull AppCompatTextView favoriteLocation,
      @NonNull DrawShadowFrameLayout fragmentContainer, @NonNull AppBarLayout headerbar,
      @NonNull CoordinatorLayout mainContent, @NonNull AppCompatTextView name,
      @NonNull LinearLayout nameAndFavoriteLocation, @NonNull ImageView profileAvatar,
      @NonNull Guideline profileGroupHorzGuideline, @NonNull Guideline profileGroupVertGuideline,
      @NonNull ConstraintLayout profileInformation, @NonNull Group signedInProfileItems,
      @NonNull ImageView signedOutAvatar, @NonNull Group signedOutProfileItems,
      @NonNull TabLayout tabLayout, @NonNull MaterialToolbar toolbar,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.btnSignin = btnSignin;
    this.favoriteLocation = favoriteLocation;
    this.fragmentContainer = fragmentContainer;
    this.headerbar = headerbar;
    this.mainContent = mainContent;
    this.name = name;
    this.nameAndFavoriteLocation = nameAndFavoriteLocation;
    this.profileAvatar = profileAvatar;
    this.profileGroupHorzGuideline = profileGroupHorzGuideline;
    this.profileGroupVertGuideline = profileGroupVertGuideline;
    this.profileInformation = profileInformation;
    this.signedInProfileItems = signedInProfileItems;
    this.signedOutAvatar = signedOutAvatar;
    this.signedOutProfileItems = signedOutProfileItems;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root element's layout_ attributes produce no layout params, so the
    // caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so inflate returns the profile root rather than the parent, which
    // bind needs to cast to CoordinatorLayout.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Each step assigns id before calling findViewById, so any break leaves id naming the failed
    // lookup; if only the view pager were missing, fifteen lookups would succeed and the message
    // would carry the resource name of R.id.view_pager.
    missingId: {
      id = R.id.btn_signin;
      AppCompatButton btnSignin = rootView.findViewById(id);
      if (btnSignin == null) {
        break missingId;
      }

      id = R.id.favorite_location;
      AppCompatTextView favoriteLocation = rootView.findViewById(id);
      if (favoriteLocation == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      DrawShadowFrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.headerbar;
      AppBarLayout headerbar = rootView.findViewById(id);
      if (headerbar == null) {
        break missingId;
      }

      // Taken from the root by a cast instead of a search, so a root of another type fails with a
      // ClassCastException, not the missing-view error.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.name;
      AppCompatTextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.name_and_favorite_location;
      LinearLayout nameAndFavoriteLocation = rootView.findViewById(id);
      if (nameAndFavoriteLocation == null) {
        break missingId;
      }

      id = R.id.profile_avatar;
      ImageView profileAvatar = rootView.findViewById(id);
      if (profileAvatar == null) {
        break missingId;
      }

      id = R.id.profile_group_horz_guideline;
      Guideline profileGroupHorzGuideline = rootView.findViewById(id);
      if (profileGroupHorzGuideline == null) {
        break missingId;
      }

      id = R.id.profile_group_vert_guideline;
      Guideline profileGroupVertGuideline = rootView.findViewById(id);
      if (profileGroupVertGuideline == null) {
        break missingId;
      }

      id = R.id.profile_information;
      ConstraintLayout profileInformation = rootView.findViewById(id);
      if (profileInformation == null) {
        break missingId;
      }

      id = R.id.signed_in_profile_items;
      Group signedInProfileItems = rootView.findViewById(id);
      if (signedInProfileItems == null) {
        break missingId;
      }

      id = R.id.signed_out_avatar;
      ImageView signedOutAvatar = rootView.findViewById(id);
      if (signedOutAvatar == null) {
        break missingId;
      }

      id = R.id.signed_out_profile_items;
      Group signedOutProfileItems = rootView.findViewById(id);
      if (signedOutProfileItems == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The same root object is passed both as rootView and as mainContent.
      return new ActivityProfileBinding((CoordinatorLayout) rootView, btnSignin, favoriteLocation,
          fragmentContainer, headerbar, mainContent, name, nameAndFavoriteLocation, profileAvatar,
          profileGroupHorzGuideline, profileGroupVertGuideline, profileInformation,
          signedInProfileItems, signedOutAvatar, signedOutProfileItems, tabLayout, toolbar,
          viewPager);
    }
    // getResourceName converts the numeric ID to its package-qualified resource name, so the
    // failure names the view instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
