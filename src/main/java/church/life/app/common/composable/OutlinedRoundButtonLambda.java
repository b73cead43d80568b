/*
 * Stores the arguments of an outlined round button, including colors, corner radius, border and
 * click handler, so it can be rerun. Every field is final and set in the constructor. invoke casts
 * its inputs to a Composer and an int and forwards them with the stored values to
 * OutlinedRoundButtonKt.restartOutlinedRoundButton.
 */
package church.life.app.common.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import bv.a_2;
import bv.q_2;

import kotlin.jvm.functions.Function2;

import l0.c0_2;

public final class OutlinedRoundButtonLambda implements Function2 {
    public final c0_2 $border;
    public final a_2 $colors;
    public final long $containerColor;
    public final float $cornerRadius;
    public final long $borderColor;
    public final long $contentColor;
    public final Modifier $modifier;
    public final q_2 $onClick;
    public final int $$changed;
    public final int $$default;

    public OutlinedRoundButtonLambda(Modifier modifier, a_2 colors, long containerColor, float cornerRadius, long borderColor, long contentColor, c0_2 border, q_2 onClick, int $changed, int $$default) {
        this.$modifier = modifier;
        this.$colors = colors;
        this.$containerColor = containerColor;
        this.$cornerRadius = cornerRadius;
        this.$borderColor = borderColor;
        this.$contentColor = contentColor;
        this.$border = border;
        this.$onClick = onClick;
        this.$$changed = $changed;
        this.$$default = $$default;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The argument order matches the constructor except that the flag values come last; obj2
        // must be a Number or the cast throws.
        return OutlinedRoundButtonKt.restartOutlinedRoundButton(this.$modifier, this.$colors, this.$containerColor, this.$cornerRadius, this.$borderColor, this.$contentColor, this.$border, this.$onClick, this.$$changed, this.$$default, (Composer) obj, ((Number) obj2).intValue());
    }
}
