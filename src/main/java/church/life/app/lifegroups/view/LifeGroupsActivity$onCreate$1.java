/*
 * Supplies the outer content of the Life Groups activity: it wraps the inner content lambda, built
 * with the same activity, inside ThemeKt.LifeChurchTheme.
 */
package church.life.app.lifegroups.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import functions.Function2;

import church.life.app.theme.ThemeKt;

import internal.ComposableLambdaKt;

import core.Unit;

final class LifeGroupsActivity$onCreate$1 implements Function2<Composer, Integer, Unit> {
    final LifeGroupsActivity activity;

    public LifeGroupsActivity$onCreate$1(LifeGroupsActivity lifeGroupsActivity) {
        this.activity = lifeGroupsActivity;
    }

    @Override
    public Unit invoke(Composer composer, Integer num) {
        invoke(composer, num.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        // When the low flag bits equal 2 and composer.k() is true, the body calls composer.M() and
        // returns without applying the theme.
        if ((i & 3) == 2 && composer.k()) {
            composer.M();
            return;
        }
        if (ComposerKt.H()) {
            ComposerKt.traceEventStart(1663900191, i, -1, "church.life.app.lifegroups.view.LifeGroupsActivity.onCreate.<anonymous> (LifeGroupsActivity.kt:11)");
        }
        // Key -142063323 matches the key the inner lambda reports in its own trace event, which
        // ties the remembered lambda to that body.
        ThemeKt.LifeChurchTheme(false, ComposableLambdaKt.rememberComposableLambda(-142063323, true, new LifeGroupsActivity$onCreate$1$1(this.activity), composer, 54), composer, 48, 1);
        if (ComposerKt.H()) {
            ComposerKt.P();
        }
    }
}
