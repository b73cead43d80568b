/*
 * Draws the downloads screen: it lists the downloaded items held in the shared app state, and each
 * row joins the item with its media item and collection. Each row also shows the live status and
 * progress that the view model's download manager publishes. DownloadsListView controls the view
 * model's polling. It starts checking on resume and cancels on pause, and it also cancels whenever
 * no entry in the download data reports an active download. Long-pressing a row marks it for
 * removal and opens a confirmation dialog. Tapping a row opens the audio or video screen. An empty
 * list shows NoDownloadsView on a different background colour.
 */
package church.life.app.media.view

import android.app.Application
import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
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
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.BiasAlignment
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import church.life.app.R
import church.life.app.common.LifecycleHandler
import church.life.app.giving.ui.manageGiving.DeleteDialog
import church.life.app.intents.Intents
import church.life.app.media.viewmodel.DownloadsListViewModel
import church.life.app.theme.LifeChurchTheme
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.downloads.DownloadMediaItem
import church.life.lccommon.model.downloads.DownloadMediaType
import church.life.lccommon.model.downloads.DownloadStatus
import church.life.lccommon.model.media.MediaCollection

/**
 * Renders one download row. The title comes from looking up the item's mediaItemId in the app
 * state. If that lookup or its title is null, the title line is skipped and only the collection
 * title remains.
 */
