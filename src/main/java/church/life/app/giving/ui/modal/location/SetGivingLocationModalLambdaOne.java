/*
 * Acts as a Compose function of a Composer and an int that renders nothing. invoke unboxes p2 and
 * returns Unit. The typed overload runs only its early-return check and the paired
 * ComposerKt.traceEventStart and ComposerKt.P calls, each made only when ComposerKt.H() is true.
 */
package church.life.app.giving.ui.modal.location;

import androidx.compose.runtime.ComposerKt;

final class SetGivingLocationModalLambdaOne implements kotlin.jvm.functions.Function2 {
    public static final SetGivingLocationModalLambdaOne INSTANCE = new SetGivingLocationModalLambdaOne();

    public SetGivingLocationModalLambdaOne() {
    }

    @Override
    public java.lang.Object invoke(java.lang.Object p1, java.lang.Object p2) {
        invoke((androidx.compose.runtime.Composer) p1, ((java.lang.Number) p2).intValue());
        return kotlin.Unit.INSTANCE;
    }

    public void invoke(androidx.compose.runtime.Composer composer, int i) {
        // Returns at once, after calling composer.M(), when the low two bits of i equal 2 and
        // composer.k() is true.
        if ((i & 3) == 2 && composer.k()) {
            composer.M();
            return;
        }
        if (ComposerKt.H()) {
            ComposerKt.traceEventStart(-1471624630, i, -1, "church.life.app.giving.ui.modal.location.ComposableSingletons$SetGivingLocationModalKt.lambda$-1471624630.<anonymous> (SetGivingLocationModal.kt:79)");
        }
        if (ComposerKt.H()) {
            ComposerKt.P();
        }
    }
}
