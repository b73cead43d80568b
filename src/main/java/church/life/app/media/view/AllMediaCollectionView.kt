/*
 * Shows a grid of media collections for one media type, chosen by a slug. AllMediaCollectionView
 * resolves the type, logs a screen view, and asks the shared AppViewModel to refresh that type on
 * every resume. It then renders the collections held in the collected state. Tapping a tile opens
 * an album or collection detail screen and logs the tap. AllMediaCollectionTopBarView draws the
 * title bar with back navigation, and MediaCollectionItemView draws each tile, measuring its own
 * width so the image request can be sized to it.
 */
package church.life.app.media.view

import android.content.Context

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import church.life.app.R
import church.life.app.common.LifecycleHandler
import church.life.app.common.rememberWindowInfo
import church.life.app.intents.Intents
import church.life.app.theme.LifeChurchTheme
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.extensions.preferredImageUrl
import church.life.lccommon.model.media.MediaCollection
import church.life.lccommon.model.media.MediaType
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.utils.trackScreenView
import church.life.lccommon.viewmodel.events.onAllMediaCollectionAppear

import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.placeholder

import kotlinx.coroutines.launch

@Composable
fun AllMediaCollectionView(mediaTypeSlug: String, onBackClick: () -> Unit) {
    val scope = rememberCoroutineScope()
    val windowInfo = rememberWindowInfo()

    // The resolved type drives three things: the bar title, which collections are read from state,
    // and the section value in tap tracking.
    val type = MediaType.from(mediaTypeSlug)

    val context = LocalContext.current
    // Keyed on Unit, so the screen view is logged once each time this composable enters
    // composition, not on every recomposition. The second argument is the runtime class name of
    // the hosting context.
    LaunchedEffect(Unit) {
        TrackingUtil.trackScreenView(TrackingScreen.SERIES_LIST, context::class.java.simpleName)
    }

    // The refresh is tied to resume rather than to first composition, so it runs again when the
    // user comes back from a detail screen. It runs in the composition's coroutine scope, so it is
    // cancelled if the view leaves composition.
    LifecycleHandler(
        onResume = {
            scope.launch {
                AppViewModel.model.onAllMediaCollectionAppear(type)
            }
        }
    )

    // State is collected only while the lifecycle is at least started, and reading value here
    // makes the whole screen recompose on each new state.
    val state = AppViewModel.model.stateFlow.collectAsStateWithLifecycle().value

    Scaffold(
        topBar = {
            AllMediaCollectionTopBarView(
                title = type.label,
                onBackClick = onBackClick
            )
        },
        containerColor = LifeChurchTheme.colors.canvas.secondary
    ) { paddingValues ->
        LazyVerticalGrid(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize(),
            columns = GridCells.Fixed(if (windowInfo.isTablet) 4 else 2)
        ) {
            // Whatever list the state holds for this type is shown as is; an empty list gives an
            // empty grid under the top bar. Column count is fixed at 4 on tablets and 2 otherwise.
            items(state.media.collections(type)) { collection ->
                MediaCollectionItemView(
                    collection,
                    context,
                    onItemClick = {
                        Intents.startActivity(
                            context,
                            if (collection.type.isAlbum()) Intents.toAlbumDetail(context, collection.id) else Intents.toMediaCollectionDetail(
                                context,
                                collection.id
                            )
                        )

                        TrackingUtil.trackButtonTap(
                            TrackingScreen.SERIES_LIST,
                            "Media Collection",
                            mapOf(
                                TrackingParameter.SECTION to type.label,
                                TrackingParameter.COLLECTION to collection.title
                            )
                        )
                    }
                )
            }
        }
    }
}

