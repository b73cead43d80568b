/*
 * Inner themed content of NextStepsActivity. It renders NextStepsView with the campus code and
 * referrer taken from the launch intent, plus a close callback that finishes the activity. The
 * callback is cached and rebuilt only when the changed check on the activity is true or the slot
 * is empty. The two strings are read from fields on each composition and passed straight through.
 */
package church.life.app.nextsteps.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

final class NextStepsActivity$onCreate$1$1 implements Function2 {
    /**
     * This value, and referrer, may be null when neither the deep link nor the extras supplied it;
     * the view receives it as is.
     */
    final String campusCode;
    final NextStepsActivity activity;
    final String referrer;

    public NextStepsActivity$onCreate$1$1(String campusCode, String referrer, NextStepsActivity nextStepsActivity) {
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
        NextStepsActivity nextStepsActivity;
        // Compose only when the composer cannot skip this group.
        if ((i & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(682028689, i, -1, "church.life.app.nextsteps.view.NextStepsActivity.onCreate.<anonymous>.<anonymous> (NextStepsActivity.kt:17)");
            }
            String campusCode = this.campusCode;
            String referrer = this.referrer;
            nextStepsActivity = this.activity;
            composer.V(5004770);
            // Only the activity feeds this check; the strings are left out because the callback
            // does not use them.
            boolean changed = composer.F(nextStepsActivity);
            Object rememberedValue = composer.rememberedValue();
            if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = (Function0) new Function0() {
                    @Override
                    public final Object invoke() {
                        return invoke$lambda$1$lambda$0(nextStepsActivity);
                    }
                };
                composer.updateRememberedValue(rememberedValue);
            }
            composer.P();
            NextStepsViewKt.NextStepsView(false, campusCode, referrer, (Function0) rememberedValue, composer, 0, 1);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
    }

    /**
     * Close action: it finishes the activity directly, whereas the badges screen goes through
     * onBackPressed.
     */
    private static final Unit invoke$lambda$1$lambda$0(NextStepsActivity activity) {
        activity.finish();
        return Unit.INSTANCE;
    }
}
