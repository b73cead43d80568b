/*
 * Renders one church location's detail screen in Jetpack Compose and routes its taps to external
 * apps, in-app screens and analytics. MyLocationView stacks cards inside a scrolling Scaffold: a
 * header card, an optional pre-launch card, an optional service-times card and a contact card. The
 * caller supplies the top bar, typically MyLocationTopBarView. Each tap goes to one of the click
 * handlers below, which start an intent through Intents and then report the tap via
 * trackButtonTapForCurrentLocation with the location's campus code. The header and top bar also
 * read shared app state from AppViewModel: the church-online loading state and the current
 * my-location. Setting a new location goes through a confirmation dialog, which needs a
 * FragmentActivity context to launch its update.
 */
package church.life.app.locations.view

import android.content.ActivityNotFoundException
import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.zIndex
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.placeholder
import church.life.app.R
import church.life.app.common.button.LCButton
import church.life.app.common.button.LCButtonStyle
import church.life.app.common.contentCard.HorizontalSmallContentCardView
import church.life.app.common.topAppBar.LCTopAppBar
import church.life.app.extensions.boldFirstLineCompose
import church.life.app.intents.Intents
import church.life.app.locations.extensions.isMyLocation
import church.life.app.theme.LifeChurchTheme
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.UrlSet
import church.life.lccommon.model.churchonline.ChurchOnlineLoadingState
import church.life.lccommon.model.content.ContentCard
import church.life.lccommon.model.content.ContentCardType
import church.life.lccommon.model.locations.SharedLocation
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.viewmodel.appstate.myLocation
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.launch

/**
 * Lists the ways to reach a location as tappable rows under a heading. Rows are gathered into a
 * plain list in a fixed order: church-online info, email, phone, Facebook, Instagram, and each is
 * added only when its data is present. An online location with an email and an Instagram id shows
 * three rows: more-about, email and Instagram. With no matching data, only the heading is drawn.
 */
@Composable
private fun ContactUsCardView(
    modifier: Modifier = Modifier,
    location: SharedLocation,
    screen: TrackingScreen,
    onEmailUsClick: () -> Unit,
) {
    // Captured here because the click lambdas run outside composition and cannot read LocalContext
    // themselves.
    val context = LocalContext.current
    val colorPalette = LifeChurchTheme.colors
    val typographyPalette = LifeChurchTheme.typography
    val isChurchOnline = location.isChurchOnline
    // Rebuilt on every recomposition; stringResource is called while building it, so the list must
    // be built in the composable body and not inside a click lambda.
    val contentCards = mutableListOf<ContentCard>()
    // Church-online status drives three choices in this card: whether the more-about row appears,
    // whether the phone row is suppressed, and which heading is shown.
    if (isChurchOnline) {
        contentCards += ContentCard(
            type = ContentCardType.HORIZONTAL_SMALL,
            iconUrl = UrlSet.fromImageName("ic_info_bookmark_2"),
            titleText = stringResource(R.string.location_info_more_about_church_online),
            onClick = { onMoreAboutChurchOnlineClick(context, location, screen) }
        )
    }
    // Email is read without a safe call, unlike the other fields. Its tap is delegated to the
    // caller through onEmailUsClick rather than to a handler in this file.
    if (location.email.isNotEmpty()) { contentCards += ContentCard(
        type = ContentCardType.HORIZONTAL_SMALL,
        iconUrl = UrlSet.fromImageName("ic_info_mail"),
        titleText = stringResource(R.string.location_info_email_us),
        onClick = onEmailUsClick
    ) }
    // Both conditions must hold: a non-empty phone and a physical location. A null phone makes the
    // safe call yield null, which fails the == true check.
    if ((location.phone?.isNotEmpty() == true) && !isChurchOnline) {
        contentCards += ContentCard(
            type = ContentCardType.HORIZONTAL_SMALL,
            iconUrl = UrlSet.fromImageName("ic_info_phone"),
            titleText = stringResource(R.string.location_info_call_us),
            onClick = { onPhoneClick(context, location, screen) }
        )
    }
    // The safe call plus == true treats null and empty alike, so either one omits the Facebook
    // row.
    if (location.facebookUrl?.isNotEmpty() == true) {
        contentCards += ContentCard(
            type = ContentCardType.HORIZONTAL_SMALL,
            iconUrl = UrlSet.fromImageName("ic_info_facebook"),
            titleText = stringResource(R.string.facebook),
            onClick = { onFacebookClick(context, location, screen) }
        )
    }
    // Same null-or-empty rule as Facebook; the id is passed unchanged to the Instagram handler.
    if (location.instagramId?.isNotEmpty() == true) {
        contentCards += ContentCard(
            type = ContentCardType.HORIZONTAL_SMALL,
            iconUrl = UrlSet.fromImageName("ic_info_instagram"),
            titleText = stringResource(R.string.instagram),
            onClick = { onInstagramClick(context, location, screen) }
        )
    }

    Column(
        modifier = modifier.fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(color = colorPalette.canvas.primary)
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            // Online locations get the more-info heading; all others get the contact-us heading.
            Text(
                text = if (isChurchOnline) { stringResource(R.string.location_more_info) } else
                { stringResource(R.string.contact_us) },
                color = colorPalette.text.primary,
                style = typographyPalette.title3,
            )
        }

        // Contact links
        contentCards.forEach {
            // A divider precedes every row, including the first, so the heading is separated from
            // the list; none follows the last row.
            HorizontalDivider(
                color = colorPalette.separator,
            )
            // The title doubles as the test tag. The positional 32 and 0.dp are passed as written
            // to HorizontalSmallContentCardView.
            HorizontalSmallContentCardView(
                modifier = Modifier.testTag(it.titleText),
                set = it.iconUrl,
                titleText = it.titleText,
                32,
                0.dp,
                onClick = { it.onClick?.invoke() },
            )
        }
    }
}

