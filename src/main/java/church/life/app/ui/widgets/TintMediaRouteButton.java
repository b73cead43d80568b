/*
 * Keeps a reference to the remote indicator drawable passed to setRemoteIndicatorDrawable and
 * tints it with the color stored by setTintColor, as a SRC_ATOP color filter. The two calls may
 * come in either order: whichever runs second applies the current color to the kept drawable.
 */
package church.life.app.ui.widgets;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.mediarouter.app.MediaRouteButton;

public class TintMediaRouteButton extends MediaRouteButton {

    /**
     * Holds 0, fully transparent, until setTintColor runs, so a drawable set before then gets a
     * transparent filter.
     */
    public int mTintColor;

    public Drawable mRemoteDrawable;

    public TintMediaRouteButton(Context context) {
        super(context);
    }

    public TintMediaRouteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TintMediaRouteButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setRemoteIndicatorDrawable(Drawable d) {
        super.setRemoteIndicatorDrawable(d);

        mRemoteDrawable = d;

        if (mRemoteDrawable != null) {
            // mutate() is called first so the filter does not spread to other drawables that share
            // this one's constant state.
            mRemoteDrawable.mutate().setColorFilter(mTintColor, PorterDuff.Mode.SRC_ATOP);
        }
    }

    public void setTintColor(int color) {
        mTintColor = color;

        if (mRemoteDrawable != null) {
            mRemoteDrawable.mutate().setColorFilter(mTintColor, PorterDuff.Mode.SRC_ATOP);
        }
    }
}
