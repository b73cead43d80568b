package church.life.lc_common.viewmodel.reducers

import church.life.lc_common.network.giving.model.GivingCampus
import church.life.lc_common.network.giving.model.GivingFrequency
import church.life.lc_common.network.giving.model.GivingFund
import church.life.lc_common.network.giving.model.GivingPaymentMethod
import church.life.lc_common.utils.SettingsUtil
import church.life.lc_common.utils.canUseApplePay

/**
 * STATEMACHINE: GivingState
 *
 * The functions defined here are used to select a campus, funds,
 * payment methods, or frequencies.
 * */


/**
 * Selects the best matching campus for giving.
 *
 * Priority order:
 * 1. Match by provided key (name or code)
 * 2. Match by provided campus object
 * 3. Fall back to campus marked as preferred
 *
 * @param campuses Available giving campuses
 * @param campus Optional campus object to match
 * @param key Optional campus key (name or code)
 * @return The selected campus or default preferred campus
 */
fun selectCampus(campuses: List<GivingCampus>, campus: GivingCampus?, key: String?): GivingCampus? =
    campuses.firstOrNull { key != null && (it.name == key || it.code.compareTo(key, true) == 0) } ?: campuses.firstOrNull { campus == it } ?: campuses.firstOrNull { it.isPreferred }

/**
 * Selects the most appropriate giving frequency.
 *
 * Priority order:
 * 1. Match by provided key (name or code)
 * 2. Match by provided frequency object
 * 3. Match by fallback key (name or code)
 *
 * @param frequencies Available giving frequencies
 * @param frequency Optional frequency object to match
 * @param key Optional frequency key (name or code)
 * @param fallbackKey Fallback key if no match is found
 * @return Matched frequency or fallback-based frequency
 */
fun selectFrequency(
    frequencies: List<GivingFrequency>,
    frequency: GivingFrequency?,
    key: String?,
    fallbackKey: String?
): GivingFrequency? =
    frequencies.firstOrNull { key != null && (it.name == key || it.code.compareTo(key, true) == 0) }
        ?: frequencies.firstOrNull { frequency == it }
        ?: frequencies.firstOrNull { it.code == fallbackKey || it.name == fallbackKey }

/**
 * Selects a giving fund based on key or object match.
 *
 * Priority order:
 * 1. Match by provided key (name or code)
 * 2. Match by provided fund object
 * 3. Fall back to fund marked as preferred
 *
 * @param funds Available giving funds
 * @param fund Optional fund object to match
 * @param key Optional fund key (name or code)
 * @return Matched fund or preferred fund
 */
fun selectFund(funds: List<GivingFund>, fund: GivingFund?, key: String?): GivingFund? =
    funds.firstOrNull { key != null && (it.name == key || it.code.compareTo(key, true) == 0) }
        ?: funds.firstOrNull { fund == it }
        ?: funds.firstOrNull { it.isPreferred }

/**
 * Selects a payment method, preferring user settings or app defaults.
 *
 * Priority order:
 * 1. Use provided method if available and still valid
 * 2. Use Apple Pay if available and selected in settings
 * 3. Use default provided by list or fallback to last item
 *
 * @param paymentMethods Available payment methods
 * @param method Optional current selection
 * @return Selected payment method
 */
fun selectPaymentMethod(paymentMethods: List<GivingPaymentMethod>,
                        method: GivingPaymentMethod?): GivingPaymentMethod? {
    // Branches are tried in order: a still-valid current choice wins over the Apple Pay setting,
    // which wins over the list default.
    return when {
        // Apple Pay, Google Pay and new PayPal selections are kept even when absent from the list;
        // any other method is kept only while the list holds an equal entry.
        method != null && (method.isApplePay || method.isGooglePay || method.isNewPayPal || paymentMethods.any { it == method }) -> method
        else -> {
            // Apple Pay needs both the saved setting and canUseApplePay(); if either is false, the
            // list decides.
            if (SettingsUtil.isApplePaySelected && canUseApplePay()) {
                GivingPaymentMethod.applePay
            } else {
                // last() throws on an empty list, so when no current method is kept and Apple Pay
                // is not chosen, callers must pass at least one method.
                paymentMethods.firstOrNull { it.isDefault } ?: paymentMethods.last()
            }
        }
    }
}
