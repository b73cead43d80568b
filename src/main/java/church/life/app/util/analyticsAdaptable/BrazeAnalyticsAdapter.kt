/*
 * Forwards analytics calls to the Braze SDK. Screens and tracked events both become Braze custom
 * events, with their parameters as properties. Identifying by profile id switches the Braze user,
 * while trait-based identify does nothing.
 */
package church.life.app.util.analyticsAdaptable

import church.life.app.util.ContextUtil
import church.life.lccommon.network.profile.model.ProfileUser
import com.braze.Braze
import com.braze.models.outgoing.BrazeProperties
import com.instabug.library.util.extenstions.toJsonObject

class BrazeAnalyticsAdapter: AnalyticsAdaptable {

    /**
     * Looked up from the application context on every access rather than stored.
     */
    private val braze: Braze
        get() {
            val context = ContextUtil.getApplicationContext()
            return Braze.getInstance(context)
        }

    override fun identify(traits: Map<String, String>) {
        // No-op
    }

    override fun screen(screenName: String, parameters: Map<String, Any>) {
        // A screen named Home is logged as the custom event "Viewed Home".
        logCustomEvent("Viewed $screenName", parameters)
    }

    override fun track(eventName: String, parameters: Map<String, Any>, contextProperties: Map<String, Any>?) {
        logCustomEvent(eventName, parameters)
    }

    private fun logCustomEvent(eventName: String, properties: Map<String, Any?>?) {
        braze.logCustomEvent(eventName, properties?.toJsonObject()?.let { BrazeProperties(it) })
    }

    override fun identify(profileId: Int?, user: ProfileUser?) {
        profileId?.let {
            braze.changeUser(it.toString())
        }
    }
}
