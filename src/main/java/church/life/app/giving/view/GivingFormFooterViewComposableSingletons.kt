package church.life.app.giving.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import church.life.app.theme.LifeChurchTheme

// Shared composable lambdas for the giving form footer; the last three show the footer on the secondary canvas colour.
internal object GivingFormFooterViewComposableSingletons {
    /**
     * Each key is the number in the field name, negated where the name drops the sign. Keys must
     * stay unique and unchanged so Compose can match these groups between recompositions.
     */
    internal val lambda_61773352: Function2<Composer, Int, Any?> = composableLambdaInstance(-61773352, false, GivingFormFooterViewLambda2)

    internal val lambda_184404130: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(-184404130, false, GivingFormFooterViewLambda1)

    internal val lambda_1285648543: Function2<Composer, Int, Any?> = composableLambdaInstance(1285648543, false, GivingFormFooterViewLambda1285648543)

    /**
     * This footer has the longest button label of the three. Every callback is a no-op, so the
     * footer renders but does nothing on any tap.
     */
    internal val lambda_500969291: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .background(LifeChurchTheme.colors.canvas.secondary)
                .padding(top = 16.dp)
        ) {
            // A "$" before a digit is not a Kotlin string template, so the label shows "$1000000"
            // literally.
            GivingFormFooterView(
                isButtonEnabled = true,
                isButtonVisible = true,
                buttonText = "Give $1000000 Now & Make Recurring",
                isLoading = false,
                onButtonClick = {},
                onCancelClick = {},
                onLinkClick = {},
                onPrivacyPolicyClick = {},
                onTermsClick = {},
                onDismiss = {}
            )
        }
    }

    /**
     * This is the same footer as above with a short single-amount label.
     */
    internal val lambda_626726026: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .background(LifeChurchTheme.colors.canvas.secondary)
                .padding(top = 16.dp)
        ) {
            GivingFormFooterView(
                isButtonEnabled = true,
                isButtonVisible = true,
                buttonText = "Give $100 Now",
                isLoading = false,
                onButtonClick = {},
                onCancelClick = {},
                onLinkClick = {},
                onPrivacyPolicyClick = {},
                onTermsClick = {},
                onDismiss = {}
            )
        }
    }

    internal val lambda_962610332: Function2<Composer, Int, Any?> = composableLambdaInstance(-962610332, false, GivingFormFooterViewLambda3)

    internal val lambda_2823739: Function2<Composer, Int, Any?> = composableLambdaInstance(2823739, false, GivingFormFooterViewLambda2823739)

    internal val lambda_343621612: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .background(LifeChurchTheme.colors.canvas.secondary)
                .padding(top = 16.dp)
        ) {
            // Only this footer passes isButtonEnabled = false, which shows the disabled button
            // while it stays visible.
            GivingFormFooterView(
                isButtonEnabled = false,
                isButtonVisible = true,
                buttonText = "Button Text",
                isLoading = false,
                onButtonClick = {},
                onCancelClick = {},
                onLinkClick = {},
                onPrivacyPolicyClick = {},
                onTermsClick = {},
                onDismiss = {}
            )
        }
    }
}
