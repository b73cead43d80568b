package church.life.lc_common.network.giving.requests

import church.life.lc_common.network.common.ApiRequest

import s.a.b.HttpMethod

// The response is returned as a plain string.
class GivingHeadPreflight : ApiRequest<String> {
  override val method = HttpMethod.b.c()
  /**
   * Relative path with no leading slash, like the other giving requests.
   */
  override val path = "v2/users/preflight"
}
