/*
 * Chooses one of six card composables from the card's type and passes it the card's text, images
 * and a shared click handler. The handler, onContentCardClick, either runs the card's callback or
 * routes its action URL through DeepLinkUtil, then records the tap with TrackingUtil.
 */
package church.life.app.common.contentCard

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import church.life.app.util.DeepLinkUtil
import church.life.lccommon.model.content.ContentCard
import church.life.lccommon.model.content.ContentCardType
import church.life.lccommon.model.tracking.TrackingAction
import church.life.lccommon.model.tracking.TrackingComponent
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonAction

/**
 * Shows a [ContentCard] in the view of its type. A tap runs the card's own onClick when it has one,
 * otherwise opens its action URL, and is tracked on [trackingScreen] with the page it sits on.
 */
@Composable
fun ContentCardView(
    modifier: Modifier = Modifier,
    card: ContentCard,
    trackingScreen: TrackingScreen?,
    trackingPage: String? = null,
    layout: CardViewLayout = CardViewLayout.Default,
) {
    val context = LocalContext.current
    // One lambda serves every type; the LOADING view receives none.
    val onClick = { onContentCardClick(context, card, trackingScreen, trackingPage) }
    when (card.type) {
        ContentCardType.BANNER -> BannerContentCardView(
            modifier = modifier,
            imageUrl = card.imageUrl,
            titleText = card.titleText,
            descriptionText = card.descriptionText,
            buttonText = card.buttonText,
            onClick = onClick
        )
        ContentCardType.FEATURED -> FeaturedContentCardView(
            modifier = modifier,
            imageUrl = card.imageUrl,
            titleText = card.titleText,
            buttonText = card.buttonText,
            colorHex = card.textColor,
            layout = layout,
            onClick = onClick
        )
        // Prefers the image and falls back to the icon; HORIZONTAL_SMALL below prefers the icon
        // instead.
        ContentCardType.HORIZONTAL_MEDIUM -> HorizontalMediumContentCardView(
            modifier = modifier,
            imageUrl = card.imageUrl ?: card.iconUrl,
            title = card.titleText,
            description = card.descriptionText,
            buttonText = card.buttonText,
            onClick = onClick
        )
        ContentCardType.HORIZONTAL_SMALL -> HorizontalSmallContentCardView(
            modifier = modifier,
            set = card.iconUrl ?: card.imageUrl,
            titleText = card.titleText,
            onClick = onClick
        )
        ContentCardType.MESSAGE -> MessageContentCardView(
            modifier = modifier,
            imageUrl = card.imageUrl,
            iconUrl = card.iconUrl,
            titleText = card.titleText,
            descriptionText = card.descriptionText,
            onClick = onClick
        )
        ContentCardType.LOADING -> LoadingBannerContentCardView(modifier = modifier)
    }
}

private fun onContentCardClick(context: Context, card: ContentCard, trackingScreen: TrackingScreen?, trackingPage: String?) {
    // When card.onClick is null, the action URL, if present, goes to DeepLinkUtil. With neither
    // one nothing opens, yet the tap is still tracked below.
    card.onClick?.invoke() ?: card.actionUrl?.let { DeepLinkUtil(context).handleUriString(it) }
    // The label is the button text or, without one, the title. In the parameter map the right side
    // wins on a shared key, so TYPE, TITLE, CONTEXT and URL replace any the card already carries.
    TrackingUtil.trackButtonAction(
        TrackingComponent.CONTENT_CARD,
        TrackingAction.TAPPED,
        trackingScreen,
        card.buttonText ?: card.titleText,
        card.parameters + mapOf(
            TrackingParameter.TYPE to card.type.name,
            TrackingParameter.TITLE to card.titleText,
            TrackingParameter.CONTEXT to trackingPage,
            TrackingParameter.URL to card.actionUrl
        )
    )
}
