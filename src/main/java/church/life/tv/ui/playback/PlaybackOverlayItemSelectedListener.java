package church.life.tv.ui.playback;

import m.q.i.b1;
import m.q.i.h1;
import m.q.i.j1;
import m.q.i.s0;

public class PlaybackOverlayItemSelectedListener implements s0 {

    public final PlaybackOverlayFragment fragment;

    public PlaybackOverlayItemSelectedListener(PlaybackOverlayFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Selection is ignored, and the fragment reference is never read in this class.
     */
    @Override
    public void onItemSelected(b1.a_2 itemViewHolder, Object item, j1.b rowViewHolder, h1 row) {}
}
