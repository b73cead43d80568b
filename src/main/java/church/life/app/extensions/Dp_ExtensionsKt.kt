/*
 * Converts plain numbers to dimensions. dpScalable grows dp with the user's font scale inside
 * composition, and px turns dp into whole pixels for View code, truncating, so 3 at a density of
 * 2.625 gives 7.
 */
@file:JvmName("Dp_ExtensionsKt")

package church.life.app.extensions

import android.content.res.Resources
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Multiplies value by the font scale read from the composition local; for example 16 at a scale
 * of 1.5 gives 24.
 */
val Int.dpScalable: Dp
    @Composable
    get() = this.dp * LocalDensity.current.fontScale

/** Same as the int overload; the double is narrowed to float first. */
val Double.dpScalable: Dp
    @Composable
    get() = this.toFloat().dp * LocalDensity.current.fontScale

/**
 * The float form: 12.5 at a scale of 1.2 gives 15.
 */
val Float.dpScalable: Dp
    @Composable
    get() = this.dp * LocalDensity.current.fontScale

/** Dp to pixels for View code: 8.px at 2x density gives 16. */
val Int.px: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()
