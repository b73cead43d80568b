/*
 * Describes a request to the "v2/status" path whose response is read as a GivingStatus value.
 */
package church.life.lc_common.network.giving.requests

import church.life.lc_common.network.common.ApiRequest
import church.life.lc_common.network.giving.model.GivingStatus

import s.a.b.HttpMethod

class GivingGetStatus : ApiRequest<GivingStatus> {
  override val method = HttpMethod.b.b()
  override val path = "v2/status"
}
