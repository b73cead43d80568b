package church.life.lccommon.network.rock.requests

import church.life.lccommon.network.common.ApiRequest
import church.life.lccommon.network.rock.model.RockGroup
import rs.l1_2

class RockGetGroups(filter: String, expand: String) : ApiRequest<List<RockGroup>> {
    override val method: l1_2 = l1_2.b.c()
    override val path: String = "api/Groups"
    /**
     * The dollar signs are escaped so the keys are sent literally, not read as string templates.
     */
    override val parameters: Map<String, String> = mapOf(
        "\$filter" to filter,
        "\$expand" to expand,
    )
}
