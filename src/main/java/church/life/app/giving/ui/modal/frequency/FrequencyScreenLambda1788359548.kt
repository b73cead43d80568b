/*
 * Composes a FrequencyScreen with five fixed giving frequencies and local state for the chosen
 * frequency and day of week. Each piece of state and each callback is remembered in its own
 * replace group, created on the first composition and reused afterwards. The frequency and day
 * callbacks write back into that state, which the screen reads, so a selection triggers
 * recomposition with the new value. Custom click, dismiss and toggle do nothing.
 */
package church.life.app.giving.ui.modal.frequency

import androidx.compose.foundation.background
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.network.giving.model.GivingFrequency
import java.time.DayOfWeek

/**
 * Singleton lambda for FrequencyScreen
 */
internal object FrequencyScreenLambda1788359548: Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // With no parameters, only the caller's flags matter: under mask 3, a value of 2 with a
        // skipping composer skips the whole body.
        if ((changed and 3) == 2 && composer.skipping) composer.skipToGroupEnd()
        else {
            if (isTraceInProgress()) traceEventStart(
                1788359548,
                changed,
                -1,
                "church.life.app.giving.ui.modal.frequency.ComposableSingletons\$FrequencyScreenKt.lambda${'$'}1788359548.<anonymous> (FrequencyScreen.kt:361)"
            )

            // Remembered slots are matched by position, so these groups must run in the same order
            // every time; moving or conditionally skipping one would hand a slot another group's
            // object and break its cast.
            composer.startReplaceGroup(1849434622)
            var selectedDayValue = composer.rememberedValue()
            if (selectedDayValue === Composer.Empty) {
                // The day starts unselected (null) until onDayChange runs.
                selectedDayValue = mutableStateOf<DayOfWeek?>(null)
                composer.updateRememberedValue(selectedDayValue)
            }
            val selectedDay = selectedDayValue as MutableState<DayOfWeek?>
            composer.endReplaceGroup()
            // The list is rebuilt on every composition, but only its first entry seeds the
            // remembered selection; One Time is the only entry whose third attribute is false.
            val frequencies = listOf(
                GivingFrequency(
                    GivingFrequency.Attributes("One Time", "One-Time", false)
                ),
                GivingFrequency(
                    GivingFrequency.Attributes("Weekly", "Weekly", true)
                ),
                GivingFrequency(
                    GivingFrequency.Attributes("Every Two Weeks", "Bi-Weekly", true)
                ),
                GivingFrequency(
                    GivingFrequency.Attributes("Twice Monthly (1st & 15th)", "2monthly", true)
                ),
                GivingFrequency(
                    GivingFrequency.Attributes("Monthly", "Monthly", true)
                )
            )
            composer.startReplaceGroup(1849434622)
            var selectedFrequencyValue = composer.rememberedValue()
            if (selectedFrequencyValue === Composer.Empty) {
                // The state is seeded from the list only on the first composition; later
                // compositions keep whatever onFrequencyChange stored.
                selectedFrequencyValue = mutableStateOf(frequencies.first())
                composer.updateRememberedValue(selectedFrequencyValue)
            }
            val selectedFrequency = selectedFrequencyValue as MutableState<GivingFrequency>
            composer.endReplaceGroup()
            val modifier = Modifier.background(LifeChurchTheme.getColors(composer, 6).canvas.secondaryModal)
            // Reading the state value here subscribes this composition, so a write by
            // onFrequencyChange recomposes with the new frequency.
            val frequency = selectedFrequency.value
            composer.startReplaceGroup(1849434622)
            var onCustomClickValue = composer.rememberedValue()
            if (onCustomClickValue === Composer.Empty) {
                // This is a no-op, remembered so the screen gets the same instance on each
                // composition.
                onCustomClickValue = { }
                composer.updateRememberedValue(onCustomClickValue)
            }
            val onCustomClick = onCustomClickValue as () -> Unit
            composer.endReplaceGroup()
            composer.startReplaceGroup(5004770)
            var onFrequencyChangeValue = composer.rememberedValue()
            if (onFrequencyChangeValue === Composer.Empty) {
                // The lambda captures the remembered state, so writes survive recomposition;
                // selecting Weekly makes the next composition pass Weekly as the frequency.
                onFrequencyChangeValue = { freq: GivingFrequency ->
                    selectedFrequency.value = freq
                }
                composer.updateRememberedValue(onFrequencyChangeValue)
            }
            val onFrequencyChange = onFrequencyChangeValue as (GivingFrequency) -> Unit
            composer.endReplaceGroup()
            composer.startReplaceGroup(1849434622)
            var onDismissValue = composer.rememberedValue()
            if (onDismissValue === Composer.Empty) {
                onDismissValue = { }
                composer.updateRememberedValue(onDismissValue)
            }
            val onDismiss = onDismissValue as () -> Unit
            composer.endReplaceGroup()
            composer.startReplaceGroup(1849434622)
            var onToggleValue = composer.rememberedValue()
            if (onToggleValue === Composer.Empty) {
                // The lambda ignores the boolean it is given.
                onToggleValue = { _: Boolean -> }
                composer.updateRememberedValue(onToggleValue)
            }
            val onToggle = onToggleValue as (Boolean) -> Unit
            composer.endReplaceGroup()
            // The day is read from the remembered state here, so a change made through onDayChange
            // also recomposes this body.
            val day = selectedDay.value
            composer.startReplaceGroup(5004770)
            var onDayChangeValue = composer.rememberedValue()
            if (onDayChangeValue === Composer.Empty) {
                onDayChangeValue = { newDay: DayOfWeek ->
                    selectedDay.value = newDay
                }
                composer.updateRememberedValue(onDayChangeValue)
            }
            val onDayChange = onDayChangeValue as (DayOfWeek) -> Unit
            composer.endReplaceGroup()
            FrequencyScreen(
                modifier,
                null,
                frequencies,
                frequency,
                onCustomClick,
                onFrequencyChange,
                onDismiss,
                onToggle,
                day,
                onDayChange,
                composer, 819683328, 2
            )

            if (isTraceInProgress()) traceEventEnd()
        }
    }
}
