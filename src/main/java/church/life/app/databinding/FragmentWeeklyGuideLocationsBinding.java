/*
 * Wraps the weekly guide locations layout. It has a LinearLayout root and one required
 * RecyclerView. inflate loads the layout and calls bind, which looks up the list by id and throws
 * if it is absent.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

public final class FragmentWeeklyGuideLocationsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This RecyclerView is the only child the binding exposes. bind fails unless a view with this
     * id exists under the root.
     */
    @NonNull
    public final RecyclerView locations;

    private FragmentWeeklyGuideLocationsBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView locations) {
        this.rootView = rootView;
        this.locations = locations;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWeeklyGuideLocationsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWeeklyGuideLocationsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches on its own here. The explicit addView does that, and it needs a
        // non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_weekly_guide_locations, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWeeklyGuideLocationsBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // With one lookup, this exit only ever carries R.id.locations.
        missingId: {
            id = R.id.locations;
            RecyclerView locations = rootView.findViewById(id);
            if (locations == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after the lookup succeeds. A root of another
            // type then throws ClassCastException.
            return new FragmentWeeklyGuideLocationsBinding((LinearLayout) rootView, locations);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
