package com.bitmovin.player.core.di

import android.content.Context
import com.bitmovin.player.core.util.DependencyCreator
import cast.session.b_2

abstract class DependencyModule {
    companion object {
        /**
         * Delegates to createSharedInstance with the given context.
         */
        fun createDependencies(dependencyCreator: DependencyCreator, context: Context): b_2 {
            return dependencyCreator.createSharedInstance(context)
        }
    }
}
