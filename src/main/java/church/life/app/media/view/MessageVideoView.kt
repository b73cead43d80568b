/*
 * Builds the message video screen in Compose: a top bar with cast, audio, settings and share
 * actions, a player view, and a scrolling list of download controls, message details, resources
 * and other messages. MessageVideoView is the entry point; it collects the view model's player
 * state, download map and cast error flows, then passes the values and callbacks down to the
 * smaller composables. Download state arrives as map entries keyed by DownloadMediaItem, each
 * holding a status and a progress value. Lifecycle callbacks start and stop the download-state
 * polling, and one shared MutableState flag decides whether playback is paused when the screen
 * stops.
 */
package church.life.app.media.view

import android.app.Activity
import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.mediarouter.app.MediaRouteButton
import church.life.app.R
import church.life.app.common.LifecycleHandler
import church.life.app.common.WindowInfo
import church.life.app.common.rememberWindowInfo
import church.life.app.media.NewMediaPlayer
import church.life.app.media.viewmodel.MessageVideoViewModel
import church.life.app.theme.LifeChurchTheme
import church.life.app.util.Share
import church.life.app.util.ShareUtil
import church.life.lccommon.model.downloads.DownloadMediaItem
import church.life.lccommon.model.downloads.DownloadMediaType
import church.life.lccommon.model.downloads.DownloadStatus
import church.life.lccommon.model.media.MediaCollection
import church.life.lccommon.model.media.MediaItem
import church.life.lccommon.model.media.MediaResource
import church.life.lccommon.model.tracking.TrackingEvent
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.utils.trackScreenView
import com.google.android.gms.cast.framework.CastButtonFactory
import kotlinx.coroutines.flow.collectLatest

/**
 * Shows the Cast route button by embedding a MediaRouteButton view, because Compose has no native
 * equivalent.
 */
@Composable
fun CastButton() {
    // A local subclass of MediaRouteButton declared in this composable; it adds nothing to the
    // base class and is only instantiated by the factory below.
    class LCMediaRouteButton(context: Context) : MediaRouteButton(context)

    AndroidView(
        factory = { context ->
            LCMediaRouteButton(context).also {
                // Links the button to the Cast framework so it can list routes and start sessions;
                // this runs once, when AndroidView first creates the view.
                CastButtonFactory.setUpMediaRouteButton(context, it)
            }
        },
    )
}

/**
 * Draws the Audio and Video download toggles, each an icon with a label; a running download gets a
 * progress ring drawn over the icon.
 */
