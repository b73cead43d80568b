/*
 * Shows a modal bottom sheet that lets the user text, call or email a serving team leader. The
 * caller's SheetState decides whether the sheet is composed, and the sheet's own Down button hides
 * it again. Each contact row launches an Android intent through Intents.startActivity and then
 * logs a tapped-button tracking event. That event carries the team and location strings passed
 * into the sheet. Rows appear only for contact details the leader actually has.
 */
package church.life.app.serving.view.servingTeam.components

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Message
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Email
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import church.life.app.R
import church.life.app.common.topAppBar.LCTopAppBar
import church.life.app.intents.Intents
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.serving.ServingTeam
import church.life.lccommon.model.tracking.TrackingAction
import church.life.lccommon.model.tracking.TrackingComponent
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonAction
import kotlinx.coroutines.launch

/**
 * The caller owns sheetState and opens the sheet by moving it out of Hidden. Passing a null leader
 * still shows the sheet, with only its title bar and a single divider.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ContactModalBottomSheetLayout(
    sheetState: SheetState,
    leader: ServingTeam.Leader?,
    trackingTeam: String?,
    trackingLocation: String?
) {

    // hide() is a suspend function, so the click callback needs a scope to launch it in. This
    // scope is tied to the composition, so leaving the screen cancels a hide that is still
    // running.
    val coroutineScope = rememberCoroutineScope()

    // ModalBottomSheet is composed only while the state is not Hidden. Once hide() finishes,
    // currentValue becomes Hidden and the whole sheet leaves the composition on the next
    // recomposition.
    if (sheetState.currentValue != SheetValue.Hidden) {
        // The container is transparent and there is no drag handle, so the Column below draws the
        // visible rounded surface and shadow itself.
        ModalBottomSheet(
            onDismissRequest = {},
            sheetState = sheetState,
            containerColor = Color.Transparent,
            dragHandle = null
        ) {
            // The clip and the shadow both use a 20dp top-corner shape, so the background drawn
            // after them follows the same rounded outline.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
                    .shadow(
                        elevation = 3.dp,
                        RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
                    )
                    .background(color = LifeChurchTheme.colors.canvas.primary)
            ) {
                LCTopAppBar(
                    title = stringResource(R.string.button_contact),
                    navigationButton = LCTopAppBar.NavigationButton.Down {
                        coroutineScope.launch {
                            sheetState.hide()
                        }
                    },
                    backgroundColor = LifeChurchTheme.colors.canvas.primary
                )
                // The team and location values are used only for tracking parameters, not for
                // display.
                ContactBottomSheetContent(leader = leader, team = trackingTeam, location = trackingLocation)
            }
        }
    }
}

@Composable
private fun ContactBottomSheetContent(
    leader: ServingTeam.Leader?,
    team: String?,
    location: String?
) {
    // The context is read here during composition because the click lambdas are not composable and
    // cannot read LocalContext themselves.
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 80.dp)
    ) {
        Divider(
            color = LifeChurchTheme.colors.separator,
        )
        // The Text and Call rows share one non-null phone check, so both appear or neither does.
        // An empty phone string still shows both rows. For a leader with a phone but no email, the
        // layout is: divider, Text, divider, Call, divider.
        leader?.phoneNumber?.let { phone ->
            ContactRowView(
                icon = Icons.AutoMirrored.Filled.Message,
                text = stringResource(R.string.text_text)
            ) { onTextClick(context, phone, team, location) }
            Divider(
                color = LifeChurchTheme.colors.separator,
            )
            ContactRowView(
                icon = Icons.Filled.Call,
                text = stringResource(R.string.text_call)
            ) { onCallClick(context, phone, team, location) }
            Divider(
                color = LifeChurchTheme.colors.separator,
            )
        }
        // The email row has its own null check, so it can appear with or without the phone rows.
        // Each row is followed by its own divider.
        leader?.email?.let { email ->
            ContactRowView(
                icon = Icons.Filled.Email,
                text = stringResource(R.string.text_email)
            ) { onEmailClick(context, email, team, location) }
            Divider(
                color = LifeChurchTheme.colors.separator,
            )
        }
    }
}

@Composable
private fun ContactRowView(
    icon: ImageVector,
    text: String,
    onClick: () -> Unit
) {
    // clickable comes before padding, so the padded area is also part of the tap target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 24.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Null content descriptions leave the icons unannounced by accessibility services, and the
        // Text label describes the row.
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = LifeChurchTheme.colors.icons.primary
        )
        // weight(1f) lets the label take all the space left over, which pushes the chevron to the
        // far end of the row.
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = LifeChurchTheme.colors.text.primary,
            style = LifeChurchTheme.typography.headline
        )
        Icon(
            imageVector = Icons.Filled.ChevronRight,
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = LifeChurchTheme.colors.icons.secondary
        )
    }
}

/**
 * The sms: URI is built by string interpolation, so a null phone would become the literal text
 * "null". The callers shown here pass a phone number that has already been checked for null.
 */
private fun onTextClick(context: Context, phone: String?, team: String?, location: String?) {
    val intent = Intent(Intent.ACTION_VIEW).apply {
        this.data = Uri.parse("sms:$phone")
    }
    Intents.startActivity(context, intent)

    // The event is sent only after startActivity returns. Null team or location values are kept in
    // the parameter map as they are.
    TrackingUtil.trackButtonAction(
        TrackingComponent.BUTTON,
        TrackingAction.TAPPED,
        TrackingScreen.SERVING_TEAM,
        "Text",
        mapOf(
            TrackingParameter.TEAM to team,
            TrackingParameter.LOCATION to location
        )
    )
}

/**
 * ACTION_DIAL opens the dialer with the number filled in and does not place the call. If no dialer
 * app exists, the exception is printed and the tap is still tracked.
 */
private fun onCallClick(context: Context, phone: String?, team: String?, location: String?) {
    val intent = Intent(Intent.ACTION_DIAL).apply {
        this.data = Uri.parse("tel:$phone")
    }
    try {
        Intents.startActivity(context, intent)
    } catch (error: ActivityNotFoundException) {
        error.printStackTrace()
    }

    TrackingUtil.trackButtonAction(
        TrackingComponent.BUTTON,
        TrackingAction.TAPPED,
        TrackingScreen.SERVING_TEAM,
        "Call",
        mapOf(
            TrackingParameter.TEAM to team,
            TrackingParameter.LOCATION to location
        )
    )
}

/**
 * A mailto: URI with ACTION_VIEW lets any installed email app handle the request. A missing
 * handler is caught, so the tracking call below always runs after it.
 */
private fun onEmailClick(context: Context, email: String?, team: String?, location: String?) {
    val intent = Intent(Intent.ACTION_VIEW).apply {
        this.data = Uri.parse("mailto:$email")
    }
    try {
        Intents.startActivity(context, intent)
    } catch (error: ActivityNotFoundException) {
        error.printStackTrace()
    }

    TrackingUtil.trackButtonAction(
        TrackingComponent.BUTTON,
        TrackingAction.TAPPED,
        TrackingScreen.SERVING_TEAM,
        "Email",
        mapOf(
            TrackingParameter.TEAM to team,
            TrackingParameter.LOCATION to location
        )
    )
}
