package church.life.tv.ui.details;

import android.content.Intent;
import android.os.Bundle;

import androidx.leanback.app.DetailsSupportFragment;
import androidx.leanback.widget.Action;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ClassPresenterSelector;
import androidx.leanback.widget.DetailsOverviewRow;
import androidx.leanback.widget.FullWidthDetailsOverviewRowPresenter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;

import church.life.data.model.Series;
import church.life.data.model.SeriesMessage;
import church.life.data.persistence.Persistence;
import church.life.task.SyncTasks;
import church.life.tv.R;
import church.life.tv.ui.CardPresenter;
import church.life.tv.ui.playback.PlaybackOverlayActivity;

import com.bumptech.glide.Glide;

import nuclei.persistence.PersistenceList;

/**
 * A series: its details with a Play action (id 2, which plays the last message) and a row of its
 * messages. The messages are synced on open and the rows rebuilt when that ends. The helper
 * classes VideoDetailsFragment$1..$3 are this fragment's callbacks, so it declares no anonymous
 * classes of its own.
 */
public class VideoDetailsFragment extends DetailsSupportFragment {
    private static final int ACTION_PLAY = 2;
    private static final int DETAIL_THUMB_WIDTH = 274;
    private static final int DETAIL_THUMB_HEIGHT = 274;

    public Series mSelectedSeries;
    public DetailsOverviewRow mRow;
    private ArrayObjectAdapter mMessages;
    private long mSeriesId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSeriesId = getActivity().getIntent().getLongExtra(DetailsActivity.SERIES_ID, 0);
        mSelectedSeries = Persistence.queryOne(Series.SELECT_BYID, Long.toString(mSeriesId));

        FullWidthDetailsOverviewRowPresenter rowPresenter =
                new FullWidthDetailsOverviewRowPresenter(new DetailsDescriptionPresenter());
        rowPresenter.setOnActionClickedListener(new VideoDetailsFragment$3(this));
        ClassPresenterSelector presenters = new ClassPresenterSelector();
        presenters.addClassPresenter(DetailsOverviewRow.class, rowPresenter);
        presenters.addClassPresenter(ListRow.class, new ListRowPresenter());

        mRow = new DetailsOverviewRow(mSelectedSeries == null ? new Series() : mSelectedSeries);
        ArrayObjectAdapter actions = new ArrayObjectAdapter();
        actions.add(new Action(ACTION_PLAY, getString(R.string.tv_play)));
        mRow.setActionsAdapter(actions);

        mMessages = new ArrayObjectAdapter(new CardPresenter());
        ArrayObjectAdapter rows = new ArrayObjectAdapter(presenters);
        rows.add(mRow);
        rows.add(new ListRow(new HeaderItem(0, getString(R.string.tv_messages)), mMessages));
        setAdapter(rows);

        setOnItemViewClickedListener((itemViewHolder, item, rowViewHolder, row) -> {
            if (item instanceof SeriesMessage) {
                SeriesMessage message = (SeriesMessage) item;
                startActivity(new Intent(getActivity(), PlaybackOverlayActivity.class)
                        .putExtra(PlaybackOverlayActivity.SERIES_ID, message.series_id)
                        .putExtra(PlaybackOverlayActivity.SERIES_MESSAGE_ID, message.id));
            }
        });

        onBindItems();
        updateBackgroundImage();
        SyncTasks.series(mSeriesId).addCallback(new VideoDetailsFragment$1(this, mSeriesId));
    }

    /** Fills the messages row from the stored messages of the series. */
    public void onBindItems() {
        mMessages.clear();
        PersistenceList<SeriesMessage> messages = Persistence.query(SeriesMessage.SELECT_BYSERIESID, Long.toString(mSeriesId));
        try {
            for (SeriesMessage message : messages) {
                mMessages.add(message);
            }
        } finally {
            messages.close();
        }
    }

    /** Loads the series card image into the details row. */
    public void updateBackgroundImage() {
        if (mSelectedSeries == null || !isAdded()) {
            return;
        }
        Glide.with(this)
                .load(mSelectedSeries.cardBackgroundUrl)
                .centerCrop()
                .into(new VideoDetailsFragment$2(this, DETAIL_THUMB_WIDTH, DETAIL_THUMB_HEIGHT));
    }
}
