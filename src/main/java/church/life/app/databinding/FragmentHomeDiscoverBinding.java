/*
 * Binds a layout whose root is itself a RecyclerView, so there are no child lookups and no
 * missing-view error path. The discover field and getRoot() refer to the same view.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

import java.util.Objects;

public final class FragmentHomeDiscoverBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView discover;

  private FragmentHomeDiscoverBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView discover) {
    this.rootView = rootView;
    this.discover = discover;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeDiscoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached; a given parent only supplies layout params until the addView below.
    View root = inflater.inflate(R.layout.fragment_home_discover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeDiscoverBinding bind(@NonNull View rootView) {
    // With no findViewById call to fail on, this check supplies the null failure: a null root
    // throws NullPointerException with the message rootView.
    Objects.requireNonNull(rootView, "rootView");

    // A root of any other type throws ClassCastException here.
    RecyclerView discover = (RecyclerView) rootView;

    return new FragmentHomeDiscoverBinding((RecyclerView) rootView, discover);
  }
}
