/*
 * Serializable pair of a source id and its configuration; the configuration uses whatever
 * serializer the module registers contextually for SourceConfig.
 */
package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.source.SourceConfig
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.bitmovin.player.json.serializers.SourceSurrogate")
internal data class SourceSurrogate(val id: String, @Contextual val config: SourceConfig)
