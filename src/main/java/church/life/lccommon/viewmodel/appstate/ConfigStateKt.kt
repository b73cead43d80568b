/*
 * Derives support and diagnostic values from `AppState` and its config. These include a text block
 * for support messages that lists device, app, user and experiment details, one "key: value" per
 * line.
 */
package church.life.lccommon.viewmodel.appstate

import church.life.lccommon.model.config.ConfigKey
import church.life.lccommon.network.rock.RockApiClient
import church.life.lccommon.utils.getAppVersion
import church.life.lccommon.utils.getDeviceName
import church.life.lccommon.utils.getOsVersion

/**
 * Falls back to 30 when the key is missing or is not an integer.
 */
val AppState.segmentFlushInterval get() = config.integer(ConfigKey.segment_flush_interval) ?: 30

/**
 * Experiment properties are added last, so an experiment title equal to one of these labels
 * replaces that entry.
 */
fun AppState.getSupportProperties() = mapOf(
    "Device" to getDeviceName(),
    "OS Version" to getOsVersion(),
    "Life.Church App Version" to getAppVersion(),
    "Person Alias ID" to account.user?.personAliasId?.toString(),
    "Rock Profile" to account.user?.id?.let { "${RockApiClient().baseUrl}/person/$it" },
    "Preferred Campus" to myLocation?.name
) + config.experimentReadableProperties

/**
 * Null values print as "---", so a logged-out user shows "Person Alias ID: ---".
 */
fun AppState.getSupportPropertiesString() =
    getSupportProperties().map { (key, value) -> "$key: ${value ?: "---"}" }.joinToString(separator = "\n")

fun AppState.getSupportText() = "Hello Support Team,\n\n\n---\n" +
        "This information is needed to help us diagnose and fix technical issues:\n" +
        "\n" +
        getSupportPropertiesString()

/**
 * True only on an exact, case-sensitive match with "Magnolia CMS API".
 */
fun AppState.isMagnoliaApiForLocationEnabled() = config.string(ConfigKey.location_api_type) == "Magnolia CMS API"

val AppState.isDebuggingMode get() = config.bool(ConfigKey.debugging_mode)
