/*
 * Gives each logging area its own single-bit Long flag, bits 0 to 27, so that several areas can be
 * combined with or into one mask. ALL is the union of these flags. toFlagNames turns a mask back
 * into text by walking a private value-to-name table. Because it walks the table in order, the
 * output follows table order rather than the order the flags were combined.
 */
package com.cyvazo.android.util.logging.annotation

object LogAspect {

    /**
     * NONE is zero and so matches no bit; toFlagNames reports it only when the whole mask equals
     * zero.
     */
    const val NONE = 0L
    const val REST = 1L shl 0
    const val LAYOUT = 1L shl 1
    const val SDK_METHODS = 1L shl 2
    const val VIDEO_CAPTURE = 1L shl 3
    const val LIFECYCLE = 1L shl 4
    const val AUTOMATIC_EVENT_DETECTION = 1L shl 5
    const val VIDEO_ENCODING = 1L shl 6
    const val NETWORK_INTERCEPTING = 1L shl 7
    const val AUTO_INTEGRATION = 1L shl 8
    const val ORIENTATION_CHANGES = 1L shl 9
    const val RENDERING_HISTOGRAM = 1L shl 10
    const val SESSION = 1L shl 11
    const val VISITOR = 1L shl 12
    const val IDENTIFICATION = 1L shl 13
    const val RECORD = 1L shl 14
    const val STORAGE = 1L shl 15
    const val CRASH_TRACKING = 1L shl 16
    const val CUSTOM_EVENTS = 1L shl 17
    const val SCREEN_CAPTURE = 1L shl 18
    const val BLACKLISTING = 1L shl 19
    const val JSON = 1L shl 20
    const val CONSISTENCY = 1L shl 21
    const val RECORD_STORAGE = 1L shl 22
    const val INTERNAL_ERROR_LOG = 1L shl 23
    const val JOB = 1L shl 24
    const val THREAD = 1L shl 25
    const val BRIDGE_WIREFRAME = 1L shl 26
    const val API = 1L shl 27
    /**
     * Bits 0 through 27 are all set, which is 2^28 - 1. A new flag must be ored in here and added
     * to flagNames, or it is neither covered by ALL nor named.
     */
    const val ALL =
        REST or
                LAYOUT or
                SDK_METHODS or
                VIDEO_CAPTURE or
                LIFECYCLE or
                AUTOMATIC_EVENT_DETECTION or
                VIDEO_ENCODING or
                NETWORK_INTERCEPTING or
                AUTO_INTEGRATION or
                ORIENTATION_CHANGES or
                RENDERING_HISTOGRAM or
                SESSION or
                VISITOR or
                IDENTIFICATION or
                RECORD or
                STORAGE or
                CRASH_TRACKING or
                CUSTOM_EVENTS or
                SCREEN_CAPTURE or
                BLACKLISTING or
                JSON or
                CONSISTENCY or
                RECORD_STORAGE or
                INTERNAL_ERROR_LOG or
                JOB or
                THREAD or
                BRIDGE_WIREFRAME or
                API

    /**
     * toFlagNames walks this table in order. SDK_METHODS is printed as API_CALLS rather than under
     * its constant name.
     */
    private val flagNames = listOf(
        NONE to "NONE",
        REST to "REST",
        LAYOUT to "LAYOUT",
        SDK_METHODS to "API_CALLS",
        VIDEO_CAPTURE to "VIDEO_CAPTURE",
        LIFECYCLE to "LIFECYCLE",
        AUTOMATIC_EVENT_DETECTION to "AUTOMATIC_EVENT_DETECTION",
        VIDEO_ENCODING to "VIDEO_ENCODING",
        NETWORK_INTERCEPTING to "NETWORK_INTERCEPTING",
        AUTO_INTEGRATION to "AUTO_INTEGRATION",
        ORIENTATION_CHANGES to "ORIENTATION_CHANGES",
        RENDERING_HISTOGRAM to "RENDERING_HISTOGRAM",
        SESSION to "SESSION",
        VISITOR to "VISITOR",
        IDENTIFICATION to "IDENTIFICATION",
        RECORD to "RECORD",
        STORAGE to "STORAGE",
        CRASH_TRACKING to "CRASH_TRACKING",
        CUSTOM_EVENTS to "CUSTOM_EVENTS",
        SCREEN_CAPTURE to "SCREEN_CAPTURE",
        BLACKLISTING to "BLACKLISTING",
        JSON to "JSON",
        CONSISTENCY to "CONSISTENCY",
        RECORD_STORAGE to "RECORD_STORAGE",
        INTERNAL_ERROR_LOG to "INTERNAL_ERROR_LOG",
        JOB to "JOB",
        THREAD to "THREAD",
        BRIDGE_WIREFRAME to "BRIDGE_WIREFRAME",
        API to "API"
    )

    @JvmStatic
    fun toFlagNames(flags: Long) = when (flags) {
        // Only an exact match prints ALL. A mask holding every flag plus an unknown bit falls
        // through and lists all 28 names.
        ALL -> "ALL"
        NONE -> "NONE"
        else -> flagNames
            .mapNotNull { (value, name) ->
                val check = (flags and value)
                // Every bit of value must be present, and the nonzero check drops the NONE entry.
                // For example, flags 3 gives REST|LAYOUT, while a mask with only bits outside the
                // table gives an empty string.
                if (check == value && check != 0L) {
                    name
                } else {
                    null
                }
            }
            .joinToString(separator = "|") { it }
    }

    /**
     * SOURCE retention keeps this annotation out of compiled classes, so reflection cannot read it
     * at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class Aspect
}
