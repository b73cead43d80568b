/*
 * Supplies ExoMediaDrm instances backed by the platform MediaDrm for the given scheme UUID. For
 * Widevine configs it also tries to apply the preferred security level to each new instance. If
 * setting the level fails, the instance is kept and only a warning is raised. If the scheme cannot
 * be instantiated, the error is logged and a DummyExoMediaDrm is returned instead.
 */
package com.bitmovin.player.core.drm2

import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.google.android.exoplayer2.drm.UnsupportedDrmException
import com.bitmovin.player.api.drm.DrmConfig
import com.bitmovin.player.api.drm.WidevineConfig
import com.bitmovin.player.core.deficiency.DeficiencyService
import com.google.android.exoplayer2.drm.DummyExoMediaDrm
import com.google.android.exoplayer2.drm.ExoMediaDrm
import com.google.android.exoplayer2.drm.FrameworkMediaDrm
import com.google.android.exoplayer2.util.Log

import java.util.UUID

internal class SecurityLevelDrmProvider(
    private val deficiencyService: DeficiencyService,
    private val drmConfig: DrmConfig
) : ExoMediaDrm.Provider {
    override fun acquireExoMediaDrm(uuid: UUID): ExoMediaDrm {
        return try {
            FrameworkMediaDrm.newInstance(uuid).also { frameworkMediaDrm ->

                // A preferred security level is only applied for Widevine configurations.
                if (drmConfig !is WidevineConfig) {
                    // This non-local return leaves acquireExoMediaDrm straight from inside the
                    // also lambda and hands back the fresh instance.
                    return frameworkMediaDrm
                }

                // A null preferredSecurityLevel skips this block, so the device's default level
                // stays in place.
                drmConfig.preferredSecurityLevel?.let { securityLevel ->
                    try {
                        frameworkMediaDrm.setPropertyString("securityLevel", securityLevel)
                    } catch (e: Exception) {
                        // Setting the security level failed; report a warning and keep the instance.
                        deficiencyService.onWarning(SourceWarningCode.DrmSecurityLevelEnforcementFailed, securityLevel)
                    }
                }
            }
        } catch (e: UnsupportedDrmException) {
            Log.e("Player", "Failed to instantiate a FrameworkMediaDrm for uuid: $uuid.")
            DummyExoMediaDrm()
        }
    }
}
