/*
 * Overlay for a single PlaybackControlsRow whose five buttons forward to the hosting
 * PlaybackOverlayActivity's togglePlayPause, skipBackward, skipForward, next and prev. onStart
 * sets the title from the stored message named by the activity's mSeriesId and mMessageId.
 * updateTitle swaps in a new row but keeps the shared action adapters and the last duration and
 * position. updatePlaybackRow reads time and state from the activity's bitmovinPlayer after every
 * click, and on a one-second main-thread loop that runs from startProgressAutomation until
 * stopProgressAutomation or onDestroy.
 */
package church.life.tv.ui.playback;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.leanback.app.PlaybackSupportFragment;
import androidx.leanback.widget.AbstractDetailsDescriptionPresenter;
import androidx.leanback.widget.Action;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ClassPresenterSelector;
import androidx.leanback.widget.ControlButtonPresenterSelector;
import androidx.leanback.widget.PlaybackControlsRow;
import androidx.leanback.widget.PlaybackControlsRowPresenter;

import church.life.data.model.SeriesMessage;
import church.life.data.persistence.Persistence;

import com.bitmovin.player.BitmovinPlayer;

/**
 * The transport controls over the TV player: previous part, skip back, play/pause, skip forward
 * and next part, with the progress of the player. The actions go to PlaybackOverlayActivity,
 * which owns the player; the activity's player events bring the row up to date.
 */
public class PlaybackOverlayFragment extends PlaybackSupportFragment {
    /**
     * Delay between progress refreshes, and also the first delay after startProgressAutomation.
     */
    private static final int PROGRESS_INTERVAL_MS = 1000;

    /**
     * Uses the main looper, so progress ticks update views on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * One Runnable instance, so removeCallbacks can find and cancel it.
     */
    private final Runnable mProgressUpdater = this::onProgressTick;
    private ArrayObjectAdapter mRows;
    private ArrayObjectAdapter mPrimaryActions;
    private ArrayObjectAdapter mSecondaryActions;
    private PlaybackControlsRow mRow;
    private PlaybackControlsRow.PlayPauseAction mPlayPause;
    private PlaybackControlsRow.RewindAction mRewind;
    private PlaybackControlsRow.FastForwardAction mFastForward;
    private PlaybackControlsRow.SkipNextAction mSkipNext;
    private PlaybackControlsRow.SkipPreviousAction mSkipPrevious;

