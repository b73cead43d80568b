/*
 * Renders the detail screen for one media collection: a parallax header image, a title and
 * description block, an optional promo item, the collection's items, and a top bar that fades in
 * over the header. Data comes from AppViewModel's state flow, and the model is asked to refresh
 * the collection each time the lifecycle starts. The LazyColumn's scroll state feeds derived
 * values for the header offset, the top bar alpha and the bottom padding.
 * MediaCollectionHeaderInfo reports its measured height back through a callback into
 * headerInfoHeight, which the alpha and padding calculations read. Item taps open a video activity
 * through Intents.
 */
package church.life.app.media.view

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import church.life.app.R
import church.life.app.common.LifecycleHandler
import church.life.app.extensions.getComposeColorFromHexColor
import church.life.app.intents.Intents
import church.life.app.theme.LifeChurchTheme
import church.life.app.util.Share
import church.life.app.util.ShareUtil
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.extensions.preferredImageUrl
import church.life.lccommon.model.media.MediaCollection
import church.life.lccommon.model.media.MediaItem
import church.life.lccommon.model.media.MediaType
import church.life.lccommon.model.tracking.TrackingEvent
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.utils.trackScreenView
import church.life.lccommon.viewmodel.events.onMediaCollectionAppear
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.placeholder
import kotlinx.coroutines.launch

