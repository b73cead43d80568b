/*
 * Builds an ad-enabled base player and wraps it so ad callbacks receive its events.
 */
package com.bitmovin.player.core.ads

import android.content.Context
import com.bitmovin.player.api.PlayerConfig

internal fun create(context: Context, playerConfig: PlayerConfig): AdAwarePlayer =
    AdAwarePlayer(BasePlayerFactory.create(context, playerConfig, withAds = true))
