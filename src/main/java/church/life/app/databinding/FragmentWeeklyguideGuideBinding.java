/*
 * Binds the weekly guide layout: a CoordinatorLayout root holding a Material FloatingActionButton
 * and a RecyclerView. inflate loads the layout and passes it to bind. bind requires both children,
 * checking the button before the list, and builds the binding only when both are found.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentWeeklyguideGuideBinding implements ViewBinding {
    /**
     * This is the view returned by getRoot. bind casts the view it receives to CoordinatorLayout,
     * so a root of any other type throws ClassCastException.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * The field is typed as the Material library's FloatingActionButton, so a view with this id of
     * another class fails the assignment in bind.
     */
    @NonNull
    public final FloatingActionButton btnConnect;

    @NonNull
    public final RecyclerView notes;

    private FragmentWeeklyguideGuideBinding(@NonNull CoordinatorLayout rootView,
            @NonNull FloatingActionButton btnConnect, @NonNull RecyclerView notes) {
        this.rootView = rootView;
        this.btnConnect = btnConnect;
        this.notes = notes;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWeeklyguideGuideBinding inflate(@NonNull LayoutInflater inflater) {
        // Forwarding a null parent leaves the caller to add the returned root to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWeeklyguideGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // If attachToParent is true, parent must not be null, or the addView below throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.fragment_weeklyguide_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWeeklyguideGuideBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // If both children are missing, the block exits after the first check, so the message
        // names btn_connect and never notes.
        missingId: {
            id = R.id.btn_connect;
            FloatingActionButton btnConnect = rootView.findViewById(id);
            if (btnConnect == null) {
                break missingId;
            }

            id = R.id.notes;
            RecyclerView notes = rootView.findViewById(id);
            if (notes == null) {
                break missingId;
            }

            // The binding is only constructed after both lookups pass.
            return new FragmentWeeklyguideGuideBinding((CoordinatorLayout) rootView, btnConnect,
                    notes);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
