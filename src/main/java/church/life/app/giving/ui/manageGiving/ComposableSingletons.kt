/*
 * Holds reusable composable lambdas for the giving-management screens: button labels for the
 * delete dialog and the giving list, plus previews of that dialog and list. Each label reads its
 * text from a string resource and takes its color and typography from LifeChurchTheme. The
 * previews pass empty callbacks, so nothing happens when their buttons are tapped. Because each
 * lambda is a val in an object, it is created once and then shared by every caller.
 */
package church.life.app.giving.ui.manageGiving

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import church.life.app.R
import church.life.app.theme.LifeChurchTheme

/**
 * Both button labels here use the same action-blue color and bold body style, so they differ only
 * in their string. The preview passes the delete title and body strings, then three empty
 * callbacks, by position.
 */
object `ComposableSingletons$DeleteDialogKt` {
    // Label of the confirming button in the delete dialog
    internal val `lambda$1738369612`: @Composable RowScope.() -> Unit = {
        Text(
                text = stringResource(id = R.string.remove),
                color = LifeChurchTheme.colors.utility.actionBlue,
                style = LifeChurchTheme.typography.body.copy(
                        fontWeight = FontWeight.Bold,
                ),
        )
    }

    // Label of the dismissing button in the delete dialog
    internal val `lambda$1473722122`: @Composable RowScope.() -> Unit = {
        Text(
                text = stringResource(id = R.string.keep_it),
                color = LifeChurchTheme.colors.utility.actionBlue,
                style = LifeChurchTheme.typography.body.copy(
                        fontWeight = FontWeight.Bold,
                ),
        )
    }

    // Preview content of the delete dialog
    internal val `lambda$672792416`: @Composable () -> Unit = {
        DeleteDialog(
                stringResource(id = R.string.scheduled_giving_details_delete_title),
                stringResource(id = R.string.scheduled_giving_details_delete_body),
                {},
                {},
                {},
        )
    }
}

/**
 * The two labels use different text colors and styles, and the two previews differ only in their
 * loading and error flags.
 */
object `ComposableSingletons$ManageGivingListKt` {
    /**
     * Draws the add-gift string in headline style with the primary text color, and without the
     * bold body style of the give-now label.
     */
    internal val `lambda$1038777573`: @Composable RowScope.() -> Unit = {
        Text(
                text = stringResource(id = R.string.giving_button_add),
                color = LifeChurchTheme.colors.text.primary,
                style = LifeChurchTheme.typography.headline,
        )
    }

    /**
     * Takes its color from the primary button's text color rather than the general text palette.
     */
    internal val `lambda$-535091242`: @Composable RowScope.() -> Unit = {
        Text(
                text = stringResource(id = R.string.give_now),
                color = LifeChurchTheme.colors.buttons.primary.text,
                style = LifeChurchTheme.typography.body.copy(
                        fontWeight = FontWeight.Bold,
                ),
        )
    }

    // Preview of the list in its error state
    internal val `lambda$1297764727`: @Composable () -> Unit = {
        Box(
                modifier = Modifier.background(
                        color = LifeChurchTheme.colors.canvas.secondary
                ),
        ) {
            // Passes null by position as the first argument, an empty gift list, and no-op
            // handlers, with only isError set.
            ManageGivingListView(
                    null,
                    scheduledGifts = emptyList(),
                    editGifts = false,
                    isLoading = false,
                    isError = true,
                    onEditGiftPress = {},
                    onAddGiftPress = {},
                    onEditButtonTap = {},
            )
        }
    }

    // Preview of the list in its loading state
    internal val `lambda$-1303098230`: @Composable () -> Unit = {
        Box(
                modifier = Modifier.background(
                        color = LifeChurchTheme.colors.canvas.secondary
                ),
        ) {
            // Matches the error preview's arguments except that the flags are swapped: isLoading
            // is true and isError is false.
            ManageGivingListView(
                    null,
                    scheduledGifts = emptyList(),
                    editGifts = false,
                    isLoading = true,
                    isError = false,
                    onEditGiftPress = {},
                    onAddGiftPress = {},
                    onEditButtonTap = {},
            )
        }
    }
}
