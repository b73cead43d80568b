/*
 * Shows the login onboarding screen: a back-button top bar over a rotating background image and
 * title, a fading headline, and buttons to continue with Google, open more login options or, in
 * one mode, skip. LoginOnboardingScreen logs a screen view and passes a fixed five-slide list to
 * LoginOnboardingContent, whose rememberLoginSlides coroutine cycles the current slide that both
 * Crossfades read. Each button handler works through ActivityUtil.currentActivity and stops early
 * if it is null. The Google flow reports its start and end through onLoginResult, which shows and
 * hides a full-screen loading overlay.
 */
package church.life.app.account.loginOnboarding.view

import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import church.life.app.ActivityUtil
import church.life.app.R
import church.life.app.account.loginOnboarding.model.LoginOnboardingMode
import church.life.app.account.loginOnboarding.model.LoginOnboardingSlide
import church.life.app.common.button.LCButton
import church.life.app.common.button.LCButtonStyle
import church.life.app.common.dialogs.RockOutageDialog
import church.life.app.common.topAppBar.LCTopAppBar
import church.life.app.extensions.clickableWithoutRippleEffect
import church.life.app.extensions.nonScaledSp
import church.life.app.intents.Intents
import church.life.app.theme.LifeChurchTheme
import church.life.app.util.AccountUtil
import church.life.app.util.ImageUtil
import church.life.lccommon.model.UrlSet
import church.life.lccommon.model.tracking.Connection
import church.life.lccommon.model.tracking.TrackingAction
import church.life.lccommon.model.tracking.TrackingComponent
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonAction
import church.life.lccommon.utils.trackScreenView
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import com.auth0.android.authentication.AuthenticationException
import kotlinx.coroutines.delay

@Composable
fun LoginOnboardingScreen(
    mode: LoginOnboardingMode,
    isRockOutageDialogVisible: Boolean = false,
    onBackClick: () -> Unit
) {
    val context = LocalContext.current
    // Keyed on Unit, so the screen view is tracked once when the screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        TrackingUtil.trackScreenView(TrackingScreen.LOGIN_ONBOARDING, context::class.java.simpleName)
    }

    // The inner padding from the Scaffold is applied to the content, so nothing is drawn under the
    // top app bar.
    Scaffold(
        topBar = {
            LCTopAppBar(
                navigationButton = LCTopAppBar.NavigationButton.Back(onBackClick),
                backgroundColor = LifeChurchTheme.colors.canvas.secondaryModal
            )
        },
        containerColor = LifeChurchTheme.colors.canvas.secondaryModal
    ) { innerPadding ->
        LoginOnboardingContent(
            modifier = Modifier.padding(innerPadding),
            mode = mode,
            list = getLoginOnboardingSlides(),
            isRockOutageDialogVisible = isRockOutageDialogVisible
        )
    }
}