@Composable
fun MediaCollectionDetailView(collectionId: String, onBackClick: () -> Unit) {
  val scope = rememberCoroutineScope()
  val context = LocalContext.current

  // Keyed on Unit, so the screen view and VIEW_SERIES events fire once per entry into composition
  // rather than on every recomposition.
  LaunchedEffect(Unit) {
    TrackingUtil.trackScreenView(TrackingScreen.SERIES_DETAIL, context.javaClass.simpleName)
    TrackingUtil.trackEvent(
      TrackingEvent.VIEW_SERIES,
      mapOf(TrackingParameter.SERIES_ID to collectionId),
    )
  }

  // Unlike the one-shot tracking above, this runs on every start, for example on returning from
  // the video activity. It is launched in the remembered scope, so it is cancelled when this view
  // leaves composition.
  LifecycleHandler(
    onStart = { scope.launch { AppViewModel.model.onMediaCollectionAppear(collectionId) } },
  )

  val state = rememberLazyListState()
  // Collection pauses while the lifecycle is below STARTED.
  val appState by AppViewModel.model.stateFlow.collectAsStateWithLifecycle()

  // Can be null before the model has the collection; every child composable accepts a null
  // collection.
  val collection = appState.media.collection(collectionId)
  val items = appState.media.items(collectionId)
  val isLoading = appState.media.isLoading
  // Used with isLoading so the spinner only covers the list while there are no items to show.
  val isEmpty = items.isEmpty()

  // Height in dp of the info block, written by MediaCollectionHeaderInfo's callback. It stays 0.0
  // while the collection is null, because that composable then emits nothing.
  var headerInfoHeight by remember { mutableDoubleStateOf(0.0) }

  // Parallax offset of the header image while the first item is scrolled
  val headerImageTranslationY by remember {
    derivedStateOf {
      // The header moves down by 60% of the scroll offset, so it scrolls up at 40% of the list's
      // speed: an offset of 100 px gives a translation of 60 px. Past index 0 the header is off
      // screen and needs no offset.
      if (state.layoutInfo.visibleItemsInfo.isNotEmpty() && state.firstVisibleItemIndex == 0) {
        state.firstVisibleItemScrollOffset * 0.6f
      } else {
        0f
      }
    }
  }

  // Fades the top bar in as the header image scrolls away
  val topBarAlpha by remember {
    derivedStateOf {
      val visibleItems = state.layoutInfo.visibleItemsInfo
      // Once the header item has scrolled out of view, the bar stays fully opaque.
      if (visibleItems.isEmpty() || state.firstVisibleItemIndex != 0) return@derivedStateOf 1f
      // Alpha ramps from 0 to 1 over the header item's size minus headerInfoHeight. With a size of
      // 600, headerInfoHeight 150 and an offset of 225, the alpha is 225 / 450 = 0.5. Once the
      // offset passes that span, the alpha is capped at 1.
      if (visibleItems[0].size - headerInfoHeight >= state.firstVisibleItemScrollOffset) {
        state.firstVisibleItemScrollOffset.toFloat() / (visibleItems[0].size - headerInfoHeight).toFloat()
      } else {
        1f
      }
    }
  }

  val spacerBottomPadding by remember {
    derivedStateOf {
      // When the content fits without scrolling, no padding is added. Otherwise headerInfoHeight
      // dp is added after the last divider, which lets the list scroll further than its content
      // alone would allow.
      if (!state.canScrollBackward && !state.canScrollForward) {
        0.0
      } else {
        headerInfoHeight
      }
    }
  }

  // Children are stacked, so the top bar box declared last draws over the list.
  Box(
    modifier = Modifier
      .background(LifeChurchTheme.colors.canvas.secondary)
      .fillMaxSize(),
  ) {
    Box {
      LazyColumn(
        state = state,
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
      ) {
        item {
          // The image receives topBarAlpha so that it fades out as the bar fades in.
          MediaCollectionHeaderImage(
            context = context,
            topBarAlpha = topBarAlpha,
            translationY = headerImageTranslationY,
            collection = collection,
          )
        }

        item {
          MediaCollectionHeaderInfo(
            collection = collection,
            onHeaderInfoHeight = { height -> headerInfoHeight = height },
          )
        }

        if (collection != null) {
          val promo = collection.promoMediaItem
          // The promo row is shown only when both the collection and its promoMediaItem are
          // non-null. Unlike the regular items below, a tap on it is also tracked.
          if (promo != null) {
            item {
              MediaItemView(context, collection, promo) {
                Intents.startActivity(context, Intents.toMediaItemVideo(context, collection.id, promo.id))
                TrackingUtil.trackButtonTap(
                  TrackingScreen.SERIES_DETAIL,
                  "Media Item",
                  mapOf(
                    TrackingParameter.SECTION to collection.type.label,
                    TrackingParameter.COLLECTION to collection.title,
                    TrackingParameter.ITEM to promo.title,
                    TrackingParameter.PART to promo.part,
                  ),
                )
              }
            }
          }
        }

        items(items) { item ->
          MediaItemView(context, collection, item) {
            // collection?.id is passed through as null while the collection is missing.
            Intents.startActivity(context, Intents.toMediaItemVideo(context, collection?.id, item.id))
          }
        }

        item {
          // This divider carries the extra bottom space computed in spacerBottomPadding.
          HorizontalDivider(
            color = LifeChurchTheme.colors.separator,
            modifier = Modifier.padding(bottom = spacerBottomPadding.dp),
          )
        }
      }

      // Drawn over the list inside the inner Box, centered on the full screen.
      if (isEmpty && isLoading) {
        Box(
          modifier = Modifier.fillMaxSize(),
          contentAlignment = Alignment.Center,
        ) {
          CircularProgressIndicator(
            modifier = Modifier.align(Alignment.Center),
            color = LifeChurchTheme.colors.icons.secondary,
          )
        }
      }
    }

    // The gradient runs from a translucent gray to transparent. It sits behind the bar and is
    // sized by the bar's own height.
    Box(
      modifier = Modifier
        .background(
          brush = Brush.verticalGradient(
            colors = listOf("#9b878787".getComposeColorFromHexColor(), "#00CCCCCC".getComposeColorFromHexColor()),
          ),
        ),
    ) {
      MediaCollectionDetailTopBarView(
        context = context,
        alpha = topBarAlpha,
        collection = collection,
        onBackClick = onBackClick,
      )
    }
  }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MediaCollectionDetailTopBarView(
  context: Context,
  alpha: Float = 1.0f,
  collection: MediaCollection?,
  onBackClick: () -> Unit,
) {
  // The shadow appears only when alpha reaches 0.9 or more, so it stays hidden while the header
  // shows through the bar. The container color uses the same alpha.
  TopAppBar(
    title = {},
    modifier = Modifier.shadow(
      elevation = if (alpha >= 0.9) 4.dp else 0.dp,
    ),
    navigationIcon = {
      IconButton(onBackClick) {
        Icon(Icons.AutoMirrored.Default.ArrowBack, contentDescription = null)
      }
    },
    expandedHeight = 56.dp,
    colors = TopAppBarDefaults.topAppBarColors(
      containerColor = LifeChurchTheme.colors.canvas.primary.copy(alpha = alpha),
    ),
    actions = {
      IconButton(
        onClick = {
          Intents.startActivity(context, Intents.toMediaSettings(context))
          TrackingUtil.trackButtonTap(TrackingScreen.SERIES_DETAIL, "Media Settings")
        },
      ) {
        Icon(Icons.Default.Settings, contentDescription = null)
      }

      IconButton(
        onClick = {
          val shareText = if (collection?.type == MediaType.WORSHIP) {
            context.getString(R.string.worship_promo_share_text, collection.title)
          } else {
            context.getString(R.string.series_share_text, collection?.title)
          }
          val url = context.getString(R.string.series_share_url, collection?.slug)
          ShareUtil.share(
            context,
            Share.Builder()
              .text(shareText)
              .url(url)
              .imageUrl(collection?.cinemaImageUrl),
          )
          TrackingUtil.trackButtonTap(TrackingScreen.SERIES_DETAIL, "Share")
        },
      ) {
        Icon(Icons.Default.Share, contentDescription = null)
      }
    },
  )
}

@Composable
fun MediaCollectionHeaderImage(
  context: Context,
  topBarAlpha: Float,
  translationY: Float,
  collection: MediaCollection?,
) {
  val density = LocalDensity.current
  // Measured width in dp. It starts at 0.0, so the first request uses width 0; setting width after
  // layout recomposes and rebuilds the request with the real width.
  var width by remember { mutableDoubleStateOf(0.0) }

  val request = ImageRequest.Builder(context)
    .data(collection?.cinemaImageUrl?.preferredImageUrl(context.resources.displayMetrics.density.toDouble(), width))
    .placeholder(
      ContextCompat.getDrawable(context, R.drawable.ic_placeholder_16x9)?.apply {
        setTint(LifeChurchTheme.colors.placeholder.toArgb())
      },
    )
    .build()

  Image(
    painter = rememberAsyncImagePainter(request),
    contentDescription = null,
    contentScale = ContentScale.Crop,
    modifier = Modifier
      .onGloballyPositioned { coordinates ->
        width = density.run { coordinates.size.width.toDp().value.toDouble() }
      }
      .aspectRatio(1.77f)
      .fillMaxWidth()
      .graphicsLayer {
        // Inverse of the bar alpha: at topBarAlpha 0.5 the image is half transparent, and at 1 it
        // is invisible.
        alpha = 1.0f - topBarAlpha
        // The this qualifier is needed because the parameter shadows the layer's translationY
        // property.
        this.translationY = translationY
      },
  )
}

@Composable
fun MediaCollectionHeaderInfo(collection: MediaCollection?, onHeaderInfoHeight: (Double) -> Unit) {
  val density = LocalDensity.current

  // Returns before emitting anything, so the height callback is never called for a null
  // collection.
  if (collection == null) return
  Column(
    verticalArrangement = Arrangement.spacedBy(10.dp),
    modifier = Modifier
      .onGloballyPositioned {
        // The callback fires after each placement. The padding modifier comes later in the chain,
        // so the reported height includes the 24 dp vertical padding.
        onHeaderInfoHeight(density.run { it.size.height.toDp().value.toDouble() })
      }
      .background(LifeChurchTheme.colors.canvas.primary)
      .padding(horizontal = 16.dp, vertical = 24.dp),
  ) {
    Text(
      text = collection.title,
      style = LifeChurchTheme.typography.title3,
      color = LifeChurchTheme.colors.text.primary,
    )

    // The description is optional; without it only the title is shown.
    collection.descriptionMedium?.let {
      Text(
        text = it,
        style = LifeChurchTheme.typography.subhead,
        color = LifeChurchTheme.colors.text.secondary,
      )
    }
  }
}

@Composable
fun MediaItemView(
  context: Context,
  collection: MediaCollection?,
  item: MediaItem,
  onItemClick: () -> Unit,
) {
  Row(
    horizontalArrangement = Arrangement.spacedBy(16.dp),
    verticalAlignment = Alignment.CenterVertically,
    modifier = Modifier
      .clickable(onClick = onItemClick)
      .padding(horizontal = 16.dp, vertical = 8.dp)
      .fillMaxWidth(),
  ) {
    val request = ImageRequest.Builder(context)
      .data(item.thumbnailUrl?.preferredImageUrl(context.resources.displayMetrics.density.toDouble(), 104.0))
      .placeholder(
        ContextCompat.getDrawable(context, R.drawable.ic_placeholder_16x9)?.apply {
          setTint(LifeChurchTheme.colors.placeholder.toArgb())
        },
      )
      .build()

    Image(
      painter = rememberAsyncImagePainter(request),
      contentDescription = null,
      contentScale = ContentScale.Crop,
      modifier = Modifier
        .size(width = 104.dp, height = 60.dp)
        .aspectRatio(1.77f)
        .clip(RoundedCornerShape(4.dp)),
    )

    Column {
      Text(
        text = item.title,
        style = LifeChurchTheme.typography.headline,
        color = LifeChurchTheme.colors.text.primary,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
      )

      // A label is built only when showPartNumber is true. Leadership podcasts use the episode
      // string and all other types use the part string, each followed by a space and the part
      // value. A null part yields no label.
      val part = if (collection?.showPartNumber == true) {
        if (collection.type == MediaType.LEADERSHIP_PODCAST) {
          item.part?.let { stringResource(R.string.episode) + " " + it }
        } else {
          item.part?.let { stringResource(R.string.part) + " " + it }
        }
      } else {
        null
      }
      // With no label, the column holds only the title.
      part?.let {
        Text(
          text = it,
          style = LifeChurchTheme.typography.subhead,
          color = LifeChurchTheme.colors.text.secondary,
        )
      }
    }
  }
}

@Preview(showBackground = true)
@Composable
fun MediaCollectionDetailViewPreview() {
  // Renders the screen in the theme with a fixed collection id and a no-op back callback.
  LifeChurchTheme {
    MediaCollectionDetailView("06AC45D2-CEB6-466C-B14B-46E1A7628485", {})
  }
}
