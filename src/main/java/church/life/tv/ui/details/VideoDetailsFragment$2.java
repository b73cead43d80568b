package church.life.tv.ui.details;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class VideoDetailsFragment$2 extends SimpleTarget<Drawable> {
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
    public void onResourceReady(Drawable resource, Transition<? super Drawable> arg1) {
        fragment.mRow.setImageDrawable(resource);
    }
}