@Composable
private fun DownloadAudioAndVideoButtons(
    model: MessageVideoViewModel = viewModel(),
    audioEntry: Map.Entry<DownloadMediaItem, Pair<DownloadStatus, Float>>?,
    videoEntry: Map.Entry<DownloadMediaItem, Pair<DownloadStatus, Float>>?,
    onDownloadAudioClick: () -> Unit,
    onDownloadVideoClick: () -> Unit
) {
    // A null collection hides the audio toggle, because the check below compares against true.
    val collection = model.collection

    Row(
        horizontalArrangement = Arrangement.spacedBy(24.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The audio toggle appears only when the collection reports audio content, whereas the
        // video toggle further down is always shown.
        if (collection?.isContainingAudio() == true) {
            Row(
                modifier = Modifier.clickable(onClick = onDownloadAudioClick),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The Box centres the 32dp progress ring over the padded 24dp icon, so the ring
                // surrounds the arrow while a download runs.
                Box(contentAlignment = Alignment.Center) {
                    // Only STATUS_SUCCESSFUL shows the check mark; every other status, including a
                    // null entry, shows the download arrow.
                    if (audioEntry?.value?.first == DownloadStatus.STATUS_SUCCESSFUL) {
                        Icon(
                            painterResource(R.drawable.ic_check_circle_black_24dp),
                            contentDescription = "Audio Downloaded",
                            modifier = Modifier.padding(4.dp),
                            tint = LifeChurchTheme.colors.icons.primary,
                        )
                    } else {
                        // Download Arrow
                        Icon(
                            painterResource(R.drawable.ic_file_download_black_24dp),
                            contentDescription = "Download Audio",
                            modifier = Modifier.padding(4.dp),
                            tint = LifeChurchTheme.colors.icons.primary,
                        )
                    }
                    // Download Running
                    if (audioEntry?.value?.first == DownloadStatus.STATUS_RUNNING) {
                        // The smart cast is allowed here because the enclosing check proved
                        // audioEntry non-null. The second element of the pair is the progress
                        // value; CircularProgressIndicator expects a fraction from 0 to 1.
                        CircularProgressIndicator(
                            progress = audioEntry.value.second,
                            modifier = Modifier.size(32.dp),
                            color = LifeChurchTheme.colors.utility.actionBlue,
                        )
                    }
                }
                Text(
                    text = stringResource(R.string.audio),
                    color = LifeChurchTheme.colors.text.primary,
                    style = LifeChurchTheme.typography.subhead
                )
            }
        }
        // The video toggle follows the same status-to-icon rules as the audio toggle, but it is
        // not gated on collection content.
        Row(
            modifier = Modifier.clickable(onClick = onDownloadVideoClick),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(contentAlignment = Alignment.Center) {
                // As with audio, a missing entry counts as not downloaded and shows the arrow.
                if (videoEntry?.value?.first == DownloadStatus.STATUS_SUCCESSFUL) {
                    Icon(
                        painterResource(R.drawable.ic_check_circle_black_24dp),
                        contentDescription = "Video Downloaded",
                        modifier = Modifier.padding(4.dp),
                        tint = LifeChurchTheme.colors.icons.primary,
                    )
                } else {
                    Icon(
                        painterResource(R.drawable.ic_file_download_black_24dp),
                        contentDescription = "Download Video",
                        modifier = Modifier.padding(4.dp),
                        tint = LifeChurchTheme.colors.icons.primary,
                    )
                }
                // A running video download shows both the arrow and the progress ring on top of
                // it.
                if (videoEntry?.value?.first == DownloadStatus.STATUS_RUNNING) {
                    CircularProgressIndicator(
                        progress = videoEntry.value.second,
                        modifier = Modifier.size(32.dp),
                        color = LifeChurchTheme.colors.utility.actionBlue,
                    )
                }
            }
            Text(
                text = stringResource(R.string.video),
                color = LifeChurchTheme.colors.text.primary,
                style = LifeChurchTheme.typography.subhead
            )
        }
    }
}

/**
 * Wraps the download label and toggles between two separators, choosing a column or row layout
 * from the user's font scale.
 */
@Composable
fun DownloadButtons(
    model: MessageVideoViewModel = viewModel(),
    audioEntry: Map.Entry<DownloadMediaItem, Pair<DownloadStatus, Float>>?,
    videoEntry: Map.Entry<DownloadMediaItem, Pair<DownloadStatus, Float>>?,
    onDownloadAudioClick: () -> Unit,
    onDownloadVideoClick: () -> Unit
) {
    // The dividers above and below are drawn in both layouts, so the section keeps the same
    // outline at any font scale.
    Column(modifier = Modifier.fillMaxWidth()) {
        HorizontalDivider(color = LifeChurchTheme.colors.separator)
        // Large font scales stack the label above the buttons instead of placing them in one row.
        if (LocalDensity.current.fontScale >= 1.3f) {
            // Stacked layout: the label sits 8dp above the toggles. For example, a font scale of
            // 1.3 or more lands here, while 1.15 uses the row below.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 6.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                DownloadText()
                DownloadAudioAndVideoButtons(
                    model = model,
                    audioEntry = audioEntry,
                    videoEntry = videoEntry,
                    onDownloadAudioClick = onDownloadAudioClick,
                    onDownloadVideoClick = onDownloadVideoClick
                )
            }
        } else {
            // Row layout: the label and toggles share one line with 32dp between them, vertically
            // centred.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 6.dp),
                horizontalArrangement = Arrangement.spacedBy(32.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                DownloadText()
                DownloadAudioAndVideoButtons(
                    model = model,
                    audioEntry = audioEntry,
                    videoEntry = videoEntry,
                    onDownloadAudioClick = onDownloadAudioClick,
                    onDownloadVideoClick = onDownloadVideoClick
                )
            }
        }
        HorizontalDivider(color = LifeChurchTheme.colors.separator)
    }
}

