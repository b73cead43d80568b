@file:JvmName("LifeChurchDimensionsKt")

package church.life.app.theme

import androidx.compose.runtime.staticCompositionLocalOf

// Reads with no provider get the all-defaults Dimensions.
val LocalLifeChurchDimensions = staticCompositionLocalOf { Dimensions() }
