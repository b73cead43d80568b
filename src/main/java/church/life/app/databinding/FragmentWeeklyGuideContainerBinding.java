/*
 * Wraps the weekly guide container layout. Its FrameLayout root holds a single required
 * FragmentContainerView. inflate loads the layout and delegates to bind, which checks for that one
 * child and then builds the binding.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

public final class FragmentWeeklyGuideContainerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * This FragmentContainerView is the only child reference the binding holds. bind refuses to
     * build a binding without it.
     */
    @NonNull
    public final FragmentContainerView contents;

    private FragmentWeeklyGuideContainerBinding(@NonNull FrameLayout rootView,
            @NonNull FragmentContainerView contents) {
        this.rootView = rootView;
        this.contents = contents;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWeeklyGuideContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWeeklyGuideContainerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached and then added with addView only when attachToParent
        // is true. In that case parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_weekly_guide_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWeeklyGuideContainerBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // There is a single lookup here, so the only failure this block can report is contents.
        missingId: {
            id = R.id.contents;
            FragmentContainerView contents = rootView.findViewById(id);
            if (contents == null) {
                break missingId;
            }

            // The FrameLayout cast throws ClassCastException if the view passed to bind has a root
            // of another type.
            return new FragmentWeeklyGuideContainerBinding((FrameLayout) rootView, contents);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
