/*
 * Supplies composable content that calls InfoWallMenuViewKt.InfoWallMenuView with a do-nothing
 * callback obtained from one remember block. The info wall menu singletons holder wraps the shared
 * INSTANCE with b_2.c under key -899705437, the value given to ComposerKt.Q here.
 */
package church.life.app.infoWallMenu.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import bv.a_2;
import bv.p_2;

import ku.u_2;

final class ComposableSingletons$InfoWallMenuViewKt$1 implements p_2 {
    public static final ComposableSingletons$InfoWallMenuViewKt$1 INSTANCE = new ComposableSingletons$InfoWallMenuViewKt$1();

    @Override
    public Object invoke(Object composer, Object num) {
        invoke((Composer) composer, ((Number) num).intValue());
        return u_2.a;
    }

    public final void invoke(Composer composer, int i) {
        if ((i & 3) == 2 && composer.k()) {
            composer.M();
        } else {
            if (ComposerKt.H()) {
                ComposerKt.Q(-899705437, i, -1, "church.life.app.infoWallMenu.view.ComposableSingletons$InfoWallMenuViewKt.lambda$-899705437.<anonymous> (InfoWallMenuView.kt:166)");
            }
            // Remembered no-op callback
            composer.V(1849434622);
            Object rememberedValue = composer.D();
            // A new lambda is built and stored through composer.v only when composer.D() returns
            // the same object as Composer.a.a(). Any other result is cast to a_2 and passed on, so
            // a stored object of another type would throw here.
            if (rememberedValue == Composer.a.a()) {
                rememberedValue = (a_2) () -> invoke$lambda$1$lambda$0();
                composer.v(rememberedValue);
            }
            a_2 callback = (a_2) rememberedValue;
            composer.P();
            InfoWallMenuViewKt.InfoWallMenuView(callback, composer, 6);
            if (ComposerKt.H()) {
                ComposerKt.P();
            }
        }
    }

    /**
     * Returns u_2.a with no side effects, so invoking the callback changes nothing.
     */
    private static final u_2 invoke$lambda$1$lambda$0() {
        return u_2.a;
    }

    public ComposableSingletons$InfoWallMenuViewKt$1() {
    }
}
