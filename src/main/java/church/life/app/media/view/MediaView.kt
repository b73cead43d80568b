/*
 * Builds the Media tab from the shared app state flow, collected with the lifecycle so the tab
 * recomposes when media, account or gating changes. MediaView works out whether the gated
 * experience applies and animates a content alpha toward it. It hands the sections, the alpha and
 * a shared padding state to the item builders. The section composables draw the header, hero image
 * and item row, and they disable clicks and scrolling when gated. Pull to refresh and each resume
 * start coroutines. The click helpers open login, online watching, downloads or settings, and
 * track each tap.
 */
package church.life.app.media.view

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import church.life.app.R
import church.life.app.common.LifecycleHandler
import church.life.app.common.button.LCButton
import church.life.app.common.button.LCButtonStyle
import church.life.app.common.button.LCChip
import church.life.app.common.card.LCCardColumn
import church.life.app.common.rememberWindowInfo
import church.life.app.common.topAppBar.LCTopAppBar
import church.life.app.extensions.getComposeColorFromHexColor
import church.life.app.intents.Intents
import church.life.app.theme.LifeChurchTheme
import church.life.app.util.AccountUtil
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.content.MediaContentItem
import church.life.lccommon.model.content.MediaContentSection
import church.life.lccommon.model.tracking.TrackingAction
import church.life.lccommon.model.tracking.TrackingComponent
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonAction
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.utils.trackScreenView
import church.life.lccommon.viewmodel.appstate.getMediaSections
import church.life.lccommon.viewmodel.appstate.isGatedMediaEnabled
import church.life.lccommon.viewmodel.events.onMediaRefresh
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.placeholder
import kotlinx.coroutines.launch

/**
 * The Media tab: the chips, the login prompt, and one section per media type with its header, hero
 * image and a row of items. Logged-out users see the gated experience: the sections dimmed and
 * disabled under a login card.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MediaView() {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val appState by AppViewModel.model.stateFlow.collectAsStateWithLifecycle()
    val isUserLoggedIn = appState.account.isLoggedIn
    // Gating needs both the feature flag and a logged-out user. For example, flag on and logged in
    // gives false, so logging in removes the gate with no other change.
    val isGatedMediaExperience = appState.isGatedMediaEnabled && !isUserLoggedIn
    // Sections are recomputed only when appState.media changes, not on every state emission, such
    // as an account change.
    val sections = remember(appState.media) { appState.getMediaSections() }
    // Animates to 0.3 when gated and 1 when not. The State object itself is passed down, so
    // readers observe each animated frame.
    val contentAlpha = animateFloatAsState(if (isGatedMediaExperience) 0.3f else 1f, label = "contentAlpha")
    val horizontalPadding = remember { mutableStateOf(16.dp) }
    // The remembered state is overwritten on every recomposition: 32dp on tablets, 16dp otherwise.
    // Children get the state rather than a Dp value, so they read the current value.
    horizontalPadding.value = if (rememberWindowInfo().isTablet) 32.dp else 16.dp
    var isRefreshing by remember { mutableStateOf(false) }

    // Keyed on Unit, so the screen view is tracked once per entry into composition, with the host
    // context's class name.
    LaunchedEffect(Unit) {
        TrackingUtil.trackScreenView(TrackingScreen.MEDIA, context::class.java.simpleName)
    }

    // Each resume starts mediaViewAppearEffect in the composition's scope, so that work is
    // cancelled if the view leaves composition.
    LifecycleHandler(onResume = { coroutineScope.launch { mediaViewAppearEffect() } })

    val refreshState = rememberPullRefreshState(
        refreshing = isRefreshing,
        onRefresh = {
            coroutineScope.launch {
                // The flag is set before the suspending refresh and cleared after it returns. The
                // flag is what the indicator and the refresh state show.
                isRefreshing = true
                AppViewModel.model.onMediaRefresh()
                isRefreshing = false
            }
        }
    )
    // Called on every recomposition, so the chip list and its click lambdas are rebuilt each time.
    val mediaChips = mediaChips(context)

    Scaffold(
        topBar = {
            LCTopAppBar(
                navigationButton = null,
                actions = { TopAppBarActions(isUserLoggedIn, appState.account.userAvatarUrl ?: "").invoke(this) }
            )
        },
        containerColor = LifeChurchTheme.colors.canvas.secondary
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
                .pullRefresh(refreshState)
        ) {
            // Order: the chips, the login prompt, then one item per section.
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                item {
                    ChipsSection(isGatedMediaExperience, horizontalPadding, contentAlpha, mediaChips).invoke(this)
                }
                item {
                    MediaLoginPromptContent(isGatedMediaExperience, isUserLoggedIn, context, horizontalPadding).invoke(this)
                }
                // MediaSectionTypeLookup gives each index a content type, so the lazy list can
                // reuse compositions only between items of the same type.
                items(
                    count = sections.size,
                    contentType = MediaSectionTypeLookup(MediaSectionNullKey, sections)
                ) { index ->
                    MediaSectionItemContent(sections, contentAlpha, isGatedMediaExperience, context, horizontalPadding)
                        .invoke(this, index)
                }
            }
            // Drawn after the list inside the Box, so it sits on top of it at the top centre.
            PullRefreshIndicator(
                refreshing = isRefreshing,
                state = refreshState,
                modifier = Modifier.align(Alignment.TopCenter)
            )
        }
    }
}

/**
 * The section's title in its text colour, with "View all" when the section is enabled.
 */