/**
 * TopAppBar is still experimental in Material3, hence the opt-in.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AllMediaCollectionTopBarView(
    title: String,
    onBackClick: () -> Unit,
) {
    // The bar height is pinned to 56dp and its background uses the primary canvas colour, which
    // contrasts with the secondary canvas behind the grid.
    TopAppBar(
        title = {
            Text(
                text = title,
                color = LifeChurchTheme.colors.text.primary,
                style = LifeChurchTheme.typography.headline,
            )
        },
        navigationIcon = {
            IconButton(onClick = onBackClick) {
                Icon(
                    painter = painterResource(R.drawable.ic_arrow_left),
                    contentDescription = "Back"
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
fun MediaCollectionItemView(
    item: MediaCollection,
    context: Context,
    onItemClick: () -> Unit,
) {
    // Worship tiles are square and use the album image; every other type is 16:9 (1.77) and uses
    // the cinema image, with a matching placeholder shape.
    val aspect = if (item.type == MediaType.WORSHIP) 1.0f else 1.77f
    val placeholderMedia =
        if (item.type == MediaType.WORSHIP) R.drawable.ic_placeholder_square
        else R.drawable.ic_placeholder_16x9

    val imageUrlStr =
        if (item.type == MediaType.WORSHIP) item.albumImageUrl
        else item.cinemaImageUrl

    val density = LocalDensity.current

    // Remembered across recompositions and starts at 0.0, so the first request is built before
    // layout with width 0. When onGloballyPositioned stores the measured width, the data argument
    // changes and a new request follows. Example: a tile 540 px wide at density 3.0 stores 180.0,
    // and preferredImageUrl is called with dpr 3.0 and width 180.0.
    val imageWidth = remember { mutableDoubleStateOf(0.0) }

    // Padding is applied before clickable, so the 6dp gap around each tile does not respond to
    // taps.
    Column(
        modifier = Modifier
            .padding(6.dp)
            .clickable { onItemClick() }
            .clip(RoundedCornerShape(2.dp))
    ) {
        Image(
            painter = rememberAsyncImagePainter(
                model = ImageRequest.Builder(context)
                    .data(
                        imageUrlStr?.preferredImageUrl(
                            dpr = context.resources.displayMetrics.density.toDouble(),
                            width = imageWidth.doubleValue
                        )
                    )
                    .placeholder(
                        drawable = ContextCompat.getDrawable(context, placeholderMedia)?.apply {
                            // The tint is applied to the drawable returned by getDrawable; if that
                            // lookup returns null, the request is built with a null placeholder.
                            setTint(LifeChurchTheme.colors.placeholder.toArgb())
                        }
                    )
                    .build()
            ),

            contentDescription = null,
            contentScale = ContentScale.Crop,

            modifier = Modifier
                .onGloballyPositioned { coordinates ->
                    imageWidth.doubleValue = with(density) {
                        // Converts the measured pixel width to dp so it shares units with the
                        // width argument of preferredImageUrl.
                        coordinates.size.width.toDp().value.toDouble()
                    }
                }
                .aspectRatio(aspect)
                .fillMaxWidth()
        )

        // A white strip under the image holds the title, so the text keeps the same backing
        // whatever the image shows.
        Box (
            modifier = Modifier
                .fillMaxWidth()
                .background(LifeChurchTheme.colors.grayscale.white)
        ) {
            // The title is limited to one line and ellipsized, which keeps every tile in a row the
            // same height.
            Text(
                modifier = Modifier
                    .padding(horizontal = 9.dp, vertical = 5.dp),
                text = item.title,
                color = LifeChurchTheme.colors.grayscale.black,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = LifeChurchTheme.typography.callout.copy(
                    fontWeight = FontWeight.Medium,
                ),
            )
        }
    }
}

/**
 * Renders the full screen inside the theme, using the live AppViewModel state and whatever type
 * MediaType.from returns for the given slug.
 */
@Preview(showBackground = true)
@Composable
fun AllMediaCollectionViewPreview() {
    LifeChurchTheme {
        AllMediaCollectionView(
            mediaTypeSlug ="",
            onBackClick = { }
        )
    }
}
