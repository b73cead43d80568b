/*
 * Composable body that shows the giving outage dialog with fixed content. It reads the title, the
 * giving description and the button text from string resources. It builds two callbacks that do
 * nothing and calls GivingOutageDialogKt.GivingOutageDialog with them. Each callback is created
 * only when composer.D returns the marker a_2.a.a(), and is then stored with composer.v, so later
 * passes reuse the same instance. ComposableSingletons$GivingOutageDialogKt wraps the single
 * INSTANCE.
 */
package church.life.app.common.dialogs;

import androidx.compose.runtime.a_2;
import androidx.compose.runtime.b_2;

import bv.p_2;

import church.life.app.R;

import ku.u_2;

import y2.i_2;

final class ComposableSingletons$GivingOutageDialogKt$1 implements p_2 {
    public static final ComposableSingletons$GivingOutageDialogKt$1 INSTANCE = new ComposableSingletons$GivingOutageDialogKt$1();

    /**
     * Both helpers only return the unit value, so dismissing the dialog or pressing its button has
     * no effect from here.
     */
    private static final u_2 invoke$lambda$1$lambda$0() {
        return u_2.a;
    }

    private static final u_2 invoke$lambda$3$lambda$2() {
        return u_2.a;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((a_2) composer, ((Number) changed).intValue());
        return u_2.a;
    }

    public final void invoke(a_2 composer, int changed) {
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((changed & 3) == 2 && composer.k()) {
            composer.M();
            return;
        }
        // Tracing runs only while b_2.H() is true, and the Q call opened here is closed by the P
        // call at the end.
        if (b_2.H()) {
            b_2.Q(-460163650, changed, -1, "church.life.app.common.dialogs.ComposableSingletons$GivingOutageDialogKt.lambda$-460163650.<anonymous> (GivingOutageDialog.kt:92)");
        }
        String title = i_2.d(R.string.outage_dialog_title, composer, 0);
        String description = i_2.d(R.string.giving_outage_dialog_description, composer, 0);
        String buttonText = i_2.d(R.string.outage_dialog_button, composer, 0);
        // Each V call is paired with the P call after its cached lookup; keep each pair together
        // when moving code.
        composer.V(1849434622);
        Object cached = composer.D();
        if (cached == a_2.a.a()) {
            cached = (bv.a_2) () -> invoke$lambda$1$lambda$0();
            composer.v(cached);
        }
        bv.a_2 onDismissRequest = (bv.a_2) cached;
        composer.P();
        composer.V(1849434622);
        Object cachedButton = composer.D();
        if (cachedButton == a_2.a.a()) {
            cachedButton = (bv.a_2) () -> invoke$lambda$3$lambda$2();
            composer.v(cachedButton);
        }
        composer.P();
        GivingOutageDialogKt.GivingOutageDialog(null, title, description, buttonText, onDismissRequest, (bv.a_2) cachedButton, composer, 221184, 1);
        if (b_2.H()) {
            b_2.P();
        }
    }

    public ComposableSingletons$GivingOutageDialogKt$1() {}
}