/**
 * Shared "Download" label, used by both layouts of DownloadButtons.
 */
@Composable
private fun DownloadText() {
    Text(
        text = stringResource(R.string.download),
        color = LifeChurchTheme.colors.text.primary,
        style = LifeChurchTheme.typography.subhead
    )
}

/**
 * Shows the message title, the series subtitle with its part label, and optionally the next-step
 * button, with 20dp between the text block and the button.
 */
@Composable
fun MessageDetails(model: MessageVideoViewModel = viewModel(), onTakeANextStepButtonClick: () -> Unit) {
    Column(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(20.dp)
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Without a media item, the title and subtitle are both skipped and the text column
            // stays empty.
            model.mediaItem?.let { mediaItem ->
                Text(
                    text = mediaItem.title,
                    modifier = Modifier.testTag(mediaItem.title),
                    color = LifeChurchTheme.colors.text.primary,
                    textAlign = TextAlign.Start,
                    maxLines = 2,
                    style = LifeChurchTheme.typography.headline
                )
                // The subtitle comes from the collection for this item's part; with no collection
                // it is null and nothing is drawn.
                val subtitle = model.collection?.titleWithPartLabel(mediaItem.part)
                subtitle?.let {
                    Text(
                        text = it,
                        color = LifeChurchTheme.colors.text.primary,
                        textAlign = TextAlign.Start,
                        maxLines = 2,
                        style = LifeChurchTheme.typography.callout
                    )
                }
            }
        }
        // The next-step button needs a non-promo media item and a collection type that allows it;
        // a null item or a null type hides the button.
        if (model.mediaItem?.isPromo() == false && model.collection?.type?.showNextStep == true) {
            TakeANextStepButton(onTakeANextStepButtonClick)
        }
    }
}

/**
 * Section header used for the "Resources" and "Messages" labels in the scrolling list.
 */
@Composable
fun MessageVideoHeaderView(title: String) {
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterStart) {
        Text(
            text = title,
            modifier = Modifier.padding(16.dp),
            color = LifeChurchTheme.colors.text.secondary,
            textAlign = TextAlign.Start,
            style = LifeChurchTheme.typography.footnote
        )
    }
}

