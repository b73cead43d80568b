/*
 * Builds a labelled list of base URLs for one Environment by constructing each API client against
 * it and reading its baseUrl. Clients whose constructor takes a second argument get null there.
 * The list keeps the fixed order of the listOf call.
 */
package church.life.lccommon.extensions

import church.life.lccommon.network.accountexists.AccountExistsApiClient
import church.life.lccommon.network.auth0.Auth0ApiClient
import church.life.lccommon.network.common.Environment
import church.life.lccommon.network.giving.GivingApiClient
import church.life.lccommon.network.lifegroups.LifeGroupsApiClient
import church.life.lccommon.network.profile.ProfileApiClient
import church.life.lccommon.network.rock.RockApiClient

fun Environment.getInfo(): List<InfoItem> = listOf(
    InfoItem("Account Exists", AccountExistsApiClient(this).baseUrl),
    InfoItem("Auth0", Auth0ApiClient(this).baseUrl),
    InfoItem("Giving", GivingApiClient(this, null).baseUrl),
    InfoItem("LifeGroups", LifeGroupsApiClient(this).baseUrl),
    InfoItem("Profile", ProfileApiClient(this, null).baseUrl),
    InfoItem("Rock", RockApiClient(this, null).baseUrl))
