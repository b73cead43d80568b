/*
 * A leanback item-selection listener that holds a PlaybackOverlayFragment in a public field but
 * ignores every selection, because onItemSelected has an empty body.
 */
package church.life.tv.ui.playback;

import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

public class PlaybackOverlayItemSelectedListener implements OnItemViewSelectedListener {

    public final PlaybackOverlayFragment fragment;

    public PlaybackOverlayItemSelectedListener(PlaybackOverlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {}
}
