@file:JvmName("ShouldUseMockKt")

package church.life.lccommon.utils

/**
 * Null means unset, which lets the SHOULD_USE_MOCK environment variable decide.
 */
var publicShouldUseMock: Boolean? = null
