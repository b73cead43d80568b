/*
 * Shows a scrollable inbox of content cards under a top bar with back and mark-all-as-read
 * actions. MessageInboxView lays out the list and passes each card to MessageInboxItem, which
 * wraps the card view in swipe-to-dismiss and a collapse animation. A tap opens the card's url
 * through DeepLinkUtil and then reports the card as read. A swipe hides the row first and reports
 * the dismissal only after the animation. Apart from each row's visibility flag, no card state is
 * kept here, so removing or marking cards is up to the caller through the callbacks.
 */
package church.life.app.profile.inbox

import android.text.format.DateUtils
import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import church.life.app.R
import church.life.app.common.contentCard.HorizontalMediumContentCardView
import church.life.app.common.preview.LCPreviews
import church.life.app.common.topAppBar.LCTopAppBar
import church.life.app.theme.LifeChurchTheme
import church.life.app.util.DeepLinkUtil
import church.life.lccommon.model.UrlSet
import church.life.lccommon.model.braze.BrazeContentCard
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackScreenView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds

/**
 * One inbox row. A confirmed swipe in either direction collapses the row, then asks the caller to
 * drop the card. The card's content and read state come only from item.
 */
@Composable
private fun MessageInboxItem(
    modifier: Modifier = Modifier,
    item: BrazeContentCard,
    onItemClick: () -> Unit,
    onDismiss: () -> Unit = {},
) {
    // This flag is remembered per row, and the LazyColumn keys rows by card id, so it stays with
    // its card when other rows are removed. Once set to false, the row stays hidden until it
    // leaves composition, whether or not the caller removes the card.
    var isVisible by remember { mutableStateOf(true) }
    // confirmValueChange is not a suspend context, so the hide-wait-dismiss sequence needs a scope
    // tied to this row.
    val scope = rememberCoroutineScope()

    // The swipe must pass 70% of the row's width before it counts, so on a 400 px row the finger
    // has to travel 280 px. A shorter swipe springs back.
    val dismissState = rememberSwipeToDismissBoxState(
        confirmValueChange = {
            when (it) {
                // Both swipe directions dismiss, because backgroundContent is empty and neither
                // direction has its own meaning.
                SwipeToDismissBoxValue.EndToStart,
                SwipeToDismissBoxValue.StartToEnd
                -> {
                    // The sequence runs in the background so the callback can return at once.
                    scope.launch {
                        isVisible = false
                        // This 300 ms wait matches the shrinkVertically tween below. Calling
                        // onDismiss sooner would let the caller remove the item while it is still
                        // collapsing.
                        delay(300.milliseconds)
                        onDismiss()
                    }
                    // Returning true lets the swipe state settle in the dismissed position while
                    // the row animates away.
                    true
                }
                // Rejects a move back to rest, so the state never turns a dismissal into a reset.
                SwipeToDismissBoxValue.Settled -> false
            }
        },
        positionalThreshold = { totalDistance -> totalDistance * 0.7f }
    )

    // Hiding the row shrinks it to zero height over 300 ms, so the rows below slide up instead of
    // jumping.
    AnimatedVisibility(
        visible = isVisible,
        exit = shrinkVertically(animationSpec = tween(300))
    ) {
        // The caller's modifier goes on the swipe box, which places the list's animateItem and
        // spacing on the outer swipeable element.
        SwipeToDismissBox(
            state = dismissState,
            backgroundContent = {
            },
            modifier = modifier
        ) {
            //Render HorizontalMediumContentCard with the content card data
            HorizontalMediumContentCardView(
                modifier = Modifier.padding(horizontal = 16.dp),
                imageUrl = UrlSet.from(item.imageUrl),
                title = item.title,
                description = item.description,
                upperRightInfoText = item.getFormattedCreatedDate(),
                isUnread = item.isUnread,
                onClick = onItemClick
            )
        }
    }
}

/**
 * Preview of the full screen with five cards, created from 30 seconds to 29 days ago, to show the
 * range of relative timestamps.
 */
