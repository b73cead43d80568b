/*
 * Derives life-group URLs and flags from AppState config, falling back to fixed site URLs when
 * config has no value. searchLifeGroupsUrl prefills the search form with the user's preferred
 * campus, when the config flag allows it, and with the user's account details.
 */
@file:JvmName("LifeGroupsStateKt")

package church.life.lccommon.viewmodel.appstate

import church.life.lccommon.extensions.appendingParameters
import church.life.lccommon.model.config.ConfigKey

val AppState.startLifeGroupUrl: String
    get() = this.config.string(ConfigKey.start_lifegroup_url)
        ?: "https://www.congregation.example/serve/?team=lifegroups"

val AppState.isLifeGroupsUpdateEnabled: Boolean
    get() = true

val AppState.searchLifeGroupsUrl: String
    get() {
        val baseUrl = this.config.string(ConfigKey.search_lifegroups_url) ?: "https://www.congregation.example/lifegroups/search"
        // The value is null unless lg_search_prefill_preferred_campus is true and a location with
        // a campus code is known.
        val campusId = if (this.isLifeGroupsPrefillCampusEnabled) this.myLocation?.campusCode else null
    
        // Name, email and phone values are null when no user is present, and each one is still
        // passed to appendingParameters. utm_source is always "app".
        return baseUrl
            .appendingParameters("campuses[0]", campusId)
            .appendingParameters("first_name", this.account.user?.firstName)
            .appendingParameters("last_name", this.account.user?.lastName)
            .appendingParameters("email", this.account.user?.email)
            .appendingParameters("phone", this.account.user?.phoneNumber?.number)
            .appendingParameters("utm_source", "app")
    }

val AppState.isLifeGroupsPrefillCampusEnabled: Boolean
    get() = this.config.bool(ConfigKey.lg_search_prefill_preferred_campus)
