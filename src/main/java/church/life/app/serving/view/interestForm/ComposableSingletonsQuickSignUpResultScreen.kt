/*
 * Holds a fixed composable lambda that renders QuickSignUpResultScreen in a full-width column with
 * 16 dp spacing.
 */
package church.life.app.serving.view.interestForm

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Preview content of the result screen in its success text state.
 */
internal object ComposableSingletonsQuickSignUpResultScreen {
    internal val resultPreview: @Composable () -> Unit = {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // The state is pinned to ShowSuccessText, with a sample label, an empty string and a
            // callback that does nothing; positional order must match the screen's parameters.
            QuickSignUpResultScreen(ResultAnimationState.ShowSuccessText, true, "Background Check", "", { })
        }
    }
}
