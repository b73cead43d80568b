/*
 * Each giving breadcrumb carries a string value; note that THANK_YOU maps to "thankyou", with no
 * underscore.
 */
package church.life.lc_common.tracking.model

enum class GivingBreadcrumb(val value: String) {
    INTRO("intro"),
    FORM("form"),
    SCHEDULE("schedule"),
    SUBMITTING("submitting"),
    THANK_YOU("thankyou"),

    CAMPUSES("campuses"),
    FREQUENCIES("frequencies"),
    FUNDS("funds"),
    PAYMENT_METHODS("payment_methods"),
    START_DATE("start_date")
}
