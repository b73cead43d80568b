/*
 * Shows a full-screen, scrollable notice when giving is unavailable, built from a GivingStatus
 * whose title, message and action title each appear only when they are non-null. An outer Box
 * centers a width-limited Column that holds the text group and, below it, an optional button.
 * Tapping the button parses the status's action URL and passes it to DeepLinkUtil for handling.
 * GetHelpButton supplies the styled button, and the preview runs a sample status through the
 * theme.
 */
package church.life.app.giving.view

import android.net.Uri

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import church.life.app.common.composable.RoundButton
import church.life.app.common.rememberWindowInfo
import church.life.app.theme.LifeChurchTheme
import church.life.app.util.DeepLinkUtil
import church.life.lccommon.network.giving.model.GivingStatus

@Composable
fun GivingUnavailableView(
    status: GivingStatus,
) {
    val context = LocalContext.current
    val scrollState = rememberScrollState()
    val windowInfo = rememberWindowInfo()

    // Scrolling lives on the Box, so a long message can scroll on short screens, while
    // contentAlignment centers the content when it fits.
    Box(
        modifier = Modifier
            .background(LifeChurchTheme.colors.canvas.secondary)
            .fillMaxSize()
            .verticalScroll(scrollState),
        contentAlignment = Alignment.Center,
    ) {
        // The 16dp padding comes before the width call, so it sits outside the theme's fixed
        // maxContentWidth instead of shrinking the text area.
        Column(
            modifier = Modifier
                .padding(16.dp)
                .width(LifeChurchTheme.dimensions.maxContentWidth),
            verticalArrangement = Arrangement.spacedBy(32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Title and message sit in their own Column so their gap can differ from the 32dp
            // outer gap: 16dp on tablets, 31dp otherwise.
            Column(
                verticalArrangement = Arrangement.spacedBy(if (windowInfo.isTablet) 16.dp else 31.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                status.title?.let {
                    Text(
                        text = it,
                        style = LifeChurchTheme.typography.title1,
                        color = LifeChurchTheme.colors.text.primary,
                        textAlign = TextAlign.Center,
                    )
                }

                status.message?.let {
                    Text(
                        text = it,
                        style = LifeChurchTheme.typography.body,
                        color = LifeChurchTheme.colors.text.secondary,
                        textAlign = TextAlign.Center,
                    )
                }
            }

            // The button depends only on actionTitle; if actionUrl is null, the button still shows
            // but a tap does nothing.
            status.actionTitle?.let { actionTitle ->
                GetHelpButton(title = actionTitle, onClick = {
                    status.actionUrl?.let {
                        // A new DeepLinkUtil is built on each tap, using the context captured from
                        // the composition.
                        val deepLinkUtil = DeepLinkUtil(context = context)
                        deepLinkUtil.handleUri(uri = Uri.parse(it))
                    }
                })
            }
        }
    }
}

@Composable
fun GetHelpButton(
    title: String,
    onClick: () -> Unit,
) {
    // widthIn(max = 400.dp) comes before fillMaxWidth, so the button fills narrow screens but
    // stops at 400dp on wide ones.
    RoundButton(
        onClick = onClick,
        modifier = Modifier
            .widthIn(max = 400.dp)
            .height(50.dp)
            .fillMaxWidth(),
        backgroundColor = LifeChurchTheme.colors.buttons.primary.background,
    ) {
        Text(
            text = title,
            style = LifeChurchTheme.typography.body.copy(fontWeight = FontWeight.Bold),
            color = LifeChurchTheme.colors.buttons.primary.text,
            textAlign = TextAlign.Center,
        )
    }
}

@Preview("Giving Unavailable", widthDp = 480, heightDp = 854)
@Composable
internal fun GivingUnavailableViewPreview() {
    val status = GivingStatus(
        isAvailable = false,
        title = "It’s not you, it’s us!",
        message = "We are currently experiencing issues with logging in. We’ll be back up as soon as possible. So check back in a few minutes.",
        actionTitle = "Get Help",
        actionUrl = "https://support.example/apphelp",
    )
    // The view reads its colors, typography and dimensions from LifeChurchTheme, so the preview
    // must wrap it in the theme.
    LifeChurchTheme {
        GivingUnavailableView(status = status)
    }
}
