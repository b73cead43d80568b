/*
 * Builds the serving tab's ministry-list screen in two layers. The NavigationState overload
 * captures the Context and wraps the private helpers, which return lambdas that open text-input
 * dialogs through showAlert. It then hands them to the callback-only overload. That overload sets
 * the screen title once, reads the serving-intro flag from the app state and draws a progress
 * indicator on the background colour. ServingList lays out the greeting image, the resources
 * section and the ministry cards in a padded lazy column. UserAgentImage chooses between the
 * bundled logo and a remote image by screen width.
 */
package church.life.app.serving.view.startServing

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import church.life.app.R
import church.life.app.common.contentCard.ContentCardView
import church.life.app.common.contentCard.HorizontalMediumContentCardView
import church.life.app.common.menu.ItemCard
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.UrlSet
import church.life.lccommon.model.content.ContentCard
import church.life.lccommon.model.content.ContentCardType
import church.life.lccommon.model.tracking.TrackingScreen

/**
 * Binds the Context-based handlers and passes a null userAgent into the callback-driven overload
 * below.
 */
@ExperimentalFoundationApi
@ExperimentalMaterialApi
@Composable
fun ServingScreen(
    navigation: NavigationState,
    setScreenTitle: (String, @Composable () -> Unit) -> Unit,
) {
    // LocalContext can only be read during composition, not inside a click handler. The lambdas
    // below therefore capture this Context for later use.
    val context = LocalContext.current

    // Call the sub version of the screen
    ServingScreen(
        userAgent = null,
        setScreenTitle = setScreenTitle,
        onMinistryCardClick = { ministryShortName, onComplete ->
            onClickMinistryCard(context, ministryShortName, onComplete).invoke()
        },
        suggestMinistry = { onSuccess, onError, onComplete ->
            suggestMinistry(context, onSuccess, onError, onComplete).invoke()
        },
        navigateToMinistryFacts = onClickMinistryFacts(navigation)
    )
}

private fun onClickMinistryFacts(navigation: NavigationState): () -> Unit {
    return {
    }
}

/**
 * Builds the dialog action without showing it. Nothing appears until the returned function is
 * invoked.
 */
private fun suggestMinistry(
    context: Context,
    onSuccess: () -> Unit,
    onError: (title: String, message: String?) -> Unit,
    onComplete: () -> Unit
): () -> Unit {
    // Each call of the returned lambda builds and shows a new dialog. The strings are read from
    // the Context at that moment.
    return {
        // Only cancelling, by back or a tap outside, calls onComplete. Either button closes the
        // dialog inside showAlert without reaching it.
        context.showAlert(
            title = context.getString(R.string.ministry_suggest_title),
            message = context.getString(R.string.ministry_suggest_message),
            onConfirm = { inputText, positive ->
                if (!positive) {
                    // A false flag means the negative button was pressed. That press gives false
                    // here, and the positive button gives true.
                    return@showAlert false
                }
                true
            },
            onCancel = {
                onComplete()
                false
            },
            inputHint = context.getString(R.string.ministry_suggest_hint)
        )
    }
}

/**
 * Returns a function rather than running it, so the caller must invoke the result. Only the two
 * nominate short names open a dialog. Any other name, including null, does nothing, and onComplete
 * is never called for it.
 */
private fun onClickMinistryCard(context: Context, shortName: String?, onComplete: () -> Unit) = {
    when (shortName) {
        // Both nominate constants share this branch, so either short name opens the same nominate
        // dialog with the same strings.
        AppConfig.AppMinistry.NOMINATE_FOR_MS_US,
        AppConfig.AppMinistry.NOMINATE_FOR_MS_NYC -> {
            // The dialog has the same shape as suggestMinistry but uses the nominate strings.
            // onComplete again runs only on cancel.
            context.showAlert(
                title = context.getString(R.string.ministry_nominate_title),
                message = context.getString(R.string.ministry_nominate_message),
                onConfirm = { inputText, positive ->
                    if (!positive) {
                        return@showAlert false
                    }
                    true
                },
                onCancel = {
                    onComplete()
                    false
                },
                inputHint = context.getString(R.string.ministry_nominate_hint)
            )
        }
    }

}

/**
 * Takes every action as a callback, so this overload does not touch Context itself.
 */
