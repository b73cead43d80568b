/*
 * Lays out a full-width, rounded panel of quick links: a titled header, then a Message Notes row
 * and a Church Online row, with dividers between them. The section keeps no state of its own. The
 * caller supplies the message-notes loading state and both click handlers, which are passed
 * straight to the rows. Only the Message Notes row reflects loading, and that flag is derived from
 * the state passed in.
 */
package church.life.app.checkin.view.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import church.life.app.R
import church.life.app.common.contentCard.HorizontalSmallContentCardView
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.UrlSet
import church.life.lccommon.model.media.MessageNoteLoadingState

/**
 * Quick links section with Message Notes and Church Online options.
 * Displays a container with quick link cards for navigation.
 */
@Composable
fun QuickLinksSection(
    messageNotesLoadingState: MessageNoteLoadingState,
    onMessageNotesClick: () -> Unit,
    onChurchOnlineClick: () -> Unit
) {
    // Only LOADING turns on the row's loading display. For example, LOADING gives true, and every
    // other MessageNoteLoadingState value gives false, so the row shows as ready.
    val isMessageNotesLoading = messageNotesLoadingState == MessageNoteLoadingState.LOADING

    // The panel fills the available width and has 12dp rounded corners on the theme's primary
    // canvas color.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = LifeChurchTheme.colors.canvas.primary
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // Header with title
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
            ) {
                Text(
                    text = stringResource(id = R.string.check_in_quick_links),
                    color = LifeChurchTheme.colors.text.primary,
                    style = LifeChurchTheme.typography.title3
                )
            }

            HorizontalDivider(color = LifeChurchTheme.colors.separator)

            // Message Notes quick link
            HorizontalSmallContentCardView(
                set = UrlSet.fromImageName("bibleapp"),
                titleText = stringResource(R.string.message_notes),
                loading = isMessageNotesLoading,
                onClick = onMessageNotesClick
            )

            // The Church Online row gets no loading argument, so it always uses the card view's
            // default for that parameter, whatever the message-notes state is.
            HorizontalDivider(color = LifeChurchTheme.colors.separator)

            // Church Online quick link
            HorizontalSmallContentCardView(
                set = UrlSet.fromImageName("ic_lc_logo_circle"),
                titleText = stringResource(R.string.church_online),
                onClick = onChurchOnlineClick
            )
        }
    }
}

/**
 * The preview passes LOADING so the Message Notes row renders in its loading form, and its click
 * handlers do nothing.
 */
@Preview(showBackground = true)
@Composable
fun QuickLinksSectionPreview() {
    LifeChurchTheme {
        QuickLinksSection(
            messageNotesLoadingState = MessageNoteLoadingState.LOADING,
            onMessageNotesClick = {},
            onChurchOnlineClick = {}
        )
    }
}
