/*
 * Renders a sample page for ReadableScrollView: a top bar, a label and a row of chips that scrolls
 * sideways. Everything sits inside the scroll view, and items choose one by one whether to use its
 * side padding. The only input is the callback that closes the sheet, wired to the top bar's close
 * button.
 */
package church.life.app.profile.developerMenu.designSystem

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import church.life.app.R
import church.life.app.common.composable.ReadableScrollView
import church.life.app.common.topAppBar.LCTopAppBar
import church.life.app.theme.LifeChurchTheme

/**
 * The design system's sample of ReadableScrollView, shown in a bottom sheet: a row of chips
 * that scrolls sideways inside content kept to a readable width.
 */
@Composable
fun DesignSystemReadableScrollView(closeBottomSheet: () -> Unit) {
    // sidePadding comes from ReadableScrollView. The label and the chip row apply it, while the
    // top bar does not, so the bar spans the full width.
    ReadableScrollView(modifier = Modifier.background(LifeChurchTheme.colors.canvas.primary)) { sidePadding ->
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            LCTopAppBar(
                title = stringResource(R.string.developer_menu_design_system_readable_scroll_view),
                navigationButton = LCTopAppBar.NavigationButton.Close(closeBottomSheet),
            )
            Text(
                text = stringResource(R.string.developer_menu_design_system_readable_scroll_view),
                modifier = Modifier.padding(start = sidePadding, end = sidePadding),
                color = LifeChurchTheme.colors.text.primary,
                style = LifeChurchTheme.typography.body
            )
            // The scroll is applied before the padding, so the padding sits inside the scrolled
            // content: the first chip starts inset, but the chips can scroll right up to the row's
            // edge.
            Row(
                modifier = Modifier
                    .horizontalScroll(rememberScrollState())
                    .padding(start = sidePadding, end = sidePadding),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                content = ComposableSingletonsDesignSystemReadableScrollView.chipButtonsRowContent
            )
        }
    }
}