@LCPreviews
@Composable
private fun MessageInboxPreview() {
    // The created values below are offsets in seconds from this time. For example, 3 * 3600 =
    // 10800 s is three hours, and 5 * 86400 = 432000 s is five days.
    val currentTime = System.currentTimeMillis() / 1000 // Convert to seconds

    // Create mock BrazeContentCard list for preview
    val mockCards = listOf(
        BrazeContentCard(
            id = "New Feature".hashCode().toString(),
            title = "New Feature",
            description = "View giving consistency in Giving History",
            url = "https://example.com/image.jpg",
            imageUrl = "https://example.com/action",
            extras = mapOf("location" to "inbox", "category" to "updates"),
            viewed = true,
            dismissableByUser = true,
            created = currentTime - 30,
            updated = currentTime - 30,
            dismissed = false
        ),
        BrazeContentCard(
            id = "New Latest Generosity News".hashCode().toString(),
            title = "New Latest Generosity News",
            description = "Description of what's going on",
            url = "https://example.com/image.jpg",
            imageUrl = "https://example.com/action",
            extras = mapOf("location" to "inbox", "category" to "updates"),
            viewed = true,
            dismissableByUser = true,
            created = currentTime - 300,
            updated = currentTime - 300,
            dismissed = false
        ),
        BrazeContentCard(
            id = "New Schedule Requests".hashCode().toString(),
            title = "New Schedule Requests",
            description = "Let us know if you can serve",
            url = "https://example.com/image.jpg",
            imageUrl = "https://example.com/action",
            extras = mapOf("location" to "inbox", "category" to "updates"),
            viewed = true,
            dismissableByUser = true,
            created = currentTime - 3 * 3600,
            updated = currentTime - 3 * 3600,
            dismissed = false
        ),
        BrazeContentCard(
            id = "Get Connected to Our Church Family This Week".hashCode().toString(),
            title = "Get Connected to Our Church Family This Week",
            description = "Let us know if you can make it to the Known event before Friday by filling out this short form.",
            url = "https://example.com/image.jpg",
            imageUrl = "https://example.com/action",
            extras = mapOf("location" to "inbox", "category" to "updates"),
            viewed = true,
            dismissableByUser = true,
            created = currentTime - 5 * 86400,
            updated = currentTime - 5 * 86400,
            dismissed = false
        ),
        BrazeContentCard(
            id = "Serving Status Update".hashCode().toString(),
            title = "Serving Status Update",
            description = "Your progress has been updated",
            url = "https://example.com/image.jpg",
            imageUrl = "https://example.com/action",
            extras = mapOf("location" to "inbox", "category" to "updates"),
            viewed = true,
            dismissableByUser = true,
            created = currentTime - 29 * 86400,
            updated = currentTime - 29 * 86400,
            dismissed = false
        )
    )

    // The theme must wrap the view because the screen reads LifeChurchTheme colors, typography and
    // dimensions.
    LifeChurchTheme {
        // The preview leaves onDismissCard at its default no-op, so a swiped card stays hidden but
        // remains in the list.
        MessageInboxView(
            cards = mockCards,
            onMarkCardAsReadClick = {},
            onMarkAllAsReadClick = {},
            onBackClick = {}
        )
    }
}

/**
 * Title bar with a back arrow and a text-only mark-all-as-read action. The action just forwards
 * the tap and changes no cards itself.
 */
@Composable
private fun MessageInboxTopBar(
    onBackClick: () -> Unit,
    onMarkAllAsReadClick: () -> Unit,
) {
    // The action is a clickable Text rather than a button, so it takes up only the space of its
    // label plus 6 dp of end padding.
    LCTopAppBar(
        title = stringResource(id = R.string.inbox),
        navigationButton = LCTopAppBar.NavigationButton.Back(onBackClick),
        actions = {
            Text(
                text = stringResource(id = R.string.mark_all_as_read),
                modifier = Modifier
                    .padding(end = 6.dp)
                    .clickable(onClick = onMarkAllAsReadClick),
                color = LifeChurchTheme.colors.utility.actionBlue,
                textAlign = TextAlign.Center,
                style = LifeChurchTheme.typography.footnote
            )
        }
    )
}

/**
 * Stateless screen: it renders exactly the cards it is given, in list order. When the caller
 * passes a new list, the matching rows are added, removed or moved.
 */
@Composable
fun MessageInboxView(
    cards: List<BrazeContentCard>,
    onMarkCardAsReadClick: (BrazeContentCard) -> Unit = {},
    onMarkAllAsReadClick: () -> Unit = {},
    onDismissCard: (BrazeContentCard) -> Unit = {},
    onBackClick: () -> Unit = {}
) {
    // Keyed on Unit, the effect runs on first composition and again only if the screen leaves and
    // re-enters composition, not on recomposition from a new card list.
    LaunchedEffect(Unit) {
        // Mark screen as viewed once when the screen entry composed
        TrackingUtil.trackScreenView(TrackingScreen.MESSAGE_INBOX, this.javaClass.simpleName)
    }

    // Both callbacks go straight to the top bar, and the Scaffold's innerPadding keeps the list
    // from sitting under the bar.
    Scaffold(
        topBar = {
            MessageInboxTopBar(
                onBackClick = onBackClick,
                onMarkAllAsReadClick = onMarkAllAsReadClick
            )
        },
        containerColor = LifeChurchTheme.colors.canvas.secondary,
    ) { innerPadding ->
        val context = LocalContext.current

        // The list has a fixed maximum width, so on wide screens this box keeps that column in the
        // middle.
        Box(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize(),
            contentAlignment = Alignment.TopCenter // <-- Centers horizontally
        ) {
            // An empty cards list leaves only the padded column with no items, and no separate
            // empty state is drawn.
            LazyColumn(
                modifier = Modifier
                    .padding(top = 12.dp, bottom = 16.dp)
                    .width(LifeChurchTheme.dimensions.maxContentWidth)
                    .testTag("Message Inbox Scroll View"), // Add test tag for UI tests
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Iterate over the cards and render each item
                cards.forEach { card ->
                    item(key = card.id) {
                        // animateItem fades rows in and out over 200 ms and animates moves, using
                        // the card id key to match rows between lists. The bottom padding sets the
                        // 12 dp gap between rows.
                        MessageInboxItem(
                            modifier = Modifier
                                .animateItem(
                                    fadeInSpec = tween(200),
                                    fadeOutSpec = tween(200)
                                )
                                .padding(bottom = 12.dp),
                            item = card,
                            onItemClick = {
                                DeepLinkUtil(context).handleUri(Uri.parse(card.url))
                                onMarkCardAsReadClick(card)
                            },
                            onDismiss = {
                                onDismissCard(card)
                            }
                        )
                    }
                }
            }
        }
    }
}

/**
 * How long ago the card was created ("5 minutes ago", "3 hours ago", "5 days ago", an older date
 * in full).
 */
private fun BrazeContentCard.getFormattedCreatedDate(): String =
    DateUtils.getRelativeTimeSpanString(createdAt, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString()
