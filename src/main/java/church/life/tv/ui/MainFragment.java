/*
 * Builds the TV home browse screen from series in local storage and sends card clicks to the
 * detail, album or playback screens. loadRows runs once when the view is created, so stored data
 * shows at once, and again each time the series sync reports a result. Each run builds a new row
 * adapter and swaps it in whole. The click listener picks the target screen from the clicked
 * item's class.
 */
package church.life.tv.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.app.BrowseSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import church.life.data.model.Series;
import church.life.data.model.SeriesMessage;
import church.life.data.persistence.Persistence;
import church.life.task.SyncTasks;
import church.life.tv.R;
import church.life.tv.model.ChurchOnlineMessage;
import church.life.tv.recommendations.UpdateRecommendationsService;
import church.life.tv.ui.details.AlbumDetailsActivity;
import church.life.tv.ui.details.DetailsActivity;
import church.life.tv.ui.playback.PlaybackOverlayActivity;
import church.life.tv.ui.search.SearchActivity;
import church.life.tv.util.ChurchOnlineUtil;

import nuclei.persistence.PersistenceList;
import nuclei.task.Result;

/**
 * The TV home screen: a Church Online row, then one row of series per type in the order the app
 * syncs them. The stored series show at once; when the series sync ends the rows are rebuilt, the
 * search index is refreshed and the recommendation cards are updated.
 */
public class MainFragment extends BrowseSupportFragment {
    /**
     * Paired with TITLES by index: the series of TYPES[i] get the header TITLES[i], so both arrays
     * need the same length and order, or a title lands on the wrong row or the lookup throws.
     */
    private static final String[] TYPES = {"sermon", "worship", "lifegroups", "story", "podcast", "switch", "crosstown", "konnect", "loop", "earlychildhood"};
    private static final int[] TITLES = {R.string.tv_row_sermon, R.string.tv_row_worship, R.string.tv_row_lifegroups, R.string.tv_row_story, R.string.tv_row_podcast, R.string.tv_row_switch, R.string.tv_row_crosstown, R.string.tv_row_konnect, R.string.tv_row_loop, R.string.tv_row_earlychildhood};

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(getString(R.string.tv_title));
        setHeadersState(HEADERS_ENABLED);
        setHeadersTransitionOnBackEnabled(true);
        setOnSearchClickedListener(v -> startActivity(new Intent(getActivity(), SearchActivity.class)));
        setOnItemViewClickedListener(new ItemViewClickedListener());
        // Runs before the sync callback is registered, so stored series show while the network
        // sync is still running.
        loadRows();

        // The sync can finish after the fragment has left its activity; isAdded guards getString
        // and getActivity, which need an attached fragment.
        SyncTasks.series().addCallback(new Result.CallbackAdapter<Void>() {
            @Override
            public void onResult(Void result) {
                if (isAdded()) {
                    loadRows();
                    // Fresh series: index them for search and update the home-screen cards.
                    SyncTasks.indexSuggestions();
                    getActivity().startService(new Intent(getActivity(), UpdateRecommendationsService.class));
                }
            }
        });
    }

    private void loadRows() {
        // A new adapter each run, so a reload drops the old rows rather than appending duplicates.
        ArrayObjectAdapter rows = new ArrayObjectAdapter(new ListRowPresenter());
        CardPresenter cardPresenter = new CardPresenter();

        ArrayObjectAdapter online = new ArrayObjectAdapter(cardPresenter);
        online.add(new ChurchOnlineMessage());
        // Header id 0 belongs to Church Online, so series rows start at 1.
        rows.add(new ListRow(new HeaderItem(0, getString(R.string.tv_row_church_online)), online));

        for (int i = 0; i < TYPES.length; i++) {
            PersistenceList<Series> series = Persistence.query(Series.SELECT_BYTYPE, TYPES[i]);
            try {
                // A type with no stored series gets no row; its header id is skipped, so ids can
                // have gaps (for example 1, 3, 4 when worship is empty).
                if (series.size() == 0) {
                    continue;
                }
                ArrayObjectAdapter items = new ArrayObjectAdapter(cardPresenter);
                for (Series entry : series) {
                    items.add(entry);
                }
                rows.add(new ListRow(new HeaderItem(i + 1, getString(TITLES[i])), items));
            } finally {
                // Runs for empty results too, because continue still passes through finally, so
                // every queried list is closed.
                series.close();
            }
        }
        setAdapter(rows);
    }

    private final class ItemViewClickedListener implements OnItemViewClickedListener {
        @Override
        public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
            if (item instanceof Series) {
                Series series = (Series) item;
                // Worship series open as an album of songs, the others as a series with its play action.
                Class<?> screen = "worship".equalsIgnoreCase(series.type) ? AlbumDetailsActivity.class : DetailsActivity.class;
                startActivity(new Intent(getActivity(), screen).putExtra(DetailsActivity.SERIES_ID, series.id));
            } else if (item instanceof SeriesMessage) {
                SeriesMessage message = (SeriesMessage) item;
                // Both ids travel with the intent, so playback gets the message and the series it
                // belongs to.
                startActivity(new Intent(getActivity(), PlaybackOverlayActivity.class)
                        .putExtra(PlaybackOverlayActivity.SERIES_ID, message.series_id)
                        .putExtra(PlaybackOverlayActivity.SERIES_MESSAGE_ID, message.id));
            } else if (item instanceof ChurchOnlineMessage) {
                // Church Online has no stored id; playback gets the live stream URL instead.
                startActivity(new Intent(getActivity(), PlaybackOverlayActivity.class)
                        .putExtra(PlaybackOverlayActivity.STREAMING_URL, ChurchOnlineUtil.getStreamUrl()));
            }
        }
    }
}
