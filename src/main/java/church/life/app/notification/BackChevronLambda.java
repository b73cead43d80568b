/*
 * Draws the ic_left_chevron_carrot drawable as an icon in a 32-unit box with a coloured
 * background. It is a singleton lambda that ComposableSingletons$NotificationLandingViewKt wraps
 * under the key 2037894189, the same key passed to b_2.Q here. The untyped invoke unpacks its
 * arguments and hands them to the typed invoke, which either skips or builds the icon.
 */
package church.life.app.notification;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.a_2;
import androidx.compose.runtime.b_2;
import androidx.compose.ui.graphics.painter.Painter;

import bv.p_2;

import c2.w1_2;

import church.life.app.R;

import ku.u_2;

import o3.i_2;

import q0.g_2;

import y2.e_2;

import z1.d_2;

final class BackChevronLambda implements p_2 {
    public static final BackChevronLambda INSTANCE = new BackChevronLambda();

    @Override
    public Object invoke(Object composer, Object changed) {
        // Throws ClassCastException if composer is not an a_2 or changed is not a Number.
        invoke((a_2) composer, ((Number) changed).intValue());
        return u_2.a;
    }

    public final void invoke(a_2 composer, int i) {
        // Skip check: for i = 6, 6 & 3 = 2, so if composer.k() also returns true, only
        // composer.M() runs and nothing is drawn.
        if ((i & 3) == 2 && composer.k()) {
            composer.M();
            return;
        }
        if (b_2.H()) {
            b_2.Q(2037894189, i, -1, "church.life.app.notification.ComposableSingletons$NotificationLandingViewKt.lambda$2037894189.<anonymous> (NotificationLandingView.kt:184)");
        }
        Painter painter = e_2.c(R.drawable.ic_left_chevron_carrot, composer, 0);
        // The modifier is built inside out: size 32 first, then d_2.a with g_2.f().
        androidx.compose.ui.b_2 modifier = d_2.a(SizeKt.r(androidx.compose.ui.b_2.a, i_2.i(32)), g_2.f());
        w1_2.a_2 colors = w1_2.b;
        // Background colour comes from colors.k() and tint from colors.a(), both read from w1_2.b.
        // The padding of 4 wraps the modifier after the background has been added.
        IconKt.a(painter, null, PaddingKt.i(BackgroundKt.d(modifier, colors.k(), null, 2, null), i_2.i(4)), colors.a(), composer, 3120, 0);
        if (b_2.H()) {
            b_2.P();
        }
    }

    public BackChevronLambda() {
    }
}
