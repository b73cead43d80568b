package church.life.lccommon.utils

/**
 * Singleton that forwards to the top-level wallet checks so callers can hold an instance; it adds
 * no behavior.
 */
object WalletsUtil {
    fun isPayPalAppInstalled(): Boolean = PaymentMethodsUtilKt.isPayPalAppInstalled()

    fun isVenmoAppInstalled(): Boolean = PaymentMethodsUtilKt.isVenmoAppInstalled()

    fun isCashAppInstalled(): Boolean = PaymentMethodsUtilKt.isCashAppInstalled()
}
