/*
 * Gives typed access to the views of the fragment_profile_edit layout: its avatar image and
 * loading indicator, a location spinner and two name fields. inflate turns the layout resource
 * into views and hands the root to bind. bind finds each required child by ID and builds the
 * binding only when all five are present; otherwise it throws, naming the missing ID.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

public final class FragmentProfileEditBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ProgressBar avatarLoader;

  @NonNull
  public final Spinner favoriteLocation;

  @NonNull
  public final EditText firstName;

  @NonNull
  public final EditText lastName;

  @NonNull
  public final ImageView profileAvatar;

  private FragmentProfileEditBinding(@NonNull NestedScrollView rootView,
      @NonNull ProgressBar avatarLoader, @NonNull Spinner favoriteLocation,
      @NonNull EditText firstName, @NonNull EditText lastName, @NonNull ImageView profileAvatar) {
    this.rootView = rootView;
    this.avatarLoader = avatarLoader;
    this.favoriteLocation = favoriteLocation;
    this.firstName = firstName;
    this.lastName = lastName;
    this.profileAvatar = profileAvatar;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Use this for a root not yet placed in any container. It behaves like the three-argument
    // overload with a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; the explicit addView below does that instead. This
    // way bind always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_profile_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileEditBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order: avatar_loader, favorite_location, first_name, last_name,
    // profile_avatar. If first_name and profile_avatar are both absent, id still holds first_name
    // when the break fires, so only that one is reported.
    missingId: {
      id = R.id.avatar_loader;
      ProgressBar avatarLoader = rootView.findViewById(id);
      if (avatarLoader == null) {
        break missingId;
      }

      id = R.id.favorite_location;
      Spinner favoriteLocation = rootView.findViewById(id);
      if (favoriteLocation == null) {
        break missingId;
      }

      id = R.id.first_name;
      EditText firstName = rootView.findViewById(id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.last_name;
      EditText lastName = rootView.findViewById(id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.profile_avatar;
      ImageView profileAvatar = rootView.findViewById(id);
      if (profileAvatar == null) {
        break missingId;
      }

      return new FragmentProfileEditBinding((NestedScrollView) rootView, avatarLoader,
          favoriteLocation, firstName, lastName, profileAvatar);
    }
    // Code reaches this point only after a break. The numeric ID held in id is resolved to its
    // resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
