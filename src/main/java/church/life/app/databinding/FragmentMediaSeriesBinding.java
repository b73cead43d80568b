package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import church.life.app.R;

/**
 * A view binding class for {@link R.layout#fragment_media_series} and its merges.
 */
public final class FragmentMediaSeriesBinding {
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
    public final RecyclerView series;

    private FragmentMediaSeriesBinding(@NonNull FrameLayout rootView,
            @NonNull RecyclerView series) {
        this.rootView = rootView;
        this.series = series;
    }

    @NonNull
    public static FragmentMediaSeriesBinding bind(@NonNull final View rootView) {
        // CHECKSTYLE:OFF
        int id;
        // A missing series RecyclerView breaks out here and the throw names R.id.series.
        missingId: {
            // Value found in file res/layout/fragment_media_series.xml.
            id = R.id.series;
            final RecyclerView series = rootView.findViewById(id);
            if (series == null) {
                break missingId;
            }
            // Throws ClassCastException if the root is not a FrameLayout.
            return new FragmentMediaSeriesBinding((FrameLayout) rootView, series);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        // CHECKSTYLE:ON
    }

    @NonNull
    public static FragmentMediaSeriesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMediaSeriesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so parent only supplies layout params; attaching happens below if
        // requested.
        View root = inflater.inflate(R.layout.fragment_media_series, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }
}
