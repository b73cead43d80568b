/*
 * Supplies the inner content of the Life Groups activity. It builds or reuses a close callback
 * tied to the captured activity and passes it, along with true, to
 * LifeGroupsScreenKt.LifeGroupsRoot. The callback is cached in the composer slot and rebuilt when
 * composer.F reports a change for the activity or when the slot is still empty.
 */
package church.life.app.lifegroups.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import functions.Function0;
import functions.Function2;

import core.Unit;

final class LifeGroupsActivity$onCreate$1$1 implements Function2<Composer, Integer, Unit> {
    final LifeGroupsActivity activity;

    public LifeGroupsActivity$onCreate$1$1(LifeGroupsActivity lifeGroupsActivity) {
        this.activity = lifeGroupsActivity;
    }

    @Override
    public Unit invoke(Composer composer, Integer num) {
        invoke(composer, num.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        if ((i & 3) == 2 && composer.k()) {
            composer.M();
            return;
        }
        if (ComposerKt.H()) {
            ComposerKt.traceEventStart(-142063323, i, -1, "church.life.app.lifegroups.view.LifeGroupsActivity.onCreate.<anonymous>.<anonymous> (LifeGroupsActivity.kt:12)");
        }
        composer.V(5004770);
        boolean changed = composer.F(this.activity);
        // A local copy lets the lambda hand the activity to the static helper instead of capturing
        // this.
        LifeGroupsActivity activity = this.activity;
        Object onClose = composer.D();
        if (changed || onClose == Composer.Companion.getEmpty()) {
            // Closing the screen finishes the hosting activity.
            onClose = (Function0) () -> {
                return lambda$1$lambda$0(activity);
            };
            composer.v(onClose);
        }
        composer.P();
        LifeGroupsScreenKt.LifeGroupsRoot(true, (Function0) onClose, composer, 6, 0);
        if (ComposerKt.H()) {
            ComposerKt.P();
        }
    }

    /**
     * Calls finish on the activity that was captured when the callback was last rebuilt.
     */
    private static final Unit lambda$1$lambda$0(LifeGroupsActivity lifeGroupsActivity) {
        lifeGroupsActivity.finish();
        return Unit.INSTANCE;
    }
}
