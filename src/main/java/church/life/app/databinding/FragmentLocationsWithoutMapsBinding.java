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
 * A view binding class for {@link R.layout#fragment_locations_without_maps} and its merges.
 */
public final class FragmentLocationsWithoutMapsBinding {
    /**
     * Outermost view, returned by getRoot.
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

    private FragmentLocationsWithoutMapsBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView locations) {
        this.rootView = rootView;
        this.locations = locations;
    }

    @NonNull
    public static FragmentLocationsWithoutMapsBinding bind(@NonNull final View rootView) {
        // CHECKSTYLE:OFF
        int id;
        // The lookup searches rootView and its descendants; a miss breaks out so the throw below
        // reports R.id.locations.
        missingId: {
            // Value found in file res/layout/fragment_locations_without_maps.xml.
            id = R.id.locations;
            final RecyclerView locations = rootView.findViewById(id);
            if (locations == null) {
                break missingId;
            }
            // Fails with ClassCastException when the root is not a LinearLayout.
            return new FragmentLocationsWithoutMapsBinding((LinearLayout) rootView, locations);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        // CHECKSTYLE:ON
    }

    @NonNull
    public static FragmentLocationsWithoutMapsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLocationsWithoutMapsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only shapes layout params here; the view is added to it below, never by the
        // inflater.
        View root = inflater.inflate(R.layout.fragment_locations_without_maps, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }
}
