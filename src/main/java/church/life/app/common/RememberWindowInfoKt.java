package church.life.app.common;

import android.content.res.Configuration;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.unit.DpKt;

public final class RememberWindowInfoKt {
    /**
     * Builds window information from the current device configuration.
     *
     * The screen width is classified as compact below 600dp, medium below 840dp and expanded otherwise;
     * the screen height as compact below 480dp, medium below 900dp and expanded otherwise. Landscape
     * orientation is reported as such, anything else as portrait.
     *
     * @param composer The [Composer] of the current composition.
     * @param changed  The change flags passed by the caller.
     * @return A [WindowInfo] object containing the size classes, the screen size in dp and the orientation.
     */
    public static final WindowInfo rememberWindowInfo(Composer composer, int changed) {
        WindowInfo.WindowType windowType;
        WindowInfo.WindowType windowType2;
        WindowInfo.WindowOrientation windowOrientation;
        // Every return path must reach endReplaceGroup so the composer's group stack stays
        // balanced.
        composer.startReplaceGroup(-1934415473);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1934415473, changed, -1, "church.life.app.common.rememberWindowInfo (rememberWindowInfo.kt:9)");
        }
        // The value is read from the current configuration on each call, so a rotation or resize
        // gives new values.
        Configuration configuration = (Configuration) composer.consume(AndroidCompositionLocals_androidKt.getLocalConfiguration());
        int screenWidthDp = configuration.screenWidthDp;
        int screenHeightDp = configuration.screenHeightDp;
        // Bounds are exclusive. For example, a width of 599dp is Compact, 600dp is Medium and
        // 840dp is Expanded.
        if (screenWidthDp < 600) {
            windowType2 = WindowInfo.WindowType.Compact.INSTANCE;
        } else if (screenWidthDp < 840) {
            windowType2 = WindowInfo.WindowType.Medium.INSTANCE;
        } else {
            windowType2 = WindowInfo.WindowType.Expanded.INSTANCE;
        }
        // Uses its own bounds: a height of 480dp is Medium and 900dp is Expanded.
        if (screenHeightDp < 480) {
            windowType = WindowInfo.WindowType.Compact.INSTANCE;
        } else if (screenHeightDp < 900) {
            windowType = WindowInfo.WindowType.Medium.INSTANCE;
        } else {
            windowType = WindowInfo.WindowType.Expanded.INSTANCE;
        }
        int orientation = configuration.orientation;
        // 2 is Configuration.ORIENTATION_LANDSCAPE. Portrait (1) and undefined or any other value
        // both map to PORTRAIT.
        if (orientation == 2) {
            windowOrientation = WindowInfo.WindowOrientation.LANDSCAPE;
        } else if (orientation != 1) {
            windowOrientation = WindowInfo.WindowOrientation.PORTRAIT;
        } else {
            windowOrientation = WindowInfo.WindowOrientation.PORTRAIT;
        }
        WindowInfo windowInfo = new WindowInfo(windowType2, windowType, DpKt.getDp(screenWidthDp), DpKt.getDp(screenHeightDp), windowOrientation, null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return windowInfo;
    }
}
