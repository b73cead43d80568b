/*
 * Null-safe chains from ic.b_2 through e().c(); getConnectedSession also requires c().
 */
package com.bitmovin.player.core.cast

fun ic.b_2.getRemoteClient(): jc.e_2? = e().c()?.r()

internal fun ic.b_2.getConnectedSession(): ic.d_2? = e().c()?.takeIf { it.c() }

internal fun ic.b_2.getMediaQueue(): jc.b_2? = getRemoteClient()?.k()
