/*
 * Describes an API request that marks streak engagement for the given streak type, sending group
 * and location ids as string parameters.
 */
package church.life.lc_common.network.rock.requests

import church.life.lc_common.network.common.ApiRequest
import s.a.b.s_2

class RockPostMarkEngagement(streakTypeId: Int, groupId: Int, locationId: Int) :
    ApiRequest<String> {
    override val method = s_2.b.e()
    override val path = "api/StreakTypes/MarkEngagement/$streakTypeId"
    override val parameters: Map<String, String> = mapOf(
        "groupId" to groupId.toString(),
        "locationId" to locationId.toString()
    )
}
