/*
 * Keeps one shared composable value, made in static initialization by passing key 2121187444,
 * false and the MediaSettingsView body singleton to b_2.c, and returns it from the getter.
 */
package church.life.app.media.settings.ui;

import bv.p_2;

import r1.b_2;

public final class ComposableSingletons$MediaSettingsViewKt {
    public static final ComposableSingletons$MediaSettingsViewKt INSTANCE = new ComposableSingletons$MediaSettingsViewKt();
    private static p_2 lambda$2121187444 = b_2.c(2121187444, false, ComposableSingletons$MediaSettingsViewKt$lambda$2121187444$1.INSTANCE);

    public final p_2 getLambda$2121187444$mobile_playRelease() {
        return lambda$2121187444;
    }
}
