/*
 * Builds the LifeGroups screen: a scaffold with a top bar, a card whose background crossfades
 * through a rotating set of images, two action buttons on that card, and a list of resource rows.
 * LifeGroupsRoot reads account state from the shared AppViewModel state flow and passes it down to
 * LifeGroupsScreen, which takes all its data as parameters so the preview can feed it fixed
 * values. The card's current slide comes from rememberLifeGroupsCardSlides, whose coroutine is
 * keyed on the light/dark theme. Each tap handler either opens a URL through DeepLinkUtil or
 * starts an activity through Intents, then records a button tap under the LIFEGROUPS tracking
 * screen.
 */
package church.life.app.lifegroups.view

import android.content.Context
import android.net.Uri
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import church.life.app.R
import church.life.app.common.button.LCButton
import church.life.app.common.button.LCButtonStyle
import church.life.app.common.button.ProfileToolbarButton
import church.life.app.common.card.LCCardBox
import church.life.app.common.rememberWindowInfo
import church.life.app.common.topAppBar.LCTopAppBar
import church.life.app.intents.Intents
import church.life.app.lifegroups.model.LifeGroupsCardSlide
import church.life.app.theme.LifeChurchTheme
import church.life.app.util.DeepLinkUtil
import church.life.app.util.ImageUtil
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.UrlSet
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.viewmodel.appstate.searchLifeGroupsUrl
import church.life.lccommon.viewmodel.appstate.startLifeGroupUrl
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import kotlinx.coroutines.delay

/**
 * Entry point that binds the screen to app state. collectAsStateWithLifecycle recomposes it when
 * the login flag or avatar URL changes. getLifeGroupsCardSlides builds a new list on every
 * recomposition, but this does not restart the slide rotation (see rememberLifeGroupsCardSlides).
 */
@Composable
fun LifeGroupsRoot(
    showBackButton: Boolean,
    onBackClick: () -> Unit = {},
) {
    val appState by AppViewModel.model.stateFlow.collectAsStateWithLifecycle()
    LifeGroupsScreen(
        showBackButton = showBackButton,
        isUserLoggedIn = appState.account.isLoggedIn,
        avatarUrl = appState.account.userAvatarUrl,
        cardSlides = getLifeGroupsCardSlides(),
        onBackClick = onBackClick,
    )
}

/**
 * Calls the parameter-driven screen directly with two fixed slides and a logged-out account, so
 * the preview never touches AppViewModel.
 */
@Composable
@Preview
fun LifeGroupsRootPreview() {
    LifeChurchTheme {
        LifeGroupsScreen(
            showBackButton = false,
            isUserLoggedIn = false,
            avatarUrl = null,
            cardSlides = listOf(
                LifeGroupsCardSlide(
                    imageUrl = UrlSet.fromColors(
                        light = "https://images.ministry.example/groups/search-card-1-light.jpg",
                        dark = "https://images.ministry.example/groups/search-card-1-dark.jpg",
                    ),
                ),
                LifeGroupsCardSlide(
                    imageUrl = UrlSet.fromColors(
                        light = "https://images.ministry.example/groups/search-card-2-light.jpg",
                        dark = "https://images.ministry.example/groups/search-card-2-dark.jpg",
                    ),
                ),
            ),
            onBackClick = {},
        )
    }
}

/**
 * Lays out the whole page below the top bar. The scaffold padding is applied before the scroll
 * modifier so content starts below the bar. The 40dp bottom padding comes after verticalScroll, so
 * it becomes scrollable space at the end of the content instead of a fixed margin.
 */
@Composable
fun LifeGroupsScreen(
    showBackButton: Boolean,
    isUserLoggedIn: Boolean,
    avatarUrl: String?,
    cardSlides: List<LifeGroupsCardSlide>,
    onBackClick: () -> Unit = {},
) {
    Scaffold(
        topBar = {
            LifeGroupsTopAppBar(
                showBackButton = showBackButton,
                isUserLoggedIn = isUserLoggedIn,
                avatarUrl = avatarUrl,
                onBackClick = onBackClick,
            )
        },
        containerColor = LifeChurchTheme.colors.canvas.secondary,
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(bottom = 40.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Caps the header and card at the theme's maxContentWidth with 16dp side padding. The
            // resources section sits outside this column so its dividers can span the full width.
            Column(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .width(LifeChurchTheme.dimensions.maxContentWidth),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                LifeGroupsHeader()
                LifeGroupsCardView(cardSlides = cardSlides)
            }
            LifeGroupsResourcesSection()
        }
    }
}

