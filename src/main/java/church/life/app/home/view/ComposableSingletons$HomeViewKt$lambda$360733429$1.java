/*
 * Supplies composable content that draws a single icon labelled Info Wall Menu, tinted with the
 * theme's primary icon color. The icon comes from o_2.a applied to c_2.a.a(), and its modifier
 * comes from SizeKt.r given i_2.i(30). The whole call is skipped when the flags check and
 * composer.k() route to composer.M(). The home singletons holder wraps its INSTANCE under key
 * 360733429.
 */
package church.life.app.home.view;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;

import b1.o_2;

import bv.p_2;

import church.life.app.theme.LifeChurchTheme;

import ku.u_2;

import o3.i_2;

import y0.c_2;

final class ComposableSingletons$HomeViewKt$lambda$360733429$1 implements p_2 {
    public static final ComposableSingletons$HomeViewKt$lambda$360733429$1 INSTANCE = new ComposableSingletons$HomeViewKt$lambda$360733429$1();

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
                ComposerKt.Q(360733429, i, -1, "church.life.app.home.view.ComposableSingletons$HomeViewKt.lambda$360733429.<anonymous> (HomeView.kt:610)");
            }
            // The tint is read from the theme through getColors with the current composer on each
            // pass, so the icon takes whatever primary icon color the theme returns at that time.
            IconKt.b(o_2.a(c_2.a.a()), "Info Wall Menu", SizeKt.r(Modifier.a, i_2.i(30)), LifeChurchTheme.INSTANCE.getColors(composer, 6).getIcons().getPrimary_0d7_KjU(), composer, 432, 0);
            if (ComposerKt.H()) {
                ComposerKt.P();
            }
        }
    }

    public ComposableSingletons$HomeViewKt$lambda$360733429$1() {
    }
}
