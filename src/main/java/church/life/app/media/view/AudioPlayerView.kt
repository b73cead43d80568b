/*
 * Builds the Compose audio player screen, which reads state flows from AudioPlayerViewModel and
 * sends user actions back to it. AudioPlayerView collects the current item, the slider position
 * and the download entries. It passes the same model to the top bar, the artwork and slider block,
 * the description, the transport controls and the bottom row, and each of these collects only what
 * it draws. Seeking works in two steps: while the slider is touched, its position is held locally,
 * and it is handed to the model only when the gesture ends. Whether the model's collection is an
 * album decides the controls: albums get previous and next, everything else gets rewind,
 * fast-forward, speed and sleep timer.
 */
package church.life.app.media.view

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import church.life.app.R
import church.life.app.media.SleepTimer
import church.life.app.media.viewmodel.AudioPlayerViewModel
import church.life.app.theme.LifeChurchTheme
import church.life.app.theme.LightLifeChurchColors
import church.life.app.util.Share
import church.life.app.util.ShareUtil
import church.life.lccommon.extensions.preferredImageUrl
import church.life.lccommon.model.downloads.DownloadMediaType
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.utils.trackScreenView
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.placeholder
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * Root screen composable; the model defaults to the ViewModel scoped to the current owner, so the
 * child composables below receive this same instance explicitly rather than resolving their own.
 */
@Composable
fun AudioPlayerView(
    model: AudioPlayerViewModel = viewModel(),
    onBackClick: () -> Unit,
) {
    val context = LocalContext.current
    val mediaItem by model.mediaItem.collectAsStateWithLifecycle()
    val currentSliderTime by model.currentSliderTime.collectAsStateWithLifecycle()

    // Holds every known download, keyed by media item and type; the lookup below picks at most one
    // entry from it.
    val downloadData by model.downloadManager.downloadData.collectAsStateWithLifecycle()
    // Finds the first entry for the current item whose type is AUDIO; this is null when nothing
    // matches or when no item is loaded yet.
    val downloadAudioData = downloadData.entries.firstOrNull { it.key.mediaItemId == mediaItem?.id && it.key.type == DownloadMediaType.AUDIO }

    // Slider position owned by the UI during a touch; it starts at the player's position and is
    // then changed only by onValueChange.
    var localSliderValue by remember { mutableFloatStateOf(currentSliderTime) }

    // Slider Jitter Fix
    val sliderInteractionSource = remember { MutableInteractionSource() }
    val isPlayerSliderPressed by sliderInteractionSource.collectIsPressedAsState()
    val isPlayerSliderBeingDragged by sliderInteractionSource.collectIsDraggedAsState()
    // True from the first press until the drag ends, so a tap without movement also stops player
    // updates from reaching the slider.
    val isSliderInUse = isPlayerSliderPressed || isPlayerSliderBeingDragged
    // While the user is touching the slider, it shows the touch position; otherwise it follows the
    // player. This keeps periodic player ticks from pulling the thumb back under the finger.
    val sliderValue by derivedStateOf {
        if (isSliderInUse) {
            // Only listen to the player when the slider
            // is not being dragged or pressed
            localSliderValue
        } else {
            currentSliderTime
        }
    }

    // Keyed on Unit, so the screen view is recorded once each time this screen enters composition,
    // not on every recomposition.
    LaunchedEffect(Unit) {
        TrackingUtil.trackScreenView(TrackingScreen.AUDIO_PLAYER, context::class.java.simpleName)
    }

    // Update the player once the current item's download status is ready for it
    LaunchedEffect(downloadAudioData) {
        // Re-runs whenever the matched download entry changes, so the player is refreshed as soon
        // as that item's download reaches a ready state.
        val downloadData = downloadAudioData?.value
        downloadData?.first?.let {
            // Only the pair's first component decides readiness; a missing entry or a not-ready
            // status leaves the player as it is.
            if (it.isReadyToUpdate()) {
                model.updatePlayer()
            }
        }
    }

    Scaffold(
        topBar = { AudioPlayerTopBarView(model, context = context, onBackClick) },
        containerColor = LifeChurchTheme.colors.canvas.secondary,
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Media Item Info
            MediaItemInfo(
                model = model,
                context = context,
                sliderValue = sliderValue,
                onSliderValueChange = { localSliderValue = it },
                onValueChangeFinished = { model.updateSeekProgress(localSliderValue) },
                interactionSource = sliderInteractionSource
            )

            MediaItemDescription(model)

            // Together with the second weighted spacer, this splits the leftover height evenly, so
            // the controls sit centred between the description and the bottom row.
            Spacer(modifier = Modifier.weight(1f))

            // Each callback calls the model first and then records a tap labelled with the
            // control's name.
            AudioPlayerControlsView(
                model = model,
                onPreviousButtonClick = {
                    model.previousTrack()
                    TrackingUtil.trackButtonTap(
                        TrackingScreen.AUDIO_PLAYER, "Previous"
                    )
                },
                onRewindButtonClick = {
                    model.rewindTrack()
                    TrackingUtil.trackButtonTap(
                        TrackingScreen.AUDIO_PLAYER, "Rewind"
                    )
                },
                onPlayButtonClick = {
                    model.playOrPause()
                    TrackingUtil.trackButtonTap(
                        TrackingScreen.AUDIO_PLAYER, "Play or Pause"
                    )
                },
                onNextButtonClick = {
                    model.nextTrack()
                    TrackingUtil.trackButtonTap(
                        TrackingScreen.AUDIO_PLAYER, "Next"
                    )
                },
                onFastforwardButtonClick = {
                    model.fastforwardTrack()
                    TrackingUtil.trackButtonTap(
                        TrackingScreen.AUDIO_PLAYER, "Fast Forward"
                    )
                }
            )

            Spacer(modifier = Modifier.weight(1f))

            // Speed + Sleep Timer Buttons
            model.collection?.type?.let { collectionType ->
                if (!collectionType.isAlbum())
                    BottomControlsView(
                        model = model,
                        onSpeedButtonClick = {
                            model.onSpeedButtonClicked()

                            TrackingUtil.trackButtonTap(
                                TrackingScreen.AUDIO_PLAYER, "Speed"
                            )
                        }
                    )
            }
        }
    }
}

