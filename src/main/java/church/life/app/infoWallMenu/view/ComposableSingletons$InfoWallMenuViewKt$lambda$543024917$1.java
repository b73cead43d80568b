/*
 * Supplies composable content that draws the logo image from R.drawable.ic_lc_logo_black, loaded
 * through e_2.c. The image gets an accessibility label, a modifier from SizeKt.w given i_2.i(155),
 * and a color filter built from the theme's primary icon color. The body is skipped entirely when
 * (flags & 3) == 2 and composer.k() returns true. The info wall menu singletons holder wraps its
 * INSTANCE under key 543024917.
 */
package church.life.app.infoWallMenu.view;

import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;

import bv.p_2;

import c2.x1_2;

import church.life.app.R;
import church.life.app.theme.LifeChurchTheme;

import ku.u_2;

import o3.i_2;

import s2.c_2;

import y2.e_2;

final class ComposableSingletons$InfoWallMenuViewKt$lambda$543024917$1 implements p_2 {
    public static final ComposableSingletons$InfoWallMenuViewKt$lambda$543024917$1 INSTANCE = new ComposableSingletons$InfoWallMenuViewKt$lambda$543024917$1();

    @Override
    public Object invoke(Object composer, Object num) {
        invoke((Composer) composer, ((Number) num).intValue());
        return u_2.a;
    }

    public final void invoke(Composer composer, int i) {
        if ((i & 3) == 2 && composer.k()) {
            composer.M();
        } else {
            if (ComposerKt.H()) {
                ComposerKt.Q(543024917, i, -1, "church.life.app.infoWallMenu.view.ComposableSingletons$InfoWallMenuViewKt.lambda$543024917.<anonymous> (InfoWallMenuView.kt:137)");
            }
            // The filter comes from x1_2.a_2.c applied to x1_2.b and the theme color, which is
            // read through getColors with the current composer on each pass. The logo's tint
            // therefore follows whatever the theme returns at that time.
            ImageKt.a(e_2.c(R.drawable.ic_lc_logo_black, composer, 0), "Northwind Logo", SizeKt.w(Modifier.a, i_2.i(155)), null, c_2.a.b(), 0.0f, x1_2.a_2.c(x1_2.b, LifeChurchTheme.INSTANCE.getColors(composer, 6).getIcons().getPrimary_0d7_KjU(), 0, 2, null), composer, 25008, 40);
            if (ComposerKt.H()) {
                ComposerKt.P();
            }
        }
    }

    public ComposableSingletons$InfoWallMenuViewKt$lambda$543024917$1() {
    }
}
