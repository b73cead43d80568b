/*
 * Binds the media player layout, a FrameLayout holding a container, a progress bar and a thumbnail
 * image. bind resolves the three children in a fixed order and stops at the first missing one,
 * throwing a NullPointerException that names its resource. The inflate overloads always route the
 * new tree through bind, so the same checks apply however the view is created. Some references use
 * the fully qualified R class and others the imported one; both name the same class.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import church.life.app.R;

/**
 * A view binding class for {@link church.life.app.R.layout#fragment_media_player} and its merges.
 */
public final class FragmentMediaPlayerBinding {
    /**
     * bind casts the passed view to FrameLayout, so a root of any other type throws
     * ClassCastException once the three lookups succeed.
     */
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
    public final FrameLayout mediaPlayerContainer;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ImageView thumbnail;

    private FragmentMediaPlayerBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout mediaPlayerContainer, @NonNull ProgressBar progressBar,
            @NonNull ImageView thumbnail) {
        this.rootView = rootView;
        this.mediaPlayerContainer = mediaPlayerContainer;
        this.progressBar = progressBar;
        this.thumbnail = thumbnail;
    }

    @NonNull
    public static FragmentMediaPlayerBinding bind(@NonNull final View rootView) {
        // CHECKSTYLE:OFF
        int id;
        // Lookups run media_player_container, then progressBar, then thumbnail; because id is
        // overwritten before each, a tree lacking both progressBar and thumbnail reports only
        // progressBar.
        missingId: {
            // Value found in file res/layout/fragment_media_player.xml.
            id = church.life.app.R.id.media_player_container;
            final FrameLayout mediaPlayerContainer = rootView.findViewById(id);
            if (mediaPlayerContainer == null) {
                break missingId;
            }
            id = R.id.progressBar;
            final ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }
            id = church.life.app.R.id.thumbnail;
            final ImageView thumbnail = rootView.findViewById(id);
            if (thumbnail == null) {
                break missingId;
            }
            return new FragmentMediaPlayerBinding((FrameLayout) rootView, mediaPlayerContainer,
                    progressBar, thumbnail);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        // CHECKSTYLE:ON
    }

    @NonNull
    public static FragmentMediaPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMediaPlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(church.life.app.R.layout.fragment_media_player, parent, false);
        // When attachToParent is true the parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
