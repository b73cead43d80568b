/*
 * Builds a four-weight font family from bundled font resources, plus a static composition local
 * whose fallback factory produces eleven text styles, all in that family. LifeChurchTypography
 * receives the styles by position, so the order of the eleven arguments decides which style fills
 * which role. The static initializer assigns the family before it creates the local, and the
 * factory reads the family only when invoked, so the factory sees the assigned family.
 */
package church.life.app.theme;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.font.g_2;

import c3.b0_2;
import c3.p_2;

import church.life.app.R;

import h3.f_2;

import o3.x_2;

public final class LifeChurchTypographyKt {
    private static final FontFamily ProximaNova;
    private static final ProvidableCompositionLocal LocalLifeChurchTypography;

    public static final FontFamily getProximaNova() {
        return ProximaNova;
    }

    public static final ProvidableCompositionLocal getLocalLifeChurchTypography() {
        return LocalLifeChurchTypography;
    }

    // Each style sets font size, weight, family and line height; mask 16121817 leaves the rest at defaults.
    private static final LifeChurchTypography LocalLifeChurchTypography$lambda$0() {
        // Weights pair with the faces registered below, so titles use the black face, callout uses
        // bold, paragraphMedium uses semibold and every other style uses regular.
        FontFamily family = ProximaNova;
        FontWeight.Companion companion = FontWeight.i;
        // The x_2.h values give size and line height, as the comment above says; the three titles
        // step 36/42, 30/35 and 24/28.
        b0_2 titleLarge = new b0_2(0L, x_2.h(36), companion.a(), null, null, family, null, 0L, null, null, null, 0L, null, null, null, 0, 0, x_2.h(42), null, new p_2(true), null, 0, 0, null, 16121817, null);
        b0_2 titleMedium = new b0_2(0L, x_2.h(30), companion.a(), null, null, family, null, 0L, null, null, null, 0L, null, null, null, 0, 0, x_2.h(35), null, new p_2(true), null, 0, 0, null, 16121817, null);
        b0_2 titleSmall = new b0_2(0L, x_2.h(24), companion.a(), null, null, family, null, 0L, null, null, null, 0L, null, null, null, 0, 0, x_2.h(28), null, new p_2(true), null, 0, 0, null, 16121817, null);
        b0_2 callout = new b0_2(0L, x_2.h(21), companion.b(), null, null, family, null, 0L, null, null, null, 0L, null, null, null, 0, 0, x_2.h(26), null, new p_2(true), null, 0, 0, null, 16121817, null);
        b0_2 paragraphMedium = new b0_2(0L, x_2.h(18), companion.f(), null, null, family, null, 0L, null, null, null, 0L, null, null, null, 0, 0, x_2.h(22), null, new p_2(true), null, 0, 0, null, 16121817, null);
        // Same 18/22 size and line height as paragraphMedium; only the weight differs, e() instead
        // of f().
        b0_2 paragraphSmall = new b0_2(0L, x_2.h(18), companion.e(), null, null, family, null, 0L, null, null, null, 0L, null, null, null, 0, 0, x_2.h(22), null, new p_2(true), null, 0, 0, null, 16121817, null);
        b0_2 linkPrimary = new b0_2(0L, x_2.h(16), companion.e(), null, null, family, null, 0L, null, null, null, 0L, null, null, null, 0, 0, x_2.h(21), null, new p_2(true), null, 0, 0, null, 16121817, null);
        b0_2 linkSecondary = new b0_2(0L, x_2.h(15), companion.e(), null, null, family, null, 0L, null, null, null, 0L, null, null, null, 0, 0, x_2.h(20), null, new p_2(true), null, 0, 0, null, 16121817, null);
        b0_2 helpText = new b0_2(0L, x_2.h(13), companion.e(), null, null, family, null, 0L, null, null, null, 0L, null, null, null, 0, 0, x_2.h(18), null, new p_2(true), null, 0, 0, null, 16121817, null);
        b0_2 subtext = new b0_2(0L, x_2.h(12), companion.e(), null, null, family, null, 0L, null, null, null, 0L, null, null, null, 0, 0, x_2.h(16), null, new p_2(true), null, 0, 0, null, 16121817, null);
        // The last style is built inline with size 11 and line height 25, more than twice its
        // size, while every other style keeps its line height within seven units of its size.
        return new LifeChurchTypography(titleLarge, titleMedium, titleSmall, callout, paragraphMedium, paragraphSmall, linkPrimary, linkSecondary, helpText, subtext, new b0_2(0L, x_2.h(11), companion.e(), null, null, family, null, 0L, null, null, null, 0L, null, null, null, 0, 0, x_2.h(25), null, new p_2(true), null, 0, 0, null, 16121817, null));
    }

    static {
        int proximanova_regular = R.font.proximanova_regular;
        FontWeight.Companion companion = FontWeight.i;
        // Registers one resource per weight: e() with regular, f() with semibold, b() with bold
        // and a() with black, the same constants the factory passes to its styles.
        FontFamily proximaNova = f_2.b(g_2.b(proximanova_regular, companion.e(), 0, 0, 12, null), g_2.b(R.font.proximanova_semibold, companion.f(), 0, 0, 12, null), g_2.b(R.font.proximanova_bold, companion.b(), 0, 0, 12, null), g_2.b(R.font.proximanova_black, companion.a(), 0, 0, 12, null));
        ProximaNova = proximaNova;
        LocalLifeChurchTypography = CompositionLocalKt.staticCompositionLocalOf(LifeChurchTypographyKt::LocalLifeChurchTypography$lambda$0);
    }
}
