/*
 * Holds the ten arguments of a hero content card call in final fields so the call can be replayed
 * later. invoke passes them unchanged to HeroContentCardViewKt.heroContentCardViewLambda, together
 * with the composer and change flags it receives.
 */
package church.life.app.common.contentCard;

import androidx.compose.ui.b_2;

import bv.a_2;
import bv.p_2;

public final class HeroContentCardLambda implements p_2 {
    public final b_2 modifier;
    public final int titleRes;
    public final String title;
    public final String subtitle;
    public final String buttonText;
    public final float cornerRadius;
    public final CardViewLayout layout;
    public final a_2 onClick;
    public final int maxLines;
    public final int minLines;

    public HeroContentCardLambda(b_2 modifier, int titleRes, String title, String subtitle, String buttonText, float cornerRadius, CardViewLayout layout, a_2 onClick, int maxLines, int minLines) {
        this.modifier = modifier;
        this.titleRes = titleRes;
        this.title = title;
        this.subtitle = subtitle;
        this.buttonText = buttonText;
        this.cornerRadius = cornerRadius;
        this.layout = layout;
        this.onClick = onClick;
        this.maxLines = maxLines;
        this.minLines = minLines;
    }

    /**
     * Both arguments are cast without checks, so passing any other type throws ClassCastException.
     * The return value is whatever heroContentCardViewLambda returns.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        return HeroContentCardViewKt.heroContentCardViewLambda(this.modifier, this.titleRes, this.title, this.subtitle, this.buttonText, this.cornerRadius, this.layout, this.onClick, this.maxLines, this.minLines, (androidx.compose.runtime.a_2) composer, (Integer) changed);
    }
}
