/*
 * Gives composable code one entry point to the current colors, typography and dimensions. Each
 * getter reads its composition local with composer.consume, so it returns the value from the
 * nearest provider above the caller, or that local's fallback when there is none.
 */
package church.life.app.theme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public final class LifeChurchTheme {
    public static final int $stable = 0;
    /**
     * Stateless singleton; the private constructor keeps INSTANCE the only instance.
     */
    public static final LifeChurchTheme INSTANCE = new LifeChurchTheme();

    private LifeChurchTheme() {
    }

    /**
     * Must be called during composition with the caller's Composer; $changed only feeds the trace
     * event, and the key 960789343 is used for both the group call and the trace so the two stay
     * paired.
     */
    public final LifeChurchColors getColors(Composer composer, int $changed) {
        composer.V(960789343);
        if (ComposerKt.H()) {
            ComposerKt.traceEventStart(960789343, $changed, -1, "church.life.app.theme.LifeChurchTheme.<get-colors> (LifeChurchTheme.kt:10)");
        }
        LifeChurchColors lifeChurchColors = (LifeChurchColors) composer.consume(LifeChurchColorsKt.getLocalLifeChurchColors());
        if (ComposerKt.H()) {
            ComposerKt.P();
        }
        composer.P();
        return lifeChurchColors;
    }

    /**
     * Same pattern as getColors with its own key, reading the typography local instead.
     */
    public final LifeChurchTypography getTypography(Composer composer, int $changed) {
        composer.V(497842558);
        if (ComposerKt.H()) {
            ComposerKt.traceEventStart(497842558, $changed, -1, "church.life.app.theme.LifeChurchTheme.<get-typography> (LifeChurchTheme.kt:14)");
        }
        LifeChurchTypography lifeChurchTypography = (LifeChurchTypography) composer.consume(LifeChurchTypographyKt.getLocalLifeChurchTypography());
        if (ComposerKt.H()) {
            ComposerKt.P();
        }
        composer.P();
        return lifeChurchTypography;
    }

    /**
     * Same pattern again for dimensions; each getter needs a distinct key.
     */
    public final Dimensions getDimensions(Composer composer, int $changed) {
        composer.V(564951071);
        if (ComposerKt.H()) {
            ComposerKt.traceEventStart(564951071, $changed, -1, "church.life.app.theme.LifeChurchTheme.<get-dimensions> (LifeChurchTheme.kt:18)");
        }
        Dimensions dimensions = (Dimensions) composer.consume(LifeChurchDimensionsKt.getLocalLifeChurchDimensions());
        if (ComposerKt.H()) {
            ComposerKt.P();
        }
        composer.P();
        return dimensions;
    }
}
