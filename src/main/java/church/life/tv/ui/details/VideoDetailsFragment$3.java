package church.life.tv.ui.details;

import android.content.Intent;

import church.life.data.model.SeriesMessage;
import church.life.data.persistence.Persistence;
import church.life.tv.ui.playback.PlaybackOverlayActivity;

import androidx.leanback.widget.Action;
import androidx.leanback.widget.OnActionClickedListener;

import nuclei.persistence.PersistenceList;

public class VideoDetailsFragment$3 implements OnActionClickedListener {
    public final VideoDetailsFragment fragment;

    public VideoDetailsFragment$3(VideoDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActionClicked(Action action) {
        // Clicks that arrive after the fragment has left its activity are ignored.
        if (fragment.getActivity() == null) {
            return;
        }
        // Only the action with id 2 is handled here. Every other action is ignored.
        if (action.getId() == 2L) {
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
