/*
 * Stores a composable lambda that renders GivingFormFooterView with a visible, enabled button in
 * its non-editing state. It is wrapped in the same padded, secondary-coloured Box as the other
 * footer variants. Every callback is an empty lambda, so no input reaches any handler.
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

// Footer in its enabled "give now" state on the secondary canvas background.
@JvmField
val giveNowGivingFormFooterContent: @Composable () -> Unit = {
    Box(
        modifier = Modifier
            .background(LifeChurchTheme.colors.canvas.secondary)
            .padding(top = 16.dp),
        contentAlignment = c_2.a.o()
    ) {
        // The dollar sign is escaped so the label shows a literal $100 instead of being read as a
        // string template.
        GivingFormFooterView(
            isButtonVisible = true,
            isButtonEnabled = true,
            buttonText = "Give \$100 Now",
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
