/*
 * Analytics contract: identify a user by SDK destination and profile or by string traits, record
 * screen views, and track events with properties and external IDs.
 */
package church.life.app.util.analyticsAdaptable;

import church.life.lccommon.network.profile.model.ProfileUser;

import java.util.Map;

public interface AnalyticsAdaptable {
    void identify(Integer sdkDestination, ProfileUser userData);
    void identify(Map<String, String> traits);
    void screen(String screenName, Map<String, Object> properties);
    void track(String eventName, Map<String, Object> properties, Map<String, Object> externalIds);
}
