/*
 * Stores a composable lambda that renders GivingFormFooterView with a visible, enabled button in a
 * fixed editing state. The view sits inside a Box whose background is applied before its top
 * padding. Every callback is an empty lambda, so no input reaches any handler.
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

// Footer in its "Save" state on the secondary canvas background.
@JvmField
val saveGivingFormFooterContent: @Composable () -> Unit = {
    Box(
        modifier = Modifier
            .background(LifeChurchTheme.colors.canvas.secondary)
            .padding(top = 16.dp),
        contentAlignment = c_2.a.o()
    ) {
        // isEditing is true only here; the disabled and give-now variants both pass false.
        GivingFormFooterView(
            isButtonVisible = true,
            isButtonEnabled = true,
            buttonText = "Save",
            isEditing = true,
            onButtonClick = {},
            onCancelClick = {},
            onValueChange = {},
            onFrequencyClick = {},
            onDateClick = {},
            onPaymentMethodClick = {}
        )
    }
}
