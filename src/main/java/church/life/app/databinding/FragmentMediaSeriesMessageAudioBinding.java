/*
 * Binds the audio message layout, where only the image is required and the image container and
 * player controls may be absent. bind checks the image, then looks up the other two without
 * checks, so those fields can be null and callers must test them before use. The root is kept as a
 * plain View with no cast, so the binding accepts whatever outer view type the inflated layout
 * has. Every tree built by inflate goes through bind.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.percentlayout.widget.PercentFrameLayout;

import church.life.app.R;

import nuclei.ui.view.media.PlayerControlsView;

/**
 * A view binding class for {@link church.life.app.R.layout#fragment_media_series_message_audio} and its merges.
 */
public final class FragmentMediaSeriesMessageAudioBinding {
    /**
     * Typed as View rather than a layout class, so getRoot offers no container-specific methods
     * and bind needs no cast.
     */
    @NonNull
    private final View rootView;
    /**
     * A reference to the outermost view in the tag hierarchy.
     * Useful when you need to know the view representation in a list or other container.
     */
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public final ImageView image;
    /**
     * Null when the bound tree has no view with image_container; mediaPlayerControls below behaves
     * the same way for media_player_controls.
     */
    @Nullable
    public final PercentFrameLayout imageContainer;
    @Nullable
    public final PlayerControlsView mediaPlayerControls;

    private FragmentMediaSeriesMessageAudioBinding(@NonNull View rootView,
            @NonNull ImageView image, @Nullable PercentFrameLayout imageContainer,
            @Nullable PlayerControlsView mediaPlayerControls) {
        this.rootView = rootView;
        this.image = image;
        this.imageContainer = imageContainer;
        this.mediaPlayerControls = mediaPlayerControls;
    }

    @NonNull
    public static FragmentMediaSeriesMessageAudioBinding bind(@NonNull final View rootView) {
        // CHECKSTYLE:OFF
        int id;
        missingId: {
            // Value found in file res/layout/fragment_media_series_message_audio.xml.
            id = R.id.image;
            final ImageView image = rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }
            // Optional views: not checked for null.
            final PercentFrameLayout imageContainer =
                    rootView.findViewById(church.life.app.R.id.image_container);
            final PlayerControlsView mediaPlayerControls =
                    rootView.findViewById(church.life.app.R.id.media_player_controls);
            // Nulls from the two unchecked lookups are passed through as they are; only a missing
            // image leads to the exception below.
            return new FragmentMediaSeriesMessageAudioBinding(rootView, image, imageContainer,
                    mediaPlayerControls);
        }
        // Only reached when the image lookup fails, so id always holds R.id.image here.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        // CHECKSTYLE:ON
    }

    @NonNull
    public static FragmentMediaSeriesMessageAudioBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMediaSeriesMessageAudioBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(church.life.app.R.layout.fragment_media_series_message_audio, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
