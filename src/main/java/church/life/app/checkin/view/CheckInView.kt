/*
 * Shows the check-in screen: a top bar with a back button, then a scrolling column with the user's
 * check-in QR code, their current attendance status and two quick links, plus a progress spinner
 * while the online-service link is loading. All of this is drawn from the single app state flow
 * held by AppViewModel.model, so it recomposes whenever that state changes. Each quick-link tap
 * starts a coroutine that first asks the view model to act and then calls one of the private
 * helpers below, which open an app or URL and record a button-tap event.
 */
package church.life.app.checkin.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import church.life.app.R
import church.life.app.checkin.view.component.CheckInQrSection
import church.life.app.checkin.view.component.CheckInStatusCardSection
import church.life.app.checkin.view.component.QuickLinksSection
import church.life.app.common.LifecycleHandler
import church.life.app.common.topAppBar.LCTopAppBar
import church.life.app.intents.Intents
import church.life.app.theme.LifeChurchTheme
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.churchonline.ChurchOnlineLoadingState
import church.life.lccommon.model.media.MessageNoteLoadingState
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.MessageUtil
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.utils.trackScreenView
import church.life.lccommon.viewmodel.appstate.currentAttendanceState
import church.life.lccommon.viewmodel.appstate.youVersionEventsUrl
import church.life.lccommon.viewmodel.events.loadChurchOnlineUrlWithAuth
import church.life.lccommon.viewmodel.events.onMessageNotesTap
import kotlinx.coroutines.launch

/**
 * Composable entry point for the screen; it is expected to be hosted in a FragmentActivity so that
 * the back button can close it.
 */
@Composable
fun CheckInView() {
    val context = LocalContext.current
    // Null when the host context is not a FragmentActivity; the back button then records its tap
    // but closes nothing.
    val activity = context as? FragmentActivity
    // Scope tied to this composition, so coroutines started by a quick-link tap are cancelled if
    // the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // Collection pauses while the lifecycle is below STARTED, so the screen does not recompose in
    // the background.
    val appState by AppViewModel.model.stateFlow.collectAsStateWithLifecycle()
    val currentAttendanceState = appState.currentAttendanceState
    val lifecycleOwner = LocalLifecycleOwner.current
    val churchOnlineLoadingState = appState.account.churchOnlineLoadingState

    // Called on every composition with the current lifecycle owner.
    LifecycleHandler(lifecycleOwner = lifecycleOwner)

    // Keyed on Unit, so the screen view is recorded once each time the screen enters composition,
    // not on every recomposition.
    LaunchedEffect(Unit) {
        TrackingUtil.trackScreenView(TrackingScreen.CHECK_IN_QR, context.javaClass.simpleName)
    }

    Scaffold(
        containerColor = LifeChurchTheme.colors.canvas.secondary,
        topBar = {
            LCTopAppBar(
                title = stringResource(R.string.checkin),
                navigationButton = LCTopAppBar.NavigationButton.Back {
                    TrackingUtil.trackButtonTap(TrackingScreen.CHECK_IN_QR, "Back")
                    activity?.finish() // Close the activity
                }
            )
        }
    ) { contentPadding ->
        Box(
            modifier = Modifier.padding(contentPadding),
            contentAlignment = Alignment.TopStart
        ) {
            // Only one item is ever added, so the lazy list simply makes a fixed-width content
            // column scrollable.
            LazyColumn(
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(contentPadding),
            ) {
                item {
                    Column(
                        modifier = Modifier.width(LifeChurchTheme.dimensions.maxContentWidth),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // The user may be null, in which case both the barcode and the name passed
                        // to the QR section are null.
                        val user = appState.account.user
                        CheckInQrSection(
                            qrCodeData = user?.checkInBarcode,
                            localDesc = user?.fullName
                        )

                        Spacer(modifier = Modifier.height(16.dp))
                        CheckInStatusCardSection(attendanceState = currentAttendanceState)

                        Spacer(modifier = Modifier.height(16.dp))
                        val messageNotesLoadingState =
                            appState.media.messageNotesLoadingState
                        QuickLinksSection(
                            messageNotesLoadingState = messageNotesLoadingState,
                            onMessageNotesClick = {
                                coroutineScope.launch {
                                    AppViewModel.model.onMessageNotesTap()
                                    // The state is read again here, after onMessageNotesTap has
                                    // returned, rather than taken from appState, because appState
                                    // is only the value captured at the last composition and would
                                    // not show the result of that tap.
                                    val currentAppState = AppViewModel.model.stateFlow.value

                                    when (currentAppState.media.messageNotesLoadingState) {
                                        // Only on success is the external handoff made, using the
                                        // events URL from the same fresh state.
                                        MessageNoteLoadingState.SUCCESS -> onMessageNotesClick(
                                            context = context,
                                            youVersionEventsUrl = AppViewModel.model.stateFlow.value.youVersionEventsUrl
                                        )

                                        // On error the user sees an error message and nothing is
                                        // opened; any other loading state does nothing.
                                        MessageNoteLoadingState.ERROR -> {
                                            MessageUtil.postError(
                                                title = context.getString(R.string.my_media_message_notes_error_title),
                                                message = context.getString(R.string.my_media_message_notes_error_description)
                                            )
                                        }

                                        else -> Unit
                                    }
                                }
                            },
                            onChurchOnlineClick = {
                                coroutineScope.launch {
                                    // The helper runs only after this call returns in the same
                                    // coroutine, so the view model is asked to load the
                                    // authenticated URL before the intent is launched.
                                    AppViewModel.model.loadChurchOnlineUrlWithAuth()
                                    onChurchOnlineClick(context)
                                }
                            }
                        )
                    }
                }
            }

            // Show loading overlay
            if (churchOnlineLoadingState == ChurchOnlineLoadingState.LOADING) {
                // Drawn after the list inside the same Box, so it sits centred on top of the
                // content for as long as the loading state is LOADING.
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = LifeChurchTheme.colors.icons.secondary
                )
            }
        }
    }
}

/**
 * Records the tap before launching, so the event is logged even if launching fails to open
 * anything.
 */
private fun onChurchOnlineClick(context: Context) {
    TrackingUtil.trackButtonTap(TrackingScreen.CHECK_IN_QR, "Life.Church Online")
    Intents.launchLifeChurchOnline(context)
}

/**
 * Chooses between two paths: if the external app with the checked package name is installed, the
 * events URL is opened through Intents.launchUrl; otherwise a view intent for that app's store
 * listing is started instead.
 */
private fun onMessageNotesClick(context: Context, youVersionEventsUrl: String) {
    // This check comes from the app's own util package, not the imported TrackingUtil, which is
    // why it is fully qualified.
    if (church.life.app.util.TrackingUtil.isAppInstalled(context, "com.sirma.mobile.bible.android")) {
        Intents.launchUrl(context, Uri.parse(youVersionEventsUrl), true)
    } else {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("https://play.google.com/store/apps/details?id=com.sirma.mobile.bible.android")
        }
        Intents.startActivity(context, intent)
    }
    // Runs after either branch, so the tap is recorded with the events URL even when only the
    // store listing was opened.
    TrackingUtil.trackButtonTap(
        TrackingScreen.CHECK_IN_QR,
        "Message Notes",
        mapOf(TrackingParameter.URL to youVersionEventsUrl)
    )
}
