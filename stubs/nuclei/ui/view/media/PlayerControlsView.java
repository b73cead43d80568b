// Stands in for nuclei.ui.view.media.PlayerControlsView (the app maker's nuclei library, which no
// registry serves): the container the old audio and music layouts hold their player controls in.
package nuclei.ui.view.media;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PlayerControlsView extends FrameLayout {
    public PlayerControlsView(Context context) {
        super(context);
    }

    public PlayerControlsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerControlsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
