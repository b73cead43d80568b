// Stands in for Braze's Jetpack Compose content-card styling (com.braze:android-sdk-jetpack-compose),
// which no registry serves: the few style values the app sets.
package com.braze.jetpackcompose.contentcards.styling

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The stub ContentCard ignores the shadow and unread-indicator values.
 */
data class ContentCardStyling(
    val unreadIndicatorColor: Color = Color.Unspecified,
    val shadowColor: Color = Color.Unspecified,
    val shadowRadius: Dp = 0.dp,
    val cornerRadius: Dp = 0.dp,
    val borderColor: Color = Color.Unspecified,
    val borderSize: Dp = 0.dp,
)
