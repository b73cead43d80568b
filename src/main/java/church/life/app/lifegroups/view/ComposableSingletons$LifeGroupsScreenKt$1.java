/*
 * Supplies one shared composable body that takes a Life Groups card slide and draws that slide's
 * background image through LifeGroupsScreenKt.LifeGroupsCardBackgroundImage. The call is bracketed
 * with a trace start and end whenever ComposerKt.H() returns true.
 */
package church.life.app.lifegroups.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import functions.Function3;

import church.life.app.lifegroups.model.LifeGroupsCardSlide;

import core.Unit;

final class ComposableSingletons$LifeGroupsScreenKt$1 implements Function3<LifeGroupsCardSlide, Composer, Integer, Unit> {
    public static final ComposableSingletons$LifeGroupsScreenKt$1 INSTANCE = new ComposableSingletons$LifeGroupsScreenKt$1();

    public ComposableSingletons$LifeGroupsScreenKt$1() {
    }

    @Override
    public Unit invoke(LifeGroupsCardSlide lifeGroupsCardSlide, Composer composer, Integer num) {
        // Unboxes the flag value for the primitive overload; a null Integer here would throw a
        // NullPointerException.
        invoke(lifeGroupsCardSlide, composer, num.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(LifeGroupsCardSlide slide, Composer composer, int i) {
        if (ComposerKt.H()) {
            ComposerKt.traceEventStart(-17373367, i, -1, "church.life.app.lifegroups.view.ComposableSingletons$LifeGroupsScreenKt.lambda$-17373367.<anonymous> (LifeGroupsScreen.kt:246)");
        }
        // Masks the flags with 14, so only bits 1 to 3 reach the callee; for example, 54 becomes
        // 6.
        LifeGroupsScreenKt.LifeGroupsCardBackgroundImage(slide, composer, i & 14);
        if (ComposerKt.H()) {
            ComposerKt.P();
        }
    }
}
