/*
 * Renders LifeGroupsScreen with fixed inputs: slides derived from one LifeGroupsCardSlide holding
 * the card preview drawable, and a back action that does nothing. The back action is kept in the
 * composer's slot, so a later pass reuses the first instance instead of creating a new one.
 */
package church.life.app.lifegroups.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import functions.Function0;
import functions.Function2;

import church.life.app.R;
import church.life.app.lifegroups.model.LifeGroupsCardSlide;

import collections.CollectionsKt;

import java.util.List;

import core.Unit;

final class ComposableSingletons$LifeGroupsScreenKt$lambda$158912791$1 implements Function2<Composer, Integer, Unit> {
    public static final ComposableSingletons$LifeGroupsScreenKt$lambda$158912791$1 INSTANCE = new ComposableSingletons$LifeGroupsScreenKt$lambda$158912791$1();

    public ComposableSingletons$LifeGroupsScreenKt$lambda$158912791$1() {
    }

    @Override
    public Unit invoke(Composer composer, Integer num) {
        invoke(composer, num.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        // The call ends early after composer.M() only when the low two flag bits are exactly 2
        // (such as 2 or 6, but not 3) and composer.k() is true.
        if ((i & 3) == 2 && composer.k()) {
            composer.M();
            return;
        }
        if (ComposerKt.H()) {
            ComposerKt.traceEventStart(158912791, i, -1, "church.life.app.lifegroups.view.ComposableSingletons$LifeGroupsScreenKt.lambda$158912791.<anonymous> (LifeGroupsScreen.kt:492)");
        }
        List slides = CollectionsKt.e(new LifeGroupsCardSlide(null, Integer.valueOf(R.drawable.bg_lifegroup_card_preview)));
        composer.V(1849434622);
        Object onBack = composer.D();
        // The empty sentinel means no callback is stored yet, so the no-op lambda is created and
        // handed to composer.v.
        if (onBack == Composer.Companion.getEmpty()) {
            onBack = (Function0) () -> {
                return lambda$3$lambda$2();
            };
            composer.v(onBack);
        }
        composer.P();
        LifeGroupsScreenKt.LifeGroupsScreen(false, false, null, slides, (Function0) onBack, composer, 25014, 0);
        if (ComposerKt.H()) {
            ComposerKt.P();
        }
    }

    /**
     * Back action for this fixed screen; it performs no work and only returns Unit.
     */
    private static final Unit lambda$3$lambda$2() {
        return Unit.INSTANCE;
    }
}