/**
 * Top bar with no title. The back button appears only when showBackButton is true, and the profile
 * button always fills the actions slot. The background matches the scaffold's container colour so
 * the bar blends into the page.
 */
@Composable
private fun LifeGroupsTopAppBar(
    showBackButton: Boolean,
    isUserLoggedIn: Boolean,
    avatarUrl: String?,
    onBackClick: () -> Unit,
) {
    LCTopAppBar(
        title = null,
        navigationButton = if (showBackButton) {
            LCTopAppBar.NavigationButton.Back(onBackClick)
        } else null,
        contentPadding = PaddingValues(start = 0.dp, top = 4.dp, end = 16.dp, bottom = 4.dp),
        backgroundColor = LifeChurchTheme.colors.canvas.secondary,
        actions = {
            ProfileToolbarButton(
                isUserLoggedIn = isUserLoggedIn,
                avatarUrl = avatarUrl,
            )
        },
    )
}

@Composable
private fun LifeGroupsHeader() {
    Text(
        text = stringResource(R.string.text_life_groups),
        color = LifeChurchTheme.colors.text.primary,
        style = LifeChurchTheme.typography.largeTitle,
    )
}

/**
 * Stacks the card layers in one LCCardBox. The rotating background is drawn first, and the text
 * and buttons are drawn over it, aligned to the bottom centre.
 */
@Composable
private fun LifeGroupsCardView(
    modifier: Modifier = Modifier,
    cardSlides: List<LifeGroupsCardSlide>,
) {
    LCCardBox(
        modifier = modifier,
        elevation = 4.dp,
    ) {
        LifeGroupsCardBackground(cardSlides = cardSlides)
        LifeGroupsCardForeground(
            modifier = Modifier
                .align(Alignment.BottomCenter),
        )
    }
}

/**
 * The aspect ratio is width divided by height. The tablet value is wider than tall, and the phone
 * value is taller than wide. For example, a phone card 360dp wide gives an image area of about 360
 * / 0.86021507 ≈ 418.5dp high.
 */
@Composable
private fun LifeGroupsCardBackground(
    cardSlides: List<LifeGroupsCardSlide>,
) {
    val imageAspectRatio = if (rememberWindowInfo().isTablet)
        1.119403f
    else {
        0.86021507f
    }

    val slide = rememberLifeGroupsCardSlides(cardSlides)
    // The 120dp bottom padding is applied outside aspectRatio. It adds space below the image area,
    // where the bottom-aligned foreground sits, and the foreground overlaps the image if it is
    // taller than that space.
    Box(
        modifier = Modifier
            .padding(bottom = 120.dp)
            .fillMaxWidth()
            .aspectRatio(imageAspectRatio),
    ) {
        // Fades for 800ms whenever the slide value changes. The lambda parameter shadows the outer
        // slide, so each layer in the fade draws the slide it was created for rather than the
        // newest one.
        Crossfade(
            targetState = slide,
            animationSpec = tween(durationMillis = 800),
            label = "background image animation"
        ) { slide ->
            LifeGroupsCardBackgroundImage(slide = slide)
        }
    }
}

/**
 * Draws one slide to fill its box. A URL takes priority over a drawable resource. When the slide
 * is null, or both fields are null, nothing is drawn. FillBounds stretches the image to the box's
 * fixed aspect ratio, so a source image with a different ratio is distorted rather than cropped.
 */
