/*
 * Builds the design system screen of the developer menu as a scaffold with a back-button top bar
 * and one list of menu cards. Its only card opens the readable scroll view sample. The click goes
 * through onReadableScrollViewClick, which opens the sheet only when the composition's context is
 * a FragmentActivity.
 */
package church.life.app.profile.developerMenu.designSystem

import android.content.Context
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.fragment.app.FragmentActivity
import church.life.app.R
import church.life.app.common.menu.MenuSectionWithCards
import church.life.app.common.menu.MenuSectionsWithCards
import church.life.app.common.topAppBar.LCTopAppBar
import church.life.app.extensions.showAsBottomSheet
import church.life.app.theme.LifeChurchTheme

@Composable
fun DesignSystemView(onBackClick: () -> Unit) {
    // The context is read during composition because the card's onClick runs later, outside
    // composition, where LocalContext cannot be read.
    val context = LocalContext.current
    // The string is resolved here because stringResource is composable and the card's titleText
    // takes a plain String.
    val readableScrollViewString = stringResource(
        R.string.developer_menu_design_system_readable_scroll_view
    )
    // Rebuilt on every recomposition, this list holds one section with one card.
    val menuSections = listOf(
        MenuSectionWithCards(
            "",
            listOf(
                MenuSectionWithCards.Card(
                    titleText = readableScrollViewString,
                    bodyText = null,
                    onClick = { onReadableScrollViewClick(context) },
                )
            )
        )
    )
    // The scaffold's padding values are applied to the list so the cards sit below the top bar.
    Scaffold(
        topBar = {
            LCTopAppBar(
                title = stringResource(R.string.developer_menu_design_system),
                navigationButton = LCTopAppBar.NavigationButton.Back(onClick = onBackClick)
            )
        },
        containerColor = LifeChurchTheme.colors.canvas.secondary,
    ) { paddingValues ->
        MenuSectionsWithCards(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            sections = menuSections
        )
    }
}

@Preview
@Composable
private fun MyGivingViewPreview() {
    // Uses the shared preview lambda, which renders the screen with a no-op back action.
    LifeChurchTheme(content = ComposableSingletonsDesignSystemView.previewContent)
}

// Shows the readable scroll view sample in a bottom sheet when the context can host it
private fun onReadableScrollViewClick(context: Context) {
    (context as? FragmentActivity)?.showAsBottomSheet(
        android.R.id.content,
        content = ComposableSingletonsDesignSystemView.readableScrollViewSheetContent
    )
}
