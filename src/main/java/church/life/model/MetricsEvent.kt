/*
 * Mutable metrics event envelope with a nested Data payload. Every string field defaults to empty
 * and data to a new Data, so a fresh instance holds no nulls.
 */
package church.life.model

class MetricsEvent {
    var eventType: String = ""
    var eventID: String = ""
    var eventTime: String = ""
    var eventTypeVersion: String = ""
    var source: String = ""
    var contentType: String = ""
    var cloudEventsVersion: String = ""
    var data: Data = Data()


    /**
     * Context that goes with each event: session, user, platform, app version and environment.
     */
    class Data {
        var breadcrumb: String = ""
        var referrer: String = ""
        var timestamp: String = ""
        var sessionID: String = ""
        var userID: String = ""
        var platform: String = ""
        var version: String = ""
        var environment: String = ""
    }
}
