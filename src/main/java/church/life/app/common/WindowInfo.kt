/*
 * Holds a window's width and height classes, its Dp size and orientation, and derives phone or
 * tablet from the width class alone.
 */
package church.life.app.common

import androidx.compose.ui.unit.Dp

data class WindowInfo(
    val screenWidthType: WindowType,
    val screenHeightType: WindowType,
    val screenWidth: Dp,
    val screenHeight: Dp,
    val orientation: WindowOrientation,
) {
    // Medium and Expanded widths count as tablets; everything else is a phone
    val isPhone: Boolean
        get() = screenWidthType != WindowType.Medium && screenWidthType != WindowType.Expanded

    val isTablet: Boolean
        get() = screenWidthType == WindowType.Medium || screenWidthType == WindowType.Expanded

    /**
     * With only these three subtypes, isPhone holds just for Compact and isTablet is always its
     * opposite.
     */
    sealed class WindowType {
        object Compact : WindowType()
        object Medium : WindowType()
        object Expanded : WindowType()
    }

    enum class WindowOrientation {
        PORTRAIT,
        LANDSCAPE,
    }
}
