// Stand-in for the nuclei persistence library (the app maker's own, in no registry): a RecyclerView
// adapter that shows the list a query hands it (it is the query's listener), each row bound by a
// ListAdapter.ViewHolder, and closes the list it replaces. Written from the callers in
// church.life.app.ui.
package nuclei.persistence.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import nuclei.persistence.PersistenceList;

public abstract class PersistenceAdapter<T, VH extends ListAdapter.ViewHolder<T>> extends RecyclerView.Adapter<VH>
        implements PersistenceList.Listener<T> {
    private final LayoutInflater inflater;
    private PersistenceList<T> list;

    public PersistenceAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public abstract VH onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder(inflater, parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.item = list.get(position);
        holder.onBind();
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /** The model of the row at position, read from the list; null while there is no list. */
    public T getItem(int position) {
        return list == null ? null : list.get(position);
    }

    /** Hands a model read with getItem back to the list, which may reuse it for a later row. */
    public void onRecycleItem(T item) {
        if (list != null) {
            list.recycle(item);
        }
    }

    @Override
    public void onAvailable(PersistenceList<T> list, boolean reload) {
        setList(list);
    }

    /** Closes the list shown; the adapter shows nothing after. */
    public void onDestroy() {
        setList(null);
    }

    private void setList(PersistenceList<T> newList) {
        PersistenceList<T> old = list;
        list = newList;
        notifyDataSetChanged();
        if (old != null && old != newList) {
            old.close();
        }
    }
}
