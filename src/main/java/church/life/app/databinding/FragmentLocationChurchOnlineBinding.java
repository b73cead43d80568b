/*
 * Gives typed access to the church-online location screen: a NestedScrollView root holding
 * thirteen children, namely four LinearLayouts, a FrameLayout, three ImageButtons, a
 * PercentFrameLayout, two ImageViews and two TextViews. inflate builds the tree from
 * R.layout.fragment_location_church_online and passes the root to bind, which finds every child by
 * id in a fixed order and hands them to the private constructor. A binding is only built with all
 * thirteen views present; the first missing id ends the search with a NullPointerException naming
 * it.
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
import androidx.core.widget.NestedScrollView;
import androidx.percentlayout.widget.PercentFrameLayout;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

public final class FragmentLocationChurchOnlineBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The btn prefix does not mean a Button: btnAbout, btnAttend, btnBlog and btnVolunteer are
   * LinearLayouts, btnWatchOnline is a FrameLayout, and btnEmail, btnFacebook and btnFavorite are
   * ImageButtons.
   */
  @NonNull
  public final LinearLayout btnAbout;

  @NonNull
  public final LinearLayout btnAttend;

  @NonNull
  public final LinearLayout btnBlog;

  @NonNull
  public final ImageButton btnEmail;

  @NonNull
  public final ImageButton btnFacebook;

  @NonNull
  public final ImageButton btnFavorite;

  @NonNull
  public final LinearLayout btnVolunteer;

  @NonNull
  public final FrameLayout btnWatchOnline;

  @NonNull
  public final TextView campusPastorName;

  /**
   * PercentFrameLayout comes from the androidx percentlayout library, so that dependency must stay
   * on the classpath for this binding to compile.
   */
  @NonNull
  public final PercentFrameLayout headerContainer;

  @NonNull
  public final ImageView headerContent;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView pastorImage;

  private FragmentLocationChurchOnlineBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout btnAbout, @NonNull LinearLayout btnAttend, @NonNull LinearLayout btnBlog,
      @NonNull ImageButton btnEmail, @NonNull ImageButton btnFacebook,
      @NonNull ImageButton btnFavorite, @NonNull LinearLayout btnVolunteer,
      @NonNull FrameLayout btnWatchOnline, @NonNull TextView campusPastorName,
      @NonNull PercentFrameLayout headerContainer, @NonNull ImageView headerContent,
      @NonNull TextView name, @NonNull ImageView pastorImage) {
    this.rootView = rootView;
    this.btnAbout = btnAbout;
    this.btnAttend = btnAttend;
    this.btnBlog = btnBlog;
    this.btnEmail = btnEmail;
    this.btnFacebook = btnFacebook;
    this.btnFavorite = btnFavorite;
    this.btnVolunteer = btnVolunteer;
    this.btnWatchOnline = btnWatchOnline;
    this.campusPastorName = campusPastorName;
    this.headerContainer = headerContainer;
    this.headerContent = headerContent;
    this.name = name;
    this.pastorImage = pastorImage;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationChurchOnlineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach; the caller must place getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationChurchOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a given parent only helps build the root's layout params, and
    // attachToParent true needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.fragment_location_church_online, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationChurchOnlineBinding bind(@NonNull View rootView) {
    // id holds the last view looked up, so a missing one can be named in the error.
    int id;
    // Thirteen lookups run in the order the fields are declared, and each failure breaks out with
    // id set to that view. If btn_email and pastor_image are both missing, only btn_email is
    // reported.
    missingId: {
      id = R.id.btn_about;
      LinearLayout btnAbout = rootView.findViewById(id);
      if (btnAbout == null) {
        break missingId;
      }

      id = R.id.btn_attend;
      LinearLayout btnAttend = rootView.findViewById(id);
      if (btnAttend == null) {
        break missingId;
      }

      id = R.id.btn_blog;
      LinearLayout btnBlog = rootView.findViewById(id);
      if (btnBlog == null) {
        break missingId;
      }

      id = R.id.btn_email;
      ImageButton btnEmail = rootView.findViewById(id);
      if (btnEmail == null) {
        break missingId;
      }

      id = R.id.btn_facebook;
      ImageButton btnFacebook = rootView.findViewById(id);
      if (btnFacebook == null) {
        break missingId;
      }

      id = R.id.btn_favorite;
      ImageButton btnFavorite = rootView.findViewById(id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.btn_volunteer;
      LinearLayout btnVolunteer = rootView.findViewById(id);
      if (btnVolunteer == null) {
        break missingId;
      }

      id = R.id.btn_watch_online;
      FrameLayout btnWatchOnline = rootView.findViewById(id);
      if (btnWatchOnline == null) {
        break missingId;
      }

      id = R.id.campus_pastor_name;
      TextView campusPastorName = rootView.findViewById(id);
      if (campusPastorName == null) {
        break missingId;
      }

      id = R.id.header_container;
      PercentFrameLayout headerContainer = rootView.findViewById(id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.header_content;
      ImageView headerContent = rootView.findViewById(id);
      if (headerContent == null) {
        break missingId;
      }

      // The contact layout also binds a view called name, but findViewById searches only this
      // root's subtree, so the two do not clash.
      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.pastor_image;
      ImageView pastorImage = rootView.findViewById(id);
      if (pastorImage == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a NestedScrollView, even after every
      // child was found.
      return new FragmentLocationChurchOnlineBinding((NestedScrollView) rootView, btnAbout, btnAttend,
          btnBlog, btnEmail, btnFacebook, btnFavorite, btnVolunteer, btnWatchOnline,
          campusPastorName, headerContainer, headerContent, name, pastorImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
