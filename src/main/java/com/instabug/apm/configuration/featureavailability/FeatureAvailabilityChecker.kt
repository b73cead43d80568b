/*
 * Answers whether an API is available for a named feature. Only "screen_loading" is checked,
 * through the screen loading API availability checker; any other feature gives false. The result
 * comes either synchronously or through a callback.
 */
package com.instabug.apm.configuration.featureavailability

import com.instabug.apm.di.ExecutorProvider
import com.instabug.apm.screenloading.di.ScreenLoadingDependencies

internal object FeatureAvailabilityChecker {

    fun checkFeatureAvailability(feature: String, apiName: String, callback: FeatureAvailabilityCallback) {
        // The check and the callback both run on the executor's thread, not on the caller's.
        ExecutorProvider.getExecutor().execute {
            invokeCallback(callback, feature, apiName)
        }
    }

    /**
     * Runs on the calling thread.
     */
    fun isFeatureAvailable(feature: String, apiName: String) =
            isFeatureSupported(feature, apiName)

    private fun isFeatureSupported(feature: String, apiName: String) =
            when (feature) {
                "screen_loading" ->
                    ScreenLoadingDependencies.getApiAvailabilityChecker().isApiAvailable(apiName)
                else -> false
            }

    private fun invokeCallback(callback: FeatureAvailabilityCallback, feature: String, apiName: String) {
        callback.invoke(
                isFeatureSupported(feature, apiName)
        )
    }

}
