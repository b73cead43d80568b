/*
 * Shows the confirmation screen after a quick serving sign-up, with a short entry animation and an
 * optional link to a follow-up form. QuickSignUpResultRoot reads the sign-up result from the app
 * state and runs a timed sequence from ShowSuccessIcon to ShowSuccessText. It passes that state
 * and the form details down through QuickSignUpResultScreen to ServingResultContent.
 * ServingResultContent turns the state into animated padding, alpha and visibility, and
 * NextStepSection offers the form button. Nothing here changes the app state; it only reads it.
 */
package church.life.app.serving.view.interestForm

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import church.life.app.R
import church.life.app.common.button.LCButton
import church.life.app.common.button.LCButtonStyle
import church.life.app.common.progressIndicator.GradientCircularProgressIndicator
import church.life.app.common.videoPlayer.YouTubePlayerComposeView
import church.life.app.serving.view.interestForm.composable.QuickSignUpTopAppBar
import church.life.app.theme.LifeChurchTheme
import church.life.app.util.DeepLinkUtil
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackScreenView
import kotlinx.coroutines.delay

@Composable
private fun NextStepSection(
    needsForm: Boolean,
    formName: String?,
    formUrl: String?
) {
    // The form name is lowercased only inside the sentence, so "Volunteer Form" becomes "volunteer
    // form" there. The button at 85 keeps the original case.
    val nextStepText = if (needsForm && formName != null) {
        stringResource(R.string.serving_result_next_step, formName.lowercase())
    } else {
        stringResource(R.string.serving_result_no_next_step)
    }
    val context = LocalContext.current
    // The text and button appear only when the form is needed and both the name and the URL are
    // present. If any of the three is missing, this composable emits nothing.
    if (needsForm && formName != null && formUrl != null) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = nextStepText,
                color = LifeChurchTheme.colors.text.secondary,
                style = LifeChurchTheme.typography.title3,
                textAlign = TextAlign.Center
            )

            LCButton(
                text = stringResource(R.string.serving_result_start_form_button, formName),
                style = LCButtonStyle(
                    style = LCButtonStyle.Style.Primary(),
                    size = LCButtonStyle.Size.Large,
                    fillMaxWidth = true
                ),
                onClick = {
                    DeepLinkUtil(context).handleUriString(formUrl)
                }
            )

        }

    }
}

@Composable
fun QuickSignUpResultRoot(
    onBackClick: () -> Unit
) {
    // The state starts at ShowSuccessIcon, so the first frame shows the check icon with the top
    // padding at 156dp before any delay runs.
    var resultAnimationState by remember { mutableStateOf<ResultAnimationState>(ResultAnimationState.ShowSuccessIcon) }
    // A constant key runs this effect once each time the root enters composition. Leaving and
    // re-entering composition restarts the icon-to-text sequence from the beginning.
    LaunchedEffect(true) {
        resultAnimationState = ResultAnimationState.ShowSuccessIcon

        // After 300ms the state switches to ShowSuccessText. That starts the 500ms padding
        // animation and the 1000ms slide-and-fade of the result text. The last of these finishes
        // about 1.3s after entry.
        delay(300L)
        resultAnimationState = ResultAnimationState.ShowSuccessText
    }
    val viewModel = AppViewModel.model
    // collectAsStateWithLifecycle collects the flow only while the lifecycle is at least STARTED,
    // so the screen recomposes when the sign-up result changes.
    val appState by viewModel.stateFlow.collectAsStateWithLifecycle()
    val signUpDetails = appState.signUp.result
    // All three values are null when there is no result yet. In that case needsForm falls back to
    // false at 122 and no next-step section is shown.
    val needsForm = signUpDetails?.needsForm
    val formName = signUpDetails?.formName
    val formUrl = signUpDetails?.url

    QuickSignUpResultScreen(
        state = resultAnimationState,
        needsForm = needsForm ?: false,
        formName = formName,
        formUrl = formUrl,
        onBackClick = onBackClick
    )
}

@Composable
internal fun QuickSignUpResultScreen(
    state: ResultAnimationState,
    needsForm: Boolean,
    formName: String?,
    formUrl: String?,
    onBackClick: () -> Unit
) {
    val context = LocalContext.current

    // The Unit key logs the screen view once per entry into composition, not on every
    // recomposition. The class name of the current Context is passed as the second argument.
    LaunchedEffect(Unit) {
        TrackingUtil.trackScreenView(TrackingScreen.SERVING_FORM_RESULT, context::class.java.simpleName)
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(LifeChurchTheme.colors.canvas.secondary)
    ) {
        QuickSignUpTopAppBar(
            onBackClick = onBackClick
        )
        // weight(1f) gives the content all the height left below the top bar, which fillMaxHeight
        // at 201 then fills.
        ServingResultContent(
            modifier = Modifier.weight(1f),
            state = state,
            needsForm = needsForm,
            formName = formName,
            formUrl = formUrl
        )
    }
}

