/*
 * Binds the weekly guide connect dialog layout: a LinearLayout root with a Button and a
 * FrameLayout. inflate loads the layout and passes it to bind. bind checks the button first and
 * then the content frame, and returns a binding only when both are found. Otherwise it throws with
 * the first missing id.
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

public final class FragmentWeeklyguideDialogConnectBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The generic findViewById result is assigned to a Button, so a view with this id of another
     * type throws ClassCastException in bind.
     */
    @NonNull
    public final Button btnDone;

    /**
     * This FrameLayout is required by bind like the button. A binding therefore never exists
     * without it.
     */
    @NonNull
    public final FrameLayout dialogContent;

    private FragmentWeeklyguideDialogConnectBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnDone, @NonNull FrameLayout dialogContent) {
        this.rootView = rootView;
        this.btnDone = btnDone;
        this.dialogContent = dialogContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWeeklyguideDialogConnectBinding inflate(@NonNull LayoutInflater inflater) {
        // This overload only forwards a null parent and false, so the result is unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWeeklyguideDialogConnectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // If attachToParent is true, parent must be non-null, because the addView below calls it
        // directly.
        View root = inflater.inflate(R.layout.fragment_weeklyguide_dialog_connect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWeeklyguideDialogConnectBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Order matters only for the message. If both views are missing, btn_done is reported
        // because it is checked first.
        missingId: {
            id = R.id.btn_done;
            Button btnDone = rootView.findViewById(id);
            if (btnDone == null) {
                break missingId;
            }

            id = R.id.dialog_content;
            FrameLayout dialogContent = rootView.findViewById(id);
            if (dialogContent == null) {
                break missingId;
            }

            // The root cast to LinearLayout happens last. A wrong root type is only noticed after
            // both children have been found.
            return new FragmentWeeklyguideDialogConnectBinding((LinearLayout) rootView, btnDone,
                    dialogContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