@Composable
internal fun LifeGroupsCardBackgroundImage(slide: LifeGroupsCardSlide?) {
    val imageUrl = slide?.imageUrl
    val imageRes = slide?.imageRes

    if (imageUrl != null) {
        val isLight = LifeChurchTheme.colors.isLight
        // The request asks the UrlSet for the URL that matches the current isLight flag, so the
        // theme decides which image variant loads.
        val painter = rememberAsyncImagePainter(
            ImageRequest.Builder(LocalContext.current)
                .data(imageUrl.valueForColor(isLight))
                .build()
        )
        Image(
            modifier = Modifier.fillMaxSize(),
            painter = painter,
            contentDescription = null,
            alignment = Alignment.TopCenter,
            contentScale = ContentScale.FillBounds,
        )
    } else if (imageRes != null) {
        Image(
            modifier = Modifier.fillMaxSize(),
            painter = painterResource(imageRes),
            contentDescription = null,
            alignment = Alignment.TopCenter,
            contentScale = ContentScale.FillBounds,
        )
    }
}

/**
 * Text and the two calls to action over the card image. The context is read during composition and
 * captured by the click lambdas, because the handlers below are plain functions with no
 * composition access.
 */
@Composable
private fun LifeGroupsCardForeground(
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.lifegroups_card_title),
            color = LifeChurchTheme.colors.text.primary,
            style = LifeChurchTheme.typography.title1,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(R.string.lifegroups_card_description),
            color = LifeChurchTheme.colors.text.primary,
            style = LifeChurchTheme.typography.body,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(24.dp))
        // The primary action is a large, full-width button. The secondary "start" action is a
        // small tertiary button sized to its text.
        LCButton(
            text = stringResource(R.string.button_find_lifegroups),
            style = LCButtonStyle(
                style = LCButtonStyle.Style.Primary(),
                size = LCButtonStyle.Size.Large,
                fillMaxWidth = true,
            ),
            onClick = {
                onSearchLifeGroupsClick(context)
            },
        )
        Spacer(modifier = Modifier.height(16.dp))
        LCButton(
            text = stringResource(R.string.button_start_lifegroup),
            style = LCButtonStyle(
                style = LCButtonStyle.Style.Tertiary(),
                size = LCButtonStyle.Size.Small,
                fillMaxWidth = false,
            ),
            onClick = {
                onStartLifeGroupClick(context)
            },
        )
    }
}

/**
 * Section title plus resource list. The title is capped at maxContentWidth so it lines up with the
 * rows below it.
 */
@Composable
private fun LifeGroupsResourcesSection() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            modifier = Modifier
                .width(LifeChurchTheme.dimensions.maxContentWidth)
                .padding(horizontal = 24.dp),
            text = stringResource(R.string.text_lifegroup_resources),
            color = LifeChurchTheme.colors.text.primary,
            style = LifeChurchTheme.typography.title3,
        )
        LifeGroupResourcesList()
    }
}

/**
 * Draws a full-width divider above, between and below the three rows, while each row itself is
 * capped at maxContentWidth. Each row's click lambda captures the context from this composition.
 */
@Composable
private fun LifeGroupResourcesList() {
    val context = LocalContext.current

    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        HorizontalDivider(
            color = LifeChurchTheme.colors.separator,
        )
        LifeGroupResourcesItem(
            modifier = Modifier.width(LifeChurchTheme.dimensions.maxContentWidth),
            iconRes = R.drawable.ic_lifegroups_faq,
            title = stringResource(R.string.lifegroups_resource_what_to_expect),
            onClick = { onWhatToExpectClick(context) },
        )
        HorizontalDivider(
            color = LifeChurchTheme.colors.separator,
        )
        LifeGroupResourcesItem(
            modifier = Modifier.width(LifeChurchTheme.dimensions.maxContentWidth),
            iconRes = R.drawable.ic_lifegroups_talk_notes,
            title = stringResource(R.string.lifegroups_resource_talk_it_over),
            onClick = { onTalkItOverClick(context) },
        )
        HorizontalDivider(
            color = LifeChurchTheme.colors.separator,
        )
        LifeGroupResourcesItem(
            modifier = Modifier.width(LifeChurchTheme.dimensions.maxContentWidth),
            iconRes = R.drawable.ic_lifegroups_leader_resources,
            title = stringResource(R.string.lifegroups_resource_leader_resources),
            onClick = { onLeaderResourcesClick(context) },
        )
        HorizontalDivider(
            color = LifeChurchTheme.colors.separator,
        )
    }
}

