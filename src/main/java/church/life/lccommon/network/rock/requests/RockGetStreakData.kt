/*
 * A GET request for several streak types' data, with the ids carried in the path.
 */
package church.life.lccommon.network.rock.requests

import church.life.lccommon.network.common.ApiRequest
import church.life.lccommon.network.rock.model.RockStreakData
import io.ktor.http.HttpMethod

class RockGetStreakData(streakTypeIds: List<Int>) : ApiRequest<List<RockStreakData>> {
    override val method: HttpMethod = HttpMethod.Get
    /**
     * Ids are joined by commas, so [3, 7] gives StreakData/3,7, and an empty list leaves the path
     * ending in a slash.
     */
    override val path: String = "api/StreakTypes/StreakData/${streakTypeIds.joinToString(",")}"
}
