/*
 * Builds the giving help modal: a full-width surface holding a top bar with a back button and a
 * Help section of three tappable rows. The nullable context string given to HelpScreen is passed
 * down as contextName and attached to every tap-tracking event. For the support-info row it also
 * goes into the intent that opens that screen. Each row's click first starts an intent through
 * Intents and then logs a button tap under the tracking screen the caller supplies.
 */
package church.life.app.giving.ui.modal.help

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import church.life.app.R
import church.life.app.common.menu.HorizontalRowCard
import church.life.app.common.menu.MenuSectionView
import church.life.app.common.topAppBar.LCTopAppBar
import church.life.app.intents.Intents
import church.life.app.model.HorizontalRowCardContent
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.UrlSet
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap

@Composable
fun HelpScreen(
    context: String?,
    onCloseClick: () -> Unit
) {
    // The test tag reuses the localized title string, so a test looking up this tag must use the
    // text for the device's language.
    Surface(
        modifier = Modifier.fillMaxWidth().testTag(stringResource(R.string.giving_help)),
        color = LifeChurchTheme.colors.canvas.secondary
    ) {
        Column {
            LCTopAppBar(
                title = stringResource(R.string.giving_help),
                navigationButton = LCTopAppBar.NavigationButton.Back(onCloseClick)
            )

            // HelpScreen always reports taps as GIVING_HELP; other callers of GivingHelpSection
            // can pass a different tracking screen.
            GivingHelpSection(
                contextName = context,
                trackingScreen = TrackingScreen.GIVING_HELP
            )
        }
    }
}

@Composable
fun GivingHelpSection(
    contextName: String?,
    trackingScreen: TrackingScreen
) {
    // This is the Android Context used to launch intents. It is distinct from the String parameter
    // named context in HelpScreen, which arrives here as contextName.
    val context = LocalContext.current
    // List order fixes each card's index below; for example the FAQ card gets index 0 of a count
    // of 3. A null contextName is still put into each tracking map, as a null value under CONTEXT.
    val cards = listOf(
        HorizontalRowCardContent(
            title = stringResource(R.string.giving_faq),
            leftSlot = UrlSet.fromImageName("ic_help"),
            onClick = {
                Intents.launchFAQ(context)
                TrackingUtil.trackButtonTap(
                    trackingScreen,
                    "Giving FAQs",
                    mapOf(TrackingParameter.CONTEXT to contextName)
                )
            }
        ),
        HorizontalRowCardContent(
            title = stringResource(R.string.giving_email_support),
            leftSlot = UrlSet.fromImageName("ic_mail"),
            onClick = {
                Intents.launchEmailGivingSupport(context)
                TrackingUtil.trackButtonTap(
                    trackingScreen,
                    "Email Giving Support",
                    mapOf(TrackingParameter.CONTEXT to contextName)
                )
            }
        ),
        HorizontalRowCardContent(
            title = stringResource(R.string.giving_support_info),
            leftSlot = UrlSet.fromImageName("ic_upload_file"),
            onClick = {
                Intents.startActivity(context, Intents.toGivingSupportInfo(context, contextName))
                TrackingUtil.trackButtonTap(
                    trackingScreen,
                    "Support Info",
                    mapOf(TrackingParameter.CONTEXT to contextName)
                )
            }
        )
    )

    MenuSectionView(
        modifier = Modifier,
        title = stringResource(R.string.help),
        content = {
            Column {
                // Passing index and cards.size tells HorizontalRowCard each row's position among
                // the three.
                cards.forEachIndexed { index, card ->
                    HorizontalRowCard(index = index, count = cards.size, card = card)
                }
            }
        }
    )
}

@Composable
private fun HelpItem(
    modifier: Modifier = Modifier,
    text: String
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text all the width left after the icon, so the arrow stays at the
        // row's end.
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = LifeChurchTheme.colors.text.primary,
            style = LifeChurchTheme.typography.body
        )

        // A null contentDescription makes accessibility services treat the arrow as decorative.
        Icon(
            painter = painterResource(R.drawable.lc_arrow_right),
            contentDescription = null,
            tint = LifeChurchTheme.colors.icons.secondary
        )
    }
}

@Composable
@Preview
private fun HelpScreenPreview() {
    LifeChurchTheme {
        // Renders the screen with a sample context name and a close action that does nothing.
        HelpScreen(
            context = "Partner Program",
            onCloseClick = {}
        )
    }
}
