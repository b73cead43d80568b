/*
 * Binds the weekly guide location dialog layout: a LinearLayout root with two Buttons and a
 * FrameLayout. inflate loads the layout and hands the tree to bind. bind resolves btnCancel,
 * btnSave and dialogContent in that order, and builds the binding only when all three are present.
 * A missing view ends the lookups at once and becomes a NullPointerException naming its id.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

public final class FragmentWeeklyguideDialogLocationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Both button fields are typed Button. bind's generic lookups throw ClassCastException if the
     * view with either id has an incompatible type.
     */
    @NonNull
    public final Button btnCancel;

    @NonNull
    public final Button btnSave;

    @NonNull
    public final FrameLayout dialogContent;

    private FragmentWeeklyguideDialogLocationBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnCancel, @NonNull Button btnSave,
            @NonNull FrameLayout dialogContent) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnSave = btnSave;
        this.dialogContent = dialogContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWeeklyguideDialogLocationBinding inflate(@NonNull LayoutInflater inflater) {
        // The returned root is neither attached nor given layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWeeklyguideDialogLocationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only informs layout params here. Attaching is done by the addView below,
        // which requires a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_weeklyguide_dialog_location, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWeeklyguideDialogLocationBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Lookups run cancel, save, then content. For example, if btn_save and dialog_content are
        // both missing, the block exits with id set to R.id.btn_save, and only that id is named.
        missingId: {
            id = R.id.btn_cancel;
            Button btnCancel = rootView.findViewById(id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_save;
            Button btnSave = rootView.findViewById(id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.dialog_content;
            FrameLayout dialogContent = rootView.findViewById(id);
            if (dialogContent == null) {
                break missingId;
            }

            // The cast to LinearLayout comes after all three lookups. A missing view is reported
            // ahead of a wrong root type.
            return new FragmentWeeklyguideDialogLocationBinding((LinearLayout) rootView, btnCancel,
                    btnSave, dialogContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName turns the int id into its "package:id/entry" name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