@Composable
private fun LoginOnboardingContent(
    modifier: Modifier = Modifier,
    mode: LoginOnboardingMode,
    list: List<LoginOnboardingSlide>,
    isRockOutageDialogVisible: Boolean = false
) {
    // The context is captured here because the dialog's click lambda runs outside composition,
    // where LocalContext cannot be read.
    val context = LocalContext.current

    // Holds the slide currently shown. Both the background and the title Crossfade read it, so
    // each change animates them together.
    val loginSlide = rememberLoginSlides(list)

    val isLightMode = LifeChurchTheme.colors.isLight

    var showHeadline by remember { mutableStateOf(false) }
    // Starts the headline hidden and sets it visible after 100 ms. LoginOnboardingHeadline then
    // animates its alpha from 0 to 1 over 500 ms, so it is fully shown about 600 ms after entry.
    LaunchedEffect(isLightMode) {
        delay(100)
        showHeadline = true
    }

    // Only the WithMaybeLaterButton mode adds the third, skip-style button. Every other mode shows
    // just the two login buttons.
    val showMaybeLater = mode is LoginOnboardingMode.WithMaybeLaterButton

    // Set to true when the Google login starts and back to false when it succeeds or fails. It
    // controls the blocking overlay at the end of this function.
    var showLoading by remember { mutableStateOf(false) }

    // The parameter is read only as the initial value. Because rememberSaveable keeps the state
    // across recreation, a dismissed dialog stays closed, and later changes to
    // isRockOutageDialogVisible are not picked up.
    val rockOutageDialogVisibleState = rememberSaveable {
        mutableStateOf(isRockOutageDialogVisible)
    }

    AnimatedVisibility(
        visible = rockOutageDialogVisibleState.value,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        RockOutageDialog(
            title = stringResource(R.string.outage_dialog_title),
            description = stringResource(R.string.account_outage_dialog_description),
            buttonText = stringResource(R.string.outage_dialog_button),
            onButtonClick = {
                Intents.startActivity(
                    context,
                    Intents.toHome(context = context)
                )
            },
            onDismiss = { rockOutageDialogVisibleState.value = false }
        )
    }

    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // Fixes the image area's height to its width divided by 0.740668. For example, a 360 dp
        // wide screen gives a box about 486 dp tall.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(0.740668f)
        ) {
            // Fades between slide backgrounds over 800 ms whenever rememberLoginSlides publishes a
            // different slide.
            Crossfade(
                loginSlide,
                label = "background image animation",
                animationSpec = tween(800)
            ) { slide ->
                LoginOnboardingBackgroundImage(slide)
            }
        }

        // SpaceBetween pushes the headline and title group to the top and the buttons to the
        // bottom of the full-height column.
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .width(LifeChurchTheme.dimensions.maxContentWidth)
                .fillMaxHeight(),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                LoginOnboardingHeadline(showHeadline)
                // Resolves the string resource for the current slide. A null slide gives a null
                // title, which LoginOnboardingTitle shows as empty text.
                val slideTitle = loginSlide?.titleResId?.let { stringResource(it) }
                Crossfade(
                    slideTitle,
                    label = "background image animation",
                    animationSpec = tween(800),
                ) { title ->
                    LoginOnboardingTitle(title)
                }
            }

            // The login callback only toggles the loading overlay. Navigation and finishing the
            // activity happen in the click handlers.
            LoginOnboardingButtons(showMaybeLater) { result ->
                showLoading = result
            }
        }

        // Drawn last in the Box, so it sits above the buttons. The full-size box with an empty
        // click handler takes taps while a login is in progress.
        if (showLoading) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clickableWithoutRippleEffect { },
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(48.dp),
                    color = LifeChurchTheme.colors.icons.secondary
                )
            }
        }
    }
}

@Composable
internal fun LoginOnboardingBackgroundImage(slide: LoginOnboardingSlide?) {
    val isLightMode = LifeChurchTheme.colors.isLight

    // A remote image URL takes priority over a bundled drawable. When the slide is null or has
    // neither, nothing is drawn.
    if (slide?.imageUrl != null) {
        // The URL is picked from the UrlSet with the current light or dark flag, so a theme change
        // loads the other variant.
        val imageUrl = slide.imageUrl?.valueForColor(isLightMode)

        Image(
            painter = rememberAsyncImagePainter(
                ImageRequest.Builder(LocalContext.current)
                    .data(imageUrl)
                    .build()
            ),
            contentDescription = null,
            contentScale = ContentScale.FillBounds,
            modifier = Modifier.fillMaxSize()
        )
    } else if (slide?.imageRes != null) {
        Image(
            painter = painterResource(slide.imageRes),
            contentDescription = null,
            contentScale = ContentScale.FillBounds,
            modifier = Modifier.fillMaxSize()
        )
    }

}

