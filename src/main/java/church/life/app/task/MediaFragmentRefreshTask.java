/*
 * Refreshes the Media tab in two phases: the series cache is cleared off the main thread, then on
 * the main thread the fragment's sections are rebuilt and its refreshing state is turned off.
 */
package church.life.app.task;

import android.os.AsyncTask;
import android.view.View;

import church.life.api.ApiLifeChurchService;
import church.life.app.ui.media.MediaFragment;

/**
 * The Media tab's pull to refresh: drops the cached series, then rebuilds the tab's sections, which
 * sync every section's series again, and stops the refresh indicator.
 */
public class MediaFragmentRefreshTask extends AsyncTask<Void, Void, Void> {
    private final MediaFragment fragment;

    public MediaFragmentRefreshTask(MediaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Void doInBackground(Void... params) {
        ApiLifeChurchService.getInstance().clearSeriesCache();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        View content = fragment.getView();
        // A null view means the fragment's view is gone, so only the refreshing flag is reset.
        if (content != null) {
            // The sections pull again only when the last sync is older than the sync interval.
            MediaFragment.lastSyncTime = 0;
            fragment.initCarousels(content);
        }
        fragment.setDataRefreshing(false);
    }
}