/**
 * One tappable resource row: icon, bold title and trailing chevron. clickable comes before
 * padding, so the padded area is part of the touch target. The title takes weight 1f and pushes
 * the chevron to the end. The icon's content description is built from the title, and the chevron
 * is marked decorative with null.
 */
@Composable
private fun LifeGroupResourcesItem(
    modifier: Modifier = Modifier,
    iconRes: Int,
    title: String,
    onClick: () -> Unit,
) {
    Row(
        modifier = modifier
            .clickable {
                onClick()
            }
            .padding(horizontal = 24.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            modifier = Modifier.size(24.dp),
            painter = painterResource(iconRes),
            contentDescription = "$title icon",
            colorFilter = ColorFilter.tint(LifeChurchTheme.colors.text.primary),
        )
        Spacer(modifier = Modifier.width(16.dp))
        Text(
            modifier = Modifier.weight(1f),
            text = title,
            color = LifeChurchTheme.colors.text.primary,
            style = LifeChurchTheme.typography.subhead.copy(fontWeight = FontWeight.Bold),
        )
        Spacer(modifier = Modifier.width(16.dp))
        Icon(
            modifier = Modifier.size(24.dp),
            painter = painterResource(R.drawable.ic_right_chevron_carrot),
            contentDescription = null,
            tint = LifeChurchTheme.colors.icons.secondary,
        )
    }
}

// Cycles through the slides every three seconds, preloading each image before it is shown.
@Composable
private fun rememberLifeGroupsCardSlides(
    cardSlides: List<LifeGroupsCardSlide>,
): LifeGroupsCardSlide? {
    // Bundled drawable shown before the coroutine publishes its first slide, and also used when
    // the list is empty.
    val defaultSlide = LifeGroupsCardSlide(
        imageUrl = null,
        imageRes = R.drawable.bg_lifegroup_card_preview,
    )
    // Remembered across recompositions and not keyed on cardSlides, so the shown slide survives
    // recomposition while the effect below updates it.
    var currentCardSlide by remember { mutableStateOf<LifeGroupsCardSlide?>(defaultSlide) }
    val isLight = LifeChurchTheme.colors.isLight

    val context = LocalContext.current
    // Keyed only on isLight. A theme switch cancels the running loop and restarts it at index 0,
    // so the images are preloaded again in the new theme's variant. The loop keeps the cardSlides
    // list captured when it launched, so a new list passed on a later recomposition is only picked
    // up after the next theme change.
    LaunchedEffect(isLight) {
        val count = cardSlides.size
        // Rotation runs only with two or more slides. With five slides the order is 0, 1, 2, 3, 4,
        // 0, and so on, until the effect leaves composition.
        if (count > 1) {
            var nextIndex = 0
            while (true) {
                val slide = cardSlides.getOrNull(nextIndex)
                // A slide without an imageUrl skips preloading and is published immediately.
                // getOrNull cannot miss here because nextIndex always stays within 0 until count.
                slide?.imageUrl
                    ?.valueForColor(isLight)
                    ?.let { ImageUtil.preloadImageSync(context, it) }
                // Assigning the state makes Crossfade in LifeGroupsCardBackground fade to this
                // slide.
                currentCardSlide = slide

                // mod wraps the index. For example, with count 5, index 4 becomes 5.mod(5) = 0.
                // The delay starts only after the preload and publish, so each cycle lasts 3000ms
                // plus however long the preload took.
                nextIndex = (nextIndex + 1).mod(count)
                delay(3000L)
            }
        } else {
            // An empty list falls back to the default slide. A single slide is shown as-is, with
            // no loop and no preload.
            currentCardSlide = cardSlides.lastOrNull() ?: defaultSlide
        }
    }

    return currentCardSlide
}

/**
 * Five slides, each holding a light and a dark URL. A new list is allocated on every call.
 */
