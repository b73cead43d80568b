/*
 * Builds an invite screen showing a QR code, a sharing link and invite text for one location,
 * chosen by campus code or else the user's own location. InviteQRView reads the shared app state
 * in two ways. A launched effect reads a one-time snapshot for tracking, while
 * collectAsStateWithLifecycle keeps the rendered content current. The QR url goes to InviteQRCode,
 * which converts its sizes to pixels with the current density, builds a bitmap through QRCodeUtil
 * and draws it with a Coil painter.
 */
package church.life.app.invite.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.placeholder

import church.life.app.R
import church.life.app.common.topAppBar.LCTopAppBar
import church.life.app.theme.LifeChurchTheme
import church.life.app.util.InviteUtil
import church.life.app.util.QRCode
import church.life.app.util.QRCodeUtil
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.locations.SharedLocation
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackScreenView
import church.life.lccommon.utils.trackShareLocation
import church.life.lccommon.viewmodel.appstate.myLocation

import kotlinx.coroutines.delay

/**
 * modal decides whether the top bar with a back button appears. A null campusCode means the user's
 * own location is shown. If onBackClick is null, the back button does nothing.
 */
@Composable
fun InviteQRView(
    modal: Boolean = true,
    campusCode: String? = null,
    onBackClick: (() -> Unit)? = {}
) {
    val context = LocalContext.current

    // Track screen view once on launch
    LaunchedEffect(Unit) {
        TrackingUtil.trackScreenView(TrackingScreen.INVITE_WITH_QR, context::class.java.simpleName)
        // The effect is cancelled when the screen leaves composition, so the statistics and share
        // tracking below are recorded only if the screen stays up for five seconds.
        delay(5000)

        // This reads the state as it is after the delay, not the collected state. A campus code
        // that does not resolve gives a null location here, with no fallback to myLocation as the
        // rendering path has.
        val location: SharedLocation? = if (campusCode != null) {
            AppViewModel.model.stateFlow.value.location.location(campusCode)
        } else {
            AppViewModel.model.stateFlow.value.myLocation
        }

        InviteUtil.updateInviteInteractionStatistics(sharedLocation = location)
        TrackingUtil.trackShareLocation(location, "Invite QR")
    }

    val appState = AppViewModel.model.stateFlow.collectAsStateWithLifecycle().value
    // For example, campusCode "abc" with no matching location falls back to myLocation, and a null
    // campusCode does the same.
    val location = campusCode?.let {
        appState.location.location(it) ?: appState.myLocation
    } ?: appState.myLocation

    // When not modal, topBar is an empty lambda, so no bar is drawn.
    Scaffold(
        topBar = if (modal) {
            {
                LCTopAppBar(
                    navigationButton = LCTopAppBar.NavigationButton.Back { onBackClick?.invoke() },
                )
            }
        } else {
            {}
        },
        containerColor = LifeChurchTheme.colors.canvas.secondary
    ) {
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .padding(it),
            horizontalAlignment = Alignment.CenterHorizontally,
            content = {
                item {
                    Spacer(modifier = Modifier.height(8.dp))

                    Column(
                        modifier = Modifier
                            .padding(16.dp)
                            .widthIn(max = LifeChurchTheme.dimensions.maxContentWidth),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The QR code and its spacer appear together only for a non-empty url, so
                        // no gap is left when there is no code.
                        val urlForSharingWithQR = appState.location.urlForSharingWithQR(location = location)
                        if (urlForSharingWithQR.isNotEmpty()) {
                            InviteQRCode(url = urlForSharingWithQR)
                            Spacer(modifier = Modifier.height(16.dp))
                        }

                        Text(
                            text = appState.location.urlForSharing(location = location),
                            style = LifeChurchTheme.typography.body,
                            color = LifeChurchTheme.colors.text.secondary,
                            textAlign = TextAlign.Center,
                        )

                        Spacer(modifier = Modifier.height(32.dp))

                        Column(
                            horizontalAlignment = Alignment.CenterHorizontally,
                            verticalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            // With no location, the title is formatted with an empty name.
                            Text(
                                text = stringResource(
                                    id = R.string.invite_qr_invite_title,
                                    location?.fullName ?: ""
                                ),
                                style = LifeChurchTheme.typography.title1,
                                color = LifeChurchTheme.colors.text.primary,
                                textAlign = TextAlign.Center,
                            )
                            // A null location compares as not online, so it gets the regular
                            // description.
                            Text(
                                text = if (location?.isChurchOnline == true) {
                                    stringResource(id = R.string.invite_qr_invite_description_lco)
                                } else {
                                    stringResource(id = R.string.invite_qr_invite_description)
                                },
                                style = LifeChurchTheme.typography.body,
                                color = LifeChurchTheme.colors.text.secondary,
                                textAlign = TextAlign.Center,
                            )
                        }
                    }
                }
            }
        )
    }
}

/**
 * Draws nothing in preview mode or while the bitmap state holds null.
 */
@Composable
fun InviteQRCode(
    url: String,
) {
    val context = LocalContext.current
    val colors = LifeChurchTheme.colors
    val isPreviewMode = LocalInspectionMode.current
    val qrCodeSize = 212.dp
    val density = LocalDensity.current
    // toPx scales by density and toInt truncates. At density 2.0, the 212dp code becomes 424 px
    // and the 62dp logo becomes 124 px.
    val qrCodeSizePx = with(density) { qrCodeSize.toPx() }.toInt()
    val logoSizePx = with(density) { 62.dp.toPx() }.toInt()
    val logoImageResId = R.drawable.ic_lc_logo_black_large
    val qrCodeOptions = QRCode(
        text = url,
        sizePx = qrCodeSizePx,
        logo = QRCode.QRCodeLogo(
            resId = logoImageResId,
            sizePx = logoSizePx,
            paddings = with(density) { 8.dp.toPx() }.toInt(),
            backgroundRadiusPx = with(density) { 1.dp.toPx() },
        ),
        useDefaultMargin = true
    )
    // Inspection mode skips bitmap generation, so previews show no QR code.
    val qrCodeBitmap = if (!isPreviewMode) {
        // Keyed on the url and density, so the bitmap is rebuilt when either of them changes.
        remember(url, density) {
            // Generation is called directly during composition, only on the first composition and
            // whenever url or density changes. Recompositions rebuild qrCodeOptions but do not
            // regenerate the bitmap.
            mutableStateOf(QRCodeUtil.generateQRCodeBitmap(context = context, qrCode = qrCodeOptions))
        }
    } else {
        null
    }

    // Nothing is drawn when generation leaves a null bitmap.
    qrCodeBitmap?.value?.let {
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(18.5.dp))
                .background(color = colors.grayscale.white)
        ) {
            // The bitmap is passed through Coil's async painter, which shows the qrcode drawable
            // as a placeholder until the request has loaded.
            Image(
                painter = rememberAsyncImagePainter(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(it)
                        .placeholder(ContextCompat.getDrawable(context, R.drawable.qrcode))
                        .build()
                ),
                contentDescription = "QR Code",
                modifier = Modifier
                    .size(qrCodeSize),
                contentScale = ContentScale.Fit
            )
        }
    }
}

/**
 * Renders the non-modal layout with no campus code. Because InviteQRCode skips generation in
 * inspection mode, only the link and text show.
 */
@Preview
@Composable
private fun InviteQRViewPreview() {
    LifeChurchTheme {
        InviteQRView(modal = false)
    }
}
