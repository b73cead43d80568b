// Stand-in for the nuclei persistence library (the app maker's own, in no registry): a query
// listener that hands each list to an adapter; callers override onAvailable to react as well.
// Written from the callers in church.life.app.ui.
package nuclei.persistence.adapter;

import nuclei.persistence.PersistenceList;

public class PersistenceAdapterListener<T> implements PersistenceList.Listener<T> {
    private final PersistenceAdapter<T, ?> adapter;

    public PersistenceAdapterListener(PersistenceAdapter<T, ?> adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAvailable(PersistenceList<T> list, boolean reload) {
        adapter.onAvailable(list, reload);
    }
}
