/*
 * UNKNOWN covers codes that match none of the four schedules.
 */
package church.life.lccommon.network.giving.model

/**
 * The kind of a giving frequency, from its code.
 */
enum class FrequencyType {
    WEEKLY,
    EVERY_TWO_WEEKS,
    TWICE_MONTHLY,
    MONTHLY,
    UNKNOWN
}
