/*
 * Binds the giving history card item layout: a LinearLayout root with a date TextView and a nested
 * RecyclerView. inflate loads the layout and calls bind. bind finds the date view and then the
 * list, returns a binding when both exist, and otherwise throws with the first missing id.
 */
package church.life.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import church.life.app.R;

public final class GivingHistoryCardItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This is the TextView found under giving_history_date. bind fails unless it exists and has a
     * compatible type.
     */
    @NonNull
    public final TextView givingHistoryDate;

    /**
     * A RecyclerView sits inside this item layout. bind treats it as required just like the date
     * view.
     */
    @NonNull
    public final RecyclerView givingHistoryItemList;

    private GivingHistoryCardItemBinding(@NonNull LinearLayout rootView,
            @NonNull TextView givingHistoryDate, @NonNull RecyclerView givingHistoryItemList) {
        this.rootView = rootView;
        this.givingHistoryDate = givingHistoryDate;
        this.givingHistoryItemList = givingHistoryItemList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GivingHistoryCardItemBinding inflate(@NonNull LayoutInflater inflater) {
        // This overload forwards a null parent and false, so nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GivingHistoryCardItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false gives the root layout params that fit parent
        // without adding it yet. When attachToParent is true, the addView below needs parent to be
        // non-null.
        View root = inflater.inflate(R.layout.giving_history_card_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GivingHistoryCardItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // The date is checked before the list. If both are missing, the exit carries
        // R.id.giving_history_date.
        missingId: {
            id = R.id.giving_history_date;
            TextView givingHistoryDate = rootView.findViewById(id);
            if (givingHistoryDate == null) {
                break missingId;
            }

            id = R.id.giving_history_item_list;
            RecyclerView givingHistoryItemList = rootView.findViewById(id);
            if (givingHistoryItemList == null) {
                break missingId;
            }

            // The root cast to LinearLayout runs only once both children are found. A root of
            // another type then throws ClassCastException.
            return new GivingHistoryCardItemBinding((LinearLayout) rootView, givingHistoryDate,
                    givingHistoryItemList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
