/*
 * Wraps the profile service's endpoints. Each suspend method builds one request object from its
 * arguments and hands it to the inherited send, which returns an ApiResult typed to that
 * endpoint's response model. The base URL is fixed once at construction from the environment. The
 * access token goes to ApiClient and becomes an Authorization header whenever headers is read. The
 * error-body serializer is handed to the base class through errorResponseSerializer.
 */
package church.life.lccommon.network.profile

import church.life.lccommon.model.locations.SharedLocation
import church.life.lccommon.network.common.ApiClient
import church.life.lccommon.network.common.ApiResult
import church.life.lccommon.network.common.Environment
import church.life.lccommon.network.profile.error.ProfileErrorResponse
import church.life.lccommon.network.profile.model.ProfileAvatar
import church.life.lccommon.network.profile.model.ProfileOpportunity
import church.life.lccommon.network.profile.model.ProfileServingProperties
import church.life.lccommon.network.profile.model.ProfileUser
import church.life.lccommon.network.profile.model.ProfileUserProperty
import church.life.lccommon.network.profile.requests.ProfileDeleteMe
import church.life.lccommon.network.profile.requests.ProfileGetCampuses
import church.life.lccommon.network.profile.requests.ProfileGetMe
import church.life.lccommon.network.profile.requests.ProfileGetOpportunities
import church.life.lccommon.network.profile.requests.ProfileGetServingProperties
import church.life.lccommon.network.profile.requests.ProfileGetUserProperties
import church.life.lccommon.network.profile.requests.ProfilePatchMyAddress
import church.life.lccommon.network.profile.requests.ProfilePatchMyPreferredCampus
import church.life.lccommon.network.profile.requests.ProfilePatchPrivacyPolicyAck
import church.life.lccommon.network.profile.requests.ProfilePostOpportunityEntry
import church.life.lccommon.network.profile.requests.ProfilePutMe
import church.life.lccommon.network.profile.requests.ProfileUploadAvatar
import church.life.lccommon.network.profile.responses.ProfileCampusesResponse
import church.life.lccommon.network.profile.responses.ProfilePostOpportunityResponse
import church.life.lccommon.utils.EnvironmentUtil

/**
 * The environment is matched once, when the client is built, so changing the environment later
 * needs a new client.
 */
class ProfileApiClient(val environment: Environment, accessToken: String?) : ApiClient(
    baseUrl = when (environment) {
        /**
         * Only DEVELOPMENT uses plain http, pointed at a local server.
         */
        Environment.DEVELOPMENT -> "http://localhost:3001"
        Environment.STAGING -> "https://profiles-api-staging.example"
        Environment.PRODUCTION -> "https://profiles-api.example"
    },
    accessToken = accessToken
) {

    // Environment and token are read from EnvironmentUtil each time a client is built this way,
    // not later.
    constructor() : this(EnvironmentUtil.current, EnvironmentUtil.accessToken)

    // The map is rebuilt on every read from the inherited accessToken. For example, token abc
    // gives Authorization: Bearer abc, and a null token gives an empty map, so requests go out
    // with no Authorization header.
    override val headers: Map<String, String>
        get() = accessToken?.let { mapOf("Authorization" to "Bearer $it") } ?: mapOf()

    // Profile endpoint errors are described by ProfileErrorResponse, and the base class gets that
    // format from this override.
    override fun errorResponseSerializer() = ProfileErrorResponse.serializer()

    suspend fun deleteUser(): ApiResult<String?> = send(ProfileDeleteMe())

    suspend fun getCampuses(): ApiResult<ProfileCampusesResponse> = send(ProfileGetCampuses())

    suspend fun getOpportunities(): ApiResult<List<ProfileOpportunity>> = send(ProfileGetOpportunities())

    suspend fun getServingProperties(): ApiResult<ProfileServingProperties> = send(ProfileGetServingProperties())

    suspend fun getUser(): ApiResult<ProfileUser> = send(ProfileGetMe())

    suspend fun getUserProperties(): ApiResult<List<ProfileUserProperty>> = send(ProfileGetUserProperties())

    // A null location is passed through unchanged to ProfilePostOpportunityEntry.
    suspend fun postOpportunityEntry(
        location: SharedLocation?,
        opportunity: ProfileOpportunity
    ): ApiResult<ProfilePostOpportunityResponse> = send(ProfilePostOpportunityEntry(location, opportunity))

    // All six address parts are required and are forwarded in this order to ProfilePatchMyAddress.
    suspend fun updateAddress(
        street1: String,
        street2: String,
        city: String,
        state: String,
        postalCode: String,
        country: String,
    ): ApiResult<ProfileUser> = send(ProfilePatchMyAddress(street1, street2, city, state, postalCode, country))

    // The campus id is nullable and is passed through as given.
    suspend fun updatePreferredCampus(campusId: String?): ApiResult<ProfileUser> =
        send(ProfilePatchMyPreferredCampus(campusId))

    suspend fun updatePrivacyPolicyAccepted(accepted: Boolean): ApiResult<ProfileUser> =
        send(ProfilePatchPrivacyPolicyAck(accepted))

    /**
     * Null fields are left out of the update.
     */
    suspend fun updateUser(
        firstName: String?,
        lastName: String?,
        email: String?,
        birthDate: String?,
        phoneNumberId: Int?,
        phoneNumber: String?,
    ): ApiResult<ProfileUser> = send(ProfilePutMe(firstName, lastName, email, birthDate, phoneNumberId, phoneNumber))

    // The whole file is held in memory as bytes and sent in one request together with its name.
    suspend fun uploadAvatar(fileName: String, bytes: ByteArray): ApiResult<ProfileAvatar> =
        send(ProfileUploadAvatar(fileName, bytes))
}
