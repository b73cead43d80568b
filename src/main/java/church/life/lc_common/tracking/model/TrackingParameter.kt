/*
 * A fixed set of tracking parameter keys, mostly capitalized, plus two lowercase screen keys.
 */
package church.life.lc_common.tracking.model

enum class TrackingParameter {
    Amount,
    Breadcrumb,
    Campus,
    Context,
    Currency,
    Duration,
    Error,
    Frequency,
    Fund,
    Label,
    Suggested,
    Value,
    screen_class,
    screen_name
}
