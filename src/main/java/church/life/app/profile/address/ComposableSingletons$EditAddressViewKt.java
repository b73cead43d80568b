/*
 * Keeps one wrapped lambda, built once at class load by b_2.c with key -262823887 around
 * EditAddressMockedLambda.INSTANCE, and returns it from its only getter.
 */
package church.life.app.profile.address;

import bv.p_2;

import r1.b_2;

public final class ComposableSingletons$EditAddressViewKt {
    public static final ComposableSingletons$EditAddressViewKt INSTANCE = new ComposableSingletons$EditAddressViewKt();
    private static p_2 editAddressMockedLambda = b_2.c(-262823887, false, EditAddressMockedLambda.INSTANCE);

    public final p_2 getLambda$_262823887$mobile_playRelease() {
        return editAddressMockedLambda;
    }
}
