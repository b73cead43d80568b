/*
 * Extension flags on AppState: renewal-failure logout reads a config boolean, and suggested login
 * is constantly enabled.
 */
@file:JvmName("AccountStateKt")

package church.life.lccommon.viewmodel.appstate

import church.life.lccommon.model.config.ConfigKey

val AppState.shouldLogOutUserIfCannotRenewAuth: Boolean
    get() = config.bool(ConfigKey.log_out_user_if_cannot_renew_auth)
val AppState.suggestedLoginMethodEnabled: Boolean
    get() = true
