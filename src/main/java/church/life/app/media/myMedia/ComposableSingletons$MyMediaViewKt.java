/*
 * Keeps one shared composable value, made in static initialization by passing key 267476124, false
 * and the MyMediaView body singleton to b_2.c, and returns it from the getter.
 */
package church.life.app.media.myMedia;

import bv.p_2;

import r1.b_2;

public final class ComposableSingletons$MyMediaViewKt {
    public static final ComposableSingletons$MyMediaViewKt INSTANCE = new ComposableSingletons$MyMediaViewKt();
    private static p_2 lambda$267476124 = b_2.c(267476124, false, ComposableSingletons$MyMediaViewKt$lambda$267476124$1.INSTANCE);

    public final p_2 getLambda$267476124$mobile_playRelease() {
        return lambda$267476124;
    }
}
