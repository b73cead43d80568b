/*
 * Renders the design system body with a callback that finishes the owning activity. The untyped
 * invoke unboxes its arguments and calls the typed invoke. The typed invoke keeps a single close
 * lambda across compositions and passes it to DesignSystemView. hostActivity is fixed in the
 * constructor and read each time the body composes.
 */
package church.life.app.profile.developerMenu.designSystem;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import functions.Function0;
import functions.Function2;

import kotlin.Unit;

final class DesignSystemContent implements Function2 {
    /**
     * This is the activity finished by the close callback. It is final, so one content instance
     * never switches to another activity.
     */
    final DesignSystemActivity hostActivity;

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        if ((changed & 3) != 2 || !composer.k()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1401905939, changed, -1, "church.life.app.profile.developerMenu.designSystem.DesignSystemActivity.onCreate.<anonymous>.<anonymous> (DesignSystemActivity.kt:12)");
            }
            // Remembered close callback, recreated only when the activity instance changes
            composer.V(5004770);
            // The close lambda is rebuilt when F reports the host changed, or when D returns the
            // Empty sentinel. Otherwise the same callback object from D is passed to
            // DesignSystemView.
            boolean hostChanged = composer.F(this.hostActivity);
            // The local copy lets the lambda capture the activity directly instead of capturing
            // this content object.
            DesignSystemActivity designSystemActivity = this.hostActivity;
            Object onClose = composer.D();
            if (hostChanged || onClose == Composer.Companion.getEmpty()) {
                onClose = (Function0) () -> {
                    designSystemActivity.finish();
                    return Unit.INSTANCE;
                };
                composer.v(onClose);
            }
            composer.P();
            DesignSystemViewKt.DesignSystemView((Function0) onClose, composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        // Taken only when the low two bits of changed equal 2 and composer.k() is true.
        // DesignSystemView is not invoked.
        composer.M();
    }

    public DesignSystemContent(DesignSystemActivity designSystemActivity) {
        this.hostActivity = designSystemActivity;
    }
}