@Composable
private fun MaybeLaterButton() {
    // Clip comes before clickable so the ripple stays inside the circle shape. Padding comes after
    // clickable so the padded area also takes taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(CircleShape)
            .clickable {
                onMaybeLaterClick()
            }
            .padding(PaddingValues(horizontal = 24.dp, vertical = 14.dp)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        Text(
            stringResource(R.string.button_maybe_later),
            color = LifeChurchTheme.colors.text.secondary,
            style = LifeChurchTheme.typography.body,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
private fun LoginOnboardingButtons(showMaybeLater: Boolean, onLoginResult: (result: Boolean) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        LCButton(
            text = stringResource(R.string.button_continue_with_google),
            style = LCButtonStyle(
                style = LCButtonStyle.Style.Primary(),
                size = LCButtonStyle.Size.Large,
                leftSlot = LCButtonStyle.Slot.Icon(imageResId = R.drawable.google_icon)
            )
        ) {
            // Passes onLoginResult through so the login flow can raise and lower the loading
            // overlay from outside composition.
            onContinueWithGoogleClick(onLoginResult)
        }

        LCButton(
            modifier = Modifier.testTag("More Options Button"),
            text = stringResource(R.string.button_more_options),
            style = LCButtonStyle(
                style = LCButtonStyle.Style.Secondary(),
                size = LCButtonStyle.Size.Large,
            )
        ) {
            onMoreOptionsClick()
        }

        if (showMaybeLater) {
            MaybeLaterButton()
        }
    }


}

@Composable
internal fun LoginOnboardingTitle(title: String?) {
    Text(
        title.orEmpty(),
        color = LifeChurchTheme.colors.text.primary,
        style = LifeChurchTheme.typography.title1.copy(
            fontSize = 30.sp.nonScaledSp,
            lineHeight = 35.sp.nonScaledSp
        ),
        textAlign = TextAlign.Center,
        modifier = Modifier.fillMaxWidth()
    )
}

@Composable
private fun LoginOnboardingHeadline(show: Boolean) {
    val alpha by animateFloatAsState(
        targetValue = if (show) 1f else 0f,
        animationSpec = tween(500),
        label = "animate headline"
    )

    Text(
        text = stringResource(R.string.suggested_login_method_headline),
        color = LifeChurchTheme.colors.text.secondary,
        style = LifeChurchTheme.typography.body.copy(
            fontSize = 18.sp.nonScaledSp,
            lineHeight = 22.sp.nonScaledSp
        ),
        textAlign = TextAlign.Center,
        modifier = Modifier
            .fillMaxWidth()
            .alpha(alpha)
    )
}

@Composable
private fun rememberLoginSlides(list: List<LoginOnboardingSlide>): LoginOnboardingSlide? {
    // A fallback slide with a bundled image and the first title. It is shown until the effect
    // below first assigns a slide, and it is used when the list is empty.
    val defaultLoginSlide = LoginOnboardingSlide(
        imageUrl = null,
        titleResId = R.string.suggested_login_method_title_1,
        imageRes = R.drawable.bg_login_slide_preview
    )

    // remember keeps the first state created. Later compositions build a new defaultLoginSlide,
    // but it is used only by the effect's empty-list branch.
    val loginSlide = remember { mutableStateOf<LoginOnboardingSlide?>(defaultLoginSlide) }

    val isLightMode = LifeChurchTheme.colors.isLight
    val context = LocalContext.current
    // Restarts whenever the light or dark setting changes. This cancels the running loop and
    // starts again at index 0 with URLs for the new theme.
    LaunchedEffect(isLightMode) {
        when {
            // An empty list shows the default slide and a single slide is shown as is. Neither
            // case loops.
            list.size <= 1 -> {
                loginSlide.value = list.firstOrNull() ?: defaultLoginSlide
            }

            else -> {
                var index = 0

                // Cycle through the slides every five seconds, preloading each image before showing it
                while (true) {
                    // The index always stays in range because of the modulo below, so getOrNull
                    // returns a slide here.
                    val imageUrl = list.getOrNull(index)

                    // Preloading runs before the slide is published, so the state changes only
                    // after this call returns. Slides without an image URL skip it.
                    imageUrl?.imageUrl?.valueForColor(isLightMode)?.let { url ->
                        ImageUtil.preloadImageSync(context, url)
                    }

                    loginSlide.value = imageUrl
                    // With five slides, the index runs 0, 1, 2, 3, 4, then back to 0, so the
                    // carousel repeats forever.
                    index = (index + 1) % list.size

                    // The loop ends only when the effect is cancelled, because delay is a
                    // cancellation point. That happens on a theme change or when the screen leaves
                    // composition.
                    delay(5000)
                }
            }
        }
    }

    return loginSlide.value
}

/**
 * A new list is built on every call. The running effect keeps using the list it first captured
 * until isLightMode changes.
 */
private fun getLoginOnboardingSlides() = listOf(
    LoginOnboardingSlide(
        UrlSet.fromColors(
            "https://interactive-images.example/login/suggested-login-method-1-light.jpg",
            "https://interactive-images.example/login/suggested-login-method-1-dark.jpg"
        ),
        R.string.suggested_login_method_title_1
    ),
    LoginOnboardingSlide(
        UrlSet.fromColors(
            "https://interactive-images.example/login/suggested-login-method-2-light.jpg",
            "https://interactive-images.example/login/suggested-login-method-2-dark.jpg"
        ),
        R.string.suggested_login_method_title_2
    ),
    LoginOnboardingSlide(
        UrlSet.fromColors(
            "https://interactive-images.example/login/suggested-login-method-3-light.jpg",
            "https://interactive-images.example/login/suggested-login-method-3-dark.jpg"
        ),
        R.string.suggested_login_method_title_3
    ),
    LoginOnboardingSlide(
        UrlSet.fromColors(
            "https://interactive-images.example/login/suggested-login-method-4-light.jpg",
            "https://interactive-images.example/login/suggested-login-method-4-dark.jpg"
        ),
        R.string.suggested_login_method_title_4
    ),
    LoginOnboardingSlide(
        UrlSet.fromColors(
            "https://interactive-images.example/login/suggested-login-method-5-light.jpg",
            "https://interactive-images.example/login/suggested-login-method-5-dark.jpg"
        ),
        R.string.suggested_login_method_title_5
    ),
)

private fun onContinueWithGoogleClick(onLoginResult: (result: Boolean) -> Unit) {
    // Without a current activity, nothing happens: no login is started and no tap is tracked.
    val currentActivity = ActivityUtil.currentActivity ?: return

    // onLoginStarted raises the loading overlay. Both outcomes lower it again, and a successful
    // login also finishes the activity, which closes onboarding.
    AccountUtil.loginAfterPrivacyCheck(
        activity = currentActivity,
        connection = Connection.GOOGLE,
        onLoggedIn = {
            onLoginResult(false)
            currentActivity.finish()
        },
        onLoginFailed = { exception: AuthenticationException ->
            onLoginResult(false)

            val errorMessage =
                AccountUtil.getAuthenticationExceptionMessage(currentActivity, exception)
            errorMessage?.let { message ->
                Toast.makeText(currentActivity, message, Toast.LENGTH_LONG).show()
            }
        },
        onLoginStarted = {
            onLoginResult(true)
        }
    )

    // Tracking runs after loginAfterPrivacyCheck returns, so it records the tap whether or not the
    // login finishes later.
    TrackingUtil.trackButtonAction(
        TrackingComponent.BUTTON,
        TrackingAction.TAPPED,
        TrackingScreen.LOGIN_ONBOARDING,
        "Continue With Google"
    )
}

private fun onMoreOptionsClick() {
    val currentActivity = ActivityUtil.currentActivity ?: return

    // Opens the login screen and then finishes this activity, so Back from there does not return
    // to onboarding.
    Intents.startActivity(
        currentActivity,
        Intents.toAccountLogin(currentActivity)
    )

    TrackingUtil.trackButtonAction(
        TrackingComponent.BUTTON,
        TrackingAction.TAPPED,
        TrackingScreen.LOGIN_ONBOARDING,
        "More Options"
    )

    currentActivity.finish()
}

private fun onMaybeLaterClick() {
    // Unlike the other two handlers, this one tracks the tap before checking for a current
    // activity, so the event is logged even if there is nothing to finish.
    TrackingUtil.trackButtonAction(
        TrackingComponent.BUTTON,
        TrackingAction.TAPPED,
        TrackingScreen.LOGIN_ONBOARDING,
        "Maybe Later"
    )

    val currentActivity = ActivityUtil.currentActivity ?: return

    currentActivity.finish()
}
