/*
 * Binds the media downloads layout, exposing a list and a separate empty-state layout alongside
 * the root. Inflation goes through inflate, which may attach the tree to a parent and always ends
 * in bind. bind looks up both children in order and throws on the first one missing, so a binding
 * that is returned never has a null field.
 */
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
 * A view binding class for {@link R.layout#fragment_media_downloads} and its merges.
 */
public final class FragmentMediaDownloadsBinding {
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
    public final RecyclerView downloads;
    @NonNull
    public final LinearLayout noDownloads;

    private FragmentMediaDownloadsBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView downloads, @NonNull LinearLayout noDownloads) {
        this.rootView = rootView;
        this.downloads = downloads;
        this.noDownloads = noDownloads;
    }

    @NonNull
    public static FragmentMediaDownloadsBinding bind(@NonNull final View rootView) {
        // CHECKSTYLE:OFF
        int id;
        // id is reassigned before each lookup, so the message names the view whose check broke
        // out; for example, if downloads is found but no_downloads is not, the error reports
        // no_downloads.
        missingId: {
            // Value found in file res/layout/fragment_media_downloads.xml.
            id = R.id.downloads;
            final RecyclerView downloads = rootView.findViewById(id);
            if (downloads == null) {
                break missingId;
            }
            id = R.id.no_downloads;
            final LinearLayout noDownloads = rootView.findViewById(id);
            if (noDownloads == null) {
                break missingId;
            }
            return new FragmentMediaDownloadsBinding((LinearLayout) rootView, downloads,
                    noDownloads);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        // CHECKSTYLE:ON
    }

    @NonNull
    public static FragmentMediaDownloadsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's own layout parameters from the XML are not applied until a
        // container adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMediaDownloadsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout parameters; attaching happens below when
        // attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_media_downloads, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
