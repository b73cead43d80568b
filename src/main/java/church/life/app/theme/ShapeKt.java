/*
 * Builds one shared shape set once at class load from corner values 4, 4 and 0 through g_2.c; mask
 * 17 leaves the first and fifth parameters at their defaults.
 */
package church.life.app.theme;

import g1.j0_2;

import o3.i_2;

import q0.g_2;

public final class ShapeKt {
    private static final j0_2 Shapes;

    public static final j0_2 getShapes() {
        return Shapes;
    }

    static {
        float cornerSize = 4;
        j0_2 shapes = new j0_2(null, g_2.c(i_2.i(cornerSize)), g_2.c(i_2.i(cornerSize)), g_2.c(i_2.i(0)), null, 17, null);
        Shapes = shapes;
    }
}