/**
 * Top bar with a back arrow and actions: cast, an optional audio play button, settings and share.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MessageVideoTopBarView(
    model: MessageVideoViewModel = viewModel(),
    context: Context,
    onAudioClick: () -> Unit,
    onSettingsClick: () -> Unit,
    onBackClick: () -> Unit,
) {
    // Build Share text & Url:
    val videoShareText = model.mediaItem?.title?.let {
        // The share text is built only when both the message title and the collection title exist;
        // otherwise it stays null and is passed to the builder as null.
        model.collection?.title?.let { collectionTitle ->
            stringResource(R.string.video_share_text, it, collectionTitle)
        }
    }
    // The message's own link takes priority; the collection link is used only when the message has
    // none.
    val shareableUrl = model.mediaItem?.shareableUrl ?: model.collection?.shareableUrl

    // Actions are laid out in the order cast, audio, settings, share. The audio button needs a
    // collection with audio and a non-promo item. Share hands the text, URL and cinema image to
    // ShareUtil, then records a "Share" tap on the message screen.
    TopAppBar(
        title = {},
        navigationIcon = {
            IconButton(onClick = onBackClick) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = null
                )
            }
        },
        actions = {
            CastButton()

            if (model.collection?.isContainingAudio() == true && model.mediaItem?.isPromo() == false) {
                // Audio Button:
                IconButton(onClick = onAudioClick) {
                    Icon(
                        imageVector = Icons.Filled.PlayArrow,
                        contentDescription = null
                    )
                }
            }

            // Settings Button:
            IconButton(onClick = onSettingsClick) {
                Icon(
                    imageVector = Icons.Filled.Settings,
                    contentDescription = null
                )
            }

            // Share Button:
            IconButton(onClick = {
                ShareUtil.share(
                    context,
                    Share.Builder()
                        .text(videoShareText)
                        .url(shareableUrl)
                        .imageUrl(model.collection?.cinemaImageUrl)
                )
                TrackingUtil.trackButtonTap(TrackingScreen.MESSAGE, "Share")
            }) {
                Icon(
                    imageVector = Icons.Filled.Share,
                    contentDescription = null
                )
            }
        },
        expandedHeight = 56.dp,
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = LifeChurchTheme.colors.canvas.primary
        )
    )
}

/**
 * Root screen composable. It reads the view model's flows, runs the lifecycle and tracking
 * effects, and lays out the scaffold with the player and the content list.
 */
