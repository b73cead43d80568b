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
 * A view binding class for {@link R.layout#fragment_locations_with_maps} and its merges.
 */
public final class FragmentLocationsWithMapsBinding {
    /**
     * Same object that getRoot returns.
     */
    @NonNull
    private final LinearLayout rootView;
    /**
     * A reference to the outermost view in the tag hierarchy.
     * Useful when you need to know the view representation in a list or other container.
     */
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public final RecyclerView locations;

    private FragmentLocationsWithMapsBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView locations) {
        this.rootView = rootView;
        this.locations = locations;
    }

    @NonNull
    public static FragmentLocationsWithMapsBinding bind(@NonNull final View rootView) {
        // CHECKSTYLE:OFF
        int id;
        // The only required view is the RecyclerView; if it is absent the block is left and the
        // exception names R.id.locations.
        missingId: {
            // Value found in file res/layout/fragment_locations_with_maps.xml.
            id = R.id.locations;
            final RecyclerView locations = rootView.findViewById(id);
            if (locations == null) {
                break missingId;
            }
            // Root must be a LinearLayout, otherwise the cast throws ClassCastException.
            return new FragmentLocationsWithMapsBinding((LinearLayout) rootView, locations);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        // CHECKSTYLE:ON
    }

    @NonNull
    public static FragmentLocationsWithMapsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLocationsWithMapsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the layout params come from parent; attachToParent is applied
        // afterwards.
        View root = inflater.inflate(R.layout.fragment_locations_with_maps, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }
}
