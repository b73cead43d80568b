/*
 * Shows a card where a gift can be made recurring, with rows for choosing its frequency and
 * processing date, plus a preview that shows the card with the switch off and on. The caller owns
 * `isRecurring`, `frequency` and `paymentDate`, and the switch only reports changes through
 * `onRecurringToggleUpdate`. Tapping a row opens a modal fragment on the hosting activity and logs
 * a button-tap event. Nothing chosen in a modal is returned here, so new values reach the card
 * only when the caller passes them back in.
 */
package church.life.app.giving.view

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import church.life.app.R
import church.life.app.extensions.relativeDateString
import church.life.app.extensions.toLocalDate
import church.life.app.giving.ui.modal.frequency.EnhancedGivingFrequencyModal
import church.life.app.giving.ui.modal.processDate.EnhancedGivingDateModal
import church.life.app.theme.LifeChurchTheme
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.network.giving.model.GivingFrequency
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.viewmodel.appstate.getCurrentGivingState
import java.util.Calendar
import kotlinx.datetime.LocalDate

@Composable
fun GivingFormRecurringPreview() {
    // Uses the current time so the date row always shows today's date.
    val cal = Calendar.getInstance()
    val date = cal.timeInMillis.toLocalDate()

    LifeChurchTheme {
        Column(
            modifier = Modifier
                .background(LifeChurchTheme.colors.canvas.secondary)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // With `isRecurring` false, only the date row appears under the switch.
            GivingFormRecurringView(
                context = null,
                trackingScreen = TrackingScreen.GIVING_FORM,
                paymentDate = date,
                isRecurring = false,
                frequency = null,
                isFamilyGiftReadOnly = false,
                onRecurringToggleUpdate = {}
            )

            // With `isRecurring` true, the frequency row also appears, and its value is null
            // because `frequency` is null.
            GivingFormRecurringView(
                context = null,
                trackingScreen = TrackingScreen.GIVING_FORM,
                paymentDate = date,
                isRecurring = true,
                frequency = null,
                isFamilyGiftReadOnly = false,
                onRecurringToggleUpdate = {}
            )
        }
    }
}

/**
 * `context` is a tracking label forwarded to both modals and to the tracking map; it is not an
 * Android Context. `isFamilyGiftReadOnly` turns off the switch and both rows together.
 */
@Composable
fun GivingFormRecurringView(
    modifier: Modifier = Modifier,
    context: String?,
    trackingScreen: TrackingScreen,
    paymentDate: LocalDate,
    isRecurring: Boolean,
    frequency: GivingFrequency?,
    isFamilyGiftReadOnly: Boolean,
    onRecurringToggleUpdate: (Boolean) -> Unit
) {
    val localContext = LocalContext.current
    // Reads the shared app state with lifecycle awareness, so the card recomposes on each
    // emission; only `isLoadingFrequencies` is used, to show loading on the frequency row.
    val givingState = AppViewModel.model.stateFlow.collectAsStateWithLifecycle().value.getCurrentGivingState()

    // Animates size changes over 150 ms, so the card grows or shrinks smoothly when the frequency
    // row appears or disappears.
    Card(
        modifier = modifier.animateContentSize(tween(150)),
        shape = RoundedCornerShape(10.dp),
        colors = CardDefaults.cardColors(
            containerColor = LifeChurchTheme.colors.canvas.primary
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
    ) {
        Column {
            // Make recurring switch
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {

                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // The empty content description leaves the icon decorative, because the text
                    // beside it carries the meaning.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_calendar_check),
                        contentDescription = "",
                        tint = LifeChurchTheme.colors.utility.givingGreen
                    )

                    Text(
                        text = stringResource(id = R.string.giving_form_make_recurring),
                        style = LifeChurchTheme.typography.subhead,
                        color = LifeChurchTheme.colors.text.primary
                    )
                }

                // The test tag reuses the label's string resource, so tests find the switch by
                // that text. `checked` comes straight from `isRecurring`, so the switch stays put
                // unless the caller updates that value in its callback. The checked track is the
                // giving green at 40% alpha, and the unchecked track is the separator colour at
                // full alpha.
                Switch(
                    modifier = Modifier.testTag(stringResource(id = R.string.giving_form_make_recurring)),
                    checked = isRecurring,
                    onCheckedChange = onRecurringToggleUpdate,
                    enabled = !isFamilyGiftReadOnly,
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = LifeChurchTheme.colors.switch.primary.checkedThumb,
                        checkedTrackColor =
                            LifeChurchTheme.colors.utility.givingGreen.copy(0.4f),
                        uncheckedThumbColor = LifeChurchTheme.colors.switch.primary.uncheckedThumb,
                        uncheckedTrackColor = LifeChurchTheme.colors.separator.copy(1f),
                        uncheckedBorderColor = Color.Transparent
                    ),
                )
            }

            Divider()

            // Frequency / date rows
            Column(
                modifier = Modifier
                    .padding(vertical = 8.dp)
            ) {

                // Only recurring gifts need a frequency, so one-time gifts show just the date row.
                if (isRecurring) {
                    // `frequency?.name` is null until the caller supplies a frequency. `hasError`
                    // is fixed at false here.
                    GivingFormRow(
                        modifier = Modifier.testTag(stringResource(id = R.string.giving_parameter_frequency)),
                        backgroundColor = Color.Transparent,
                        title = stringResource(id = R.string.giving_parameter_frequency),
                        value = frequency?.name,
                        enabled = !isFamilyGiftReadOnly,
                        placeholder = stringResource(id = R.string.giving_select_frequency),
                        isLoading = givingState.isLoadingFrequencies,
                        hasError = false,
                        style = GivingFormRowStyle.VALUE2,
                        trailingIcon = {},
                        onClick = {
                            val activity = localContext as? FragmentActivity
                            activity?.let {
                                // The modal can open only when the composition's Context is a
                                // FragmentActivity; otherwise the `as?` cast yields null, no modal
                                // opens, and the tap is still tracked below. The fragment is shown
                                // with no tag.
                                val modal = EnhancedGivingFrequencyModal(context)
                                modal.show(it.supportFragmentManager, null)
                            }
                            TrackingUtil.trackButtonTap(
                                trackingScreen,
                                "Frequency",
                                mapOf(TrackingParameter.CONTEXT to context)
                            )
                        }
                    )
                }

                // The date row is always shown, whatever `isRecurring` is, because even a one-time
                // gift has a processing date. Its text comes from `relativeDateString` using the
                // composition's Context. Loading and error are fixed at false.
                GivingFormRow(
                    modifier = Modifier.testTag(stringResource(id = R.string.giving_parameter_date)),
                    backgroundColor = Color.Transparent,
                    title = stringResource(id = R.string.giving_parameter_date),
                    value = paymentDate.relativeDateString(localContext),
                    enabled = !isFamilyGiftReadOnly,
                    placeholder = stringResource(id = R.string.giving_select_date),
                    isLoading = false,
                    hasError = false,
                    style = GivingFormRowStyle.VALUE2,
                    trailingIcon = {},
                    onClick = {
                        val activity = localContext as? FragmentActivity
                        activity?.let {
                            // Works like the frequency modal: it opens only on a FragmentActivity,
                            // gets the same tracking label, and the tap is logged as "Date"
                            // whether or not the modal opened.
                            val dateModal = EnhancedGivingDateModal(context)
                            dateModal.show(it.supportFragmentManager, null)
                        }
                        TrackingUtil.trackButtonTap(
                            trackingScreen,
                            "Date",
                            mapOf(TrackingParameter.CONTEXT to context)
                        )
                    }
                )
            }
        }
    }
}
