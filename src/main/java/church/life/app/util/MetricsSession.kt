/*
 * Hands out one random session ID and reuses it until it is older than the session duration. After
 * that, the next call to id() creates a new ID and restarts the clock.
 */
package church.life.app.util

import church.life.Settings

import java.util.Calendar
import java.util.Date
import java.util.UUID

class MetricsSession(
        private val settings: Settings = Settings.settings()
) {
    private var generatedID: String? = null
    private var generatedDate: Date = Date()

    fun id(): String {
        // generatedDate changes only when a new ID is made, so expiry counts from creation, not
        // from the last use.
        if (this.generatedID != null && isExpired().not()) {
            return this.generatedID!!
        }
        this.generatedID = UUID.randomUUID().toString()
        this.generatedDate = Date()
        return generatedID!!
    }

    private fun sessionDuration(): Int {
        return if (settings.isStaging()) {
            // Debug Sessions: 1 second
            1
        } else {
            // Production Sessions: 60 minutes
            3600
        }
    }

    /**
     * In production, an ID created at 10:00 is expired by 11:00:01, since its date is then before
     * now minus 3600 seconds.
     */
    private fun isExpired(): Boolean {
        val now = Calendar.getInstance()
        now.add(Calendar.SECOND, -sessionDuration())
        return generatedDate.before(now.time)
    }
}
