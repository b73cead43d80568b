/*
 * Sizes text so it ignores the user's font scale. Each value is divided by that scale, which the
 * sp conversion multiplies back, leaving the size on screen fixed.
 */
@file:JvmName("TextUnit_ExtensionsKt")

package church.life.app.extensions

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Divides the sp value by the font scale read from the composition local, which cancels that
 * scale: 18 at a scale of 1.5 gives 12.
 */
val TextUnit.nonScaledSp: TextUnit
    @Composable
    get() = (this.value / LocalDensity.current.fontScale).sp

/** Same division as nonScaledSp, but it starts from a plain number: 14 at a scale of 2 gives 7. */
val Int.spNotScalable: TextUnit
    @Composable
    get() = (this.toFloat() / LocalDensity.current.fontScale).sp

val Double.spNotScalable: TextUnit
    @Composable
    get() = (this.toFloat() / LocalDensity.current.fontScale).sp

/**
 * The float form; at a scale of 1, with no font scaling, the value is unchanged.
 */
val Float.spNotScalable: TextUnit
    @Composable
    get() = (this / LocalDensity.current.fontScale).sp
