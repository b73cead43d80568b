package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import church.life.app.R;

/**
 * Typed view references for fragment_weeklyguide_location; the root must be a LinearLayout
 * containing the locations RecyclerView.
 */
public final class FragmentWeeklyguideLocationBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView locations;

  private FragmentWeeklyguideLocationBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView locations) {
    this.rootView = rootView;
    this.locations = locations;
  }

  /**
   * Creates a binding object by looking up the required child views of the given root view.
   * <p>
   * This method should be invoked with care as it assumes that the given view has
   * the relevant child and it must be the view used to create the binding class.
   *
   * @param rootView
   *     {@link View} containing the child that should be used to create
   *     the binding class.
   *
   * @return An instance of the binding class.
   *
   * @throws NullPointerException
   *     if a required child view is missing.
   */
  @NonNull
  public static FragmentWeeklyguideLocationBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the exception can name the missing view.
    int id;
    missingId: {
      id = R.id.locations;
      // The RecyclerView may sit at any depth under the root; a view with this id of another type
      // fails with ClassCastException.
      RecyclerView locations = rootView.findViewById(id);
      if (locations == null) {
        break missingId;
      }

      // The root cast runs only after the lookup succeeds.
      return new FragmentWeeklyguideLocationBinding((LinearLayout) rootView, locations);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflate {@link FragmentWeeklyguideLocationBinding} without attaching it to a parent.
   *
   * @param inflater
   *     A {@link LayoutInflater} used to inflate the layout.
   */
  @NonNull
  public static FragmentWeeklyguideLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate {@link FragmentWeeklyguideLocationBinding} into {@code parent}.
   *
   * @param inflater
   *     A {@link LayoutInflater} capable of inflating the
   *     roots of the given {@code parent}.
   * @param parent
   *     The {@link ViewGroup} which the newly inflated {@link View} will be added to.
   * @param attachToParent
   *     {@code true} if the newly inflated {@link View} is to be added
   *     to the {@link ViewGroup parent}.
   *
   * @throws NullPointerException
   *     if {@code inflater} is {@code null}, or if {@code attachToParent} is {@code true}
   *     and {@code parent} is {@code null}.
   */
  @NonNull
  public static FragmentWeeklyguideLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    int root = R.layout.fragment_weeklyguide_location;
    // Inflated with attachToRoot false so the new view, not parent, is handed to bind; parent
    // still supplies layout params.
    View view = inflater.inflate(root, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
