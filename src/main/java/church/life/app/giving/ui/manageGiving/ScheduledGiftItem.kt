/*
 * Shows one scheduled gift as a row inside a card: the formatted amount, the next payment date
 * with its frequency, an optional raw id, and an edit button. ScheduledGiftItemCard places the
 * card and passes the gift and click handler down to ScheduledGiftItem. ScheduledGiftItem reads
 * the shared app state itself and looks up the frequency name and fund icon in the current giving
 * state. The edit button hands the gift back through onItemClick.
 */
package church.life.app.giving.ui.manageGiving

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import church.life.app.R
import church.life.app.common.button.LCButton
import church.life.app.common.button.LCButtonStyle
import church.life.app.common.menu.ItemCard
import church.life.app.extensions.relativeDateString
import church.life.app.theme.LifeChurchTheme
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.config.ConfigKey
import church.life.lccommon.network.giving.model.GivingScheduledGift
import church.life.lccommon.viewmodel.appstate.currentGivingState
import coil3.compose.rememberAsyncImagePainter
import java.text.NumberFormat

@Composable
private fun ScheduledGiftItem(
    gift: GivingScheduledGift,
    onItemClick: (GivingScheduledGift) -> Unit,
) {
    val context = LocalContext.current
    // Each item collects the app state flow on its own, and collection pauses while the lifecycle
    // is below started.
    val appState by AppViewModel.model.stateFlow.collectAsStateWithLifecycle()
    val currentGivingState = appState.currentGivingState
    // The gift's frequency may be stored either as the display name or as the code. When none
    // matches, the stored value is shown.
    val name = currentGivingState.frequencies.firstOrNull {
        // For example, a stored frequency equal to either a frequency's code or its name resolves
        // to that frequency's name.
        it.name == gift.frequency || it.code == gift.frequency
    }?.name ?: gift.frequency
    // Funds are matched by name only. When none matches, the gift is shown without an icon.
    val fundPair = currentGivingState.funds.firstOrNull { it.name == gift.fund }
    val icon = fundPair?.icon

    Row(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight gives this inner row all width left after the id and button are measured, so
        // those stay at full size and the details take the rest.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The fixed 34 by 45 dp box keeps the text in the same place whether or not an icon is
            // found or has loaded.
            Image(
                rememberAsyncImagePainter(icon),
                contentDescription = null,
                modifier = Modifier.size(34.dp, 45.dp),
            )

            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // The amount is a string parsed to a double and grouped by the default locale, so
                // "1234.5" shows as "$1,234.5" in a US locale. The dollar sign is fixed and not
                // taken from the locale.
                Text(
                    text = "$${
                        NumberFormat.getNumberInstance()
                            .format(gift.amount.toDoubleOrNull())
                    }",
                    color = LifeChurchTheme.colors.text.primary,
                    style = LifeChurchTheme.typography.title3,
                )

                // The date is turned into a relative phrase, and the frequency name from the
                // lookup above fills the second placeholder of the string resource.
                Text(
                    text = stringResource(
                        R.string.giving_next_gift,
                        gift.nextPaymentDate.relativeDateString(context),
                        name,
                    ),
                    color = LifeChurchTheme.colors.text.secondary,
                    textAlign = TextAlign.Start,
                    style = LifeChurchTheme.typography.subhead,
                )
            }
        }

        // The gift id is shown between the details and the button only when the raw_object_data
        // config flag is on.
        if (appState.config.bool(ConfigKey.raw_object_data)) {
            Text(
                text = gift.id,
                color = LifeChurchTheme.colors.text.secondary,
                style = LifeChurchTheme.typography.subhead,
                modifier = Modifier.padding(vertical = 16.dp),
            )
        }

        LCButton(
            text = stringResource(R.string.button_edit),
            style = LCButtonStyle(
                style = LCButtonStyle.Style.Ghost1(),
                size = LCButtonStyle.Size.Small,
            ),
            onClick = { onItemClick(gift) },
        )
    }
}

@Composable
fun ScheduledGiftItemCard(
    modifier: Modifier = Modifier,
    index: Int,
    size: Int,
    scheduledGift: GivingScheduledGift,
    onItemClick: (GivingScheduledGift) -> Unit,
) {
    // The outer Box takes the caller's modifier, and the card inside is capped at the theme's max
    // content width and centered in it.
    Box(modifier = modifier) {
        // The index and size from the caller are passed to ItemCard as its index and count.
        ItemCard(
            modifier = Modifier
                .width(LifeChurchTheme.dimensions.maxContentWidth)
                .align(Alignment.Center),
            index = index,
            count = size,
        ) {
            ScheduledGiftItem(
                gift = scheduledGift,
                onItemClick = onItemClick,
            )
        }
    }
}
