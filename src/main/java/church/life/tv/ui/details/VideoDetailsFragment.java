/*
 * Builds a Leanback details screen for the series named by the activity's SERIES_ID extra: an
 * overview row with a single Play action, and a card row of the series' messages. onCreate wires
 * the presenters, listeners and rows, fills them from local storage, then starts SyncTasks.series.
 * SeriesSyncedCallback refills the card row and reloads the series when the sync ends. A clicked
 * card plays that message, while PlayActionListener plays the last stored one. ThumbnailTarget
 * hands the Glide-loaded card background to mRow, so mRow must exist before updateBackgroundImage
 * runs.
 */
package church.life.tv.ui.details;

import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import androidx.leanback.widget.OnActionClickedListener;

import church.life.data.model.Series;
import church.life.data.model.SeriesMessage;
import church.life.data.persistence.Persistence;
import church.life.task.SyncTasks;
import church.life.tv.R;
import church.life.tv.ui.CardPresenter;
import church.life.tv.ui.playback.PlaybackOverlayActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import nuclei.persistence.PersistenceList;
import nuclei.task.Result;

/**
 * A series: its details with a Play action (id 2, which plays the last message) and a row of its
 * messages. The messages are synced on open and the rows rebuilt when that ends.
 */
public class VideoDetailsFragment extends DetailsSupportFragment {
    /**
     * Id of the only Action in the overview row; PlayActionListener matches clicks against it.
     */
    private static final int ACTION_PLAY = 2;
    /**
     * Size of the square Glide target, in pixels.
     */
    private static final int DETAIL_THUMB_WIDTH = 274;
    private static final int DETAIL_THUMB_HEIGHT = 274;

    public Series mSelectedSeries;
    public DetailsOverviewRow mRow;
    /**
     * Adapter behind the messages row. onBindItems clears and refills it in place, so the row on
     * screen updates without rebuilding the rows adapter.
     */
    private ArrayObjectAdapter mMessages;
    /**
     * Kept apart from mSelectedSeries so that queries and the sync use the requested id even when
     * no series is stored.
     */
    private long mSeriesId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives 0 when the extra is absent.
        mSeriesId = getActivity().getIntent().getLongExtra(DetailsActivity.SERIES_ID, 0);
        mSelectedSeries = Persistence.queryOne(Series.SELECT_BYID, Long.toString(mSeriesId));

        FullWidthDetailsOverviewRowPresenter rowPresenter =
                new FullWidthDetailsOverviewRowPresenter(new DetailsDescriptionPresenter());
        rowPresenter.setOnActionClickedListener(new PlayActionListener(this));
        // Maps each row class to its presenter: the overview row gets the full-width details
        // presenter, and the messages row gets a plain list-row presenter.
        ClassPresenterSelector presenters = new ClassPresenterSelector();
        presenters.addClassPresenter(DetailsOverviewRow.class, rowPresenter);
        presenters.addClassPresenter(ListRow.class, new ListRowPresenter());

        // The row needs an item, so a blank Series stands in when none is stored. mSelectedSeries
        // itself stays null, which updateBackgroundImage checks.
        mRow = new DetailsOverviewRow(mSelectedSeries == null ? new Series() : mSelectedSeries);
        ArrayObjectAdapter actions = new ArrayObjectAdapter();
        actions.add(new Action(ACTION_PLAY, getString(R.string.tv_play)));
        mRow.setActionsAdapter(actions);

        mMessages = new ArrayObjectAdapter(new CardPresenter());
        ArrayObjectAdapter rows = new ArrayObjectAdapter(presenters);
        rows.add(mRow);
        // This row sits at index 1, after the overview row, with header id 0.
        rows.add(new ListRow(new HeaderItem(0, getString(R.string.tv_messages)), mMessages));
        setAdapter(rows);

        // Only message cards start playback; clicks on any other item are ignored.
        setOnItemViewClickedListener((itemViewHolder, item, rowViewHolder, row) -> {
            if (item instanceof SeriesMessage) {
                SeriesMessage message = (SeriesMessage) item;
                startActivity(new Intent(getActivity(), PlaybackOverlayActivity.class)
                        .putExtra(PlaybackOverlayActivity.SERIES_ID, message.series_id)
                        .putExtra(PlaybackOverlayActivity.SERIES_MESSAGE_ID, message.id));
            }
        });

