/*
 * Shared composable body, kept as one INSTANCE, that shows MediaSettingsView with null as its
 * first argument and a callback that does nothing. The boxed invoke unboxes the Composer and the
 * change flags into the typed invoke. The typed invoke either skips or remembers the no-op
 * callback once and reuses it on later passes.
 */
package church.life.app.media.settings.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import bv.a_2;
import bv.p_2;

import ku.u_2;

final class ComposableSingletons$MediaSettingsViewKt$lambda$2121187444$1 implements p_2 {
    public static final ComposableSingletons$MediaSettingsViewKt$lambda$2121187444$1 INSTANCE = new ComposableSingletons$MediaSettingsViewKt$lambda$2121187444$1();

    /**
     * Body of the no-op callback; it only returns u_2.a.
     */
    private static final u_2 invoke$lambda$1$lambda$0() {
        return u_2.a;
    }

    public ComposableSingletons$MediaSettingsViewKt$lambda$2121187444$1() {
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return u_2.a;
    }

    public final void invoke(Composer $composer, int $changed) {
        // The body runs unless the low two bits of $changed equal 2 and the composer reports it
        // may skip; in that case skipToGroupEnd runs instead.
        if ((($changed & 3) != 2) || !$composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2121187444, $changed, -1, "church.life.app.media.settings.ui.ComposableSingletons$MediaSettingsViewKt.lambda$2121187444.<anonymous> (MediaSettingsView.kt:163)");
            }
            $composer.V(1849434622);
            Object remembered = $composer.rememberedValue();
            // The callback is built only when nothing is stored yet, so each recomposition gets
            // the same instance.
            if (remembered == Composer.Companion.getEmpty()) {
                remembered = (a_2) ComposableSingletons$MediaSettingsViewKt$lambda$2121187444$1::invoke$lambda$1$lambda$0;
                $composer.updateRememberedValue(remembered);
            }
            $composer.P();
            // Null goes in the first position and the remembered no-op callback in the second.
            MediaSettingsViewKt.MediaSettingsView(null, (a_2) remembered, $composer, 48, 1);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        $composer.skipToGroupEnd();
    }
}
