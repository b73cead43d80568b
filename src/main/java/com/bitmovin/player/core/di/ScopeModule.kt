/*
 * Supplies a ScopeProvider, built by ScopeProvider.create on every call with no caching.
 */
package com.bitmovin.player.core.di

import com.bitmovin.player.base.internal.util.ScopeProvider

abstract class ScopeModule {
    companion object {
        fun createScopeProvider(): ScopeProvider {
            return ScopeProvider.create()
        }
    }
}
