// Stand-in for the nuclei persistence library (the app maker's own, in no registry): the callers
// use only its ViewHolder, the holder of one row whose model is set in item and bound in onBind.
// Written from the callers in church.life.app.ui.
package nuclei.persistence.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ListAdapter {
    private ListAdapter() {
    }

    /** Holds one row's views; item is the model of the row it shows now. */
    public abstract static class ViewHolder<T> extends RecyclerView.ViewHolder {
        public T item;

        public ViewHolder(View view) {
            super(view);
        }

        public abstract void onBind();
    }
}