/**
 * Shows the campus banner, the name, the pastor or online description, and one action row: attend
 * online for church-online locations, directions otherwise. It reads the church-online loading
 * state from shared app state so the attend row can show a spinner while that state is LOADING.
 */
@Composable
private fun HeaderCardView(
    modifier: Modifier = Modifier,
    location: SharedLocation,
    screen: TrackingScreen,
) {
    val context = LocalContext.current
    val colorPalette = LifeChurchTheme.colors
    val typographyPalette = LifeChurchTheme.typography
    // Scope tied to this composable, used to launch the attend-online handler from the row's
    // click.
    val coroutineScope = rememberCoroutineScope()
    val isChurchOnline = location.isChurchOnline
    // Recomposes this card when app state changes, collecting only while the lifecycle is at least
    // STARTED.
    val appState by AppViewModel.model.stateFlow.collectAsStateWithLifecycle()
    val churchOnlineLoadingState = appState.account.churchOnlineLoadingState

    Column(
        modifier = modifier.fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(color = colorPalette.canvas.primary)
    ) {
        // Banner
        Box(
            modifier = Modifier
                .padding(start = 8.dp, top = 8.dp, end = 8.dp)
                .fillMaxWidth()
                .aspectRatio(3f)
                .zIndex(10f)
        ) {
            // Fills the 3:1 banner box. A 360dp-wide card minus 8dp of padding on each side gives
            // a 344dp by about 114.7dp image, cropped to fill.
            Image(
                painter = rememberAsyncImagePainter(
                    model = run {
                        // The same drawable serves as placeholder and error image, so a missing or
                        // broken campus image still leaves the banner filled.
                        val fallbackDrawable = ContextCompat.getDrawable(context, R.drawable.ic_campus_placeholder)
                        ImageRequest.Builder(context)
                            .data(location.campusImage)
                            .placeholder(fallbackDrawable)
                            .error(fallbackDrawable)
                            .build()
                    }
                ),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(8.dp)),
                contentScale = ContentScale.Crop,
            )

            // The avatar is drawn only for physical locations with a non-empty pastor image;
            // online locations never show it, even if an image is set.
            if (!location.pastorImage.isNullOrEmpty() && !isChurchOnline) {
                val imageSize = 88.dp
                // Padding inside the circular canvas-colored background leaves a ring of this
                // width around the photo.
                val imageBorderWidth = 5.78.dp
                // The avatar box sits at the banner's bottom end, 20dp in from the edge. The
                // banner's zIndex of 10 lets the part that overflows downward draw over the text
                // column below.
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(end = 20.dp)
                        .size(imageSize)
                ) {
                    // The offset shifts it down 44dp, half of the 88dp size, so the circle
                    // straddles the banner's bottom edge with half inside and half below.
                    Image(
                        painter = rememberAsyncImagePainter(
                            model = run {
                                // The placeholder is tinted with the theme's placeholder color. If
                                // getDrawable returns null, no tint is applied and null is passed
                                // to the request.
                                val fallbackDrawable = ContextCompat.getDrawable(context, R.drawable.avatar_circle_placeholder)?.apply {
                                    setTint(colorPalette.placeholder.toArgb())
                                }
                                ImageRequest.Builder(context)
                                    .data(location.pastorImage)
                                    .placeholder(fallbackDrawable)
                                    .error(fallbackDrawable)
                                    .build()
                            }
                        ),
                        contentDescription = null,
                        modifier = Modifier
                            .offset { IntOffset(x = 0, y = 44.dp.toPx().toInt()) }
                            .size(imageSize)
                            .shadow(elevation = 16.dp, shape = CircleShape)
                            .clip(CircleShape)
                            .background(color = colorPalette.canvas.primary)
                            .padding(imageBorderWidth)
                            .clip(CircleShape),
                        contentScale = ContentScale.Crop,
                    )
                }
            }
        }

        // Location information
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The 110dp end padding keeps the name clear of the overhanging avatar, which takes
            // 88dp plus its 20dp margin, 108dp in all. The padding applies even when no avatar is
            // shown.
            Text(
                modifier = Modifier.padding(end = 110.dp),
                text = location.fullName,
                color = colorPalette.text.primary,
                style = typographyPalette.title3,
            )
            (if (isChurchOnline) location.churchOnlineDescription else location.pastorName)?.let {
                // Shows the church-online description for online locations and the pastor name
                // otherwise; when the chosen value is null, no subtitle is drawn.
                Text(
                    text = it,
                    color = colorPalette.text.secondary,
                    style = typographyPalette.subhead,
                )
            }
        }
        // Separates the text block from the single action row below it.
        HorizontalDivider(color = colorPalette.separator)

        // Attend online or address navigation
        if (isChurchOnline) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // The row stays clickable whatever the loading state, so taps during
                        // LOADING still run the handler.
                        coroutineScope.launch { onAttendOnlineClick(context, location, screen) }
                    }
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Only LOADING swaps the icon for a spinner; every other state shows the attend
                // icon.
                when (churchOnlineLoadingState) {
                    ChurchOnlineLoadingState.LOADING -> {
                        CircularProgressIndicator(
                            modifier = Modifier.size(32.dp),
                            color = LifeChurchTheme.colors.icons.secondary,
                        )
                    }
                    else -> {
                        Image(
                            modifier = Modifier.size(32.dp),
                            painter = painterResource(R.drawable.ic_attend_online_2),
                            contentDescription = null,
                            contentScale = ContentScale.Crop,
                            colorFilter = ColorFilter.tint(colorPalette.icons.primary),
                        )
                    }
                }

                Text(
                    text = stringResource(R.string.location_button_attend_online),
                    color = colorPalette.text.primary,
                    style = typographyPalette.headline,
                )
            }
        } else {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onAddressNavigationClick(context, location, screen) }
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                Image(
                    modifier = Modifier.size(32.dp),
                    painter = painterResource(R.drawable.ic_navigation_arrow_2),
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    colorFilter = ColorFilter.tint(colorPalette.icons.primary),
                )
                // The address goes through boldFirstLineCompose, and the headline style is also
                // forced to bold weight.
                Text(
                    text = location.fullAddress.boldFirstLineCompose(),
                    color = colorPalette.text.primary,
                    style = typographyPalette.headline.copy(fontWeight = FontWeight.Bold),
                )
            }
        }
    }
}

