/*
 * Binds the music message layout, where the image, its container and the player controls are all
 * required. bind checks them in that order and reassigns id before each lookup. On the first null
 * it leaves the labeled block and throws a NullPointerException naming that resource; otherwise
 * every field is non-null. Unlike the audio message binding, the root must be a LinearLayout, and
 * the two views that are optional there are mandatory here, so a tree missing them fails in bind
 * rather than producing null fields. inflate creates the tree detached, attaches it only on
 * request, then binds it.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.percentlayout.widget.PercentFrameLayout;

import church.life.app.R;

import nuclei.ui.view.media.PlayerControlsView;

/**
 * A view binding class for {@link church.life.app.R.layout#fragment_media_series_message_music} and its merges.
 */
public final class FragmentMediaSeriesMessageMusicBinding {
    /**
     * bind casts the passed view to LinearLayout at its return, so a different root type throws
     * ClassCastException after all three lookups succeed.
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
    public final ImageView image;
    /**
     * Non-null after bind returns, because a missing image_container ends bind with an exception.
     */
    @NonNull
    public final PercentFrameLayout imageContainer;
    @NonNull
    public final PlayerControlsView mediaPlayerControls;

    private FragmentMediaSeriesMessageMusicBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView image, @NonNull PercentFrameLayout imageContainer,
            @NonNull PlayerControlsView mediaPlayerControls) {
        this.rootView = rootView;
        this.image = image;
        this.imageContainer = imageContainer;
        this.mediaPlayerControls = mediaPlayerControls;
    }

    @NonNull
    public static FragmentMediaSeriesMessageMusicBinding bind(@NonNull final View rootView) {
        // CHECKSTYLE:OFF
        int id;
        missingId: {
            // Value found in file res/layout/fragment_media_series_message_music.xml.
            id = R.id.image;
            final ImageView image = rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }
            // Value found in file res/layout/fragment_media_series_message_music.xml.
            id = church.life.app.R.id.image_container;
            // If the image was found but this container is absent, the error names
            // image_container, since id was just updated to it.
            final PercentFrameLayout imageContainer = rootView.findViewById(id);
            if (imageContainer == null) {
                break missingId;
            }
            // Value found in file res/layout/fragment_media_series_message_music.xml.
            id = church.life.app.R.id.media_player_controls;
            final PlayerControlsView mediaPlayerControls = rootView.findViewById(id);
            if (mediaPlayerControls == null) {
                break missingId;
            }
            return new FragmentMediaSeriesMessageMusicBinding((LinearLayout) rootView, image,
                    imageContainer, mediaPlayerControls);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        // CHECKSTYLE:ON
    }

    @NonNull
    public static FragmentMediaSeriesMessageMusicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMediaSeriesMessageMusicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // A true attachToParent is handled by the addView call that follows, which requires a
        // non-null parent.
        View root = inflater.inflate(church.life.app.R.layout.fragment_media_series_message_music, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
