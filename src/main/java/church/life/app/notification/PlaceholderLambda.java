/*
 * Singleton lambda, wrapped under key 347706031, whose body draws nothing. It runs only the skip
 * check and the two trace calls, each guarded by b_2.H().
 */
package church.life.app.notification;

import androidx.compose.runtime.a_2;
import androidx.compose.runtime.b_2;

import bv.p_2;

import ku.u_2;

final class PlaceholderLambda implements p_2 {
    public static final PlaceholderLambda INSTANCE = new PlaceholderLambda();

    @Override
    public Object invoke(Object composer, Object changed) {
        // Unpacks changed from a boxed Number and always returns u_2.a, whatever the typed invoke
        // does.
        invoke((a_2) composer, ((Number) changed).intValue());
        return u_2.a;
    }

    public final void invoke(a_2 composer, int i) {
        if ((i & 3) == 2 && composer.k()) {
            composer.M();
            return;
        }
        if (b_2.H()) {
            b_2.Q(347706031, i, -1, "church.life.app.notification.ComposableSingletons$NotificationLandingViewKt.lambda$347706031.<anonymous> (NotificationLandingView.kt:90)");
        }
        if (b_2.H()) {
            b_2.P();
        }
    }

    public PlaceholderLambda() {
    }
}
