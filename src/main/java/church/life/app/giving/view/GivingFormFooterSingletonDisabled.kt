/*
 * Stores a composable lambda that shows GivingFormFooterView with its button visible but not
 * enabled. The view sits in a Box whose background is set before the top padding, so the 16 dp gap
 * above the footer also takes the secondary canvas colour.
 */
package church.life.app.giving.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import church.life.app.theme.LifeChurchTheme
import v1.c_2

// Footer with its button disabled on the secondary canvas background.
@JvmField
val disabledGivingFormFooterContent: @Composable () -> Unit = {
    Box(
        modifier = Modifier
            .background(LifeChurchTheme.colors.canvas.secondary)
            .padding(top = 16.dp),
        contentAlignment = c_2.a.o()
    ) {
        // Not editing, and each of the six callbacks is an empty lambda, so nothing responds to
        // input.
        GivingFormFooterView(
            isButtonVisible = true,
            isButtonEnabled = false,
            buttonText = "Disabled",
            isEditing = false,
            onButtonClick = {},
            onCancelClick = {},
            onValueChange = {},
            onFrequencyClick = {},
            onDateClick = {},
            onPaymentMethodClick = {}
        )
    }
}
