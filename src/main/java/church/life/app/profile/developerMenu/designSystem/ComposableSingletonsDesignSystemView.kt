/*
 * Holds two composable lambdas as fields of one object, so callers reuse the same instances: one
 * for bottom sheet content and one for the preview.
 */
package church.life.app.profile.developerMenu.designSystem

import androidx.compose.runtime.Composable
import church.life.app.theme.LifeChurchTheme

internal object ComposableSingletonsDesignSystemView {
    @JvmField
    val readableScrollViewSheetContent: @Composable (closeBottomSheet: () -> Unit) -> Unit =
        { closeBottomSheet ->
            LifeChurchTheme {
                DesignSystemReadableScrollView(closeBottomSheet)
            }
        }

    /**
     * Passes an empty back handler, so the preview cannot navigate.
     */
    @JvmField
    val previewContent: @Composable () -> Unit = {
        DesignSystemView(onBackClick = {})
    }
}
