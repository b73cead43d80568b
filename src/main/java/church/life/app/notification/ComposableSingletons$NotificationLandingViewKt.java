/*
 * Holds four wrapped composable lambdas for the notification landing screen. Each is built once,
 * at class initialisation, by b_2.c with its own key and false. Each key matches the one the
 * wrapped lambda passes to b_2.Q. Nothing shown reassigns these fields, so each getter returns the
 * same object on every call.
 */
package church.life.app.notification;

import bv.p_2;

import r1.b_2;

public final class ComposableSingletons$NotificationLandingViewKt {
    public static final ComposableSingletons$NotificationLandingViewKt INSTANCE = new ComposableSingletons$NotificationLandingViewKt();
    private static p_2 backChevronLambda = b_2.c(2037894189, false, BackChevronLambda.INSTANCE);
    private static p_2 badgeLambda = b_2.c(-1152417237, false, NotificationLandingBadgeLambda.INSTANCE);
    private static p_2 emptyLambda = b_2.c(-823085204, false, NotificationLandingEmptyLambda.INSTANCE);
    private static p_2 placeholderLambda = b_2.c(347706031, false, PlaceholderLambda.INSTANCE);

    public final p_2 getLambda$2037894189$mobile_playRelease() {
        return backChevronLambda;
    }

    public final p_2 getLambda$_1152417237$mobile_playRelease() {
        return badgeLambda;
    }

    public final p_2 getLambda$_823085204$mobile_playRelease() {
        return emptyLambda;
    }

    public final p_2 getLambda$347706031$mobile_playRelease() {
        return placeholderLambda;
    }
}
