/*
 * Renders a design-time preview of ScreenWrapperWithStickyButton inside MaterialTheme, with
 * centered placeholder text as its content.
 */
package church.life.app.serving.view.interestForm.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import church.life.app.theme.LifeChurchTheme

/**
 * Private and never called in this file, so it is reached only through the preview tooling.
 */
@Preview
@Composable
private fun ScreenWrapperWithStickyButtonMaterialThemePreview() {
    MaterialTheme {
        // Arguments are positional, so their meaning follows the parameter order of
        // ScreenWrapperWithStickyButton; reordering those parameters changes this preview without
        // a compile error if types still line up.
        ScreenWrapperWithStickyButton(
            {},
            false,
            "Done",
            true,
            {},
        ) {
            // Placeholder content centered on the screen
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = "Content",
                    color = LifeChurchTheme.colors.text.primary,
                    style = LifeChurchTheme.typography.body,
                )
            }
        }
    }
}
