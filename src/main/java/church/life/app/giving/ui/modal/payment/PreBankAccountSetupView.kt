/*
 * Builds a Compose screen offered before bank account setup, showing a top bar with a back action,
 * a scrolling header and description card, and a bottom card holding two action buttons.
 * PreBankAccountSetupView lays out the Scaffold and places HeaderView and DescriptionCard in a
 * scrolling column. BottomView sits in the same Box, aligned to the bottom and drawn over that
 * column. The three callbacks pass straight through to the back button and the two buttons, and
 * the only state is the scroll position, which callers may supply. DescriptionCard's large bottom
 * padding lets its last rows scroll clear of the overlaid bottom card.
 */
package church.life.app.giving.ui.modal.payment

import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import church.life.app.R
import church.life.app.common.button.LCButton
import church.life.app.common.button.LCButtonStyle
import church.life.app.common.topAppBar.LCTopAppBar
import church.life.app.theme.LifeChurchTheme

/**
 * Callers can pass their own scrollState to read or restore the scroll position; otherwise one is
 * remembered for this composition. onFinish is used only by the back navigation button.
 */
@Composable
fun PreBankAccountSetupView(
    scrollState: ScrollState = rememberScrollState(),
    onSecurelyConnectClick: () -> Unit,
    onManuallyAddBankAccountClick: () -> Unit,
    onFinish: () -> Unit,
) {
    // The content lambda receives paddingValues, and applying them to the Column keeps the body
    // below the top bar.
    Scaffold(
        topBar = {
            LCTopAppBar(
                title = stringResource(R.string.giving_button_add_ach),
                navigationButton = LCTopAppBar.NavigationButton.Back(onFinish)
            )
        },
        containerColor = LifeChurchTheme.colors.canvas.secondary
    ) { paddingValues ->
        Column(
            Modifier.fillMaxWidth().padding(paddingValues),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // fillMaxSize gives BottomView the full height to align against, and because both
            // children share this Box, the bottom card overlaps the scrolling column instead of
            // following it.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopCenter
            ) {
                // widthIn comes before padding, so the 600dp cap includes the 16dp side padding,
                // for example leaving at most 568dp for content on a wide tablet. Padding placed
                // before verticalScroll stays fixed while the content scrolls.
                Column(
                    modifier = Modifier
                        .widthIn(max = 600.dp)
                        .padding(horizontal = 16.dp)
                        .verticalScroll(scrollState),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    HeaderView()
                    DescriptionCard()
                }
                // Action buttons pinned to the bottom, drawn over the scrolling content
                BottomView(
                    modifier = Modifier.align(Alignment.BottomCenter),
                    onSecurelyConnectClick = onSecurelyConnectClick,
                    onManuallyAddBankAccountClick = onManuallyAddBankAccountClick
                )
            }
        }
    }
}

@Composable
private fun HeaderView() {
    Column(
        modifier = Modifier.padding(all = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // The image is decorative, so contentDescription is null and screen readers skip it.
        Image(
            painterResource(R.drawable.securely_connect),
            contentDescription = null,
            modifier = Modifier.width(294.dp)
        )
        // A title longer than two lines is cut off rather than pushing the card down further.
        Text(
            text = stringResource(R.string.giving_securely_connect_title),
            style = LifeChurchTheme.typography.title1,
            color = LifeChurchTheme.colors.text.primary,
            textAlign = TextAlign.Center,
            maxLines = 2
        )
    }
}

@Composable
private fun DescriptionCard() {
    // The 180dp bottom padding is scroll room for the BottomView overlay. If the button card grows
    // taller than that, the end of this card can no longer be scrolled into view. The horizontal
    // 16dp adds to the parent column's 16dp, giving 32dp from the column's edge.
    Card(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(bottom = 180.dp),
        shape = RoundedCornerShape(20.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        colors = CardDefaults.cardColors(containerColor = LifeChurchTheme.colors.canvas.primary)
    ) {
        // The 32dp spacing stacks with each DescriptionView's own 16dp padding, so neighbouring
        // rows end up 64dp apart.
        Column(modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(32.dp)) {
            DescriptionView(
                iconRes = R.drawable.check_mark,
                title = stringResource(R.string.giving_securely_connect_plaid),
                description = stringResource(R.string.giving_securely_connect_plaid_description)
            )
            DescriptionView(
                iconRes = R.drawable.check_mark,
                title = stringResource(R.string.giving_securely_connect_no_pwd),
                description = stringResource(R.string.giving_securely_connect_no_pwd_description)
            )
        }
    }
}

/**
 * This function is internal, so other screens in the module can reuse the row. iconRes must be a
 * drawable resource id, because painterResource loads it directly, and the icon is tinted in the
 * giving green colour.
 */
@Composable
internal fun DescriptionView(iconRes: Int, title: String, description: String) {
    Row(
        modifier = Modifier.padding(all = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(32.dp),
            tint = LifeChurchTheme.colors.utility.givingGreen
        )
        Column {
            Text(
                text = title,
                color = LifeChurchTheme.colors.text.primary,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Left,
                style = LifeChurchTheme.typography.body
            )
            Text(
                text = description,
                color = LifeChurchTheme.colors.text.primary,
                textAlign = TextAlign.Left,
                style = LifeChurchTheme.typography.footnote
            )
        }
    }
}

@Composable
private fun BottomView(
    modifier: Modifier = Modifier,
    onSecurelyConnectClick: () -> Unit,
    onManuallyAddBankAccountClick: () -> Unit
) {
    // The shadow uses the same top-rounded shape as the card, so it follows the rounded corners,
    // and its spotColor matches the screen background.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .shadow(
                elevation = 16.dp,
                shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
                spotColor = LifeChurchTheme.colors.canvas.secondary
            ),
        shape = RoundedCornerShape(
            topStart = 20.dp,
            topEnd = 20.dp,
            bottomStart = 0.dp,
            bottomEnd = 0.dp
        ),
        colors = CardDefaults.cardColors(containerColor = LifeChurchTheme.colors.canvas.primary),
    ) {
        Column(
            modifier = Modifier.padding(all = 16.dp),
            verticalArrangement = Arrangement.spacedBy(5.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This is the primary action, shown with a purple background, and it calls
            // onSecurelyConnectClick.
            LCButton(
                text = stringResource(R.string.giving_button_connect_to_stripe),
                style = LCButtonStyle(
                    style = LCButtonStyle.Style.Primary(backgroundColor = LifeChurchTheme.colors.utility.stripePurple),
                    size = LCButtonStyle.Size.Large
                ),
                onClick = onSecurelyConnectClick
            )
            // This is the secondary path, styled as a tertiary button, and it calls
            // onManuallyAddBankAccountClick.
            LCButton(
                text = stringResource(R.string.giving_button_manually_add_bank_account),
                style = LCButtonStyle(
                    style = LCButtonStyle.Style.Tertiary(),
                    size = LCButtonStyle.Size.Large
                ),
                onClick = onManuallyAddBankAccountClick
            )
        }
    }
}

/**
 * The preview wraps the screen in LifeChurchTheme because the views read colors and typography
 * from it. The callbacks are no-ops.
 */
@Preview
@Composable
private fun PreBankAccountSetupPreview() {
    LifeChurchTheme {
        PreBankAccountSetupView(
            onSecurelyConnectClick = {},
            onManuallyAddBankAccountClick = {},
            onFinish = {}
        )
    }
}
