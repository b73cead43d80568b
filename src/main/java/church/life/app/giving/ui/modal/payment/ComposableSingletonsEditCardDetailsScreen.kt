/*
 * Renders EditCardDetailsSection once with fixed sample text, two no-op change handlers, the focus
 * manager from the composition and a new view model, kept as one composable lambda in an object so
 * it is built only once.
 */
package church.life.app.giving.ui.modal.payment

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.platform.CompositionLocalsKt
import church.life.app.giving.viewmodel.GivingEditPaymentMethodViewModel
import church.life.lccommon.network.giving.model.GivingPaymentMethod

object `ComposableSingletons$EditCardDetailsScreenKt` {
    /**
     * The lambda skips entirely when the changed flags show nothing new and the composer may skip.
     */
    internal val `lambda$-1789315347`: Function2<Composer, Int, Any?> = ComposableLambdaKt.composableLambdaInstance(
        -1789315347,
        false
    ) { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                -1789315347,
                changed,
                -1,
                "church.life.app.giving.ui.modal.payment.ComposableSingletons\$EditCardDetailsScreenKt.lambda\$-1789315347.<anonymous> (EditCardDetailsScreen.kt:360)"
            )
        }
        // Both change handlers are remembered, so the first composition stores an empty lambda and
        // later ones reuse it. The first takes a String and the second a nullable String.
        composer.startReplaceGroup(1849434622)
        var onFirstValueChange = composer.rememberedValue()
        if (onFirstValueChange === Composer.Empty) {
            onFirstValueChange = { it: String -> }
            composer.updateRememberedValue(onFirstValueChange)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(1849434622)
        var onSecondValueChange = composer.rememberedValue()
        if (onSecondValueChange === Composer.Empty) {
            onSecondValueChange = { obj: String? -> }
            composer.updateRememberedValue(onSecondValueChange)
        }
        composer.endReplaceGroup()
        // The view model is constructed inline rather than remembered, so each run of this body
        // creates a new instance. The focus manager is read through composer.consume of the
        // LocalFocusManager composition local.
        EditCardDetailsScreenKt.EditCardDetailsSection(
            "method_visa",
            "****9988",
            "07/28",
            "My fav card",
            "Credit Card",
            onFirstValueChange as (String) -> Unit,
            onSecondValueChange as (String?) -> Unit,
            composer.consume(CompositionLocalsKt.getLocalFocusManager()),
            GivingEditPaymentMethodViewModel(GivingPaymentMethod("", null, 2, null)),
            composer,
            1797558
        )
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }
}
