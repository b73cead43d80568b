/*
 * POST request that enrolls in one streak type, whose id is the last path segment; the response
 * decodes to an Int.
 */
package church.life.lc_common.network.rock.requests

import church.life.lc_common.network.common.ApiRequest
import io.ktor.http.HttpMethod

class RockPostEnroll(
  streakTypeId: Int
) : ApiRequest<Int> {
  override val path: String = "api/StreakTypes/Enroll/$streakTypeId"

  override val method: HttpMethod = HttpMethod.Post
}
