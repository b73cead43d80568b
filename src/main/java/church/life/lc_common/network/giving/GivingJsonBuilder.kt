/*
 * Sets Json to skip incoming keys that have no matching property in the target class.
 */
package church.life.lc_common.network.giving

import kotlinx.serialization.json.JsonBuilder

object GivingJsonBuilder : (JsonBuilder) -> Unit by ({ json ->
  json.apply {
    ignoreUnknownKeys = true
  }
})
