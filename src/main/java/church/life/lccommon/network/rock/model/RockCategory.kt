/*
 * Maps a Rock RMS category from capitalised JSON keys and also supplies fixed categories built in
 * code.
 */
package church.life.lccommon.network.rock.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Category from Rock RMS.
 */
@Serializable
data class RockCategory(
    @SerialName("Id")             val id: Int,
    @SerialName("Guid")           val guid: String,
    @SerialName("Name")           val name: String,
    @SerialName("Order")          val order: Int,
    @SerialName("HighlightColor") val highlightColor: String,
) {
    /**
     * Compares only the id, so name and guid play no part.
     */
    val isInviteChallenge: Boolean get() = id == INVITE_CHALLENGE_CATEGORY_ID

    companion object {
        const val INVITE_CHALLENGE_CATEGORY_ID = 655

        /**
         * Built in code rather than parsed, with id and order -1 and empty guid and colour.
         */
        val badgesInProgress = RockCategory(id = -1, guid = "", name = "Badges In Progress", order = -1, highlightColor = "")

        /**
         * Id and order both 1, matching only by those numbers.
         */
        val attendance = RockCategory(id = 1, guid = "", name = "Attendance", order = 1, highlightColor = "")

        val serving = RockCategory(id = 2, guid = "", name = "Serving", order = 2, highlightColor = "")
    }
}
