/*
 * Renders NotificationLandingView with fixed badge data and a callback that does nothing. It is
 * the singleton lambda wrapped under key -1152417237. The typed invoke skips the whole body when
 * the low two bits of i equal 2 and composer.k() returns true.
 */
package church.life.app.notification;

import androidx.compose.runtime.a_2;
import androidx.compose.runtime.b_2;

import bv.p_2;

import c2.w1_2;

import ku.u_2;

final class NotificationLandingBadgeLambda implements p_2 {
    public static final NotificationLandingBadgeLambda INSTANCE = new NotificationLandingBadgeLambda();

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((a_2) composer, ((Number) changed).intValue());
        return u_2.a;
    }

    public final void invoke(a_2 composer, int i) {
        if ((i & 3) == 2 && composer.k()) {
            composer.M();
            return;
        }
        if (b_2.H()) {
            b_2.Q(-1152417237, i, -1, "church.life.app.notification.ComposableSingletons$NotificationLandingViewKt.lambda$-1152417237.<anonymous> (NotificationLandingView.kt:242)");
        }
        // Fixed data: title, body and button text, colour w1_2.b.a(), Effect.NONE, two empty
        // strings and a null last argument.
        NotificationLandingData notificationLandingData = new NotificationLandingData("You’ve earned the At The Movies 2023 Attendance Badge!", "We can’t wait to see you at church next week.", w1_2.b.a(), "", Effect.NONE, "", "View Badge", null);
        composer.V(1849434622);
        Object remembered = composer.D();
        // A new no-op callback is made and stored through composer.v() only when composer.D()
        // returns the a_2.a.a() value. Otherwise the value read from composer.D() is passed on as
        // the callback.
        if (remembered == a_2.a.a()) {
            remembered = (bv.a_2) () -> {
                return u_2.a;
            };
            composer.v(remembered);
        }
        composer.P();
        NotificationLandingViewKt.NotificationLandingView(false, notificationLandingData, (bv.a_2) remembered, composer, 384, 1);
        if (b_2.H()) {
            b_2.P();
        }
    }

    public NotificationLandingBadgeLambda() {
    }
}
