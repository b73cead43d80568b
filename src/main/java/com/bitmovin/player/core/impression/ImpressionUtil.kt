/*
 * Holds the impression logger and builds the SDK identifier as the name, plus ":suffix" when a
 * suffix is set.
 */
package com.bitmovin.player.core.impression

import com.bitmovin.player.core.playback.ConfigService

internal val logger2 = hx.f_2.k(ImpressionService::class.java)

internal fun getSdkIdentifier(configService: ConfigService) = buildString {
    append(configService.sdkName)

    configService.sdkSuffix?.let { append(":$it") }
}