/**
 * Top bar whose title and single optional action depend on whether this location equals the
 * my-location from app state. "Set" appears only on the location-detail screen for a location that
 * is not the current one. "View all" appears only on the my-location screen for the current
 * location. Any other combination shows no action, such as the my-location screen showing a
 * different location.
 */
@Composable
fun MyLocationTopBarView(
    location: SharedLocation,
    trackingScreen: TrackingScreen,
    onBackClick: () -> Unit,
) {
    // Reads the current value on each recomposition; the collection recomposes when my-location
    // changes, updating the title and buttons.
    val appState = AppViewModel.model.stateFlow.collectAsStateWithLifecycle().value
    val context = LocalContext.current
    val myLocation = appState.myLocation

    LCTopAppBar(
        title = if (location == myLocation)
            stringResource(R.string.locations_title_my_location) else stringResource(R.string.location_title),
        navigationButton = LCTopAppBar.NavigationButton.Back(onBackClick),
        actions = {
            if (trackingScreen == TrackingScreen.LOCATION_DETAIL && location != myLocation) {
                // Opens the confirmation dialog instead of changing the location directly; this
                // tap is not tracked by itself.
                LCButton(
                    text = stringResource(R.string.button_set),
                    style = LCButtonStyle(
                        style = LCButtonStyle.Style.Ghost2(),
                        size = LCButtonStyle.Size.Small
                    ),
                    onClick = { onSetLocationClick(context, location, trackingScreen) },
                )
            } else if (trackingScreen == TrackingScreen.MY_LOCATION && location == myLocation) {
                // Opens the all-locations list and records a "View All" tap.
                LCButton(
                    text = stringResource(R.string.view_all),
                    style = LCButtonStyle(
                        style = LCButtonStyle.Style.Ghost2(),
                        size = LCButtonStyle.Size.Small
                    ),
                    onClick = { onViewAllClick(context, location, trackingScreen) },
                )
            }
        }
    )
}

