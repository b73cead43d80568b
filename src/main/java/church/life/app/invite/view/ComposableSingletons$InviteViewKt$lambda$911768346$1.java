/*
 * Composable body that draws InviteView with false and two nulls, inside a trace section keyed
 * 911768346. ComposableSingletons$InviteViewKt wraps it as inviteLambdaTwo.
 */
package church.life.app.invite.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class ComposableSingletons$InviteViewKt$lambda$911768346$1 implements Function2<Composer, Integer, Unit> {
    public static final ComposableSingletons$InviteViewKt$lambda$911768346$1 INSTANCE = new ComposableSingletons$InviteViewKt$lambda$911768346$1();

    public ComposableSingletons$InviteViewKt$lambda$911768346$1() {
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        invoke(composer, changed.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int $changed) {
        // Entered unless the low two bits of $changed equal 2 while the composer is skipping; for
        // example, $changed 2 with skipping goes to skipToGroupEnd.
        if ((($changed & 3) != 2) || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(911768346, $changed, -1, "church.life.app.invite.view.ComposableSingletons$InviteViewKt.lambda$911768346.<anonymous> (InviteView.kt:525)");
            }
            // Same argument shape as the QR sample: the positions where InviteActivity passes its
            // campus code and finish callback are null here.
            InviteViewKt.InviteView(false, null, null, composer, 0, 7);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        composer.skipToGroupEnd();
    }
}