@Composable
internal fun MediaSectionHeader(
    modifier: Modifier,
    section: MediaContentSection,
    enabled: Boolean,
    onViewAllClick: () -> Unit,
) {
    // A hex colour string on the section is converted. Without one, the primary text colour is
    // used, and the title and button share the result.
    val textColor = section.textColor?.getComposeColorFromHexColor() ?: LifeChurchTheme.colors.text.primary
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = section.title,
            modifier = Modifier.weight(1f),
            color = textColor,
            style = LifeChurchTheme.typography.title2
        )
        // The tag includes the section title, so tests can target one section's button.
        TextButton(
            modifier = Modifier.testTag("View All ${section.title}"),
            onClick = onViewAllClick,
            enabled = enabled
        ) {
            Text(
                text = stringResource(R.string.view_all),
                color = textColor,
                style = LifeChurchTheme.typography.subhead.copy(fontWeight = FontWeight.Medium)
            )
        }
    }
}

/**
 * The section's hero image, when it has one; a tap opens what the hero stands for.
 */
@Composable
internal fun MediaSectionImage(
    modifier: Modifier,
    section: MediaContentSection,
    context: Context,
    enabled: Boolean,
    onHeroClick: () -> Unit,
) {
    // Returns early without a hero URL, so nothing is drawn and no space is taken.
    val heroImageUrl = section.heroImageUrl ?: return
    // 1.77 gives a roughly 16:9 box that the image is cropped to fill, with 8dp rounded corners.
    // Clicks are ignored when disabled.
    Image(
        painter = rememberAsyncImagePainter(mediaImageRequest(context, heroImageUrl, R.drawable.ic_placeholder_16x9)),
        contentDescription = null,
        contentScale = ContentScale.Crop,
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(1.77f)
            .clip(RoundedCornerShape(8.dp))
            .clickable(enabled = enabled, onClick = onHeroClick)
    )
}

/**
 * The section's row: its text blurb (when it has one), then its items.
 */
@Composable
internal fun MediaSectionItems(
    section: MediaContentSection,
    context: Context,
    enabled: Boolean,
    horizontalPadding: Dp,
    onItemClick: (MediaContentItem) -> Unit,
) {
    val items = section.itemsList
    // userScrollEnabled follows enabled, so a gated row cannot be scrolled by hand.
    LazyRow(
        contentPadding = PaddingValues(horizontal = horizontalPadding),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        userScrollEnabled = enabled
    ) {
        // When present, the blurb is the first item of the row, placed before the section's items.
        section.textBlurb?.let { text ->
            item { SectionTextItem(section, text).invoke(this) }
        }
        // Item content types come from ItemContentTypeFunction over the same list, with the
        // null-key fallback.
        items(
            count = items.size,
            contentType = ItemContentTypeFunction(NullItemKey, items)
        ) { index ->
            ItemContentFunction(items, context, enabled, onItemClick).invoke(this, index)
        }
    }
}

/**
 * One item of a section row: its image (square for albums) and its title.
 */
