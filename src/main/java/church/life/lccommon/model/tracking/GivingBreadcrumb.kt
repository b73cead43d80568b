/*
 * Fixed string values for giving breadcrumbs. Callers send value, not the enum name, and the two
 * differ.
 */
package church.life.lccommon.model.tracking

enum class GivingBreadcrumb(val value: String) {
    INTRO("intro"),
    FORM("form"),
    SCHEDULE("schedule"),
    SUBMITTING("submitting"),
    /**
     * The value is "thankyou", not the lowercased name "thank_you".
     */
    THANK_YOU("thankyou"),
    CAMPUSES("campuses"),
    FREQUENCIES("frequencies"),
    FUNDS("funds"),
    PAYMENT_METHODS("payment_methods"),
    START_DATE("start_date")
}
