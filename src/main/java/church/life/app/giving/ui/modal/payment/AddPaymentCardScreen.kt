/*
 * Shows the modal for entering a new payment card: a header with a close action, a raised
 * card-entry surface and a save button. Card input flows out through onCardUpdated as
 * PaymentMethodCreateParams or null. The caller keeps that value and passes it back in as params,
 * which decides whether saving is allowed. Close and save only invoke their callbacks, and the
 * screen holds no state of its own.
 */
package church.life.app.giving.ui.modal.payment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import church.life.app.R
import church.life.app.giving.common.ModalHeader
import church.life.app.theme.LifeChurchTheme

import com.stripe.android.model.PaymentMethodCreateParams

@Composable
fun AddPaymentCardScreen(
    params: PaymentMethodCreateParams?,
    onCardUpdated: (PaymentMethodCreateParams?) -> Unit,
    onCloseClick: () -> Unit,
    onSaveClick: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        ModalHeader(
            title = stringResource(R.string.giving_methods_add_card),
            onCloseClick = onCloseClick
        )

        // weight(1f) gives the card area all the column height left over, which pushes the save
        // button to the bottom.
        PaymentCard(
            modifier = Modifier
                .padding(start = 20.dp, end = 20.dp, top = 18.dp)
                .fillMaxWidth()
                .weight(1f),
            onCardUpdated = onCardUpdated,
        )

        // Save stays disabled until the caller passes back a non-null params value.
        Button(
            onClick = onSaveClick,
            enabled = params != null,
            modifier = Modifier.padding(bottom = 20.dp, end = 20.dp),
            colors = ButtonDefaults.buttonColors(
                contentColor = LifeChurchTheme.colors.utility.givingGreen,
                disabledContentColor = LifeChurchTheme.colors.buttons.disabled.text
            ),
            content = { Text("Save Card") }
        )
    }
}

@Composable
private fun PaymentCard(
    modifier: Modifier = Modifier,
    onCardUpdated: (PaymentMethodCreateParams?) -> Unit,
) {
    Column(modifier = modifier) {
        Surface(
            modifier = Modifier
                .padding(top = 16.dp),
            shape = RoundedCornerShape(4.dp),
            shadowElevation = 2.dp,
            content = {
                StripeCard(
                    modifier = Modifier.padding(16.dp),
                    onCardUpdated = onCardUpdated
                )
            }
        )
    }
}

@Preview
@Composable
private fun AddPaymentCardScreenPreview() {
    LifeChurchTheme {
        // With params set to null, the preview shows the save button disabled.
        AddPaymentCardScreen(
            params = null,
            onCardUpdated = {},
            onCloseClick = {},
            onSaveClick = {}
        )
    }
}
