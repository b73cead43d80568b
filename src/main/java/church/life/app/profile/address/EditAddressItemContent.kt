/*
 * Renders the address editing form as one item of a lazy list. It is a column set to the theme's
 * maximum content width with 16dp padding on every side. The column holds the form fields, which
 * get the view model and focus manager stored in this class, and then the contact support section
 * below them.
 */
package church.life.app.profile.address

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.unit.dp
import church.life.app.profile.address.viewmodel.EditAddressViewModel
import church.life.app.theme.LifeChurchTheme

internal class EditAddressItemContent(
    private val viewModel: EditAddressViewModel,
    private val focusManager: FocusManager,
) {
    // List item holding the address form followed by the contact support section.
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // Width is set to an exact value from the theme, so the content keeps that width whatever
        // size the list offers.
        Column(
            modifier =
                Modifier
                    .width(LifeChurchTheme.dimensions.maxContentWidth)
                    .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            FormFieldsView(
                viewModel = viewModel,
                focusManager = focusManager,
            )
            // The 24dp top padding is added to the column's own padding and separates the support
            // section from the last form field.
            ContactSupportSection(
                modifier = Modifier.padding(top = 24.dp),
            )
        }
    }
}
