/*
 * Groups three nullable strings that describe a framework and its versions.
 */
package com.cyvazo.android.core.bridge.model

data class BridgeFrameworkInfo(
    val framework: String?,
    val frameworkPluginVersion: String?,
    val frameworkVersion: String?,
)
