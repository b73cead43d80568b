/*
 * Holds the arguments of one GivingFormFooterViewKt.HeaderViewComposable call: a float progress,
 * visibility and expansion flags, three callbacks, an animation Transition and three flag words.
 * invoke replays that call with a new Composer and change value, so each replay uses the same
 * captured Transition and callbacks.
 */
package church.life.app.giving.view;

import androidx.compose.animation.core.Transition;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class GivingFormFooterAnimatedContent implements Function2 {
    public final Modifier modifier;
    /**
     * Stored as a primitive float, so it is never null.
     */
    public final float progress;
    public final boolean visible;
    public final String text;
    public final Function0 onClick;
    public final Function0 onShow;
    public final Function0 onHide;
    public final boolean expanded;
    public final boolean enabled;
    public final boolean animate;
    public final Transition transition;
    public final int flags1;
    public final int flags2;
    public final int flags3;

    public GivingFormFooterAnimatedContent(Modifier modifier, float progress, boolean visible, String text, Function0 onClick, Function0 onShow, Function0 onHide, boolean expanded, boolean enabled, boolean animate, Transition transition, int flags1, int flags2, int flags3) {
        this.modifier = modifier;
        this.progress = progress;
        this.visible = visible;
        this.text = text;
        this.onClick = onClick;
        this.onShow = onShow;
        this.onHide = onHide;
        this.expanded = expanded;
        this.enabled = enabled;
        this.animate = animate;
        this.transition = transition;
        this.flags1 = flags1;
        this.flags2 = flags2;
        this.flags3 = flags3;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // Fails with ClassCastException before the call if composer is not a Composer or changed
        // not an Integer.
        return GivingFormFooterViewKt.HeaderViewComposable(modifier, progress, visible, text, onClick, onShow, onHide, this.expanded, enabled, animate, transition, flags1, flags2, flags3, (Composer) composer, (Integer) changed);
    }
}
