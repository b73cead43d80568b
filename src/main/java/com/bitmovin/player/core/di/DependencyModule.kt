/*
 * Obtains a CastContext by passing the Context to the given DependencyCreator's
 * createSharedInstance, adding no logic of its own.
 */
package com.bitmovin.player.core.di

import android.content.Context
import com.bitmovin.player.core.util.DependencyCreator
import com.google.android.gms.cast.framework.CastContext

abstract class DependencyModule {
    companion object {
        fun createDependencies(dependencyCreator: DependencyCreator, context: Context): CastContext {
            return dependencyCreator.createSharedInstance(context)
        }
    }
}