        // Stored data is shown first; the sync callback later repeats both steps with fresh data.
        onBindItems();
        updateBackgroundImage();
        SyncTasks.series(mSeriesId).addCallback(new SeriesSyncedCallback(this, mSeriesId));
    }

    /** Fills the messages row from the stored messages of the series. */
    public void onBindItems() {
        // Cleared first, so a repeat call after the sync replaces the cards instead of appending
        // to them.
        mMessages.clear();
        PersistenceList<SeriesMessage> messages = Persistence.query(SeriesMessage.SELECT_BYSERIESID, Long.toString(mSeriesId));
        try {
            for (SeriesMessage message : messages) {
                mMessages.add(message);
            }
        } finally {
            // The query list is closed once its items are in the adapter, which keeps its own
            // references to the message objects.
            messages.close();
        }
    }

    /** Loads the series card image into the details row. */
    public void updateBackgroundImage() {
        // Skips the load when no series is stored or when the fragment is not attached, because
        // the Glide call needs an attached fragment.
        if (mSelectedSeries == null || !isAdded()) {
            return;
        }
        Glide.with(this)
                .load(mSelectedSeries.cardBackgroundUrl)
                .centerCrop()
                .into(new ThumbnailTarget(this, DETAIL_THUMB_WIDTH, DETAIL_THUMB_HEIGHT));
    }

    /**
     * Keeps the id as well as the fragment, so the series is read again by the requested id.
     */
    public static class SeriesSyncedCallback extends Result.CallbackAdapter<Void> {
        public final VideoDetailsFragment fragment;
        public final long id;

        public SeriesSyncedCallback(VideoDetailsFragment fragment, long id) {
            this.fragment = fragment;
            this.id = id;
        }

        @Override
        public void onResult(Void result) {
            // The series is loaded again by id before the background is updated. If no row matches,
            // the field becomes null.
            fragment.onBindItems();

            fragment.mSelectedSeries = Persistence.queryOne(Series.SELECT_BYID, Long.toString(id));
            fragment.updateBackgroundImage();
        }
    }

    /**
     * Fixed-size Glide target that passes its result to the overview row rather than to an
     * ImageView.
     */
    public static class ThumbnailTarget extends SimpleTarget<Drawable> {
        public final VideoDetailsFragment fragment;

        public ThumbnailTarget(VideoDetailsFragment fragment, int width, int height) {
            super(width, height);
            this.fragment = fragment;
        }

        /**
         * The loaded resource is passed to the fragment's row. Width and height are fixed when this
         * target is created.
         */
        @Override
        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
            fragment.mRow.setImageDrawable(resource);
        }
    }

    public static class PlayActionListener implements OnActionClickedListener {
        public final VideoDetailsFragment fragment;

        public PlayActionListener(VideoDetailsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onActionClicked(Action action) {
            // Clicks that arrive after the fragment has left its activity are ignored.
            if (fragment.getActivity() == null) {
                return;
            }
            // Only the action with id 2 is handled here. Every other action is ignored.
            if (action.getId() == ACTION_PLAY) {
                // Queries again instead of reading mMessages, and plays the last message in the
                // stored order. With 3 messages i = 2; with none i = -1 and nothing starts.
                PersistenceList messages = Persistence.query(SeriesMessage.SELECT_BYSERIESID, Long.toString(fragment.mSelectedSeries.id));
                try {
                    // Play the last message of the series
                    int i = messages.size() - 1;
                    if (i >= 0) {
                        SeriesMessage message = (SeriesMessage) messages.get(i);
                        Intent intent = new Intent(fragment.getActivity(), PlaybackOverlayActivity.class);
                        // These extra keys must match what the playback activity reads.
                        intent.putExtra("SERIES_ID", message.series_id);
                        intent.putExtra("SERIES_MESSAGE", message.id);
                        fragment.startActivity(intent);
                    }
                } finally {
                    // The query result is closed even if starting the activity throws.
                    messages.close();
                }
            }
        }
    }
}
