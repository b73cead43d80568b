/*
 * Shared composable body, kept as one INSTANCE, that shows MyMediaView with a close callback that
 * does nothing. The boxed invoke unboxes the Composer and the change flags and forwards them to
 * the typed invoke. The typed invoke either skips or remembers the no-op callback and passes it to
 * MyMediaView.
 */
package church.life.app.media.myMedia;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import bv.a_2;
import bv.p_2;

import ku.u_2;

final class ComposableSingletons$MyMediaViewKt$lambda$267476124$1 implements p_2 {
    public static final ComposableSingletons$MyMediaViewKt$lambda$267476124$1 INSTANCE = new ComposableSingletons$MyMediaViewKt$lambda$267476124$1();

    /**
     * Does nothing but return u_2.a; it is the body of the close callback handed to MyMediaView.
     */
    private static final u_2 invoke$lambda$1$lambda$0() {
        return u_2.a;
    }

    public ComposableSingletons$MyMediaViewKt$lambda$267476124$1() {
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return u_2.a;
    }

    public final void invoke(Composer $composer, int $changed) {
        // The body runs unless the low two bits of $changed equal 2 and the composer reports it
        // may skip; in that case only skipToGroupEnd runs.
        if ((($changed & 3) != 2) || !$composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(267476124, $changed, -1, "church.life.app.media.myMedia.ComposableSingletons$MyMediaViewKt.lambda$267476124.<anonymous> (MyMediaView.kt:223)");
            }
            $composer.V(1849434622);
            Object remembered = $composer.rememberedValue();
            // The callback is created only when nothing has been remembered yet, so later
            // recompositions reuse the same instance.
            if (remembered == Composer.Companion.getEmpty()) {
                remembered = (a_2) ComposableSingletons$MyMediaViewKt$lambda$267476124$1::invoke$lambda$1$lambda$0;
                $composer.updateRememberedValue(remembered);
            }
            $composer.P();
            MyMediaViewKt.MyMediaView((a_2) remembered, $composer, 6);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        $composer.skipToGroupEnd();
    }
}