    /** Shows the title of the message over the controls. */
    public static class TitlePresenter extends AbstractDetailsDescriptionPresenter {
        @Override
        protected void onBindDescription(ViewHolder holder, Object item) {
            // The row item is its title string; toString gives the text, and a null item clears
            // it.
            holder.getTitle().setText(item == null ? null : item.toString());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PlaybackControlsRowPresenter presenter = new PlaybackControlsRowPresenter(new TitlePresenter());
        presenter.setOnActionClickedListener(this::onActionClicked);
        ClassPresenterSelector presenters = new ClassPresenterSelector();
        presenters.addClassPresenter(PlaybackControlsRow.class, presenter);
        mRows = new ArrayObjectAdapter(presenters);

        // Each action is kept in a field because clicks are matched by identity against these
        // objects.
        mPlayPause = new PlaybackControlsRow.PlayPauseAction(getContext());
        mRewind = new PlaybackControlsRow.RewindAction(getContext());
        mFastForward = new PlaybackControlsRow.FastForwardAction(getContext());
        mSkipNext = new PlaybackControlsRow.SkipNextAction(getContext());
        mSkipPrevious = new PlaybackControlsRow.SkipPreviousAction(getContext());
        mPrimaryActions = new ArrayObjectAdapter(new ControlButtonPresenterSelector());
        // The order added here is the left-to-right order of the buttons.
        mPrimaryActions.add(mSkipPrevious);
        mPrimaryActions.add(mRewind);
        mPrimaryActions.add(mPlayPause);
        mPrimaryActions.add(mFastForward);
        mPrimaryActions.add(mSkipNext);
        // Secondary adapter shared by every row that updateTitle builds.
        mSecondaryActions = new ArrayObjectAdapter(new SecondaryActionPresenter());

        // An untitled row is installed before setAdapter, so the overlay has a row even when
        // onStart finds no message.
        updateTitle("");
        setAdapter(mRows);
        setOnItemViewSelectedListener(new PlaybackOverlayItemSelectedListener(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Casts to PlaybackOverlayActivity, so the host must be that activity; the ids come from
        // its fields.
        PlaybackOverlayActivity activity = (PlaybackOverlayActivity) getActivity();
        SeriesMessage message = Persistence.queryOne(SeriesMessage.SELECT_BYSERIESIDANDID,
                Long.toString(activity.mSeriesId), Long.toString(activity.mMessageId));
        // With no stored message, the earlier blank title stays.
        if (message != null) {
            updateTitle(message.title);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels any pending tick before teardown, so none runs against a destroyed fragment.
        stopProgressAutomation();
        super.onDestroy();
    }

    /**
     * Matches the clicked action by identity. After the activity acts, the row is refreshed at
     * once instead of waiting for the next tick.
     */
    private void onActionClicked(Action action) {
        PlaybackOverlayActivity activity = (PlaybackOverlayActivity) getActivity();
        if (activity == null) {
            return;
        }
        if (action == mPlayPause) {
            activity.togglePlayPause();
        } else if (action == mRewind) {
            activity.skipBackward();
        } else if (action == mFastForward) {
            activity.skipForward();
        } else if (action == mSkipNext) {
            activity.next();
        } else if (action == mSkipPrevious) {
            activity.prev();
        }
        updatePlaybackRow();
    }

    /** Puts a new row with this title in place of the current one; the actions stay. */
    public void updateTitle(String title) {
        // Builds a new row instead of changing the title. Duration and position are copied from
        // the old row so progress does not reset, and replace(0, ...) keeps exactly one row in
        // mRows.
        PlaybackControlsRow row = new PlaybackControlsRow(title);
        row.setPrimaryActionsAdapter(mPrimaryActions);
        row.setSecondaryActionsAdapter(mSecondaryActions);
        if (mRow != null) {
            row.setDuration(mRow.getDuration());
            row.setCurrentPosition(mRow.getCurrentPosition());
        }
        mRow = row;
        if (mRows.size() == 0) {
            mRows.add(mRow);
        } else {
            mRows.replace(0, mRow);
        }
    }

    /** Shows the player's position, length and whether it plays (times in milliseconds). */
    public void updatePlaybackRow() {
        PlaybackOverlayActivity activity = (PlaybackOverlayActivity) getActivity();
        if (activity == null || activity.bitmovinPlayer == null || mRow == null) {
            return;
        }
        BitmovinPlayer player = activity.bitmovinPlayer;
        // The player's times are doubles multiplied by 1000 for the row, so 12.5 becomes 12500;
        // the long cast drops any fraction below that.
        mRow.setDuration((long) (player.getDuration() * 1000));
        mRow.setCurrentPosition((long) (player.getCurrentTime() * 1000));
        // Shows the pause icon while playing and the play icon otherwise, so the button offers the
        // opposite of the current state.
        mPlayPause.setIndex(player.isPlaying()
                ? PlaybackControlsRow.PlayPauseAction.INDEX_PAUSE : PlaybackControlsRow.PlayPauseAction.INDEX_PLAY);
        // Redraws only the play/pause button, found by its position: index 2 in the order added in
        // onCreate.
        mPrimaryActions.notifyArrayItemRangeChanged(mPrimaryActions.indexOf(mPlayPause), 1);
    }

    public void startProgressAutomation() {
        // Removing first leaves at most one pending tick, so repeated starts do not speed up the
        // refresh.
        mHandler.removeCallbacks(mProgressUpdater);
        mHandler.postDelayed(mProgressUpdater, PROGRESS_INTERVAL_MS);
    }

    public void stopProgressAutomation() {
        mHandler.removeCallbacks(mProgressUpdater);
    }

    private void onProgressTick() {
        updatePlaybackRow();
        // Posts itself again, so the loop runs until stopProgressAutomation removes it.
        mHandler.postDelayed(mProgressUpdater, PROGRESS_INTERVAL_MS);
    }
}