private fun getLifeGroupsCardSlides(): List<LifeGroupsCardSlide> {
    return listOf(
        LifeGroupsCardSlide(
            imageUrl = UrlSet.fromColors(
                light = "https://images.ministry.example/groups/search-card-1-light.jpg",
                dark = "https://images.ministry.example/groups/search-card-1-dark.jpg",
            ),
        ),
        LifeGroupsCardSlide(
            imageUrl = UrlSet.fromColors(
                light = "https://images.ministry.example/groups/search-card-2-light.jpg",
                dark = "https://images.ministry.example/groups/search-card-2-dark.jpg",
            ),
        ),
        LifeGroupsCardSlide(
            imageUrl = UrlSet.fromColors(
                light = "https://images.ministry.example/groups/search-card-3-light.jpg",
                dark = "https://images.ministry.example/groups/search-card-3-dark.jpg",
            ),
        ),
        LifeGroupsCardSlide(
            imageUrl = UrlSet.fromColors(
                light = "https://images.ministry.example/groups/search-card-4-light.jpg",
                dark = "https://images.ministry.example/groups/search-card-4-dark.jpg",
            ),
        ),
        LifeGroupsCardSlide(
            imageUrl = UrlSet.fromColors(
                light = "https://images.ministry.example/groups/search-card-5-light.jpg",
                dark = "https://images.ministry.example/groups/search-card-5-dark.jpg",
            ),
        ),
    )
}

/**
 * Opens a fixed FAQ URL through a fresh DeepLinkUtil, then records the tap. Tracking runs after
 * handleUri, so if handleUri throws, no tap is recorded.
 */
private fun onWhatToExpectClick(context: Context) {
    val url = "https://www.ministry.example/groups#faq"
    val uri = Uri.parse(url)
    val deepLinkUtil = DeepLinkUtil(context)
    deepLinkUtil.handleUri(uri)
    TrackingUtil.trackButtonTap(
        screen = TrackingScreen.LIFEGROUPS,
        label = "What to Expect",
    )
}

/**
 * Same pattern as the FAQ handler, with a different fixed URL and tracking label.
 */
private fun onTalkItOverClick(context: Context) {
    val url = "https://www.ministry.example/talkitover"
    val uri = Uri.parse(url)
    val deepLinkUtil = DeepLinkUtil(context)
    deepLinkUtil.handleUri(uri)
    TrackingUtil.trackButtonTap(
        screen = TrackingScreen.LIFEGROUPS,
        label = "Talk it Over",
    )
}

/**
 * Instead of opening a URL, this starts the media collection screen for the "lifegroups"
 * collection. The screen title is passed as a "title" extra, resolved from resources through the
 * same context.
 */
private fun onLeaderResourcesClick(context: Context) {
    val intent = Intents.toAllMediaCollection(context, "lifegroups")
    intent.putExtra("title", context.resources.getString(R.string.title_leader_resources))
    Intents.startActivity(context, intent)
    TrackingUtil.trackButtonTap(
        screen = TrackingScreen.LIFEGROUPS,
        label = "Show Leader Resources",
    )
}

/**
 * Reads the state flow's current value at tap time rather than collected state, so it uses
 * whatever search URL the app state holds at the moment of the tap.
 */
private fun onSearchLifeGroupsClick(context: Context) {
    val searchLifeGroupsUrl = AppViewModel.model.stateFlow.value.searchLifeGroupsUrl
    val uri = Uri.parse(searchLifeGroupsUrl)
    val deepLinkUtil = DeepLinkUtil(context)
    deepLinkUtil.handleUri(uri)
    TrackingUtil.trackButtonTap(
        screen = TrackingScreen.LIFEGROUPS,
        label = "Find a LifeGroup",
    )
}

/**
 * Same as the search handler, but with startLifeGroupUrl and its own tracking label.
 */
private fun onStartLifeGroupClick(context: Context) {
    val startLifeGroupUrl = AppViewModel.model.stateFlow.value.startLifeGroupUrl
    val uri = Uri.parse(startLifeGroupUrl)
    val deepLinkUtil = DeepLinkUtil(context)
    deepLinkUtil.handleUri(uri)
    TrackingUtil.trackButtonTap(
        screen = TrackingScreen.LIFEGROUPS,
        label = "Start a LifeGroup",
    )
}
