/*
 * Outer content set by NextStepsActivity. It applies LifeChurchTheme and nests the inner
 * NextStepsActivity$onCreate$1$1 body, forwarding the campus code, referrer and activity captured
 * at construction.
 */
package church.life.app.nextsteps.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import church.life.app.theme.ThemeKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class NextStepsActivity$onCreate$1 implements Function2 {
    /**
     * Captured once in onCreate, so a later intent change does not reach these fields.
     */
    final String campusCode;
    final NextStepsActivity activity;
    final String referrer;

    public NextStepsActivity$onCreate$1(String campusCode, String referrer, NextStepsActivity nextStepsActivity) {
        this.campusCode = campusCode;
        this.referrer = referrer;
        this.activity = nextStepsActivity;
    }

    @Override
    public Object invoke(Object composer, Object num) {
        invoke((Composer) composer, ((Number) num).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        // Compose only when the composer cannot skip this group.
        if ((i & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-396734505, i, -1, "church.life.app.nextsteps.view.NextStepsActivity.onCreate.<anonymous> (NextStepsActivity.kt:16)");
            }
            // A new inner body object is built on each call, but rememberComposableLambda keeps
            // one wrapper across recompositions. The theme receives false as its first argument.
            ThemeKt.LifeChurchTheme(false, ComposableLambdaKt.rememberComposableLambda(682028689, true, new NextStepsActivity$onCreate$1$1(this.campusCode, this.referrer, this.activity), composer, 54), composer, 48, 1);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
    }
}
