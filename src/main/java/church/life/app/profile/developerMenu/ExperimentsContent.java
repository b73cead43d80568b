/*
 * Renders the experiments body with a callback that finishes its host activity. The Object-typed
 * invoke unboxes changed and calls the typed invoke. The typed invoke reuses one close lambda
 * across compositions and hands it to ExperimentsView. The constructor sets hostActivity, and
 * every composition reads it.
 */
package church.life.app.profile.developerMenu;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import functions.Function0;
import functions.Function2;

import kotlin.Unit;

final class ExperimentsContent implements Function2 {
    /**
     * This is the activity closed by the callback. Being final, it stays the same for this content
     * instance.
     */
    final ExperimentsActivity hostActivity;

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        if ((changed & 3) != 2 || !composer.k()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-780598050, changed, -1, "church.life.app.profile.developerMenu.ExperimentsActivity.onCreate.<anonymous>.<anonymous> (ExperimentsActivity.kt:15)");
            }
            // Remembered close callback, recreated only when the activity instance changes
            composer.V(5004770);
            // A fresh close lambda is created when F marks the host as changed or when D gives
            // back the Empty sentinel. Otherwise the existing object from D goes to
            // ExperimentsView.
            boolean hostChanged = composer.F(this.hostActivity);
            // Taking a local copy makes the lambda capture the activity rather than a reference to
            // this content object.
            ExperimentsActivity experimentsActivity = this.hostActivity;
            Object onClose = composer.D();
            if (hostChanged || onClose == Composer.Companion.getEmpty()) {
                onClose = (Function0) () -> {
                    experimentsActivity.finish();
                    return Unit.INSTANCE;
                };
                composer.v(onClose);
            }
            composer.P();
            ExperimentsViewKt.ExperimentsView((Function0) onClose, composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        // Only reached when the low two bits of changed equal 2 and composer.k() returns true.
        // ExperimentsView is not called.
        composer.M();
    }

    public ExperimentsContent(ExperimentsActivity experimentsActivity) {
        this.hostActivity = experimentsActivity;
    }
}
