/*
 * Provides the help screen body as a Compose function of a Composer and an int. The generic invoke
 * unboxes p2 to an int and returns Unit. Unless the typed overload returns early, it gets a
 * Function0 and calls HelpScreenKt.HelpScreen with null, that function, the composer and 54.
 */
package church.life.app.giving.ui.modal.help;

import androidx.compose.runtime.ComposerKt;

final class HelpScreenLambda implements kotlin.jvm.functions.Function2 {
    public static final HelpScreenLambda INSTANCE = new HelpScreenLambda();

    public HelpScreenLambda() {
    }

    @Override
    public java.lang.Object invoke(java.lang.Object p1, java.lang.Object p2) {
        invoke((androidx.compose.runtime.Composer) p1, ((java.lang.Number) p2).intValue());
        return kotlin.Unit.INSTANCE;
    }

    public void invoke(androidx.compose.runtime.Composer composer, int i) {
        // Only the low two bits of i are tested. When they equal 2 and composer.k() returns true,
        // composer.M() is called and HelpScreen is not called.
        if ((i & 3) == 2 && composer.k()) {
            composer.M();
            return;
        }
        if (ComposerKt.H()) {
            ComposerKt.traceEventStart(1254275280, i, -1, "church.life.app.giving.ui.modal.help.ComposableSingletons$HelpScreenKt.lambda$1254275280.<anonymous> (HelpScreen.kt:137)");
        }
        composer.V(1849434622);
        // A new no-op Function0 is built and passed to composer.v only when D returns the object
        // given by Composer.a.a(); any other returned object is cast and reused.
        java.lang.Object remembered = composer.D();
        if (remembered == androidx.compose.runtime.Composer.a.a()) {
            // Remembered no-op callback.
            remembered = new kotlin.jvm.functions.Function0() {
                @Override
                public final kotlin.Unit invoke() {
                    return kotlin.Unit.INSTANCE;
                }
            };
            composer.v(remembered);
        }
        kotlin.jvm.functions.Function0 function0 = (kotlin.jvm.functions.Function0) remembered;
        composer.P();
        HelpScreenKt.HelpScreen(null, function0, composer, 54);
        if (ComposerKt.H()) {
            ComposerKt.P();
        }
    }
}