/**
 * Top bar with a back button and a share action; it builds the share payload from the current item
 * and the model's collection.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AudioPlayerTopBarView(
    model: AudioPlayerViewModel = viewModel(),
    context: Context,
    onBackClick: () -> Unit,
) {
    val mediaItem by model.mediaItem.collectAsStateWithLifecycle()

    val collection = model.collection

    // A collection with no type counts as not an album, so the audio share text is used.
    val isAlbumCollection = collection?.type?.isAlbum() == true
    val shareTextResourceId =
        if (isAlbumCollection) R.string.worship_share_text else R.string.audio_share_text

    // The formatted text needs both the item title and the collection title; if either is missing,
    // the return from let makes shareText null, and the share is sent without text.
    val shareText = mediaItem?.title?.let { mediaItemTitle ->
        stringResource(
            shareTextResourceId, mediaItemTitle, collection?.title ?: return@let null
        )
    }
    // The item's own link wins, and the collection's link is only a fallback; both may be null.
    val shareableUrl = mediaItem?.shareableUrl ?: collection?.shareableUrl
    // The title slot is left empty, so the bar shows only navigation and the share action.
    TopAppBar(
        title = { },
        navigationIcon = {
            IconButton(onClick = onBackClick) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_btn_back),
                    tint = LifeChurchTheme.colors.icons.primary,
                    contentDescription = "Back Button"
                )
            }
        },
        actions = {
            IconButton(
                onClick = {
                    ShareUtil.share(
                        context, Share.Builder().text(shareText).url(shareableUrl)
                            .imageUrl(collection?.albumImageUrl)
                    )
                    TrackingUtil.trackButtonTap(
                        TrackingScreen.AUDIO_PLAYER, "Share"
                    )
                }) {
                Icon(
                    imageVector = Icons.Default.Share,
                    tint = LifeChurchTheme.colors.icons.primary,
                    contentDescription = "Share"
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
 * Transport row: the middle play/pause button is always shown, and the outer two buttons depend on
 * whether the collection is an album.
 */
