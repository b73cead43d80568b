/*
 * Composable body that draws nothing. When it runs, it only brackets a trace section keyed
 * 1187840860. ComposableSingletons$InviteViewKt wraps it as inviteLambdaOne.
 */
package church.life.app.invite.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class ComposableSingletons$InviteViewKt$lambda$1187840860$1 implements Function2<Composer, Integer, Unit> {
    public static final ComposableSingletons$InviteViewKt$lambda$1187840860$1 INSTANCE = new ComposableSingletons$InviteViewKt$lambda$1187840860$1();

    public ComposableSingletons$InviteViewKt$lambda$1187840860$1() {
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        invoke(composer, changed.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int $changed) {
        // For example, $changed 0 gives 0 & 3 = 0, which is not 2, so the body runs even if the
        // composer could skip.
        if ((($changed & 3) != 2) || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1187840860, $changed, -1, "church.life.app.invite.view.ComposableSingletons$InviteViewKt.lambda$1187840860.<anonymous> (InviteView.kt:504)");
            }
            // Both branches return, so skipToGroupEnd is reached only from the skip case.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        composer.skipToGroupEnd();
    }
}
