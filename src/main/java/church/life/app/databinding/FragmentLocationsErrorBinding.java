package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import church.life.app.R;

/**
 * A view binding class for {@link R.layout#fragment_locations_error} and its merges.
 */
public final class FragmentLocationsErrorBinding {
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
    public final Button btnTryAgain;

    private FragmentLocationsErrorBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnTryAgain) {
        this.rootView = rootView;
        this.btnTryAgain = btnTryAgain;
    }

    @NonNull
    public static FragmentLocationsErrorBinding bind(@NonNull final View rootView) {
        // CHECKSTYLE:OFF
        int id;
        // Breaking out here skips the return and reaches the throw, with id naming the view that
        // was not found.
        missingId: {
            // Value found in file res/layout/fragment_locations_error.xml.
            id = R.id.btn_try_again;
            final Button btnTryAgain = rootView.findViewById(id);
            if (btnTryAgain == null) {
                break missingId;
            }
            // Throws ClassCastException if the given root is not a LinearLayout.
            return new FragmentLocationsErrorBinding((LinearLayout) rootView, btnTryAgain);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        // CHECKSTYLE:ON
    }

    @NonNull
    public static FragmentLocationsErrorBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root gets no layout params from a container and is never attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLocationsErrorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_locations_error, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }
}