/**
 * Screen body: a Scaffold with the caller's top bar and a vertically scrolling column whose
 * content is capped at the theme's maximum content width and centered. Cards follow in a fixed
 * order, 16dp apart: header, then pre-launch only when isPreLaunch, then service times only when
 * serviceTimes is non-null, then contact. specialServiceTimes is passed through even when null.
 * isSpecialTimesFirst is handed to the service-times card as its isHomeLocation flag.
 */
@Composable
fun MyLocationView(
    topBar: @Composable () -> Unit = {},
    location: SharedLocation,
    isSpecialTimesFirst: Boolean,
    serviceTimes: SharedLocation.Event?,
    specialServiceTimes: SharedLocation.Event?,
    trackingScreen: TrackingScreen,
    onEmailUsClick: () -> Unit,
) {
    val context = LocalContext.current

    // The Scaffold's paddingValues keep content below the top bar. The extra 16dp padding comes
    // after verticalScroll in the chain, so it scrolls with the content.
    Scaffold(
        topBar = topBar,
        containerColor = LifeChurchTheme.colors.canvas.secondary,
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .testTag("Location Scroll View")
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // On wide screens the cards stop at maxContentWidth, and the outer column centers
            // them.
            Column(
                modifier = Modifier.width(LifeChurchTheme.dimensions.maxContentWidth),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // Header Card View
                HeaderCardView(
                    location = location,
                    screen = trackingScreen,
                )

                // Pre-Launch
                if (location.isPreLaunch) {
                    PreLaunchCardView(
                        location = location,
                        screen = trackingScreen
                    )
                }

                // Service Times Card View
                if (serviceTimes != null) {
                    // The invite callback is built here, so the service-times card needs neither
                    // the location nor the tracking screen.
                    ServiceTimesCardView(
                        isHomeLocation = isSpecialTimesFirst,
                        serviceTimes = serviceTimes,
                        specialServiceTimes = specialServiceTimes,
                        onInviteClick = {
                            onInviteFriendClick(
                                context = context,
                                location = location,
                                screen = trackingScreen,
                            )
                        },
                    )
                }

                // Contact Us Card View
                ContactUsCardView(
                    location = location,
                    screen = trackingScreen,
                    onEmailUsClick = onEmailUsClick,
                )
            }
        }
    }
}

/**
 * Card for locations that have not launched yet. It shows a fixed title and description, plus one
 * row that opens the location's own web page.
 */
