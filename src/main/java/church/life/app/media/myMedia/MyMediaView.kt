/*
 * Builds the My Media screen in Compose: MyMediaView assembles a fixed list of titled sections and
 * shows each section as one item of a lazy column, with MyMediaCards drawing that section's cards.
 * Card clicks call private Context extensions that open screens through Intents, put the downloads
 * list behind login, or send the user to an external app or its store page. Each of these records
 * a button tap under the MY_MEDIA tracking screen, and the screen view itself is tracked once when
 * the view enters composition.
 */
package church.life.app.media.myMedia

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import church.life.app.R
import church.life.app.common.menu.ItemCard
import church.life.app.common.topAppBar.LCTopAppBar
import church.life.app.intents.Intents
import church.life.app.locations.view.LocationItemHeader
import church.life.app.theme.LifeChurchTheme
import church.life.app.util.AccountUtil
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.utils.trackScreenView

@Composable
internal fun MyMediaCards(modifier: Modifier = Modifier, cards: List<MyMediaSection.Card>) {
    // Cards stack top to bottom in list order with no gap of their own, so ItemCard decides how
    // adjacent cards look.
    Column(modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // ItemCard gets each card's position and the total count, so for a two-card section it
        // sees 0 of 2 and then 1 of 2.
        cards.forEachIndexed { index, card ->
            ItemCard(
                Modifier.fillMaxWidth(),
                index,
                cards.size,
                onClick = card.onClick,
            ) {
                Row(
                    Modifier.padding(16.dp),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The weight makes the text take all width left over, which keeps the 24dp
                    // chevron pinned at the end of the row however long the title is.
                    Column(Modifier.weight(1f)) {
                        Text(
                            text = card.titleText,
                            color = LifeChurchTheme.colors.text.primary,
                            style = LifeChurchTheme.typography.body.copy(fontWeight = FontWeight.SemiBold),
                        )
                        // A null bodyText leaves the card with just its title line.
                        card.bodyText?.let { bodyText ->
                            Text(
                                text = bodyText,
                                color = LifeChurchTheme.colors.text.secondary,
                                style = LifeChurchTheme.typography.footnote,
                            )

                        }

                    }
                    Icon(
                        painter = painterResource(R.drawable.ic_right_chevron_carrot),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = LifeChurchTheme.colors.icons.secondary,
                    )
                }
            }
        }
    }
}

@Composable
fun MyMediaView(
    onBackClick: () -> Unit,
) {
    val context = LocalContext.current
    // Keyed on Unit, the effect runs once when the view first enters composition and is not
    // repeated on recomposition.
    LaunchedEffect(Unit) {
        TrackingUtil.trackScreenView(TrackingScreen.MY_MEDIA, context.javaClass.simpleName)
    }

    // This list is rebuilt on every recomposition rather than remembered, because stringResource
    // can only be read inside a composable. It holds two sections: one with two cards and one with
    // a single card.
    val myMediaSections = listOf(
        MyMediaSection(
            stringResource(R.string.my_media),
            listOf(
                MyMediaSection.Card(
                    stringResource(R.string.my_media_downloads),
                    stringResource(R.string.my_media_downloads_subtitle),
                    onClick = { context.onDownloadsClick() },
                ),
                MyMediaSection.Card(
                    stringResource(R.string.my_media_message_notes),
                    stringResource(R.string.my_media_message_notes_subtitle),
                    onClick = { context.onMessageNoteClick() },
                ),
            )
        ),
        MyMediaSection(
            stringResource(R.string.settings),
            listOf(
                MyMediaSection.Card(
                    stringResource(R.string.my_media_media_settings),
                    stringResource(R.string.my_media_media_settings_subtitle),
                    onClick = { context.onMediaSettingsClick() },
                ),
            )
        ),
    )
    Scaffold(
        topBar = {
            LCTopAppBar(
                title = stringResource(R.string.my_media),
                navigationButton = LCTopAppBar.NavigationButton.Back(onBackClick),
            )
        },
        containerColor = LifeChurchTheme.colors.canvas.secondary,
    ) { paddings ->

        LazyColumn(
            Modifier
                .fillMaxWidth()
                .padding(paddings),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Each lazy item is a whole section, not a single card, so a section's header and
            // cards always scroll together.
            items(myMediaSections) { section ->
                val cards = section.cards

                // The fixed maxContentWidth, combined with the column's horizontal centering,
                // keeps sections from stretching across wide screens.
                Column(
                    Modifier.width(LifeChurchTheme.dimensions.maxContentWidth),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    LocationItemHeader(section.titleText.uppercase())
                    Spacer(Modifier.height(8.dp))
                    MyMediaCards(Modifier.fillMaxWidth(), cards)
                }
            }
        }
    }
}

/**
 * Nothing happens when the context is not a FragmentActivity, and in that case no tap is tracked
 * either.
 */
private fun Context.onDownloadsClick() {
    this.let { it as? FragmentActivity }?.let {

        // The downloads list is opened only through executeAfterLogin, unlike media settings,
        // which opens directly.
        AccountUtil.executeAfterLogin(it) {
            Intents.startActivity(this, Intents.toDownloadsList(this))
        }

        // The tap is recorded straight after executeAfterLogin is called, whether or not the
        // downloads screen has been reached by then.
        TrackingUtil.trackButtonTap(
            TrackingScreen.MY_MEDIA,
            "Downloads"
        )
    }
}

/**
 * Works from any Context, since nothing here requires a FragmentActivity or a login.
 */
private fun Context.onMediaSettingsClick() {
    Intents.startActivity(this, Intents.toMediaSettings(this))

    TrackingUtil.trackButtonTap(
        TrackingScreen.MY_MEDIA,
        "Media Settings"
    )
}

private fun Context.onMessageNoteClick() {
    // Open saved notes in the Bible app when installed, otherwise send the user to its store page
    if (church.life.app.util.TrackingUtil.isAppInstalled(this, "com.sirma.mobile.bible.android")) {
        Intents.launchUrl(
            this,
            Uri.parse("https://www.bible.com/saved-events"),
            true
        )
    } else {
        // A plain view intent on the store URL lets whatever handler the device has for that link
        // open it.
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data =
                Uri.parse("https://play.google.com/store/apps/details?id=com.sirma.mobile.bible.android")
        }
        Intents.startActivity(this, intent)
    }
    // The tap is recorded in both branches, so the tracked event does not reveal whether the app
    // was installed.
    TrackingUtil.trackButtonTap(
        TrackingScreen.MY_MEDIA,
        "Message Notes"
    )
}

@Preview(showBackground = true)
@Composable
private fun MyGivingViewPreview() {
    // The theme wrapper is required because the view reads its colors, typography and dimensions
    // from LifeChurchTheme.
    LifeChurchTheme {
        MyMediaView(
            onBackClick = {}
        )
    }
}