@Composable
fun DownloadItemView(
    status: DownloadStatus?,
    progress: Float?,
    item: DownloadMediaItem,
    collection: MediaCollection,
    onLongPress: () -> Unit,
    onItemClick: () -> Unit
) {
    val state by AppViewModel.model.stateFlow.collectAsStateWithLifecycle()
    val mediaItem = state.media.item(item.mediaItemId)

    Row(
        Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .pointerInput(item) {
                detectTapGestures(
                    onLongPress = { onLongPress() },
                    onTap = { onItemClick() }
                )
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The AUDIO type gets the audio icon, and every other type falls back to the video icon.
        Icon(
            painterResource(
                id = if (item.type == DownloadMediaType.AUDIO) R.drawable.ic_audio else R.drawable.ic_video
            ),
            contentDescription = null,
            tint = LifeChurchTheme.colors.icons.primary
        )
        // The weight makes the text column take all leftover width, which pushes any progress
        // indicator to the row's end.
        Column(Modifier
            .weight(1f)
            .padding(horizontal = 16.dp)) {
            mediaItem?.title?.let {
                Text(
                    text = it,
                    modifier = Modifier
                        .padding(bottom = 2.dp),
                    color = LifeChurchTheme.colors.text.primary,
                    style = LifeChurchTheme.typography.headline
                )
            }
            Text(
                text = collection.title,
                color = LifeChurchTheme.colors.text.secondary,
                style = LifeChurchTheme.typography.callout
            )
        }

        // The indicator appears only for a running download that has a known progress value. Any
        // other status, or a null progress, leaves the end of the row empty.
        if (status == DownloadStatus.STATUS_RUNNING && progress != null)
            CircularProgressIndicator(
                progress,
                Modifier.size(32.dp),
                LifeChurchTheme.colors.utility.actionBlue
            )
    }
}

/**
 * The back button defers to the caller. The settings action builds and starts the media settings
 * intent with the context passed in.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DownloadsListTopBarView(
    context: Context,
    onBackClick: () -> Unit
) {
    TopAppBar(
        title = { Text(text = stringResource(id = R.string.downloads)) },
        navigationIcon = {
            IconButton(
                onClick = onBackClick
            ) {
                Icon(
                    Icons.Default.ArrowBack,
                    contentDescription = stringResource(id = R.string.back),
                    tint = LifeChurchTheme.colors.icons.primary
                )
            }
        },
        actions = {
            IconButton(
                onClick = {
                    Intents.startActivity(
                        context = context,
                        intent = Intents.toMediaSettings(context = context)
                    )
                }
            ) {
                Icon(
                    Icons.Default.Settings,
                    contentDescription = stringResource(id = R.string.settings),
                    tint = LifeChurchTheme.colors.icons.primary
                )
            }
        },
        expandedHeight = 56.dp,
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = LifeChurchTheme.colors.canvas.primary
        )
    )
}

@Composable
fun DownloadsListView(
    viewModel: DownloadsListViewModel,
    onBackClick: () -> Unit
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val lazyListState = rememberLazyListState()
    val appState by AppViewModel.model.stateFlow.collectAsStateWithLifecycle()
    // The dialog flag and the pending item are remembered across recompositions. itemToRemove is
    // never cleared here; the next long press overwrites it.
    var showDeleteDialog by remember { mutableStateOf(false) }
    var itemToRemove: DownloadMediaItem? by remember { mutableStateOf(null) }
    val downloadedItems = appState.downloads.items
    // Each entry's key carries a mediaItemId and a type, and its value pairs a status with a
    // progress.
    val downloadData by viewModel.downloadManager.downloadData.collectAsStateWithLifecycle()
    // The background switches between the two canvas colours, so the empty state and the list each
    // get their own backdrop.
    val containerColor = if (downloadedItems.isEmpty())
        LifeChurchTheme.colors.canvas.primary
    else
        LifeChurchTheme.colors.canvas.secondary

    // Polling runs only while the screen is resumed, and pausing always cancels it.
    LifecycleHandler(
        lifecycleOwner = lifecycleOwner,
        onResume = {
            viewModel.startCheckingDownloadState()
        },
        onPause = {
            viewModel.cancelCheckingDownloadState()
        }
    )

    // Stop polling once no download is active any more.
    LaunchedEffect(downloadData) {
        // This effect reruns each time downloadData changes. For example, with two entries where
        // one is still active, polling continues. Once no entry is active, or the map is empty,
        // polling is cancelled. A resume restarts polling, and this check runs again only on the
        // next data change.
        val active = downloadData.entries.firstOrNull {
            it.value.first.isDownloadActive()
        }
        if (active == null)
            viewModel.cancelCheckingDownloadState()
    }

    Scaffold(
        topBar = {
            DownloadsListTopBarView(
                context = context,
                onBackClick = onBackClick
            )
        },
        containerColor = containerColor
    ) { paddingValues ->
        if (downloadedItems.isEmpty()) {
            NoDownloadsView()
        } else {
            Box {
                LazyColumn(state = lazyListState, contentPadding = paddingValues) {
                    // Rows are built by index over the list read from the app state during this
                    // composition.
                    items(downloadedItems.count()) { ix ->
                        val item = downloadedItems[ix]
                        val mediaItem = appState.media.item(item.mediaItemId)
                        // coll is null when either the media item or its collection is missing
                        // from the app state. Such an item then gets no row, although its divider
                        // may still be drawn.
                        val coll = mediaItem?.collectionId?.let { appState.media.collection(it) }
                        // Matching on both mediaItemId and type keeps audio and video downloads of
                        // the same media item apart. With no match, status and progress are null
                        // and no indicator is shown.
                        val dPair = downloadData.entries
                            .find {
                                it.key.mediaItemId == item.mediaItemId &&
                                        it.key.type == item.type
                            }

                        // A tap chooses the audio screen for AUDIO downloads and the video screen
                        // otherwise. Both receive the collection id and the media item id.
                        if (coll != null)
                            DownloadItemView(
                                status = dPair?.value?.first,
                                progress = dPair?.value?.second,
                                item = item,
                                collection = coll,
                                onLongPress = {
                                    showDeleteDialog = true
                                    itemToRemove = item
                                },
                                onItemClick = {
                                    val intent = if (item.type == DownloadMediaType.AUDIO)
                                        Intents.toMediaItemAudio(
                                            context = context,
                                            collectionId = coll.id,
                                            mediaItemId = item.mediaItemId
                                        )
                                    else
                                        Intents.toMediaItemVideo(
                                            context = context,
                                            collectionId = coll.id,
                                            mediaItemId = item.mediaItemId
                                        )
                                    Intents.startActivity(
                                        context = context,
                                        intent = intent
                                    )
                                }
                            )
                        // A divider follows every row except one that equals the list's last
                        // element. The check uses equality, so an earlier item equal to the last
                        // one also gets no divider.
                        if (downloadedItems.isNotEmpty() && (downloadedItems.last() != item)) {
                            Divider(
                                color = LifeChurchTheme.colors.separator
                            )
                        }
                    }
                }
                // The dialog sits in the same Box as the list, so it overlays the rows. Confirming
                // hides the dialog first and then deletes the remembered item, if there is one.
                if (showDeleteDialog) {
                    DeleteDialog(
                        title = stringResource(R.string.delete_media),
                        text = stringResource(id = R.string.confirm_delete),
                        onDismissRequest = { showDeleteDialog = false },
                        onTapRemove = {
                            showDeleteDialog = false
                            itemToRemove?.let { viewModel.delete(it) }
                        },
                        onTapKeepIt = { showDeleteDialog = false }
                    )
                }
            }
        }
    }
}

@Preview
@Composable
fun DownloadsListViewPreview() {
    LifeChurchTheme {
        // The preview builds a real view model from the application context of the current
        // composition.
        DownloadsListView(DownloadsListViewModel(LocalContext.current.applicationContext as Application), {})
    }
}

/**
 * Shows the empty state: an illustration, a heading and a centred description.
 */
@Composable
fun NoDownloadsView() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Bottom-centre alignment with Crop keeps the lower part of the image when it is taller
        // than the 198dp area, trimming it from the top.
        Image(
            painter = painterResource(id = R.drawable.downloads),
            contentDescription = null,
            contentScale = ContentScale.Crop,
            alignment = BiasAlignment(0f, 1f),
            modifier = Modifier
                .fillMaxWidth()
                .height(198.dp)
        )

        Text(
            stringResource(R.string.no_downloads),
            modifier = Modifier.padding(vertical = 8.dp),
            color = LifeChurchTheme.colors.text.primary,
            style = LifeChurchTheme.typography.title2
        )

        Text(
            stringResource(R.string.no_downloads_desc),
            modifier = Modifier.padding(vertical = 8.dp, horizontal = 32.dp),
            color = LifeChurchTheme.colors.text.secondary,
            style = LifeChurchTheme.typography.callout,
            textAlign = TextAlign.Center
        )
    }
}
