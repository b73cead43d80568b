/*
 * Draws a full-size Box whose background is a gradient between two fixed ARGB colors. Whether the
 * body runs or is skipped, the function then registers a restart lambda with the current scope.
 * That lambda calls TeamImageGradient again with the originally captured changed value.
 */
package church.life.app.serving.view.composable;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;

import collections.CollectionOverflowKt;

import core.Unit;

import functions.Function2;

import graphics.ColorFactory;
import graphics.ColorValue;
import graphics.GradientBrush;

import recomposition.ChangedFlags;
import recomposition.RestartScope;

public final class TeamImageGradientKt {
    public static final void TeamImageGradient(Composer composer, final int changed) {
        Composer groupComposer = composer.j(1947833980);
        // The body runs whenever changed is nonzero or groupComposer.k() is false. Only changed =
        // 0 together with k() returning true takes the else branch.
        if (changed != 0 || !groupComposer.k()) {
            if (ComposerKt.H()) {
                ComposerKt.Q(1947833980, changed, -1, "church.life.app.serving.view.composable.TeamImageGradient (TeamImageGradient.kt:11)");
            }
            // Full-size box whose gradient runs from a transparent copy of the first color to the second color
            BoxKt.a(BackgroundKt.b(SizeKt.f(Modifier.a, 0.0F, 1, null), GradientBrush.Factory.gradient(GradientBrush.factory, CollectionOverflowKt.listOf(new ColorValue[]{ColorValue.box(ColorValue.copy(ColorFactory.fromArgb(4279966491L), 0.0F, 0.0F, 0.0F, 0.0F, 14, null)), ColorValue.box(ColorFactory.fromArgb(4280229663L))}), 0.0F, 0.0F, 0, 14, null), null, 0.0F, 6, null), groupComposer, 6);
            if (ComposerKt.H()) {
                ComposerKt.P();
            }
        } else {
            groupComposer.M();
        }
        // n() may return null. The restart lambda is registered only when a scope comes back.
        RestartScope scope = groupComposer.n();
        if (scope != null) {
            // The lambda keeps the changed value captured at this call. The flags it receives are
            // passed to the helper, which does not use them.
            scope.updateScope(new Function2() {
                @Override
                public Object invoke(Object recomposer, Object flags) {
                    return TeamImageGradientKt.TeamImageGradient$lambda$0(changed, (Composer) recomposer, ((Integer) flags).intValue());
                }
            });
        }
    }

    private static final Unit TeamImageGradient$lambda$0(int changed, Composer composer, int flags) {
        // changed | 1 always sets bit 0 before ChangedFlags.update. For example, changed = 0 is
        // passed as 1 and changed = 4 as 5.
        TeamImageGradient(composer, ChangedFlags.update(changed | 1));
        return Unit.INSTANCE;
    }
}
