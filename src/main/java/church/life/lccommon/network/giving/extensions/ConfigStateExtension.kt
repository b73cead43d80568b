/*
 * Reads the giving API version from config, defaulting to 2 when the key yields no integer.
 */
package church.life.lccommon.network.giving.extensions

import church.life.lccommon.model.config.ConfigKey
import church.life.lccommon.viewmodel.appstate.ConfigState

val ConfigState.givingApiVersion: Int
    get() = integer(ConfigKey.giving_api_version) ?: 2
