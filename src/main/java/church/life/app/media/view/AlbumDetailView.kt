/*
 * Builds an album detail screen in Jetpack Compose: a top bar with back, settings and share
 * actions, a header with cover art and title, a grid of music-platform buttons, and a song list.
 * AlbumDetailView takes an AlbumDetailViewData and passes its collection, channel buttons and
 * media items to AlbumHeader, MusicPlatformsGrid, SongListHeader and AlbumItemView. Taps come back
 * as lambdas that start activities, open a share sheet or hand a deep link to DeepLinkUtil, and
 * each is followed by a TrackingUtil event under TrackingScreen.ALBUM. AlbumHeader keeps the
 * measured cover width in state so the image URL can be picked for the rendered size. In preview
 * mode, network images are replaced by local drawables.
 */
package church.life.app.media.view

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import church.life.app.R
import church.life.app.common.rememberWindowInfo
import church.life.app.intents.Intents
import church.life.app.media.model.AlbumDetailViewData
import church.life.app.theme.LifeChurchTheme
import church.life.app.util.DeepLinkUtil
import church.life.app.util.Share
import church.life.app.util.ShareUtil
import church.life.lccommon.extensions.preferredImageUrl
import church.life.lccommon.model.media.MediaCollection
import church.life.lccommon.model.media.MediaItem
import church.life.lccommon.model.media.MediaType
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.network.magnoliacms.model.MagnoliaCmsChannelButton
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.utils.trackScreenView
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.placeholder

/**
 * Screen entry point: a Scaffold with the top bar, and a centered, scrollable column capped at
 * 600dp that holds the header, the platform grid and either a loader or the song list.
 */