@Composable
fun AudioPlayerControlsView(
    model: AudioPlayerViewModel = viewModel(),
    onPreviousButtonClick: () -> Unit,
    onRewindButtonClick: () -> Unit,
    onPlayButtonClick: () -> Unit,
    onNextButtonClick: () -> Unit,
    onFastforwardButtonClick: () -> Unit,
) {
    // Drives the icon choice between pause and play, so the button reflects the player's state and
    // not the last tap.
    val isPlaying by model.isPlaying.collectAsStateWithLifecycle()
    // The buttons follow the item: a new item recomposes this, and both are read again.
    val mediaItem by model.mediaItem.collectAsStateWithLifecycle()
    val hasPreviousTrack = mediaItem.let { model.hasPreviousTrack }
    val hasNextTrack = mediaItem.let { model.hasNextTrack }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceEvenly
    ) {
        // Albums show previous and next buttons, disabled and tinted with the disabled colour when
        // the model reports no neighbouring track; other collections, or none, show rewind and
        // fast-forward instead.
        if (model.collection?.type?.isAlbum() == true) {
            // Show Previous Track Button
            IconButton(
                onClick = onPreviousButtonClick,
                enabled = hasPreviousTrack
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_btn_previous),
                    tint = if (hasPreviousTrack) LifeChurchTheme.colors.icons.primary else LifeChurchTheme.colors.buttons.disabled.background,
                    contentDescription = "Previous Button"
                )
            }
        } else {
            // Show rewind button for everything else
            IconButton(
                onClick = onRewindButtonClick
            ) {
                // The rewind icon is always tinted with the disabled background colour, even
                // though the button stays enabled.
                Icon(
                    painter = painterResource(id = R.drawable.ic_btn_rewind),
                    tint = LifeChurchTheme.colors.buttons.disabled.background,
                    contentDescription = "Rewind Button"
                )
            }
        }

        // When playing, the button shows pause; when paused or stopped, it shows play, while the
        // click handler is the same toggle either way.
        val playPauseIcon = if (isPlaying) R.drawable.ic_btn_pause else R.drawable.ic_btn_play
        IconButton(
            onClick = onPlayButtonClick,
            modifier = Modifier.size(96.dp)
        ) {
            // Unspecified tint keeps the drawable's own colours instead of applying a
            // single-colour tint.
            Icon(
                painter = painterResource(id = playPauseIcon),
                contentDescription = "Play Button",
                tint = Color.Unspecified
            )
        }

        if (model.collection?.type?.isAlbum() == true) {
            // Show Next Track Button
            IconButton(
                onClick = onNextButtonClick,
                enabled = hasNextTrack
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_btn_next),
                    tint = if (hasNextTrack) LifeChurchTheme.colors.icons.primary else LifeChurchTheme.colors.buttons.disabled.background,
                    contentDescription = "Next Button"
                )
            }
        } else {
            // Show fastforward for everything else
            IconButton(
                onClick = onFastforwardButtonClick
            ) {
                // Like rewind, fast-forward keeps the disabled tint while staying enabled.
                Icon(
                    painter = painterResource(id = R.drawable.ic_btn_fastforward),
                    tint = LifeChurchTheme.colors.buttons.disabled.background,
                    contentDescription = "Fastforward Button"
                )
            }
        }
    }
}

/**
 * Bottom row with the playback speed button on the left and a sleep-timer button with its dropdown
 * on the right.
 */
@Composable
fun BottomControlsView(
    model: AudioPlayerViewModel = viewModel(),
    onSpeedButtonClick: () -> Unit,
) {
    // Kept as a MutableState object, not a delegated var, so it can be passed to the dropdown
    // content builder, which can close the menu itself.
    val sleepTimerMenuExpanded = remember { mutableStateOf(false) }
    // Already a display string from the model, shown as-is as the sleep-timer button label.
    val sleepTimerValue by model.sleepTimerValue.collectAsStateWithLifecycle()
    val speedValue by model.speedValue.collectAsStateWithLifecycle()
    // The pattern "0.##" drops trailing zeros and keeps at most two decimals: 1.0 becomes "1x",
    // 1.5 becomes "1.5x" and 1.25 becomes "1.25x", and that text is then placed into the speed_x
    // string.
    val speedText = stringResource(id = R.string.speed_x, "${DecimalFormat("0.##").format(speedValue)}x")

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        TextButton(onClick = onSpeedButtonClick) {
            Text(
                text = speedText,
                color = LifeChurchTheme.colors.text.primary,
                style = LifeChurchTheme.typography.subhead.copy(fontWeight = FontWeight.Medium)
            )
        }

        // The Box anchors the dropdown to the sleep-timer button, so the menu opens beside that
        // button rather than at the row's start.
        Box {
            // Opening the menu and the tracking call happen together; closing happens through
            // onDismissRequest or the menu content.
            TextButton(
                onClick = {
                    sleepTimerMenuExpanded.value = true

                    TrackingUtil.trackButtonTap(
                        TrackingScreen.AUDIO_PLAYER, "Sleep Timer"
                    )
                }
            ) {
                Text(
                    text = sleepTimerValue,
                    color = LifeChurchTheme.colors.text.primary,
                    style = LifeChurchTheme.typography.subhead.copy(fontWeight = FontWeight.Medium)
                )
            }

            // The menu background uses the light palette directly rather than the themed colours.
            DropdownMenu(
                expanded = sleepTimerMenuExpanded.value,
                onDismissRequest = { sleepTimerMenuExpanded.value = false },
                modifier = Modifier.background(color = LightLifeChurchColors.canvas.primary),
                content = BottomControlsDropdownContent(model, sleepTimerMenuExpanded)!!,
            )
        }
    }
}

/**
 * Shows the current item's title, up to two lines, and the collection title beneath it; each line
 * is skipped when its value is null.
 */
