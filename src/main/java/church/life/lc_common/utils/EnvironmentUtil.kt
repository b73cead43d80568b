/*
 * Keeps the access token and the staging flag under the keys "accessToken" and "isStaging" through
 * b.a(). The staging flag reads as false until it has been set.
 */
package church.life.lc_common.utils

import q.o.a.b

object EnvironmentUtil {
    var accessToken: String?
        get() = b.a().d("accessToken")
        set(value) {
            b.a().apply {
                // A null token removes the key. A non-null token reaches the String branch,
                // because only String::class == String::class holds, and is passed to a with that
                // key.
                when {
                    value == null -> remove("accessToken")
                    String::class == Int::class -> f("accessToken", value as Int?)
                    String::class == Long::class -> c("accessToken", value as Long?)
                    String::class == String::class -> a("accessToken", value as String?)
                    String::class == Float::class -> h("accessToken", value as Float?)
                    String::class == Double::class -> g("accessToken", value as Double?)
                    String::class == Boolean::class -> e("accessToken", value as Boolean?)
                    else -> throw IllegalArgumentException("Invalid type!")
                }
            }
        }

    var isStaging: Boolean
        get() {
            return b.a().b("isStaging", false)
        }
        set(value) {
            b.a().e("isStaging", value)
        }
}