@Composable
private fun PreLaunchCardView(
    modifier: Modifier = Modifier,
    location: SharedLocation,
    screen: TrackingScreen,
) {
    val context = LocalContext.current
    val colorPalette = LifeChurchTheme.colors
    val typographyPalette = LifeChurchTheme.typography

    Column(
        modifier = modifier.fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(color = colorPalette.canvas.primary)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(
                text = stringResource(R.string.location_pre_launch_title),
                color = colorPalette.text.primary,
                style = typographyPalette.title3,
            )
            Text(
                text = stringResource(R.string.location_pre_launch_description),
                color = colorPalette.text.secondary,
                style = typographyPalette.subhead,
            )
        }
        HorizontalDivider(color = colorPalette.separator)
        // The whole row, including its 16dp padding, is the tap target because clickable comes
        // before padding in the chain.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onViewPreLaunchLocationInfoClick(context, location, screen) }
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Image(
                modifier = Modifier.size(32.dp),
                painter = painterResource(R.drawable.ic_info_bookmark),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                colorFilter = ColorFilter.tint(colorPalette.icons.primary),
            )
            Text(
                text = stringResource(R.string.location_button_view_launch_info),
                color = colorPalette.text.primary,
                style = typographyPalette.headline,
            )
        }
    }
}

///////////////////////////////////////////////////////////////////////////
// MARK: Click Handlers
///////////////////////////////////////////////////////////////////////////

private fun onAddressNavigationClick(context: Context, location: SharedLocation, screen: TrackingScreen) {
    // Handlers here share one order: launch first, then track with the location's campus code. A
    // launch that throws therefore skips the tracking call.
    Intents.launchDirectionApp(context, location)
    trackButtonTapForCurrentLocation(
        label = "Directions", campusCode = location.campusCode, trackingScreen = screen)
}

/**
 * Internal rather than private, so code elsewhere in the module can call it. It reads only the
 * campus code from the location, for tracking.
 */
internal fun onAttendOnlineClick(context: Context, location: SharedLocation, screen: TrackingScreen) {
    Intents.launchLifeChurchOnline(context)
    trackButtonTapForCurrentLocation(
        label = "Attend Online", campusCode = location.campusCode, trackingScreen = screen)
}

private fun onFacebookClick(context: Context, location: SharedLocation, screen: TrackingScreen) {
    // A null Facebook URL does nothing, not even tracking; the card is built only for a non-empty
    // URL.
    location.facebookUrl?.let {
        Intents.launchUrl(context, it.toUri())
        trackButtonTapForCurrentLocation(
            label = "Facebook", campusCode = location.campusCode, trackingScreen = screen)
    }
}

private fun onInstagramClick(context: Context, location: SharedLocation, screen: TrackingScreen) {
    location.instagramId?.let {
        // Passes the raw Instagram id; Intents.launchInstagram decides how to open it.
        Intents.launchInstagram(context, it)
        trackButtonTapForCurrentLocation(
            label = "Instagram", campusCode = location.campusCode, trackingScreen = screen)
    }
}

private fun onInviteFriendClick(context: Context, location: SharedLocation, screen: TrackingScreen) {
    // Builds the invite intent for this campus code and starts it; tracking follows.
    Intents.startActivity(context, Intents.toInvite(context, location.campusCode))
    trackButtonTapForCurrentLocation(
        label = "Invite a Friend", campusCode = location.campusCode, trackingScreen = screen)
}

private fun onMoreAboutChurchOnlineClick(context: Context, location: SharedLocation, screen: TrackingScreen) {
    // Opens a fixed web page; the location is used only for its campus code in tracking.
    Intents.launchUrl(context, "https://www.life.church/online".toUri())
    trackButtonTapForCurrentLocation(
        label = "More About Life.Church Online", campusCode = location.campusCode, trackingScreen = screen)
}

private fun onPhoneClick(context: Context, location: SharedLocation, screen: TrackingScreen) {
    // Re-checks for a non-null, non-empty phone, so a blank phone makes the tap a no-op. If no app
    // can dial, ActivityNotFoundException is caught and printed, and the tap is still tracked as
    // "Call Us".
    location.phone?.takeIf { it.isNotEmpty() }?.let {
        try {
            Intents.startActivity(context, Intents.toPhoneNumber(it))
        } catch (error: ActivityNotFoundException) {
            error.printStackTrace()
        }
        trackButtonTapForCurrentLocation(label = "Call Us", campusCode = location.campusCode, trackingScreen = screen)
    }
}

