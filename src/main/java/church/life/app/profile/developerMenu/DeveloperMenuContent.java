/*
 * Renders the developer menu body and gives it a callback that closes the host activity. The
 * untyped invoke unboxes its arguments and forwards to the typed invoke. The typed invoke keeps
 * one close lambda between compositions and passes it to DeveloperMenuView. hostActivity is set
 * once in the constructor and read on each composition.
 */
package church.life.app.profile.developerMenu;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import functions.Function0;
import functions.Function2;

import kotlin.Unit;

final class DeveloperMenuContent implements Function2 {
    /**
     * This is the activity the close callback finishes. It is final, so a given content instance
     * keeps the same target activity for its whole life.
     */
    final DeveloperMenuActivity hostActivity;

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        if ((changed & 3) != 2 || !composer.k()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2136637374, changed, -1, "church.life.app.profile.developerMenu.DeveloperMenuActivity.onCreate.<anonymous>.<anonymous> (DeveloperMenuActivity.kt:13)");
            }
            // Remembered close callback, recreated only when the activity instance changes
            composer.V(5004770);
            // A new lambda is built when F reports the host as changed, or when D yields the Empty
            // sentinel. Otherwise the object D returned is reused, so DeveloperMenuView gets the
            // same callback instance.
            boolean hostChanged = composer.F(this.hostActivity);
            // The activity is copied to a local first, so the lambda captures the activity itself
            // rather than this content object.
            DeveloperMenuActivity developerMenuActivity = this.hostActivity;
            Object onClose = composer.D();
            if (hostChanged || onClose == Composer.Companion.getEmpty()) {
                onClose = (Function0) () -> {
                    developerMenuActivity.finish();
                    return Unit.INSTANCE;
                };
                composer.v(onClose);
            }
            composer.P();
            DeveloperMenuViewKt.DeveloperMenuView((Function0) onClose, composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        // Reached only when the low two bits of changed equal 2 and composer.k() is true. In that
        // case no view is emitted.
        composer.M();
    }

    public DeveloperMenuContent(DeveloperMenuActivity developerMenuActivity) {
        this.hostActivity = developerMenuActivity;
    }
}
