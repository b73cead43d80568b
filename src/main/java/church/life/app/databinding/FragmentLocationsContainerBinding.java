package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import church.life.app.R;

/**
 * A view binding class for {@link R.layout#fragment_locations_container} and its merges.
 */
public final class FragmentLocationsContainerBinding {
    @NonNull
    private final FrameLayout rootView;
    /**
     * A reference to the outermost view in the tag hierarchy.
     * Useful when you need to know the view representation in a list or other container.
     */
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public final FrameLayout contents;

    private FragmentLocationsContainerBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout contents) {
        this.rootView = rootView;
        this.contents = contents;
    }

    @NonNull
    public static FragmentLocationsContainerBinding bind(@NonNull final View rootView) {
        // CHECKSTYLE:OFF
        int id;
        // A failed lookup breaks out of this block with id still set to the missing view's ID,
        // which the exception below then names.
        missingId: {
            // Value found in file res/layout/fragment_locations_container.xml.
            id = R.id.contents;
            final FrameLayout contents = rootView.findViewById(id);
            if (contents == null) {
                break missingId;
            }
            // The cast throws ClassCastException unless the root is a FrameLayout.
            return new FragmentLocationsContainerBinding((FrameLayout) rootView, contents);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        // CHECKSTYLE:ON
    }

    @NonNull
    public static FragmentLocationsContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLocationsContainerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so parent only supplies layout params; attaching is done below
        // when asked.
        View root = inflater.inflate(R.layout.fragment_locations_container, parent, false);
        if (attachToParent) {
            // parent must not be null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }
}
