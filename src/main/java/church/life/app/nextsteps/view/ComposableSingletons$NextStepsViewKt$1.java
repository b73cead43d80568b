/*
 * Shared composable body that draws nothing. When it is not skipped, it only opens and closes a
 * trace event; otherwise it skips its group.
 */
package church.life.app.nextsteps.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class ComposableSingletons$NextStepsViewKt$1 implements Function2 {
    public static final ComposableSingletons$NextStepsViewKt$1 INSTANCE = new ComposableSingletons$NextStepsViewKt$1();

    public ComposableSingletons$NextStepsViewKt$1() {
    }

    @Override
    public Object invoke(Object composer, Object num) {
        invoke((Composer) composer, ((Number) num).intValue());
        return Unit.INSTANCE;
    }

    /**
     * Both early returns leave before skipToGroupEnd, which runs only on the skip path, for
     * example i = 2 with a skipping composer.
     */
    public final void invoke(Composer composer, int i) {
        // Compose only when the composer cannot skip this group.
        if ((i & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-866786503, i, -1, "church.life.app.nextsteps.view.ComposableSingletons$NextStepsViewKt.lambda$-866786503.<anonymous> (NextStepsView.kt:74)");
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
