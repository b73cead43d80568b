// Stand-in for the nuclei persistence library (the app maker's own, in no registry): a
// PersistenceAdapter whose rows come in pages. It shows the query's list and, while the last page
// loaded said more would follow, one "more" row after it; binding that row asks for the next page.
// Written from the callers in church.life.app.ui.main.
package nuclei.persistence.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class PersistencePagingAdapter<T, VH extends ListAdapter.ViewHolder<T>> extends PersistenceAdapter<T, VH> {
    /** The view type of the "more" row; 0 is every other row's. */
    public static final int TYPE_MORE = Integer.MAX_VALUE;

    private final Context context;
    private final LayoutInflater inflater;
    private int pageIndex;
    private boolean loading;
    private boolean hasMore;

    public PersistencePagingAdapter(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public Context getContext() {
        return context;
    }

    /** Fetches page pageIndex; the caller reports the end with onLoadComplete. */
    public abstract void onLoadPage(int pageIndex, int pageSize);

    public abstract VH onCreateMoreViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

    /** Asks for page pageIndex (0 starts over). The callers' server sizes its pages itself. */
    public void loadPage(int pageIndex) {
        this.pageIndex = pageIndex;
        loading = true;
        onLoadPage(pageIndex, 0);
    }

    /** The page asked for last has arrived (or failed); hasMore tells whether another follows. */
    public void onLoadComplete(boolean hasMore, boolean success) {
        loading = false;
        this.hasMore = success && hasMore;
        notifyDataSetChanged();
    }

    private boolean isMoreRow(int position) {
        return hasMore && position == super.getItemCount();
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + (hasMore ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return isMoreRow(position) ? TYPE_MORE : 0;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_MORE ? onCreateMoreViewHolder(inflater, parent, viewType) : super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (holder.getItemViewType() == TYPE_MORE) {
            if (!loading) {
                loadPage(pageIndex + 1);
            }
        } else {
            super.onBindViewHolder(holder, position);
        }
    }
}
