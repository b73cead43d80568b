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
 * A view binding class for {@link R.layout#fragment_main} and its merges.
 */
public final class FragmentMainBinding {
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

    private FragmentMainBinding(@NonNull LinearLayout rootView, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.viewPager = viewPager;
    }

    @NonNull
    public static FragmentMainBinding bind(@NonNull final View rootView) {
        // CHECKSTYLE:OFF
        int id;
        // On a missing ViewPager the block is exited and the error names R.id.view_pager.
        missingId: {
            // Value found in file res/layout/fragment_main.xml.
            id = R.id.view_pager;
            final ViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }
            // Throws ClassCastException if the root is not a LinearLayout.
            return new FragmentMainBinding((LinearLayout) rootView, viewPager);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        // CHECKSTYLE:ON
    }

    @NonNull
    public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so nothing is attached and no container layout params apply.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_main, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }
}
