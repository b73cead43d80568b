/*
 * Stateless composable body that renders NextStepsView with fixed placeholder inputs, and skips
 * its group when the composer allows.
 */
package church.life.app.nextsteps.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class ComposableSingletons$NextStepsViewKt$lambda$658643647$1 implements Function2 {
    public static final ComposableSingletons$NextStepsViewKt$lambda$658643647$1 INSTANCE = new ComposableSingletons$NextStepsViewKt$lambda$658643647$1();

    public ComposableSingletons$NextStepsViewKt$lambda$658643647$1() {
    }

    @Override
    public Object invoke(Object composer, Object num) {
        invoke((Composer) composer, ((Number) num).intValue());
        return Unit.INSTANCE;
    }

    /**
     * Example: i = 2 with a skipping composer reaches skipToGroupEnd; i = 0 renders the view.
     */
    public final void invoke(Composer composer, int i) {
        // Compose only when the composer cannot skip this group.
        if ((i & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(658643647, i, -1, "church.life.app.nextsteps.view.ComposableSingletons$NextStepsViewKt.lambda$658643647.<anonymous> (NextStepsView.kt:201)");
            }
            // Passes false, three nulls and no callback, so no close action is wired, unlike
            // NextStepsActivity's content, which supplies a finish callback.
            NextStepsViewKt.NextStepsView(false, null, null, null, composer, 0, 15);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
    }
}