@Composable
fun MessageVideoView(model: MessageVideoViewModel = viewModel(), onBackClick: () -> Unit) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so these
    // values are not updated while the screen is stopped.
    val mediaPlayerState by model.mediaPlayerState.collectAsStateWithLifecycle()
    val downloadData by model.downloadManager.downloadData.collectAsStateWithLifecycle()
    // Picks this message's audio download from the map; it is recomputed only when downloadData
    // changes, and find returns the first match or null.
    val audioEntry = remember(downloadData) {
        downloadData.entries.find { it.key.mediaItemId == model.mediaItem?.id && it.key.type == DownloadMediaType.AUDIO }
    }
    val videoEntry = remember(downloadData) {
        // Same lookup as for audio, but for the VIDEO type; with a null media item the comparison
        // is against a null id.
        downloadData.entries.find { it.key.mediaItemId == model.mediaItem?.id && it.key.type == DownloadMediaType.VIDEO }
    }

    val castErrorMessage by model.castErrorMessage.collectAsStateWithLifecycle()
    // One snackbar host is remembered for the screen, so download errors and cast errors share a
    // single queue.
    val snackBarHostState = remember { SnackbarHostState() }
    // Window info provides the orientation used both for the system UI choice on resume and for
    // sizing the player.
    val info = rememberWindowInfo()

    // Permissions
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        onResult = { permissions ->
            if (permissions.entries.map { it.value }.all { it }) {
                // all() is true for an empty result map as well, so the callback also runs when no
                // permission results came back; a null callback is skipped.
                model.onPermissionGranted?.invoke()
            }
        }
    )

    // The flag is kept as a MutableState object rather than a plain value so the top bar and the
    // list item builders receive the same state and can read or set it.
    val canPauseVideoOnStopState = remember { mutableStateOf(false) }
    var canPauseVideoOnStop by canPauseVideoOnStopState
    // On resume, polling starts and the system bars follow the orientation; if the context is not
    // an Activity, there is no window and the system UI step is skipped.
    LifecycleHandler(
        lifecycleOwner = lifecycleOwner,
        onResume = {
            model.startCheckingDownloadState()
            val window = (context as? Activity)?.window ?: return@LifecycleHandler
            if (info.orientation == WindowInfo.WindowOrientation.PORTRAIT) {
                // Portrait keeps the system bars visible; any other orientation hides them so the
                // player can fill the screen.
                model.showSystemUI(window)
            } else {
                model.hideSystemUI(window)
            }
        },
        onStop = {
            if (canPauseVideoOnStop) {
                // The flag is cleared before pausing, so a later stop does not pause again unless
                // something sets the flag once more.
                canPauseVideoOnStop = false
                model.onPause()
            }
            model.cancelCheckingDownloadState()
        }
    )
    // Keyed on Unit, so the screen view and the VIEW_MESSAGE event are sent once each time this
    // composable enters composition; missing ids are sent as null values.
    LaunchedEffect(Unit) {
        TrackingUtil.trackScreenView(
            screen = TrackingScreen.MESSAGE,
            screenClass = context.javaClass.simpleName
        )
        TrackingUtil.trackEvent(
            event = TrackingEvent.VIEW_MESSAGE,
            parameters = mapOf(
                TrackingParameter.SERIES_ID to model.collectionId,
                TrackingParameter.MESSAGE_ID to model.mediaItem?.id,
                TrackingParameter.YOUTUBE_ID to model.mediaItem?.youtubeId,
            )
        )
    }
    LaunchedEffect(Unit) {
        // collectLatest cancels the handling of a message still in progress when a newer error
        // arrives, for example one whose snackbar is still showing.
        model.downloadManager.errorMessage.collectLatest { message ->
            showMessageAndResetDownloads(snackBarHostState, model, message)
        }
    }
    // Keyed on the message value, so the same message repeated does not show again until the value
    // changes; a null message shows nothing.
    LaunchedEffect(castErrorMessage) {
        castErrorMessage?.let { snackBarHostState.showSnackbar(it) }
    }
    // Stop checking the download state once no download is active.
    LaunchedEffect(downloadData) {
        // none() is true for an empty map as well, so polling is also cancelled when there are no
        // download entries at all.
        if (downloadData.values.none { it.first.isDownloadActive() }) {
            model.cancelCheckingDownloadState()
        }
    }

    // The top bar builder receives the window info, model and shared pause flag, and its result is
    // invoked inside the topBar slot.
    Scaffold(
        topBar = { MessageVideoTopBarContent(info, context, model, onBackClick, canPauseVideoOnStopState).invoke() },
        snackbarHost = {
            SnackbarHost(snackBarHostState) { data ->
                Snackbar(data)
            }
        },
        containerColor = LifeChurchTheme.colors.canvas.secondary
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // No player view is drawn until the player state is non-null. The state object itself
            // serves as the Android view returned by the factory.
            mediaPlayerState?.let { player ->
                when (player.currentPlayer) {
                    NewMediaPlayer.Player.YOUTUBE_PLAYER -> {
                        // In portrait the player is sized 16:9 from the width, for example 360dp
                        // wide gives about 202.5dp tall; in other orientations it fills the
                        // available space.
                        AndroidView(
                            factory = { player },
                            modifier = if (info.orientation == WindowInfo.WindowOrientation.PORTRAIT) {
                                Modifier.aspectRatio(16f / 9f)
                            } else {
                                Modifier.fillMaxSize()
                            }
                        )
                    }

                    // The Bitmovin branch uses the same sizing rules as the YouTube branch.
                    NewMediaPlayer.Player.BITMOVIN_PLAYER -> AndroidView(
                        factory = { player },
                        modifier = if (info.orientation == WindowInfo.WindowOrientation.PORTRAIT) {
                            Modifier.aspectRatio(16f / 9f)
                        } else {
                            Modifier.fillMaxSize()
                        }
                    )
                }
            }
            // List order: downloads, details, the resources header, collection resources,
            // talk-it-over, message resources, then the "Messages" header and the other messages.
            LazyColumn(
                modifier = Modifier.testTag("Message Scroll View"),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Downloads are offered only for a known, non-promo item; a null media item hides
                // them.
                if (model.mediaItem?.isPromo() == false) {
                    item { DownloadButtonsItem(context, model, audioEntry, videoEntry, launcher).invoke(this) }
                }

                item { MessageDetailsItem(model, context, canPauseVideoOnStopState).invoke(this) }

                // The Resources header and its divider appear if either the collection or the
                // message has at least one resource.
                if (!model.collection?.resources.isNullOrEmpty() || !model.mediaItem?.resources.isNullOrEmpty()) {
                    item {
                        MessageVideoHeaderView(title = "Resources")
                    }
                    item {
                        HorizontalDivider(color = LifeChurchTheme.colors.separator)
                    }
                }

                // items() passes each row's index, and the content builder uses it to pick the
                // resource from the list it was given.
                model.collection?.resources?.let { collectionResources ->
                    items(collectionResources.size) { ResourceItemsContent(collectionResources, context, model, canPauseVideoOnStopState).invoke(this, it) }
                }

                model.mediaItem?.talkItOverFormatted?.let {
                    // The talk-it-over block sits between the collection resources and the message
                    // resources, and appears only when the formatted text exists.
                    item { TalkItOverItem(it, model, context, canPauseVideoOnStopState).invoke(this) }
                }

                model.mediaItem?.resources?.let { mediaItemResources ->
                    items(mediaItemResources.size) { ResourceItemsContent(mediaItemResources, context, model, canPauseVideoOnStopState).invoke(this, it) }
                }

                // The Messages header is always added, even when mediaItems is null and no rows
                // follow it.
                item {
                    MessageVideoHeaderView(title = "Messages")
                }

                // Each message row gets the full list and its index, along with the shared pause
                // flag.
                model.mediaItems?.let { mediaItems ->
                    items(mediaItems.size) { MediaItemContent(mediaItems, context, model, canPauseVideoOnStopState).invoke(this, it) }
                }
            }
        }
    }
}

