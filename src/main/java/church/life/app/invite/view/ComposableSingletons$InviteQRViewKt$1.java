/*
 * Composable body that draws nothing. When it is not skipped, it only opens and closes a trace
 * section keyed -1792523957. ComposableSingletons$InviteQRViewKt wraps its INSTANCE as
 * qrDefaultLambda.
 */
package church.life.app.invite.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class ComposableSingletons$InviteQRViewKt$1 implements Function2<Composer, Integer, Unit> {
    public static final ComposableSingletons$InviteQRViewKt$1 INSTANCE = new ComposableSingletons$InviteQRViewKt$1();

    public ComposableSingletons$InviteQRViewKt$1() {
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        invoke(composer, changed.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int $changed) {
        // Skip rule: with $changed 6, 6 & 3 is 2, so a skipping composer jumps to the group end.
        // With 1, 1 & 3 is 1 and the rest runs.
        if ((($changed & 3) == 2) && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1792523957, $changed, -1, "church.life.app.invite.view.ComposableSingletons$InviteQRViewKt.lambda$-1792523957.<anonymous> (InviteQRView.kt:83)");
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
