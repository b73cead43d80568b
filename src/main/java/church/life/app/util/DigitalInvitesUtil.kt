package church.life.app.util

import church.life.lc_common.repositories.DigitalInvitesRepository
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object DigitalInvitesUtil {
    private val digitalInvitesRepository = DigitalInvitesRepository()

    fun post(operation: Operation, data: String?) {
        // Formats the current time in the device's default time zone, on a copy so the shared
        // DateUtil formatter keeps its GMT zone.
        val dateTime = (DateUtil.iso8601DateFormatter.clone() as SimpleDateFormat).apply {
            timeZone = TimeZone.getDefault()
        }.format(Date())
        MainScope().launch {
            val result = digitalInvitesRepository.post(operation.value, data, dateTime)
            // Invites are refreshed and achievements flagged for update only after a successful
            // post; on failure neither happens.
            if (result.isSuccess()) {
                DigitalInvitesUtil.update()
                AchievementsUtil.setNeedsUpdate(true)
            }
        }
    }

    fun update() {
        digitalInvitesRepository.update()
    }

    fun clear() {
        digitalInvitesRepository.clear()
    }

    enum class Operation(val value: String) {
        SHARE_LOCATION("Share Location")
    }
}
