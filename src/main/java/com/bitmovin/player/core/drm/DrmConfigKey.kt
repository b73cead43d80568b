/*
 * Data class key; keys with equal UUID, license URL and keep-alive flag match.
 */
package com.bitmovin.player.core.drm

import java.util.UUID

internal data class DrmConfigKey (
    val uuid: UUID,
    val licenseUrl: String?,
    val shouldKeepDrmSessionsAlive: Boolean,
)
