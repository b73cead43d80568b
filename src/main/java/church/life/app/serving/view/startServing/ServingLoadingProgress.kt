/*
 * Shows a small centred spinner followed by a 16 dp gap as a loading placeholder inside a column.
 * The ColumnScope receiver is what lets align centre it horizontally.
 */
package church.life.app.serving.view.startServing

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import church.life.app.theme.LifeChurchTheme

@Composable
internal fun ColumnScope.ServingLoadingProgress(
    horizontalPadding: Dp,
) {
    // The caller's padding is applied first, then centring, then 12 dp of padding on every side of
    // a 24 dp indicator, so the spinner takes a 48 dp square.
    CircularProgressIndicator(
        modifier = Modifier
            .padding(horizontal = horizontalPadding)
            .align(Alignment.CenterHorizontally)
            .padding(12.dp)
            .size(24.dp),
        color = LifeChurchTheme.colors.icons.secondary,
        strokeWidth = 3.dp,
    )
    Spacer(modifier = Modifier.height(16.dp))
}
