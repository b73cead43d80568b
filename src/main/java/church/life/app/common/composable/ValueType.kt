/*
 * A sealed choice between a text value and a vector icon value.
 */
package church.life.app.common.composable

import androidx.compose.ui.graphics.vector.ImageVector

sealed class ValueType {
    class Text(val character: String) : ValueType()
    class Symbol(val symbol: ImageVector) : ValueType()
}
