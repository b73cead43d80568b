/*
 * Exposes a static composition local for Dimensions, read by LifeChurchTheme.getDimensions; with
 * no provider above the caller, its factory returns a Dimensions whose five float parameters all
 * take their defaults, so the zeros passed there are never used.
 */
package church.life.app.theme;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

public final class LifeChurchDimensionsKt {
    private static final ProvidableCompositionLocal LocalLifeChurchDimensions;

    public static final ProvidableCompositionLocal getLocalLifeChurchDimensions() {
        return LocalLifeChurchDimensions;
    }

    // Fallback when no dimensions are provided: every parameter left at its default (mask 31).
    private static final Dimensions LocalLifeChurchDimensions$lambda$0() {
        return new Dimensions(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 31, null);
    }

    static {
        LocalLifeChurchDimensions = CompositionLocalKt.staticCompositionLocalOf(LifeChurchDimensionsKt::LocalLifeChurchDimensions$lambda$0);
    }
}
