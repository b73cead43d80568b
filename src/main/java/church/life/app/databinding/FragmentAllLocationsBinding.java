/*
 * Gives typed access to a list and a map container held in a ScrollView, built from the
 * fragment_all_locations layout. inflate creates the view tree and passes it to bind, which looks
 * up each child by id and throws, naming the id, if one is absent.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

public final class FragmentAllLocationsBinding implements ViewBinding {
    /**
     * Private, so callers reach the root only through getRoot, whose return type is narrowed to
     * ScrollView.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final FragmentContainerView mapFragment;

    private FragmentAllLocationsBinding(@NonNull ScrollView rootView,
            @NonNull RecyclerView listView, @NonNull FragmentContainerView mapFragment) {
        this.rootView = rootView;
        this.listView = listView;
        this.mapFragment = mapFragment;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAllLocationsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAllLocationsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false lets a given parent supply layout params without attaching; attaching is
        // done by addView below, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_all_locations, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAllLocationsBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.listView;
            RecyclerView listView = rootView.findViewById(id);
            if (listView == null) {
                break missingId;
            }

            id = R.id.map_fragment;
            FragmentContainerView mapFragment = rootView.findViewById(id);
            if (mapFragment == null) {
                break missingId;
            }

            // The cast succeeds only when rootView is a ScrollView; any other root class throws
            // ClassCastException here.
            return new FragmentAllLocationsBinding((ScrollView) rootView, listView, mapFragment);
        }
        // Reached only through a break, so id holds the lookup that failed: a found listView but
        // no map_fragment leaves id at R.id.map_fragment.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
