/*
 * Wraps the fragment_media layout so callers reach its views through typed fields instead of
 * repeated lookups. The inflate overloads build the tree detached, attach it only on request, and
 * then pass it to bind. bind finds the carousel container and throws a NullPointerException naming
 * the missing id if it is absent. The outer NestedScrollView is stored twice, as the root and as
 * the scroller field, so both refer to one object.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import church.life.app.R;

/**
 * A view binding class for {@link R.layout#fragment_media} and its merges.
 */
public final class FragmentMediaBinding {
    /**
     * The root must be a NestedScrollView, because bind casts the passed view and any other type
     * throws ClassCastException.
     */
    @NonNull
    private final NestedScrollView rootView;
    /**
     * A reference to the outermost view in the tag hierarchy.
     * Useful when you need to know the view representation in a list or other container.
     */
    @NonNull
    public NestedScrollView getRoot() {
        return this.rootView;
    }

    @NonNull
    public final LinearLayout mediaCarouselsLayout;
    @NonNull
    public final NestedScrollView mediaVerticalScroller;

    private FragmentMediaBinding(@NonNull NestedScrollView rootView,
            @NonNull LinearLayout mediaCarouselsLayout,
            @NonNull NestedScrollView mediaVerticalScroller) {
        this.rootView = rootView;
        this.mediaCarouselsLayout = mediaCarouselsLayout;
        this.mediaVerticalScroller = mediaVerticalScroller;
    }

    @NonNull
    public static FragmentMediaBinding bind(@NonNull final View view) {
        // CHECKSTYLE:OFF
        int id;
        // Breaking out of this labeled block skips the return and falls through to the exception,
        // with id still holding the lookup that failed.
        missingId: {
            // Value found in file res/layout/fragment_media.xml.
            id = R.id.media_carousels_layout;
            final LinearLayout mediaCarouselsLayout = view.findViewById(id);
            if (mediaCarouselsLayout == null) {
                break missingId;
            }
            // The scroller is the root view itself, not a child found by id, so it needs no lookup
            // or null check.
            final NestedScrollView mediaVerticalScroller = (NestedScrollView) view;
            return new FragmentMediaBinding((NestedScrollView) view, mediaCarouselsLayout, mediaVerticalScroller);
        }
        final String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        // CHECKSTYLE:ON
    }

    @NonNull
    public static FragmentMediaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMediaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters only here; attaching is done below, and passing
        // attachToParent true with a null parent makes addView throw.
        View root = inflater.inflate(R.layout.fragment_media, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
