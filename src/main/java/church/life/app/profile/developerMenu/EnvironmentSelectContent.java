/*
 * Renders the environment selection body with a close callback that finishes the owning activity.
 * The untyped invoke casts and unboxes its arguments, then delegates to the typed invoke. The
 * typed invoke keeps one close lambda across compositions and passes it to EnvironmentMenuView, a
 * view whose name differs from this class's. The host activity comes from the constructor and
 * never changes afterward.
 */
package church.life.app.profile.developerMenu;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import functions.Function0;
import functions.Function2;

import kotlin.Unit;

final class EnvironmentSelectContent implements Function2 {
    /**
     * This activity is ended by the close callback. Because the field is final, each content
     * instance keeps targeting the activity it was created with.
     */
    final EnvironmentSelectActivity hostActivity;

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        if ((changed & 3) != 2 || !composer.k()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1685915902, changed, -1, "church.life.app.profile.developerMenu.EnvironmentSelectActivity.onCreate.<anonymous>.<anonymous> (EnvironmentSelectActivity.kt:12)");
            }
            // Remembered close callback, recreated only when the activity instance changes
            composer.V(5004770);
            // The close lambda is rebuilt only when F flags the host as changed, or when D returns
            // the Empty sentinel. In every other case the stored object is passed on unchanged.
            boolean hostChanged = composer.F(this.hostActivity);
            // The activity is placed in a local variable so the lambda's capture holds the
            // activity directly, not this wrapper.
            EnvironmentSelectActivity environmentSelectActivity = this.hostActivity;
            Object onClose = composer.D();
            if (hostChanged || onClose == Composer.Companion.getEmpty()) {
                onClose = (Function0) () -> {
                    environmentSelectActivity.finish();
                    return Unit.INSTANCE;
                };
                composer.v(onClose);
            }
            composer.P();
            EnvironmentMenuViewKt.EnvironmentMenuView((Function0) onClose, composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        // Runs only in the case where the low two bits of changed are 2 and composer.k() returns
        // true. No environment view is emitted.
        composer.M();
    }

    public EnvironmentSelectContent(EnvironmentSelectActivity environmentSelectActivity) {
        this.hostActivity = environmentSelectActivity;
    }
}
