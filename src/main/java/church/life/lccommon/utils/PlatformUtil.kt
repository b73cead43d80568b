@file:JvmName("PlatformUtilKt")

package church.life.lccommon.utils

/**
 * Fixed string; callers comparing platforms must match this exact spelling and case.
 */
val platform: String get() = "Android"
