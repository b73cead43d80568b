/*
 * Top bar with no title whose back button forwards each click to the caller's onBackClick.
 */
package church.life.app.serving.view.interestForm.composable

import androidx.compose.runtime.Composable
import church.life.app.common.topAppBar.LCTopAppBar

@Composable
fun QuickSignUpTopAppBar(
    onBackClick: () -> Unit,
) {
    LCTopAppBar(
        title = null,
        navigationButton = LCTopAppBar.NavigationButton.Back(onClick = onBackClick),
    )
}
