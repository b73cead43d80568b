package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import church.life.app.R;

/**
 * A view binding class for {@link R.layout#fragment_media_series_message} and its merges.
 */
public final class FragmentMediaSeriesMessageBinding {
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
    public final ViewPager viewPager;

    private FragmentMediaSeriesMessageBinding(@NonNull LinearLayout rootView,
            @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.viewPager = viewPager;
    }

    @NonNull
    public static FragmentMediaSeriesMessageBinding bind(@NonNull final View rootView) {
        // CHECKSTYLE:OFF
        int id;
        // If the ViewPager is absent, control leaves this block and the exception names
        // R.id.view_pager.
        missingId: {
            // Value found in file res/layout/fragment_media_series_message.xml.
            id = R.id.view_pager;
            final ViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }
            // The root must be a LinearLayout, otherwise the cast throws ClassCastException.
            return new FragmentMediaSeriesMessageBinding((LinearLayout) rootView, viewPager);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        // CHECKSTYLE:ON
    }

    @NonNull
    public static FragmentMediaSeriesMessageBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root gets no layout params from a container and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMediaSeriesMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_media_series_message, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }
}
