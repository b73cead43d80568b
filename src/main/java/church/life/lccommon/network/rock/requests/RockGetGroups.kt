/*
 * A GET request on api/Groups that sends caller-built filter and expand strings as query
 * parameters and is typed as a RockGroup list.
 */
package church.life.lccommon.network.rock.requests

import church.life.lccommon.network.common.ApiRequest
import church.life.lccommon.network.rock.model.RockGroup
import io.ktor.http.HttpMethod

class RockGetGroups(filter: String, expand: String) : ApiRequest<List<RockGroup>> {
    override val method: HttpMethod = HttpMethod.Get
    override val path: String = "api/Groups"
    /**
     * The dollar signs are escaped so Kotlin keeps them literal instead of starting a string
     * template.
     */
    override val parameters: Map<String, String> = mapOf(
        "\$filter" to filter,
        "\$expand" to expand,
    )
}