@Composable
fun MediaItemDescription(model: AudioPlayerViewModel = viewModel()) {
    // Kept as a State object, not delegated, so it is read through .value below.
    val item = model.mediaItem.collectAsStateWithLifecycle()

    Column(
        modifier = Modifier.padding(horizontal = 12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        item.value?.let { value ->
            Text(
                text = value.title,
                color = LifeChurchTheme.colors.text.primary,
                maxLines = 2,
                style = LifeChurchTheme.typography.headline
            )
        }

        model.collection?.title?.let { title ->
            Text(
                text = title,
                color = LifeChurchTheme.colors.text.primary,
                style = LifeChurchTheme.typography.subhead
            )
        }
    }

}

/**
 * Artwork, seek slider and time labels stacked in one Box aligned to the bottom centre, so the
 * slider and times overlap the lower edge of the image.
 */
@Composable
fun MediaItemInfo(
    model: AudioPlayerViewModel = viewModel(),
    context: Context,
    sliderValue: Float,
    onSliderValueChange: (Float) -> Unit,
    onValueChangeFinished: () -> Unit,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    val localDensity = LocalDensity.current

    // Measured width of the album image in dp
    var sliderMax by remember { mutableDoubleStateOf(0.0) }

    val duration by model.duration.collectAsStateWithLifecycle()
    val currentTime by model.currentTime.collectAsStateWithLifecycle()

    // Chooses an image URL for the screen density and the measured width rounded up to one
    // decimal, for example 327.43 dp becomes 327.5. A change in width recomposes this and produces
    // a new request.
    val albumImageUrl = model.collection?.albumImageUrl?.let { imageUrl ->
        imageUrl.preferredImageUrl(
            context.resources.displayMetrics.density.toDouble(),
            sliderMax.toBigDecimal().setScale(1, RoundingMode.UP).toDouble()
        )
    }
    // This can be null; the safe call below then skips tinting, and null is passed as the
    // placeholder and error image.
    val placeholderDrawable = ContextCompat.getDrawable(context, R.drawable.ic_placeholder_square)

    Box(
        modifier = Modifier
            .fillMaxWidth(),
        contentAlignment = Alignment.BottomCenter
    ) {
        // Image
        val imagePainter = rememberAsyncImagePainter(
            ImageRequest.Builder(context)
                .data(albumImageUrl)
                .apply {
                    // A Drawable tint takes an ARGB int, so the theme colour is converted; the
                    // same tinted drawable is used while loading and on failure.
                    placeholderDrawable?.setTint(LifeChurchTheme.colors.placeholder.toArgb())
                    placeholder(placeholderDrawable)
                    error(placeholderDrawable)
                }
                .build()
        )
        // The 30 dp bottom padding leaves room for the slider and time labels, which the Box draws
        // over the image's lower part.
        Image(
            painter = imagePainter,
            contentDescription = null,
            modifier = Modifier
                .padding(
                    start = 12.dp, top = 12.dp, end = 12.dp, bottom = 30.dp
                )
                .onGloballyPositioned { coordinates ->
                    sliderMax = with(localDensity) { coordinates.size.width.toDp().value.toDouble() }
                }
                .aspectRatio(1f)
                .fillMaxWidth(),
            contentScale = ContentScale.Crop
        )

        // No valueRange is given, so the slider uses Compose's default range of 0 to 1, and both
        // the player value and the committed seek are on that scale.
        Slider(
            value = sliderValue,
            onValueChange = onSliderValueChange,
            modifier = Modifier.padding(start = 4.dp, end = 4.dp, bottom = 6.dp),
            onValueChangeFinished = onValueChangeFinished,
            interactionSource = interactionSource,
            colors = SliderDefaults.colors(
                thumbColor = LifeChurchTheme.colors.utility.actionBlue,
                activeTrackColor = LifeChurchTheme.colors.utility.actionBlue,
            )
        )

        // Added last in the Box, so the labels draw above the slider, with the elapsed time on the
        // left and the total duration on the right.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Both labels use the same formatter as the sleep timer, so elapsed time and duration
            // match its format.
            Text(
                text = SleepTimer.formattedDurationString(currentTime),
                color = LifeChurchTheme.colors.text.primary,
                style = LifeChurchTheme.typography.subhead
            )

            Text(
                text = SleepTimer.formattedDurationString(duration),
                color = LifeChurchTheme.colors.text.primary,
                style = LifeChurchTheme.typography.subhead
            )
        }
    }
}

/**
 * Design-time preview; the trailing lambda is the back handler, and the model comes from the
 * default viewModel().
 */
@Preview(showBackground = true)
@Composable
fun AudioPlayerViewPreview() {
    LifeChurchTheme {
        AudioPlayerView { }
    }
}