private fun onSetAsMyLocationClick(context: Context, location: SharedLocation, screen: TrackingScreen) {
    // Opens the set-my-location screen; reached from the dialog when the location already counts
    // as my location.
    Intents.startActivity(context, Intents.toSetMyLocation(context))
    trackButtonTapForCurrentLocation(
        label = "Set as My Location", campusCode = location.campusCode, trackingScreen = screen)
}

private fun onSetLocationClick(context: Context, location: SharedLocation, screen: TrackingScreen) {
    // Only shows the dialog. Tracking happens later, and only if the positive button leads to
    // onSetAsMyLocationClick.
    showSetAsMyLocationDialog(context, location, screen)
}

private fun onViewAllClick(context: Context, location: SharedLocation, screen: TrackingScreen) {
    // Opens the enhanced all-locations screen, then records the tap.
    Intents.startActivity(context, Intents.toEnhancedAllLocations(context))
    trackButtonTapForCurrentLocation(
        label = "View All", campusCode = location.campusCode, trackingScreen = screen)
}

private fun onViewPreLaunchLocationInfoClick(context: Context, location: SharedLocation, screen: TrackingScreen) {
    // location.url is nullable, so a null url reaches Intents.launchUrl as a null Uri.
    Intents.launchUrl(context, location.url?.toUri())
    trackButtonTapForCurrentLocation(
        label = "View Launch Info", campusCode = location.campusCode, trackingScreen = screen)
}

///////////////////////////////////////////////////////////////////////////
// MARK: Helper Methods
///////////////////////////////////////////////////////////////////////////

private fun showSetAsMyLocationDialog(context: Context, location: SharedLocation, screen: TrackingScreen) {
    // Null when the context is not a FragmentActivity, for example a ContextWrapper. In that case
    // no coroutine can be launched, and the update path falls back to a toast.
    val activity = context as? FragmentActivity
    // isMyLocation decides the message, the button title and the positive action. The positive
    // action re-evaluates it when the button is tapped.
    val message = if (location.isMyLocation())
        context.getString(R.string.locations_dialog_message_select_location) else
            context.getString(R.string.locations_dialog_message_set_location, location.fullName)
    val positiveButtonTitle = if (location.isMyLocation())
        context.getString(R.string.locations_button_view_locations) else context.getString(R.string.locations_button_set_location)

    MaterialAlertDialogBuilder(context)
        .setTitle(context.getString(R.string.locations_dialog_message_title))
        .setMessage(message)
        .setPositiveButton(positiveButtonTitle) { dialog, _ ->
            if (location.isMyLocation()) {
                onSetAsMyLocationClick(context, location, screen)
            } else {
                // Copied to a local so the smart cast to non-null holds inside the launch lambda.
                val guid = location.guid
                if (guid != null) {
                    // The update runs in the activity's lifecycleScope, so it is cancelled if the
                    // activity is destroyed. The job is null only when the activity is null, which
                    // is the case that shows the toast.
                    val job = activity?.lifecycleScope?.launch { updatePreferredCampusFromDialog(guid) }
                    if (job == null) Toast.makeText(context, "Could not update the preferred campus.", Toast.LENGTH_SHORT).show()
                } else {
                    // Without a guid there is nothing to pass to the update, so the same message
                    // is shown.
                    Toast.makeText(context, "Could not update the preferred campus.", Toast.LENGTH_SHORT).show()
                }
            }
            // Dismisses after either branch, including the toast paths.
            dialog.dismiss()
        }
        .setNegativeButton(context.getString(R.string.cancel)) { dialog, _ -> dialog.dismiss() }
        .show()
}

/**
 * Shared tracker for every tap on these screens. It sends the label and screen through
 * TrackingUtil, with the campus code under the CAMPUS parameter. The campus code may be null and
 * is placed in the map as is: a "Call Us" tap on a location whose campusCode is null sends CAMPUS
 * mapped to null.
 */
fun trackButtonTapForCurrentLocation(
    label: String,
    campusCode: String?,
    trackingScreen: TrackingScreen,
) {
    TrackingUtil.trackButtonTap(
        screen = trackingScreen,
        label = label,
        parameters = mapOf(TrackingParameter.CAMPUS to campusCode),
    )
}
