@file:JvmName("ShouldUseMock_androidKt")

package church.life.lccommon.utils

/**
 * An explicit setting wins; otherwise only "true", in any case, enables mocks, and an unset
 * variable gives false.
 */
val shouldUseMock: Boolean
    get() = publicShouldUseMock ?: System.getenv("SHOULD_USE_MOCK").toBoolean()
