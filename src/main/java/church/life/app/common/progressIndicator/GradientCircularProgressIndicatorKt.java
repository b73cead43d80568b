/*
 * Draws a box of the given size with a gradient border 4 units wide and rotates it endlessly. The
 * function first records which of its three parameters changed and fills in defaults for the ones
 * left out. It then runs an infinite 0 to 360 animation, where each turn lasts the duration value,
 * and feeds the current angle to j_2.a. Finally it registers a restart lambda that calls the
 * function again.
 */
package church.life.app.common.progressIndicator;

import androidx.compose.animation.core.InfiniteTransition;
import androidx.compose.animation.core.InfiniteTransitionKt;
import androidx.compose.foundation.BorderKt;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.a_2;
import androidx.compose.runtime.b_2;

import c2.l1_2;
import c2.w1_2;

import church.life.app.theme.LifeChurchTheme;

import f0.f0_2;
import f0.n0_2;

import j1.m1_2;
import j1.s2_2;
import j1.x1_2;

import java.util.List;

import ku.u_2;

import lu.v_2;

import o3.i_2;

import q0.g_2;

import z1.j_2;

public final class GradientCircularProgressIndicatorKt {
    /**
     * Each parameter is replaced by its default only when its bit in defaults is set: 1 for size,
     * 2 for colors, 4 for duration. For example, defaults = 5 keeps the caller's colors but uses
     * size i_2.i(100) and a duration of 800.
     */
    public static final void GradientCircularProgressIndicator_Kz89ssw(float size, List<w1_2> colors, int durationMillis, a_2 composer, int changed, int defaults) {
        List<w1_2> currentColors;
        int currentDuration;
        float currentSize;
        // Each parameter gets its own slot of flags in dirty: size uses 2 or 4, colors 16 or 32,
        // and duration 128 or 256. A defaulted size or duration is marked with 6 or 384 instead.
        int dirty = changed;
        a_2 restartComposer = composer.j(-1452338338);
        int sizeDefault = defaults & 1;
        if (sizeDefault != 0) {
            dirty |= 6;
            currentSize = size;
        } else {
            currentSize = size;
            if ((changed & 6) == 0) {
                dirty |= restartComposer.b(currentSize) ? 4 : 2;
            }
        }
        if ((changed & 48) == 0) {
            int colorsFlag;
            if ((defaults & 2) == 0 && restartComposer.F(colors)) {
                colorsFlag = 32;
            } else {
                colorsFlag = 16;
            }
            dirty |= colorsFlag;
        }
        currentColors = colors;
        int durationDefault = defaults & 4;
        if (durationDefault != 0) {
            dirty |= 384;
            currentDuration = durationMillis;
        } else {
            currentDuration = durationMillis;
            if ((changed & 384) == 0) {
                dirty |= restartComposer.c(currentDuration) ? 256 : 128;
            }
        }
        // The mask 147 keeps bit 1 plus the low flag of each slot (2, 16, 128). The body is
        // skipped only when the result is 146 and k() is true. For example, if size is flagged 4,
        // dirty & 147 gives 144, so the body runs.
        if ((dirty & 147) != 146 || !restartComposer.k()) {
            restartComposer.H();
            // Defaults apply when bit 1 of changed is clear or O() is true. Otherwise M() is
            // called and the values passed in are kept. The restart lambda passes changed | 1
            // through m1_2.a.
            if ((changed & 1) == 0 || restartComposer.O()) {
                // Apply default values for parameters that were not passed
                if (sizeDefault != 0) {
                    currentSize = i_2.i(100);
                }
                if ((defaults & 2) != 0) {
                    currentColors = v_2.r(new w1_2[]{w1_2.l(w1_2.b.i()), w1_2.l(LifeChurchTheme.INSTANCE.getColors(restartComposer, 6).getIcons().getSecondary_0d7_KjU())});
                    // -113 equals ~112, which clears the whole colors slot (16, 32 and 64), so the
                    // flag set earlier no longer counts once the default list is used.
                    dirty &= -113;
                }
                if (durationDefault != 0) {
                    currentDuration = 800;
                }
            } else {
                restartComposer.M();
                if ((defaults & 2) != 0) {
                    dirty &= -113;
                }
            }
            restartComposer.y();
            if (b_2.H()) {
                b_2.Q(-1452338338, dirty, -1, "church.life.app.common.progressIndicator.GradientCircularProgressIndicator (GradientCircularProgressIndicator.kt:25)");
            }
            // Endless 0..360 degree rotation driving the gradient ring
            s2_2 rotation = InfiniteTransitionKt.a(InfiniteTransitionKt.c(null, restartComposer, 0, 1), 0.0f, 360.0f, f0.i_2.e(f0.i_2.l(currentDuration, 0, f0_2.e(), 2, null), null, 0L, 6, null), null, restartComposer, InfiniteTransition.f | 432 | n0_2.d << 9, 8);
            BoxKt.a(BorderKt.h(j_2.a(SizeKt.r(androidx.compose.ui.b_2.a, currentSize), GradientCircularProgressIndicator_Kz89ssw$lambda$0(rotation)), i_2.i(4), l1_2.a_2.j(l1_2.b, currentColors, 0L, 2, null), g_2.f()), restartComposer, 0);
            if (b_2.H()) {
                b_2.P();
            }
        } else {
            restartComposer.M();
        }
        // If n() returns null, no restart is registered. The lambda captures the size, colors and
        // duration after defaults were resolved, but the original changed and defaults values.
        x1_2 scope = restartComposer.n();
        if (scope != null) {
            final float finalSize = currentSize;
            final List<w1_2> finalColors = currentColors;
            final int finalDuration = currentDuration;
            scope.a((scopeComposer, scopeChanged) -> lambda$made$0(finalSize, finalColors, finalDuration, changed, defaults, (a_2) scopeComposer, (Integer) scopeChanged));
        }
    }

    private static final float GradientCircularProgressIndicator_Kz89ssw$lambda$0(s2_2 state) {
        return ((Number) state.getValue_2()).floatValue();
    }

    private static final u_2 GradientCircularProgressIndicator_Kz89ssw$lambda$1(float size, List colors, int durationMillis, int changed, int defaults, a_2 composer, int force) {
        GradientCircularProgressIndicator_Kz89ssw(size, colors, durationMillis, composer, m1_2.a(changed | 1), defaults);
        return u_2.a;
    }

    public static u_2 lambda$made$0(float size, List colors, int durationMillis, int changed, int defaults, a_2 composer, int force) {
        return GradientCircularProgressIndicator_Kz89ssw$lambda$1(size, colors, durationMillis, changed, defaults, composer, force);
    }
}
