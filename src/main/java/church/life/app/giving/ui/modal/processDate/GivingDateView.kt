/*
 * Shows the date-picker modal for giving. It has a draggable header, an embedded Android
 * CalendarView, a label for the chosen date and a done button. GivingDateView lays out the modal
 * and passes its scroll state and selectedDate down to CalendarContainerView, which wraps the
 * platform CalendarView through AndroidView. Picking a day does not call back to the caller.
 * Instead the listener writes the date straight to AppViewModel.model.selectDate, and the
 * selectedDate handed back in on the next recomposition drives the calendar and the label.
 */
package church.life.app.giving.ui.modal.processDate

import android.view.ContextThemeWrapper
import android.widget.CalendarView
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import church.life.app.R
import church.life.app.extensions.relativeDateString
import church.life.app.extensions.toLocalDate
import church.life.app.giving.common.ModalBottomButton
import church.life.app.giving.common.ModalHeader
import church.life.app.giving.ui.modal.DragModalArea
import church.life.app.giving.ui.modal.ModalContent
import church.life.app.theme.LifeChurchTheme
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.viewmodel.events.selectDate
import java.util.Calendar

@Composable
private fun CalendarContainerView(modifier: Modifier = Modifier, selectedDate: Long?) {
    val context = LocalContext.current
    val backgroundColor = LifeChurchTheme.colors.canvas.primary.toArgb()
    val secondaryTextStyle = LifeChurchTheme.typography.subhead
    val secondaryTextColor = LifeChurchTheme.colors.text.secondary
    // Holds the current moment when created. It sets minDate, so days before today cannot be
    // picked, and the listener reuses it to build the picked date.
    val calendar = Calendar.getInstance()
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier,
    ) {
        Card(
            modifier = Modifier.padding(horizontal = 40.dp, vertical = 16.dp),
            shape = RoundedCornerShape(4.dp),
            colors = CardDefaults.cardColors(Color.Transparent),
            elevation = CardDefaults.cardElevation(0.dp),
            border = null,
        ) {
            // The factory runs once per view, so its listener keeps the calendar instance from the
            // first composition. Later recompositions only reach the update block.
            AndroidView(
                factory = { ctx ->
                    CalendarView(
                        ContextThemeWrapper(ctx, R.style.Widget_CalendarView_Custom)
                    ).apply {
                        setBackgroundColor(backgroundColor)
                        setDateTextAppearance(R.style.CalenderViewDateTextAppearance)
                        setWeekDayTextAppearance(R.style.CalendarViewWeekDayTextAppearance)
                        // Both minDate and date take milliseconds since the epoch. With no
                        // selectedDate, the view opens on today.
                        minDate = calendar.timeInMillis
                        date = selectedDate ?: calendar.timeInMillis
                        // CalendarView reports a zero-based month, as Calendar.set expects, so it
                        // passes through unchanged. Calendar.set changes only the date fields and
                        // keeps the current time of day. For example, a result of
                        // 1,700,000,000,123 ms becomes 1,700,000,000 after integer division.
                        setOnDateChangeListener { _, year, month, dayOfMonth ->
                            calendar.set(year, month, dayOfMonth)
                            // The selected date is passed on in seconds
                            AppViewModel.model.selectDate(calendar.timeInMillis / 1000)
                        }
                    }
                },
                update = { view ->
                    view.setBackgroundColor(backgroundColor)
                    view.setDateTextAppearance(R.style.CalenderViewDateTextAppearance)
                    view.setWeekDayTextAppearance(R.style.CalendarViewWeekDayTextAppearance)
                    if (selectedDate != null) {
                        view.date = selectedDate
                    }
                }
            )
        }
        // When selectedDate is null, orEmpty leaves the label as the title and a colon with
        // nothing after it.
        Text(
            text = stringResource(R.string.giving_parameter_date) + ": " + selectedDate?.toLocalDate()?.relativeDateString(context).orEmpty(),
            style = secondaryTextStyle,
            color = secondaryTextColor,
            modifier = Modifier.padding(vertical = 20.dp),
        )
    }
}

@Composable
fun GivingDateView(
    state: ScrollState = rememberScrollState(),
    selectedDate: Long?,
    onCloseClick: () -> Unit,
    onDoneClick: () -> Unit,
    onDragModalArea: (Boolean) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        DragModalArea(onDragModalArea) {

            ModalHeader(
                title = stringResource(R.string.giving_parameter_date),
                onCloseClick = onCloseClick,
            )
        }
        // weight(1f) lets the calendar fill the space between header and button, and it scrolls
        // vertically when that space is too short.
        CalendarContainerView(Modifier.verticalScroll(state).weight(1f).testTag("Calendar View"), selectedDate)
        ModalBottomButton(
            text = stringResource(R.string.button_done),
        ) {
            // No date is passed here, because each pick was already sent to the view model.
            onDoneClick()
        }
    }
}

@Preview
@Composable
fun ProcessDateScreenPreview() {
    // The preview opens the calendar on the current time in milliseconds.
    val calendar = Calendar.getInstance()
    LifeChurchTheme {
        ModalContent {
            GivingDateView(
                    selectedDate = calendar.timeInMillis,
                    onCloseClick = {},
                    onDoneClick = {},
                    onDragModalArea = {},
            )
        }
    }
}
