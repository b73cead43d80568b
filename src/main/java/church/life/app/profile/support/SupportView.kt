/*
 * Renders a support screen with Jetpack Compose: a scaffold with a back-button top bar, a lazy
 * list of card sections, and a trailing info card. SupportView logs a screen view once, asks
 * getSupportSections for one section of four cards, and hands each section's cards to
 * SupportCards, which draws them as ItemCards. Each card's onClick calls a private handler that
 * first launches something through Intents and then records a button tap under
 * TrackingScreen.SUPPORT. getSupportSections is itself composable because it reads the local
 * context and string resources during composition.
 */
package church.life.app.profile.support

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import church.life.app.R
import church.life.app.common.menu.HorizontalRowCard
import church.life.app.common.menu.ItemCard
import church.life.app.common.menu.LCSubtitleRow
import church.life.app.common.topAppBar.LCTopAppBar
import church.life.app.intents.Intents
import church.life.app.model.HorizontalRowCardContent
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.UrlSet
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.network.mailer.ContactEmailType
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.utils.trackScreenView

@Composable
fun SupportView(
    title: String?,
    subtitle: String?,
    isAuthenticated: Boolean,
    onBackClick: () -> Unit,
) {
    val context = LocalContext.current

    // Keyed on Unit, this effect runs when the view enters composition and not on recomposition,
    // so one screen view is logged per entry; the context's runtime class simple name goes along
    // as the second argument.
    LaunchedEffect(Unit) {
        TrackingUtil.trackScreenView(
            TrackingScreen.SUPPORT,
            context::class.java.simpleName
        )
    }

    // The section list is rebuilt on every recomposition, so each card's click lambda captures the
    // current context, title and subtitle.
    val sections = getSupportSections(
        isAuthenticated = isAuthenticated,
        title = title,
        subtitle = subtitle
    )

    Scaffold(
        topBar = {
            LCTopAppBar(
                title = stringResource(id = R.string.support),
                navigationButton = LCTopAppBar.NavigationButton.Back(onClick = onBackClick)
            )
        },
        containerColor = LifeChurchTheme.colors.canvas.secondary
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .padding(paddingValues),
            contentPadding = PaddingValues(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Each section is held to the theme's maximum content width inside the full-width list
            // and centered by the list's horizontal alignment.
            items(sections) { section ->
                val cards = section.cards
                Column(
                    modifier = Modifier
                        .width(LifeChurchTheme.dimensions.maxContentWidth)
                ) {
                    SupportCards(
                        modifier = Modifier
                            .fillMaxWidth(),
                        cards = cards
                    )

                }
            }
            // The info card always follows the sections as its own list item, sharing the list's
            // 16dp spacing.
            item {
                SupportInfoCard()
            }
        }
    }

}


@Composable
private fun SupportCards(
    modifier: Modifier = Modifier,
    cards: List<SupportSection.Card>
) {
    Column(modifier = modifier) {
        // ItemCard receives each card's position and the group size, for example index 0 and count
        // 4 for the first of four cards; the card's isDisabled flag goes to both ItemCard and the
        // row inside it.
        cards.forEachIndexed { index, card ->
            ItemCard(
                modifier = Modifier.fillMaxWidth(),
                index = index,
                count = cards.size,
                isDisabled = card.isDisabled,
                onClick = card.onClick,
            ) {
                LCSubtitleRow(
                    title = card.titleText,
                    subtitle = card.bodyText,
                    icon = R.drawable.lc_arrow_right,
                    disabled = card.isDisabled
                )
            }
        }
    }
}

@Composable
private fun getSupportSections(
    isAuthenticated: Boolean = false,
    title: String?,
    subtitle: String?
): List<SupportSection> {
    val context = LocalContext.current
    // This card is disabled exactly when the user is authenticated; the other three cards leave
    // isDisabled at its default. The title, not the subtitle, is forwarded to the question
    // launcher.
    val connectWithOurTeamCard = SupportSection.Card(
        titleText = stringResource(R.string.connect_with_our_team),
        bodyText = stringResource(R.string.connect_with_our_team_subtitle),
        isDisabled = isAuthenticated,
        onClick = { onSupportConnectWithTeamClick(context, title) }
    )

    val accountSupportCard = SupportSection.Card(
        titleText = stringResource(R.string.account_support),
        bodyText = stringResource(R.string.account_support_subtitle),
        onClick = { onAccountSupportClick(context, subtitle) }
    )

    val givingSupportCard = SupportSection.Card(
        titleText = stringResource(R.string.giving_support),
        bodyText = stringResource(R.string.giving_support_subtitle),
        onClick = { onGivingSupportClick(context, subtitle) }
    )

    val submitFeedbackCard = SupportSection.Card(
        titleText = stringResource(R.string.submit_feedback),
        bodyText = stringResource(R.string.submit_feedback_subtitle),
        onClick = { onSubmitFeedbackClick(context) }
    )

    // One section holds all four cards, and list order is display order: team contact, account,
    // giving, feedback.
    return listOf(
        SupportSection(
            cards = listOf(
                connectWithOurTeamCard,
                accountSupportCard,
                givingSupportCard,
                submitFeedbackCard
            )
        )
    )
}

/**
 * The intent is launched before the tap is tracked, so if the launch throws, no tap is recorded;
 * the other handlers follow the same order.
 */
private fun onSupportConnectWithTeamClick(context: Context, title: String?) {
    Intents.launchQuestion(context, title)
    TrackingUtil.trackButtonTap(
        TrackingScreen.SUPPORT,
        "Connect With Our Team"
    )
}

private fun onAccountSupportClick(context: Context, subtitle: String?) {
    Intents.launchEmailAccountSupport(context)
    TrackingUtil.trackButtonTap(
        TrackingScreen.SUPPORT,
        "Account Support"
    )
}

private fun onGivingSupportClick(context: Context, subtitle: String?) {
    Intents.launchEmailGivingSupport(context)
    TrackingUtil.trackButtonTap(
        TrackingScreen.SUPPORT,
        "Giving Support"
    )
}

private fun onSubmitFeedbackClick(context: Context) {
    // Builds a contact-form intent of type APP_SUPPORT with null as its third argument, then
    // starts it through Intents.
    Intents.startActivity(
        context,
        Intents.toNewContactForm(context, ContactEmailType.APP_SUPPORT, null)
    )
    TrackingUtil.trackButtonTap(
        TrackingScreen.SUPPORT,
        "Submit Feedback"
    )
}



/**
 * Empty strings and isAuthenticated = false render the preview with the team-contact card enabled.
 */
@Preview(showBackground = true)
@Composable
private fun SupportViewPreview() {
    LifeChurchTheme {
        SupportView(
            title = "",
            subtitle = "",
            isAuthenticated = false,
            onBackClick = {}
        )
    }
}

/**
 * Draws a single row card, index 0 of count 1, with a left image looked up by name; a tap starts
 * the giving-support-info intent with a null second argument and tracks "Support Info".
 */
@Composable
internal fun SupportInfoCard() {
    val context = LocalContext.current
    HorizontalRowCard(
        index = 0,
        count = 1,
        card = HorizontalRowCardContent(
            title = stringResource(R.string.giving_support_info),
            leftSlot = UrlSet.fromImageName("ic_upload_file"),
            onClick = {
                Intents.startActivity(
                    context,
                    Intents.toGivingSupportInfo(context, null)
                )
                TrackingUtil.trackButtonTap(
                    TrackingScreen.SUPPORT,
                    "Support Info"
                )
            }
        )
    )
}
