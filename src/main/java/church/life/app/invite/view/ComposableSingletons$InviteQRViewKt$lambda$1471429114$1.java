/*
 * Composable body that shows InviteQRView with false and two nulls. In those two positions
 * InviteQRActivity passes its campus code and a finish callback, so here neither is supplied. It
 * is wrapped as qrLambda in ComposableSingletons$InviteQRViewKt.
 */
package church.life.app.invite.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class ComposableSingletons$InviteQRViewKt$lambda$1471429114$1 implements Function2<Composer, Integer, Unit> {
    public static final ComposableSingletons$InviteQRViewKt$lambda$1471429114$1 INSTANCE = new ComposableSingletons$InviteQRViewKt$lambda$1471429114$1();

    public ComposableSingletons$InviteQRViewKt$lambda$1471429114$1() {
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        invoke(composer, changed.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int $changed) {
        // Runs unless the low bits of $changed are 2 and the composer is skipping. For example,
        // $changed 2 may skip, while 0 always draws.
        if ((($changed & 3) == 2) && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1471429114, $changed, -1, "church.life.app.invite.view.ComposableSingletons$InviteQRViewKt.lambda$1471429114.<anonymous> (InviteQRView.kt:206)");
        }
        InviteQRViewKt.InviteQRView(false, null, null, composer, 0, 7);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
