/*
 * Composable body with nothing to draw: when it runs, it only starts and ends a trace section
 * keyed -1820154675. It is wrapped as inviteDefaultLambda in ComposableSingletons$InviteViewKt.
 */
package church.life.app.invite.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class ComposableSingletons$InviteViewKt$1 implements Function2<Composer, Integer, Unit> {
    public static final ComposableSingletons$InviteViewKt$1 INSTANCE = new ComposableSingletons$InviteViewKt$1();

    public ComposableSingletons$InviteViewKt$1() {
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        invoke(composer, changed.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int $changed) {
        // This test is the inverse of the skip rule. The body runs unless the low bits of $changed
        // are 2 and the composer is skipping; only that case drops to skipToGroupEnd below.
        if ((($changed & 3) != 2) || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1820154675, $changed, -1, "church.life.app.invite.view.ComposableSingletons$InviteViewKt.lambda$-1820154675.<anonymous> (InviteView.kt:124)");
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        composer.skipToGroupEnd();
    }
}
