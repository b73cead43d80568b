package church.life.tv.ui.details;

import q.e.a.m.j.f.b;
import q.e.a.q.h.c;
import q.e.a.q.i.g;

public class VideoDetailsFragment$2 extends g<b> {
    public final VideoDetailsFragment fragment;

    public VideoDetailsFragment$2(VideoDetailsFragment fragment, int width, int height) {
        super(width, height);
        this.fragment = fragment;
    }

    /**
     * The loaded resource is passed to the fragment's row. Width and height are fixed when this
     * target is created.
     */
    @Override
    public void onResourceReady(b resource, c<? super b> arg1) {
        fragment.mRow.o(resource);
    }
}