/**
 * Resource row: the whole column, title and divider alike, is one click target.
 */
@Composable
fun ResourcesItemView(title: String, onResourcesItemClick: () -> Unit) {
    Column(
        modifier = Modifier.clickable { onResourcesItemClick() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            modifier = Modifier.padding(16.dp),
            color = LifeChurchTheme.colors.text.primary,
            style = LifeChurchTheme.typography.subhead.copy(fontWeight = FontWeight.Medium)
        )
        Divider(color = LifeChurchTheme.colors.separator)
    }
}

/**
 * Pill-shaped "Take A Next Step" button, centred horizontally, whose elevation rises from 2dp to
 * 4dp while pressed.
 */
@Composable
private fun TakeANextStepButton(onClick: () -> Unit) {
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        Button(
            onClick = onClick,
            modifier = Modifier.height(40.dp),
            shape = CircleShape,
            colors = ButtonDefaults.buttonColors(
                containerColor = LifeChurchTheme.colors.buttons.primary.background
            ),
            elevation = ButtonDefaults.buttonElevation(
                defaultElevation = 2.dp,
                pressedElevation = 4.dp
            ),
            contentPadding = PaddingValues(horizontal = 24.dp)
        ) {
            Text(text = "Take A Next Step")
        }
    }
}

/**
 * Design preview that renders only a header inside the app theme.
 */
@Preview(showBackground = true)
@Composable
fun VideoPlayerViewPreview() {
    LifeChurchTheme {
        MessageVideoHeaderView(title = "Message")
    }
}

/**
 * Sends a VIEW_RESOURCE event with the resource label and URL; a null collection or media item
 * sends a null title for that key.
 */
internal fun trackResourceEvent(
    resource: MediaResource,
    mediaItem: MediaItem?,
    collection: MediaCollection?
) {
    TrackingUtil.trackEvent(
        event = TrackingEvent.VIEW_RESOURCE,
        parameters = mapOf(
            TrackingParameter.LABEL to resource.label,
            TrackingParameter.COLLECTION to collection?.title,
            TrackingParameter.ITEM to mediaItem?.title,
            TrackingParameter.URL to resource.url
        )
    )
}
