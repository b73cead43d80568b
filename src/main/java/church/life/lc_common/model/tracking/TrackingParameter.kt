/*
 * Lists the parameter keys attached to tracking events; screen_class and screen_name are
 * lowercase, unlike the rest.
 */
package church.life.lc_common.model.tracking

enum class TrackingParameter {
    Amount,
    Breadcrumb,
    Campaign,
    Campus,
    Content,
    Context,
    Currency,
    Duration,
    Error,
    Frequency,
    Fund,
    Id,
    Label,
    Medium,
    PaymentMethod,
    PaymentMethods,
    Preferred,
    Scheduled,
    Source,
    Suggested,
    Term,
    Url,
    User,
    Value,
    screen_class,
    screen_name
}
