/*
 * Binds the giving history date header layout. The binding exposes only its LinearLayout root and
 * has no child fields. inflate loads the layout and hands it to bind, which checks only that the
 * root is non-null before wrapping it.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

public final class GivingHistoryDateHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The binding holds only the root, so getRoot is its only accessor.
     */
    private GivingHistoryDateHeaderBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GivingHistoryDateHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GivingHistoryDateHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // If attachToParent is true, parent must be non-null for the addView below.
        View root = inflater.inflate(R.layout.giving_history_date_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GivingHistoryDateHeaderBinding bind(@NonNull View rootView) {
        // There are no child lookups here that would dereference rootView. This check is therefore
        // what makes a null argument throw a NullPointerException with the message "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException if the root is not a LinearLayout.
        return new GivingHistoryDateHeaderBinding((LinearLayout) rootView);
    }
}