@ExperimentalFoundationApi
@ExperimentalMaterialApi
@Composable
fun ServingScreen(
    userAgent: String?,
    setScreenTitle: (String, @Composable () -> Unit) -> Unit,
    onMinistryCardClick: (String?, () -> Unit) -> Unit,
    suggestMinistry: (
        onSuccess: () -> Unit,
        onError: (title: String, message: String?) -> Unit,
        onComplete: () -> Unit
    ) -> Unit,
    navigateToMinistryFacts: () -> Unit
) {
    // LifeChurchTheme passes its theme into the block, and the block uses it for the column's
    // background colour.
    LifeChurchTheme { theme ->
        LaunchedEffect(key1 = "set_screen_info") {
            // The effect is keyed on a constant string, so it runs once when the screen enters
            // composition and not on every recomposition. The empty trailing lambda adds no title
            // content.
            setScreenTitle("serving.title") {}
        }
        val served by observeAppState(introServedLiveId)
        Column(
            modifier = Modifier
                .background(theme.colors.background.b1_bg)
                .fillMaxSize()
        ) {
            // The indicator is the column's only child, drawn at its top start because no
            // alignment is set.
            CircularProgressIndicator()
        }
    }
}


@Composable
private fun LoadingPlaceholder() {
}

@Composable
private fun NoAppMinistriesView() {
}

@ExperimentalFoundationApi
@ExperimentalMaterialApi
@Composable
private fun ServingList(
    equipped: List<MinistryModel>,
    ministries: List<MinistryModel>,
    userAgentUrl: UrlSet,
    onMinistryCardClick: (String?, () -> Unit) -> Unit,
    suggestMinistry: (() -> Unit, (title: String, message: String?) -> Unit, () -> Unit) -> Unit,
    navigateToMinistryFacts: () -> Unit
) {
    LifeChurchTheme { theme ->
        HzScrollArrangement {
            // The top padding is the bar height plus spacing_4, so the first item starts below
            // LastChanceScreenshotMenu instead of under it. The bottom uses the larger spacing_6.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(
                    top = LastChanceScreenshotMenu.HEIGHT + theme.dimensions.spacing_4,
                    bottom = theme.dimensions.spacing_6,
                    start = theme.dimensions.spacing_4,
                    end = theme.dimensions.spacing_4
                )
            ) {
                item {
                    GreetingImageName(
                        userAgentUrl = userAgentUrl
                    )
                }
                item {
                    // The resources section is drawn with both the volunteer-lead and beta-tester
                    // flags off.
                    ServingResourcesSection(isVolunteerLead = false, isBetaTester = false)
                }
                item {
                    // updateBackgrounds is true, so EquipCircuitView gives each card
                    // canvas.primary instead of canvas.secondary. The click, suggest and facts
                    // callbacks pass through unchanged.
                    EquipCircuitView(
                        ministries = ministries,
                        onMinistryCardClick = onMinistryCardClick,
                        suggestMinistry = suggestMinistry,
                        joinSingleSelectMinistry = {},
                        navigateToMinistryFacts = navigateToMinistryFacts,
                        updateBackgrounds = true,
                    )
                }
            }
        }
    }
}

@Composable
private fun UserAgentImage(userAgentUrl: UrlSet) {
    // The asset is picked by the current screen width in dp, so a configuration change such as
    // rotation can select a different size.
    val imageUrl = userAgentUrl.getAsset(LocalConfiguration.current.screenWidthDp.dp)
    // The bundled logo is used when no asset is found or its xSmall URL is null or blank. The safe
    // call makes a null imageUrl take this branch.
    if (imageUrl?.xSmall.isNullOrBlank()) {
        // A null contentDescription marks the logo as decorative for accessibility services.
        Image(
            painter = painterResource(id = R.drawable.ic_app_logo),
            contentDescription = null,
            alignment = Alignment.Center,
            colorFilter = null,
            contentScale = ContentScale.Fit
        )
    } else {
        // Reaching this branch proves imageUrl is non-null with a non-blank xSmall. RemoteImage
        // loads that URL with the same centering and Fit scale as the logo.
        RemoteImage(
            urls = imageUrl,
            alignment = Alignment.Center,
            scale = ContentScale.Fit
        )
    }
}

@Composable
private fun GreetingImageName(userAgentUrl: UrlSet) {
    // The image sits in a full-width row with 12dp of spacing_3 padding on every side, centered
    // vertically.
    Column {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .padding(LifeChurchTheme.dimensions.spacing_3)
        ) {
            UserAgentImage(userAgentUrl)
        }
    }
}



/**
 * Opens the system share sheet with the serving question as a plain-text message.
 */
private fun onInviteFriendClick(context: Context) {
    // ACTION_SEND with EXTRA_TEXT carries only the message body. No recipient is set, so the user
    // picks both the app and the contact.
    val sendIntent = Intent().apply {
        action = Intent.ACTION_SEND
        putExtra(
            Intent.EXTRA_TEXT,
            context.getString(R.string.serving_sms_question)
        )
        // The plain-text type limits the targets to apps that accept text shares.
        type = "text/plain"
    }
    // A chooser is shown on every share, even if a default app has been set. The null title leaves
    // the system default heading.
    val shareIntent = Intent.createChooser(sendIntent, null)
    context.startActivity(shareIntent)
}
