/*
 * Generic RecyclerView adapter that keeps a list of items plus one selected item, and binds rows
 * through a subclass hook. Its onBindViewHolder looks up the item and passes it to the abstract
 * three-argument onBindViewHolder. It then marks the row view selected when the item equals the
 * selected one, and finally attaches or clears the click listener. A selected row is not
 * clickable, so rebinding after a selection change also moves the click handling. A null item list
 * is treated as empty.
 */
package church.life.tv.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang3.ObjectUtils;

public abstract class BaseRecyclerAdapter<TItem, TViewHolder extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<TViewHolder> {

    // region Attributes

    private List<TItem> items;

    /**
     * Compared by ObjectUtils.equals, so a value equal to an item counts as selected even if it is
     * a different instance.
     */
    private TItem selectedItem;

    // endregion

    // region Getters

    private List<TItem> getItems() {
        // Creates the list on demand so sortItems works before any items are set; setItems may
        // still put null back.
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    public TItem getItem(int position) {
        if (items == null) {
            return null;
        }
        // Out-of-range positions return null instead of throwing, which isSelected and
        // getItemPosition rely on.
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        if (items == null)
            return 0;
        return items.size();
    }

    public int getItemPosition(TItem item) {
        // Linear scan that returns the first equal entry, or -1; a null argument matches the first
        // null entry.
        for (int i = 0; i < getItemCount(); i++) {
            if (ObjectUtils.equals(item, getItem(i))) {
                return i;
            }
        }
        return -1;
    }

    public TItem getSelectedItem() {
        return selectedItem;
    }

    public int getSelectedPosition() {
        return getItemPosition(selectedItem);
    }

    // endregion

    // region Logic

    public boolean isItemClickable(int position) {
        return !isSelected(position);
    }

    public boolean isSelected(int position) {
        return ObjectUtils.equals(getItem(position), selectedItem);
    }

    public void notifyItemChanged(TItem item) {
        int pos = getItemPosition(item);
        if (pos >= 0) {
            notifyItemChanged(pos);
        }
    }

    @Override
    public void onBindViewHolder(TViewHolder holder, int position) {
        TItem item = getItem(position);

        onBindViewHolder(holder, item, position);

        // Set on every bind because a recycled view keeps the selected state of the row it last
        // showed.
        holder.itemView.setSelected(isSelected(position));

        setupClickListener(holder, position, item);
    }

    public abstract void onBindViewHolder(TViewHolder holder, TItem item, int position);

    public void setItems(List<TItem> items) {
        setItems(items, true);
    }

    public void setItems(List<TItem> items, boolean notify) {
        this.items = items;
        if (notify) {
            notifyDataSetChanged();
        }
    }

    public void setSelectedItem(TItem item) {
        if (ObjectUtils.equals(item, selectedItem)) {
            return;
        }

        // The old position is looked up before the field changes, so both the old row and the new
        // row rebind with the right highlight and clickability.
        notifyItemChanged(selectedItem);
        selectedItem = item;
        notifyItemChanged(item);
    }

    public void setupClickListener(final TViewHolder holder, final int position, final TItem item) {
        if (onItemClickListener == null || !isItemClickable(position)) {
            holder.itemView.setOnClickListener(null);
            return;
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position and item are captured at bind time; the listener is replaced on each
                // rebind.
                onItemClickListener.onItemClicked(view, item, position);
            }
        });
    }

    public void sortItems(Comparator<TItem> comparator) {
        // Sorts the stored list in place, which is the caller's own list when it was given through
        // setItems.
        Collections.sort(getItems(), comparator);
        notifyDataSetChanged();
    }

    // endregion

    // region Listeners

    private OnItemClickListener<TItem> onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener<TItem> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        // Rebinds every row so setupClickListener attaches the new listener to rows already on
        // screen.
        notifyDataSetChanged();
    }

    public interface OnItemClickListener<TItem> {
        void onItemClicked(View view, TItem item, int position);
    }

    // endregion
}