/**
 * The preview wraps an empty theme block on a dark background, so it renders no screen content.
 */
@Preview(showBackground = true, backgroundColor = 0xFF333849)
@Composable
private fun QuickSignUpResultViewPreview() {
    LifeChurchTheme {
    }
}

@Composable
private fun ServingResultContent(
    modifier: Modifier = Modifier,
    state: ResultAnimationState,
    needsForm: Boolean,
    formName: String?,
    formUrl: String?
) {

    // showText and isLoading are mutually exclusive. In ShowSuccessIcon both are false, so the
    // check icon shows with no text and the larger padding.
    val showText = state == ResultAnimationState.ShowSuccessText

    val isLoading = state == ResultAnimationState.Loading

    // The "submitting" text is always laid out and only faded in or out over 500ms. It therefore
    // keeps its space in the Box whatever the state.
    val loadingTextAlpha by animateFloatAsState(
        targetValue = if (isLoading) 1f else 0f,
        animationSpec = tween(
            durationMillis = 500,
            easing = LinearEasing
        ),
        label = "loading text alpha"
    )

    // The padding animates from 156dp down to 48dp as the text appears. This moves the icon up to
    // make room for the title, description, video and button.
    val topPadding by animateDpAsState(
        targetValue = if (showText) 48.dp else 156.dp,
        animationSpec = tween(
            durationMillis = 500,
            easing = LinearEasing
        ),
        label = "top padding"
    )

    // verticalScroll comes before padding, so the animated top padding is inside the scrollable
    // area and scrolls with the content. Long content stays reachable on short screens.
    Column(
        modifier = modifier
            .fillMaxHeight()
            .verticalScroll(rememberScrollState())
            .padding(start = 24.dp, top = topPadding, end = 24.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // While loading, a 72dp progress indicator takes the icon's place, so the layout height
        // stays the same when it swaps to the check image.
        if (isLoading) {
            GradientCircularProgressIndicator(72.dp)
        } else {
            Image(
                painter = painterResource(R.drawable.ic_circle_check),
                contentDescription = null,
                modifier = Modifier
                    .size(72.dp)
                    .clip(CircleShape),
                contentScale = ContentScale.Crop
            )
        }

        // The Box stacks the loading text and the result column in the same spot, fixed to the
        // theme's content width, so one can fade out while the other fades in.
        Box(modifier = Modifier
            .width(LifeChurchTheme.dimensions.maxContentWidth)) {
            Text(
                text = stringResource(R.string.serving_result_submitting_form),
                modifier = Modifier.alpha(loadingTextAlpha),
                color = LifeChurchTheme.colors.text.secondary,
                style = LifeChurchTheme.typography.body,
                textAlign = TextAlign.Center,
            )

            Column(modifier = Modifier.fillMaxWidth()) {
                AnimatedVisibility(
                    visible = showText,
                    enter = slideInVertically(tween(1000)) { it / 2 } + fadeIn(tween(1000)),
                    exit = fadeOut()
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = stringResource(R.string.serving_result_submitted_title),
                            color = LifeChurchTheme.colors.text.primary,
                            style = LifeChurchTheme.typography.largeTitle,
                            textAlign = TextAlign.Center
                        )
                        Text(
                            text = stringResource(R.string.serving_result_submitted_description),
                            color = LifeChurchTheme.colors.text.secondary,
                            style = LifeChurchTheme.typography.body,
                            textAlign = TextAlign.Center
                        )

                        // The 16:9 aspect ratio sets the height from the full width, so a 320dp
                        // width gives a 180dp-tall player. The background color fills that area
                        // while the player loads.
                        YouTubePlayerComposeView(
                            Modifier
                                .padding(vertical = 16.dp)
                                .fillMaxWidth()
                                .aspectRatio(16f / 9f)
                                .background(LifeChurchTheme.colors.icons.secondary),
                            "G7W7eh9fpuM",
                            false
                        )

                        // This sits inside the animated column, so the form prompt appears only
                        // together with the success text.
                        NextStepSection(
                            needsForm = needsForm,
                            formName = formName,
                            formUrl = formUrl
                        )
                    }
                }
            }
        }
    }
}
