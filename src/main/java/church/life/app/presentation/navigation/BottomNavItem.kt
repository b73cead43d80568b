/*
 * Holds one navigation entry's label, route string and icon painter.
 */
package church.life.app.presentation.navigation

import androidx.compose.ui.graphics.painter.Painter

data class BottomNavItem(
    val name: String,
    val route: String,
    val painter: Painter
)
