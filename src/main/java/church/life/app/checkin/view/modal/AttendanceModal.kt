/*
 * Shows the user's attendance in a modal bottom sheet. AttendanceModal reads the shared app state
 * from AppViewModel and derives this month's and this year's attendance counts from the attendance
 * streak. It passes those counts, along with the attendance state, the auto check-in flags and the
 * current location, to AttendanceModalContent. That content stacks a header supplied by the caller
 * above a scrolling column holding the check-in status section and a card that links to more
 * milestones. A screen view is tracked when the sheet expands, and taps on the milestones card are
 * tracked as button taps.
 */
package church.life.app.checkin.view.modal

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import church.life.app.R
import church.life.app.checkin.view.component.CheckInStatusCardSection
import church.life.app.common.contentCard.HorizontalMediumContentCardView
import church.life.app.common.topAppBar.LCTopAppBar
import church.life.app.intents.Intents
import church.life.app.theme.LifeChurchTheme
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.UrlSet
import church.life.lccommon.model.locations.SharedLocation
import church.life.lccommon.model.milestones.AttendanceState
import church.life.lccommon.model.milestones.StreakTypeGuid
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.utils.trackScreenView
import church.life.lccommon.viewmodel.appstate.currentAttendanceState
import church.life.lccommon.viewmodel.appstate.getCurrentLocation
import church.life.lccommon.viewmodel.appstate.isAutoCheckInEnabled
import church.life.lccommon.viewmodel.appstate.isAutoCheckInFeatureEnabled

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AttendanceModal(sheetState: SheetState, onCloseClick: () -> Unit) {
    // Collects the app state only while the lifecycle is at least STARTED, so every read below
    // recomposes when the shared state changes.
    val appState by AppViewModel.model.stateFlow.collectAsStateWithLifecycle()
    val info = appState.currentAttendanceState

    val attendanceStreak = appState.milestones.streakData(StreakTypeGuid.ATTENDANCE)
    // Both counts are null when there is no attendance streak or the field itself is null;
    // otherwise the number is passed on as text, so 3 engagements becomes "3".
    val monthlyCount = attendanceStreak?.engagementsThisMonth?.toString()
    val yearlyCount = attendanceStreak?.engagementsThisYear?.toString()

    val context = LocalContext.current
    val currentSheetState = sheetState.currentValue

    // Keyed on the sheet's settled value, so the effect restarts each time the sheet reaches a new
    // state. A screen view is logged each time the sheet arrives at Expanded, but not when it is
    // only partially expanded.
    LaunchedEffect(currentSheetState) {
        if (currentSheetState == SheetValue.Expanded) {
            // Track attendance screen view if currently expanded
            TrackingUtil.trackScreenView(TrackingScreen.MY_ATTENDANCE, context::class.java.simpleName)
        }
    }

    // While the sheet state is Hidden, the bottom sheet is not composed at all. The caller must
    // move the sheet state to a visible value for anything to appear.
    if (currentSheetState != SheetValue.Hidden) {
        // Dismiss requests run no code here; onCloseClick is reached only through the down button
        // in the top bar. With dragHandle set to null, no handle is drawn.
        ModalBottomSheet(
            onDismissRequest = {},
            sheetState = sheetState,
            shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
            containerColor = LifeChurchTheme.colors.canvas.secondary,
            tonalElevation = 3.dp,
            dragHandle = null
        ) {
            // The top bar is passed in as the content slot, so it renders above the scrolling
            // column rather than inside it.
            AttendanceModalContent(
                content = {
                    LCTopAppBar(
                        title = stringResource(R.string.check_in_attendance_title),
                        navigationButton = LCTopAppBar.NavigationButton.Down(
                            onClick = onCloseClick
                        ),
                        backgroundColor = LifeChurchTheme.colors.canvas.secondary
                    )
                },
                state = info,
                monthlyCount = monthlyCount,
                yearlyCount = yearlyCount,
                autoCheckInEnabled = appState.isAutoCheckInEnabled,
                autoCheckInFeatureEnabled = appState.isAutoCheckInFeatureEnabled,
                location = appState.getCurrentLocation()
            )
        }
    }
}

/**
 * Reads no app state of its own; everything it shows comes in through the parameters.
 */
@Composable
internal fun AttendanceModalContent(
    content: @Composable ColumnScope.() -> Unit,
    state: AttendanceState,
    monthlyCount: String?,
    yearlyCount: String?,
    autoCheckInEnabled: Boolean,
    autoCheckInFeatureEnabled: Boolean,
    location: SharedLocation?
) {
    val context = LocalContext.current

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Drawn outside the inner scroll container, so the header stays fixed while the body below
        // it scrolls.
        content()

        // The width is capped at the theme's maxContentWidth, and the outer column's horizontal
        // alignment centres this column on wide screens.
        Column(
            modifier = Modifier
                .width(LifeChurchTheme.dimensions.maxContentWidth)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // remember(context) keeps the same click lambda across recompositions for as long as
            // the context does not change.
            CheckInStatusCardSection(
                attendanceState = state,
                attendanceThisMonth = monthlyCount,
                attendanceThisYear = yearlyCount,
                isAutoCheckInEnabled = autoCheckInEnabled,
                isAutoCheckInFeatureEnabled = autoCheckInFeatureEnabled,
                location = location,
                onEnableMilestonesClick = remember(context) {
                    {
                        // Opens the check-in card screen from the status section's
                        // enable-milestones action.
                        Intents.startActivity(context, Intents.toCheckinCard(context))
                    }
                },
                trackingScreen = TrackingScreen.MY_ATTENDANCE
            )

            MoreMilestonesCard()
        }
    }
}

@Composable
@Preview
private fun AttendanceModalPreview() {
    LifeChurchTheme {
    }
}

@Composable
private fun MoreMilestonesCard() {
    val context = LocalContext.current
    // The card image is resolved from a named image through UrlSet rather than from a remote
    // address.
    HorizontalMediumContentCardView(
        imageUrl = UrlSet.fromImageName("ic_milestones_shield"),
        title = stringResource(R.string.check_in_more_milestones_title),
        description = stringResource(R.string.check_in_more_milestones_description),
        onClick = remember(context) {
            {
                // Starts the enhanced milestones activity first, then records the tap under the
                // MY_ATTENDANCE screen with the label "More Milestones".
                Intents.startActivity(context, Intents.toEnhancedMilestones(context))
                TrackingUtil.trackButtonTap(
                    screen = TrackingScreen.MY_ATTENDANCE,
                    label = "More Milestones"
                )
            }
        }
    )
}