@Composable
fun AlbumDetailView(
    viewData: AlbumDetailViewData,
    onBackClick: () -> Unit
) {
    val context = LocalContext.current
    // Keying the effect on Unit makes the screen view fire once when the composable enters
    // composition, not on every recomposition. The second argument is the simple class name of the
    // hosting context.
    LaunchedEffect(Unit) {
        TrackingUtil.trackScreenView(TrackingScreen.ALBUM, context::class.java.simpleName)
    }

    val isLoading = viewData.isLoading
    // The loader-or-list choice below depends on this, not on isLoading alone.
    val hasItems = viewData.mediaItems.isNotEmpty()

    Scaffold(
        topBar = {
            AlbumDetailTopBarView(
                context = context,
                collection = viewData.collection,
                onBackClick = onBackClick
            )
        },
        containerColor = LifeChurchTheme.colors.canvas.secondary
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize(),
            contentAlignment = Alignment.TopCenter
        ) {
            // The whole column scrolls, so the header and platform grid scroll away together with
            // the song list.
            Column(
                modifier = Modifier
                    .widthIn(max = 600.dp)
                    .fillMaxHeight()
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                AlbumHeader(context, viewData.collection)
                // Both checks are needed: an empty list would leave an empty padded column, and
                // MusicPlatformsGrid requires a non-null collection.
                if (viewData.channelButtons.isNotEmpty() && viewData.collection != null) {
                    MusicPlatformsGrid(
                        buttons = viewData.channelButtons,
                        collection = viewData.collection
                    )
                }

                // Show loader if no items exist and data is still loading.
                if (!hasItems && isLoading) {
                    // When loading has finished and the list is still empty, the else branch runs,
                    // so the song list header and divider still show with no rows beneath them.
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier.align(Alignment.Center),
                            color = LifeChurchTheme.colors.icons.secondary
                        )
                    }
                } else {

                    // Song List and Items
                    Column(
                        modifier = Modifier.widthIn(max = 600.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        SongListHeader()
                        HorizontalDivider(
                            modifier = Modifier.padding(horizontal = 16.dp),
                            color = LifeChurchTheme.colors.separator
                        )
                        // A click starts the audio activity from the item's own collectionId and
                        // id, then tracks the tap. Section and collection come through null-safe
                        // calls, so those tracking values are null when the collection is absent.
                        viewData.mediaItems.forEach { mediaItem ->
                            AlbumItemView(
                                mediaItem,
                                onItemClick = {
                                    Intents.startActivity(
                                        context,
                                        Intents.toMediaItemAudio(context, it.collectionId, it.id)
                                    )
                                    TrackingUtil.trackButtonTap(
                                        TrackingScreen.ALBUM, "Media Item", mapOf(
                                            TrackingParameter.SECTION to viewData.collection?.type?.label,
                                            TrackingParameter.COLLECTION to viewData.collection?.title,
                                            TrackingParameter.ITEM to it.title,
                                            TrackingParameter.PART to it.part
                                        )
                                    )
                                }
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Top bar whose background opacity comes from alpha. AlbumDetailView uses the default 1f, so there
 * the bar is fully opaque and always has a shadow. For example, alpha 0.95 gives a 4dp shadow,
 * while alpha 0.5 gives none and a half-transparent canvas color.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AlbumDetailTopBarView(
    context: Context,
    alpha: Float = 1f,
    collection: MediaCollection?,
    onBackClick: () -> Unit
) {
    TopAppBar(
        title = { },
        // Shadow only once the bar is (almost) fully opaque
        modifier = Modifier.shadow((if (alpha >= 0.9) 4 else 0).dp),
        navigationIcon = {
            IconButton(onClick = onBackClick) {
                // The navigation and action icons carry no content description.
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = null
                )
            }
        },
        actions = {
            IconButton(onClick = {
                Intents.startActivity(context, Intents.toMediaSettings(context))
                TrackingUtil.trackButtonTap(TrackingScreen.ALBUM, "Media Settings")
            }) {
                Icon(
                    imageVector = Icons.Filled.Settings,
                    contentDescription = null
                )
            }
            IconButton(onClick = {
                val shareText = if (collection?.type == MediaType.WORSHIP) {
                    // The smart cast lets collection.title be read without a safe call, because
                    // the type check just above only passes when collection is non-null.
                    context.getString(R.string.worship_promo_share_text, collection.title)
                } else {
                    // Every non-worship type, and a null collection, takes this series share text.
                    context.getString(R.string.series_share_text, collection?.title)
                }
                ShareUtil.share(
                    context,
                    Share.Builder()
                        .text(shareText)
                        .url(context.getString(R.string.series_share_url, collection?.slug))
                        .imageUrl(collection?.cinemaImageUrl)
                )
                TrackingUtil.trackButtonTap(TrackingScreen.ALBUM, "Share")
            }) {
                Icon(
                    imageVector = Icons.Filled.Share,
                    contentDescription = null
                )
            }
        },
        expandedHeight = 56.dp,
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = LifeChurchTheme.colors.canvas.primary.copy(alpha = alpha)
        )
    )
}

/**
 * isLoading is true here but one item exists, so hasItems is true and the preview shows the song
 * list, not the loader. LocalInspectionMode makes the header use a local drawable.
 */
@Preview
@Composable
fun AlbumDetailViewPreview() {
    LifeChurchTheme {
        AlbumDetailView(
            viewData = AlbumDetailViewData(
                collection = MediaCollection(
                    id = "1",
                    title = "Test Album",
                    type = MediaType.WORSHIP,
                    slug = "test-album",
                    resources = emptyList()
                ),
                mediaItems = listOf(
                    MediaItem(
                        id = "1",
                        title = "Song 1",
                        collectionId = "1",
                        audioStreamUrl = "https://example.com/audio/song1.mp3",
                        resources = emptyList()
                    ),
                ),
                channelButtons = emptyList(),
                isLoading = true
            ),
            onBackClick = { })
    }
}

/**
 * Shows the 256dp rounded cover image, then the title and a fixed subtitle when a collection is
 * present.
 */
@Composable
fun AlbumHeader(
    context: Context, collection: MediaCollection?
) {
    Column(
        modifier = Modifier
            .padding(top = 16.dp)
            .widthIn(max = 600.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val density = LocalDensity.current
        val isPreview = LocalInspectionMode.current
        // Starts at 0.0, so the first image request is built before any width is known. Once
        // onGloballyPositioned writes the real width, the state change recomposes the header and
        // rebuilds the request.
        var currentWidth by remember { mutableDoubleStateOf(0.0) }
        val imagePainter = if (isPreview) {
            painterResource(R.drawable.ic_placeholder_square)
        } else {
            // The display density and the measured width in dp are passed to preferredImageUrl; a
            // null collection or albumImageUrl leaves the request data null.
            val preferredImageUrl = collection?.albumImageUrl?.preferredImageUrl(
                context.resources.displayMetrics.density.toDouble(),
                currentWidth,
            )
            // getDrawable can return null, so the tint is applied through a safe call; the tint
            // matches the placeholder to the theme.
            val placeholder = ContextCompat.getDrawable(context, R.drawable.ic_placeholder_square)
            placeholder?.setTint(LifeChurchTheme.colors.placeholder.toArgb())
            rememberAsyncImagePainter(
                model = ImageRequest.Builder(context).data(preferredImageUrl).placeholder(placeholder).build(),
            )
        }
        Image(
            painter = imagePainter,
            contentDescription = null,
            modifier = Modifier
                .onGloballyPositioned {
                    // Converts the measured pixel width to a dp value. For example, 768 px at
                    // density 3.0 gives 256.0, which is the fixed size set just below.
                    currentWidth = with(density) { it.size.width.toDp().value.toDouble() }
                }
                .size(256.dp)
                .clip(RoundedCornerShape(12.dp))
                .aspectRatio(1f)
                .fillMaxWidth(),
            contentScale = ContentScale.Crop
        )
        // The text block appears only when a collection exists, while the image above still
        // renders its placeholder.
        collection?.let {
            Column(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(top = 16.dp)
                    .padding(bottom = 32.dp)
                    .width(LifeChurchTheme.dimensions.maxContentWidth),
                verticalArrangement = Arrangement.spacedBy(5.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = it.title,
                    style = LifeChurchTheme.typography.title3,
                    color = LifeChurchTheme.colors.text.primary
                )
                Text(
                    text = stringResource(R.string.album_subtitle),
                    style = LifeChurchTheme.typography.subhead,
                    color = LifeChurchTheme.colors.text.secondary
                )
            }
        }
    }
}

/**
 * One song row plus a divider. The row is clickable, and shows the play icon, only when
 * audioStreamUrl is non-null, so rows without audio neither react to taps nor show the icon.
 */
@Composable
fun AlbumItemView(item: MediaItem, onItemClick: (MediaItem) -> Unit) {
    Column {
        Row(
            modifier = Modifier
                .clickable(enabled = item.audioStreamUrl != null) { onItemClick(item) }
                .padding(horizontal = 16.dp, vertical = 12.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null titleWithPart leaves no text. When text is present, weight(1f) makes it take
            // the free width and keeps the play icon at the row's end, wrapping to at most two
            // lines.
            item.titleWithPart?.let {
                Text(
                    text = it,
                    modifier = Modifier.weight(1f),
                    style = LifeChurchTheme.typography.body,
                    color = LifeChurchTheme.colors.text.primary,
                    maxLines = 2,
                )
            }
            if (item.audioStreamUrl != null) {
                Image(
                    painter = painterResource(R.drawable.ic_play_circle_outline_black_24dp),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    contentScale = ContentScale.Crop,
                    colorFilter = ColorFilter.tint(LifeChurchTheme.colors.icons.primary)
                )
            }
        }
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = 16.dp),
            color = LifeChurchTheme.colors.separator
        )
    }
}

/**
 * Platform button: its image comes from button.url, but the click target is the collection's URL
 * for the button's platform type. A buttonWidth fixes the width; without one the button fills the
 * width given by its modifier.
 */
@Composable
fun MusicChannelButton(
    modifier: Modifier = Modifier,
    button: MagnoliaCmsChannelButton,
    collection: MediaCollection,
    buttonHeight: Dp,
    buttonWidth: Dp? = null,
) {
    val context = LocalContext.current
    val isPreview = LocalInspectionMode.current

    val imagePainter = if (isPreview) {
        painterResource(R.drawable.image_placeholder)
    } else {
        val placeholder = ContextCompat.getDrawable(context, R.drawable.image_placeholder)
        placeholder?.setTint(LifeChurchTheme.colors.placeholder.toArgb())
        rememberAsyncImagePainter(
            model = ImageRequest.Builder(context).data(button.url).placeholder(placeholder).build(),
        )
    }

    val onClickHandler: () -> Unit = {
        val urlString: String? = when (button.type) {
            MagnoliaCmsChannelButton.MusicChannelType.Spotify -> collection.spotifyUrl
            MagnoliaCmsChannelButton.MusicChannelType.AppleMusic -> collection.appleMusicUrl
                ?: collection.itunesUrl // Fallback for Apple Music
            MagnoliaCmsChannelButton.MusicChannelType.AmazonMusic -> collection.amazonMusicUrl
            MagnoliaCmsChannelButton.MusicChannelType.Pandora -> collection.pandoraUrl
            MagnoliaCmsChannelButton.MusicChannelType.YouTube -> collection.youtubeUrl
            else -> null
        }
        urlString?.let {
            // Only runs when a link exists. The tap is tracked with the link itself as the label,
            // before DeepLinkUtil opens the parsed Uri.
            TrackingUtil.trackButtonTap(
                TrackingScreen.ALBUM, it
            )
            DeepLinkUtil(context).handleUri(Uri.parse(it))
        }
    }

    // The height is fixed and the bottom padding sits inside it. Because widthIn(min = 167.dp)
    // comes before the width, an explicit width below 167dp is raised to 167dp. Zero content
    // padding lets the image reach the button's edges.
    Button(
        onClick = onClickHandler,
        modifier = modifier
            .height(buttonHeight)
            .widthIn(min = 167.dp)
            .then(buttonWidth?.let { Modifier.width(it) } ?: Modifier.fillMaxWidth())
            .padding(bottom = 4.dp),
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.White
        ),
        elevation = ButtonDefaults.buttonElevation(
            defaultElevation = 2.dp, pressedElevation = 4.dp
        ),
        contentPadding = PaddingValues(0.dp)
    ) {
        // FillBounds stretches the image to the button's shape without cropping; button.name
        // serves as its accessibility label.
        Image(
            painter = imagePainter,
            contentDescription = button.name,
            modifier = Modifier
                .fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )
    }
}

/**
 * Lays the buttons out two per row; an odd last button gets its own centered row at the same width
 * as one half of a pair.
 */
@Composable
fun MusicPlatformsGrid(buttons: List<MagnoliaCmsChannelButton>, collection: MediaCollection) {
    val wi = rememberWindowInfo()
    // Tablets get taller buttons: 72dp instead of 42dp.
    val buttonHeight = (if (wi.isTablet) 72 else 42).dp
    // With 5 buttons, the last is dropped and the remaining 4 chunk into 2 pairs, and lastItem is
    // the 5th. With 4 buttons, there are 2 pairs and lastItem is null. An empty list gives no rows
    // at all.
    val pairs =
        (if (buttons.size % 2 == 0) buttons else buttons.dropLast(1)).chunked(2)
    val lastItem = if (buttons.size % 2 == 0) null else buttons.last()
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(bottom = 48.dp)
            .widthIn(max = 600.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        pairs.forEach { pair ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                pair.forEach { item ->
                    MusicChannelButton(
                        modifier = Modifier.weight(1f),
                        button = item,
                        collection = collection,
                        buttonHeight = buttonHeight
                    )
                }
            }
        }
        if (lastItem != null) {
            // BoxWithConstraints supplies the available maxWidth. For example, 358dp gives (358 -
            // 8) / 2 = 175dp. If the result is below 167dp, the button's minimum width applies
            // instead.
            BoxWithConstraints(modifier = Modifier.fillMaxWidth().height(buttonHeight)) {
                // Same width as one button of a pair (half the row minus the 8dp spacing)
                val targetWidthDp = (maxWidth - 8.dp) / 2

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center // Center the button
                ) {
                    MusicChannelButton(
                        button = lastItem,
                        collection = collection,
                        buttonHeight = buttonHeight,
                        buttonWidth = targetWidthDp
                    )
                }
            }
        }
    }
}

/**
 * Left-aligned section title for the song list; the weighted Spacer fills the rest of the row.
 */
@Composable
fun SongListHeader() {
    val title = stringResource(R.string.album_song_list_header)
    val textColor = LifeChurchTheme.colors.text.primary
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(bottom = 16.dp)
    ) {
        Text(
            text = title,
            style = LifeChurchTheme.typography.title3,
            color = textColor,
            textAlign = TextAlign.Left
        )
        Spacer(modifier = Modifier.weight(1f))
    }
}