@Composable
internal fun MediaContentItemView(
    item: MediaContentItem,
    context: Context,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // An item is an album only if its collection type is an album and it has no media item. For
    // example, an item with both a collection and a media item is drawn as a 240dp, 16:9 card.
    val isAlbum = item.mediaCollection?.type?.isAlbum() == true && item.mediaItem == null
    val width = if (isAlbum) 140.dp else 240.dp
    // The test tag uses the item title, falling back to the collection title.
    Column(
        modifier = Modifier
            .width(width)
            .clickable(enabled = enabled, onClick = onClick)
            .testTag("Media Item ${item.title ?: item.mediaCollection?.title}"),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        // The placeholder and aspect ratio follow the album check: a square placeholder at 1:1, or
        // a 16:9 placeholder at 1.77.
        Image(
            painter = rememberAsyncImagePainter(
                mediaImageRequest(
                    context,
                    item.imageURL,
                    if (isAlbum) R.drawable.ic_placeholder_square else R.drawable.ic_placeholder_16x9
                )
            ),
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(if (isAlbum) 1f else 1.77f)
                .clip(RoundedCornerShape(4.dp))
        )
        // Without a title, no text is drawn. Long titles stop at two lines with an ellipsis.
        item.title?.let { title ->
            Text(
                text = title,
                color = item.textColor?.getComposeColorFromHexColor() ?: LifeChurchTheme.colors.text.primary,
                style = LifeChurchTheme.typography.subhead,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

/**
 * The gated-media card: log in to continue, or look at the other ways to watch.
 */
@Composable
internal fun MediaLoginCardView(
    modifier: Modifier,
    onLogInToContinueClick: () -> Unit,
    onMoreWaysToWatchClick: () -> Unit,
) {
    // Centred column of title, description, then two full-width large buttons, primary above
    // secondary.
    LCCardColumn(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        padding = PaddingValues(16.dp)
    ) {
        Text(
            text = stringResource(R.string.my_media_login_card_title),
            color = LifeChurchTheme.colors.text.primary,
            style = LifeChurchTheme.typography.title3
        )
        Text(
            text = stringResource(R.string.my_media_login_card_description),
            color = LifeChurchTheme.colors.text.secondary,
            style = LifeChurchTheme.typography.body
        )
        LCButton(
            text = stringResource(R.string.my_media_login_card_button_login),
            style = LCButtonStyle(style = LCButtonStyle.Style.Primary(), size = LCButtonStyle.Size.Large, fillMaxWidth = true),
            onClick = onLogInToContinueClick
        )
        LCButton(
            text = stringResource(R.string.my_media_login_card_button_more_ways),
            style = LCButtonStyle(style = LCButtonStyle.Style.Secondary(), size = LCButtonStyle.Size.Large, fillMaxWidth = true),
            onClick = onMoreWaysToWatchClick
        )
    }
}

/** The gated experience's prompt: the login card. */
internal fun loginPromptTitle(
    context: Context,
    horizontalPadding: MutableState<Dp>,
): @Composable AnimatedVisibilityScope.() -> Unit = {
    LoginPromptContent(context, horizontalPadding).invoke(this)
}

/** The logged-out prompt when media is not gated: the hero card with the media title. */
internal fun loginPromptButtons(
    loginPromptMediaTitle: String,
    loginPromptButton: String,
    context: Context,
    horizontalPadding: MutableState<Dp>,
): @Composable AnimatedVisibilityScope.() -> Unit = {
    HeroPromptContent(loginPromptMediaTitle, loginPromptButton, context, horizontalPadding).invoke(this)
}

/**
 * Starts login onboarding first, then records the tap under the media screen.
 */
internal fun onLogInToContinueClick(context: Context) {
    Intents.startActivity(context, Intents.toLoginOnboarding(context))
    TrackingUtil.trackButtonTap(TrackingScreen.MEDIA, "Log In to Continue")
}

/**
 * Shared by the login card button and the more-ways chip, so both open and track the same way.
 */
internal fun onMoreWaysToWatchClick(context: Context) {
    Intents.launchLifeChurchOnline(context)
    TrackingUtil.trackButtonTap(TrackingScreen.MEDIA, "More Ways to Watch")
}

/**
 * Unlike the simple taps, this is tracked as a content-card action, with the prompt type and the
 * media title as extra parameters.
 */
internal fun onHeroCardLogInClick(context: Context, title: String, label: String) {
    Intents.startActivity(context, Intents.toLoginOnboarding(context))
    TrackingUtil.trackButtonAction(
        TrackingComponent.CONTENT_CARD,
        TrackingAction.TAPPED,
        TrackingScreen.MEDIA,
        label,
        mapOf(
            TrackingParameter.TYPE to "Login Prompt",
            TrackingParameter.TITLE to title,
        ),
    )
}

/** The chips over the sections: my downloads, media settings and more ways to watch. */
private fun mediaChips(context: Context): List<LCChip> = listOf(
    LCChip(
        context.getString(R.string.my_media_chip_my_downloads),
        LCButtonStyle.Slot.Icon(imageResId = R.drawable.ic_my_downloads)
    ) {
        (context as? FragmentActivity)?.let { activity ->
            AccountUtil.executeAfterLogin(activity) {
                // The block runs through AccountUtil.executeAfterLogin, which needs a
                // FragmentActivity. With any other context, the downloads screen is not opened.
                Intents.startActivity(context, Intents.toDownloadsList(context))
            }
        }
        // Tracked on every tap, whether or not the downloads screen opens.
        TrackingUtil.trackButtonTap(TrackingScreen.MEDIA, "My Downloads")
    },
    LCChip(
        context.getString(R.string.my_media_chip_settings),
        LCButtonStyle.Slot.Icon(imageResId = R.drawable.ic_settings)
    ) {
        Intents.startActivity(context, Intents.toMediaSettings(context))
        TrackingUtil.trackButtonTap(TrackingScreen.MEDIA, "Media Settings")
    },
    LCChip(
        context.getString(R.string.my_media_chip_more_ways_to_watch),
        LCButtonStyle.Slot.Icon(imageResId = R.drawable.ic_more_ways_to_watch)
    ) {
        // Delegates to the shared handler, which does its own tracking, so this chip does not
        // track again here.
        onMoreWaysToWatchClick(context)
    }
)

/**
 * Composable only so it can read the theme's placeholder colour. The placeholder drawable is
 * tinted with that colour before the request is built.
 */
@Composable
private fun mediaImageRequest(context: Context, url: String?, placeholder: Int): ImageRequest {
    val placeholderColor = LifeChurchTheme.colors.placeholder.toArgb()
    return ImageRequest.Builder(context)
        .data(url)
        .placeholder(ContextCompat.getDrawable(context, placeholder)?.apply { setTint(placeholderColor) })
        .build()
}
