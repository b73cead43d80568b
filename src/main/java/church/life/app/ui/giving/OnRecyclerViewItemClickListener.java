package church.life.app.ui.giving;

import church.life.remote.model.giving.GivingHistory;

/**
 * Callback for taps on giving history rows. It receives the tapped GivingHistory item.
 */
public interface OnRecyclerViewItemClickListener {
    /**
     * This method will be called when a giving history item is selected.
     */
    void onItemClicked(GivingHistory item);
}
