/*
 * Applies LifeChurchTheme around the bank account setup screen content, forwarding the activity
 * and context name unchanged.
 */
package church.life.app.giving.ui.modal.payment

import androidx.compose.runtime.Composable

import church.life.app.theme.LifeChurchTheme

@Composable
@Suppress("LongMethod")
internal fun PreBankAccountSetupThemedContent(
    activity: PreBankAccountSetupActivity,
    contextName: String
) {
    LifeChurchTheme {
        PreBankAccountSetupContent(activity = activity, contextName = contextName)
    }
}
