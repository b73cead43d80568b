/*
 * Keeps one wrapped lambda, built once at class load by b_2.c with key 1020693097 around
 * StringSelectorMockedLambda.INSTANCE. The getter returns that same object each time.
 */
package church.life.app.profile.address;

import bv.p_2;

import r1.b_2;

public final class ComposableSingletons$StringSelectorScreenKt {
    public static final ComposableSingletons$StringSelectorScreenKt INSTANCE = new ComposableSingletons$StringSelectorScreenKt();
    private static p_2 stringSelectorMockedLambda = b_2.c(1020693097, false, StringSelectorMockedLambda.INSTANCE);

    public final p_2 getLambda$1020693097$mobile_playRelease() {
        return stringSelectorMockedLambda;
    }
}
