/*
 * Singleton lambda, wrapped under key -823085204, whose body draws nothing. Apart from the skip
 * check, it makes only the b_2.Q and b_2.P calls, each guarded by b_2.H().
 */
package church.life.app.notification;

import androidx.compose.runtime.a_2;
import androidx.compose.runtime.b_2;

import bv.p_2;

import ku.u_2;

final class NotificationLandingEmptyLambda implements p_2 {
    public static final NotificationLandingEmptyLambda INSTANCE = new NotificationLandingEmptyLambda();

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((a_2) composer, ((Number) changed).intValue());
        return u_2.a;
    }

    public final void invoke(a_2 composer, int i) {
        // For example, i = 2 gives 2 & 3 = 2, so if composer.k() is true, composer.M() is called
        // and the method returns early.
        if ((i & 3) == 2 && composer.k()) {
            composer.M();
            return;
        }
        if (b_2.H()) {
            b_2.Q(-823085204, i, -1, "church.life.app.notification.ComposableSingletons$NotificationLandingViewKt.lambda$-823085204.<anonymous> (NotificationLandingView.kt:196)");
        }
        if (b_2.H()) {
            b_2.P();
        }
    }

    public NotificationLandingEmptyLambda() {
    }
}
