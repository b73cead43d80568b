/*
 * Holds five composable lambdas as fields of one object, so each is built once and shared. Three
 * of them render PaymentCardDetailsScreen: two with a locally built card method and one with the
 * GivingPaymentMethod companion's Google Pay value. The other two each open ModalContent around
 * one of those screens. Each screen lambda remembers five callbacks, four with no arguments and
 * one taking a Boolean, so recompositions reuse the same instances. The sixth screen argument is
 * null in every call.
 */
package church.life.app.giving.ui.modal.payment

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.internal.ComposableLambdaKt
import church.life.app.giving.ui.modal.BaseModalKt
import church.life.lccommon.network.giving.model.GivingPaymentMethod

object `ComposableSingletons$PaymentCardDetailsScreenKt` {
    /**
     * First card-method screen, used as content by the modal lambda after it.
     */
    internal val `lambda$1099409476`: Function2<Composer, Int, Any?> = ComposableLambdaKt.composableLambdaInstance(
        1099409476,
        false
    ) { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                1099409476,
                changed,
                -1,
                "church.life.app.giving.ui.modal.payment.ComposableSingletons\$PaymentCardDetailsScreenKt.lambda\$1099409476.<anonymous> (PaymentCardDetailsScreen.kt:355)"
            )
        }
        // The method is rebuilt on each run and is not remembered. It has an empty id and
        // attributes made of fixed sample strings and numbers, and the trailing 584 and null are
        // handed to the constructor as they are.
        val method = GivingPaymentMethod(
            "",
            GivingPaymentMethod.Attributes(
                "Visa",
                "Credit Card",
                "Visa ending in 4242",
                null,
                6,
                2023,
                false,
                "07/2023",
                "07/2023",
                null, 584, null
            )
        )
        // Remember pattern. On the first composition the slot holds Composer.Empty, so an empty
        // lambda is stored, and later runs return the same object, which keeps the screen's
        // callback arguments equal.
        composer.startReplaceGroup(1849434622)
        var onEdit = composer.rememberedValue()
        if (onEdit === Composer.Empty) {
            onEdit = {}
            composer.updateRememberedValue(onEdit)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(1849434622)
        var onReplace = composer.rememberedValue()
        if (onReplace === Composer.Empty) {
            onReplace = {}
            composer.updateRememberedValue(onReplace)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(1849434622)
        var onDetails = composer.rememberedValue()
        if (onDetails === Composer.Empty) {
            onDetails = {}
            composer.updateRememberedValue(onDetails)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(1849434622)
        var onRemovePaymentMethod = composer.rememberedValue()
        if (onRemovePaymentMethod === Composer.Empty) {
            onRemovePaymentMethod = {}
            composer.updateRememberedValue(onRemovePaymentMethod)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(1849434622)
        var setAppBarVisibility = composer.rememberedValue()
        if (setAppBarVisibility === Composer.Empty) {
            setAppBarVisibility = { obj: Boolean -> }
            composer.updateRememberedValue(setAppBarVisibility)
        }
        composer.endReplaceGroup()
        // The method is the first argument. The casts restore the callback types read back as
        // Any?, and the trailing integers are flags handed through unchanged.
        PaymentCardDetailsScreenKt.PaymentCardDetailsScreen(
            method,
            onEdit as () -> Unit, onReplace as () -> Unit, onDetails as () -> Unit,
            onRemovePaymentMethod as () -> Unit, null,
            setAppBarVisibility as (Boolean) -> Unit, composer, 1600944, 32
        )
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }

    /**
     * Wraps the first card-method screen in ModalContent.
     */
    internal val `lambda$-1961050264`: Function2<Composer, Int, Any?> = ComposableLambdaKt.composableLambdaInstance(
        -1961050264,
        false
    ) { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                -1961050264,
                changed,
                -1,
                "church.life.app.giving.ui.modal.payment.ComposableSingletons\$PaymentCardDetailsScreenKt.lambda\$-1961050264.<anonymous> (PaymentCardDetailsScreen.kt:354)"
            )
        }
        // The content passed here is the field declared just above.
        BaseModalKt.ModalContent_cf5BqRc(false, null, 0L, `lambda$1099409476`, composer, 3072, 7)
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }

    /**
     * Second card-method screen. It differs from the first only in its attributes: the number 8 in
     * place of 6, and the date strings "08/2023" in place of "07/2023".
     */
    internal val `lambda$1279393664`: Function2<Composer, Int, Any?> = ComposableLambdaKt.composableLambdaInstance(
        1279393664,
        false
    ) { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                1279393664,
                changed,
                -1,
                "church.life.app.giving.ui.modal.payment.ComposableSingletons\$PaymentCardDetailsScreenKt.lambda\$1279393664.<anonymous> (PaymentCardDetailsScreen.kt:383)"
            )
        }
        // As in the first screen, the method is constructed anew on every run.
        val method = GivingPaymentMethod(
            "",
            GivingPaymentMethod.Attributes(
                "Visa",
                "Credit Card",
                "Visa ending in 4242",
                null,
                8,
                2023,
                false,
                "08/2023",
                "08/2023",
                null, 584, null
            )
        )
        composer.startReplaceGroup(1849434622)
        var onEdit = composer.rememberedValue()
        if (onEdit === Composer.Empty) {
            onEdit = {}
            composer.updateRememberedValue(onEdit)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(1849434622)
        var onReplace = composer.rememberedValue()
        if (onReplace === Composer.Empty) {
            onReplace = {}
            composer.updateRememberedValue(onReplace)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(1849434622)
        var onDetails = composer.rememberedValue()
        if (onDetails === Composer.Empty) {
            onDetails = {}
            composer.updateRememberedValue(onDetails)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(1849434622)
        var onRemovePaymentMethod = composer.rememberedValue()
        if (onRemovePaymentMethod === Composer.Empty) {
            onRemovePaymentMethod = {}
            composer.updateRememberedValue(onRemovePaymentMethod)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(1849434622)
        var setAppBarVisibility = composer.rememberedValue()
        if (setAppBarVisibility === Composer.Empty) {
            setAppBarVisibility = { obj: Boolean -> }
            composer.updateRememberedValue(setAppBarVisibility)
        }
        composer.endReplaceGroup()
        // The call matches the one in the first screen: same callbacks, a null sixth argument and
        // the same flags.
        PaymentCardDetailsScreenKt.PaymentCardDetailsScreen(
            method,
            onEdit as () -> Unit, onReplace as () -> Unit, onDetails as () -> Unit,
            onRemovePaymentMethod as () -> Unit, null,
            setAppBarVisibility as (Boolean) -> Unit, composer, 1600944, 32
        )
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }

    /**
     * Modal whose content is the Google Pay lambda.
     */
    internal val `lambda$-806167463`: Function2<Composer, Int, Any?> = ComposableLambdaKt.composableLambdaInstance(
        -806167463,
        false
    ) { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                -806167463,
                changed,
                -1,
                "church.life.app.giving.ui.modal.payment.ComposableSingletons\$PaymentCardDetailsScreenKt.lambda\$-806167463.<anonymous> (PaymentCardDetailsScreen.kt:337)"
            )
        }
        // The first three arguments are false, null and zero, and the content is the Google Pay
        // screen lambda.
        BaseModalKt.ModalContent_cf5BqRc(false, null, 0L, `lambda$1374021685`, composer, 3072, 7)
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }

    /**
     * Google Pay screen. It renders PaymentCardDetailsScreen with the value returned by
     * GivingPaymentMethod.Companion.getGooglePay().
     */
    internal val `lambda$1374021685`: Function2<Composer, Int, Any?> = ComposableLambdaKt.composableLambdaInstance(
        1374021685,
        false
    ) { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                1374021685,
                changed,
                -1,
                "church.life.app.giving.ui.modal.payment.ComposableSingletons\$PaymentCardDetailsScreenKt.lambda\$1374021685.<anonymous> (PaymentCardDetailsScreen.kt:338)"
            )
        }
        // The method is fetched on every run of this body.
        val googlePay = GivingPaymentMethod.Companion.getGooglePay()
        composer.startReplaceGroup(1849434622)
        var onEdit = composer.rememberedValue()
        if (onEdit === Composer.Empty) {
            onEdit = {}
            composer.updateRememberedValue(onEdit)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(1849434622)
        var onReplace = composer.rememberedValue()
        if (onReplace === Composer.Empty) {
            onReplace = {}
            composer.updateRememberedValue(onReplace)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(1849434622)
        var onDetails = composer.rememberedValue()
        if (onDetails === Composer.Empty) {
            onDetails = {}
            composer.updateRememberedValue(onDetails)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(1849434622)
        var onRemovePaymentMethod = composer.rememberedValue()
        if (onRemovePaymentMethod === Composer.Empty) {
            onRemovePaymentMethod = {}
            composer.updateRememberedValue(onRemovePaymentMethod)
        }
        composer.endReplaceGroup()
        // The Boolean-taking callback is remembered like the others, as an empty lambda that
        // ignores its argument.
        composer.startReplaceGroup(1849434622)
        var setAppBarVisibility = composer.rememberedValue()
        if (setAppBarVisibility === Composer.Empty) {
            setAppBarVisibility = { obj: Boolean -> }
            composer.updateRememberedValue(setAppBarVisibility)
        }
        composer.endReplaceGroup()
        // The callbacks are in the same order as in the card screens: edit, replace, details,
        // remove, then null, then the Boolean callback.
        PaymentCardDetailsScreenKt.PaymentCardDetailsScreen(
            googlePay,
            onEdit as () -> Unit,
            onReplace as () -> Unit,
            onDetails as () -> Unit,
            onRemovePaymentMethod as () -> Unit,
            null,
            setAppBarVisibility as (Boolean) -> Unit, composer, 1600944, 32
        )
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }

    /**
     * Modal around the second card-method screen.
     */
    internal val `lambda$812626596`: Function2<Composer, Int, Any?> = ComposableLambdaKt.composableLambdaInstance(
        812626596,
        false
    ) { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                812626596,
                changed,
                -1,
                "church.life.app.giving.ui.modal.payment.ComposableSingletons\$PaymentCardDetailsScreenKt.lambda\$812626596.<anonymous> (PaymentCardDetailsScreen.kt:382)"
            )
        }
        // The content here is the second card-method lambda, not the first.
        BaseModalKt.ModalContent_cf5BqRc(false, null, 0L, `lambda$1279393664`, composer, 3072, 7)
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }
}
