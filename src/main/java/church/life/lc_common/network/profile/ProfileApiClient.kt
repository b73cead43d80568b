package church.life.lc_common.network.profile

import church.life.lc_common.network.common.ApiClient
import church.life.lc_common.network.common.ApiResult
import church.life.lc_common.network.common.Environment
import church.life.lc_common.network.profile.model.ProfileAvatar
import church.life.lc_common.network.profile.model.ProfileUser
import church.life.lc_common.network.profile.model.ProfileUserProperty
import church.life.lc_common.network.profile.requests.ProfileGetCampuses
import church.life.lc_common.network.profile.requests.ProfileGetMe
import church.life.lc_common.network.profile.requests.ProfileGetUserProperties
import church.life.lc_common.network.profile.requests.ProfilePatchMyAddress
import church.life.lc_common.network.profile.requests.ProfilePatchMyName
import church.life.lc_common.network.profile.requests.ProfilePatchMyPreferredCampus
import church.life.lc_common.network.profile.requests.ProfileUploadAvatar
import church.life.lc_common.network.profile.responses.ProfileCampusesResponse
import church.life.lc_common.utils.EnvironmentUtil

class ProfileApiClient(val environment: Environment): ApiClient(
    baseUrl = when (environment) {
        /**
         * Only DEVELOPMENT uses plain http, pointed at a local server.
         */
        Environment.DEVELOPMENT -> "http://localhost:3001"
        Environment.STAGING -> "https://profiles-api-staging.example"
        Environment.PRODUCTION -> "https://profiles-api.example"
    }
) {

    // Environment and token are read from EnvironmentUtil each time a client is built this way,
    // not later.
    constructor(): this(
        isStaging = EnvironmentUtil.isStaging,
        accessToken = EnvironmentUtil.accessToken
    )

    constructor(
        isStaging: Boolean,
        accessToken: String?
    ): this(environment = if (isStaging) Environment.STAGING else Environment.PRODUCTION) {
        // This runs after the primary constructor has set the base URL. A null token is passed
        // through as is.
        this.setAccessToken(accessToken)
    }

    suspend fun getCampuses(): ApiResult<ProfileCampusesResponse> {
        val request = ProfileGetCampuses()
        // Any Throwable from building, sending or transforming the response becomes
        // ApiResult.failure, so callers get a result instead of an exception. The other methods
        // follow the same pattern.
        return try {
            // The raw response goes through the request's own transform before it is wrapped.
            ApiResult.success(request.transform(send<ProfileCampusesResponse>(request)))
        } catch (throwable: Throwable) {
            ApiResult.failure(throwable)
        }
    }

    suspend fun getUser(): ApiResult<ProfileUser> {
        val request = ProfileGetMe()
        return try {
            ApiResult.success(request.transform(send<ProfileUser>(request)))
        } catch (throwable: Throwable) {
            ApiResult.failure(throwable)
        }
    }
    suspend fun getUserProperties(): ApiResult<List<ProfileUserProperty>> {
        val request = ProfileGetUserProperties()
        return try {
            ApiResult.success(request.transform(send<List<ProfileUserProperty>>(request)))
        } catch (throwable: Throwable) {
            ApiResult.failure(throwable)
        }
    }

    suspend fun updateAddress(
        address1: String?,
        address2: String?,
        city: String?,
        state: String?,
        postalCode: String?,
        country: String? = "US",
    ): ApiResult<ProfileUser> {
        // Country is "US" only when the argument is omitted. An explicit null is passed on as
        // null.
        val request = ProfilePatchMyAddress(address1, address2, city, state, postalCode, country)
        return try {
            ApiResult.success(request.transform(send<ProfileUser>(request)))
        } catch (throwable: Throwable) {
            ApiResult.failure(throwable)
        }
    }

    suspend fun updateName(
        firstName: String?,
        lastName: String?
    ): ApiResult<ProfileUser> {
        val request = ProfilePatchMyName(firstName, lastName)
        return try {
            ApiResult.success(request.transform(send<ProfileUser>(request)))
        } catch (throwable: Throwable) {
            ApiResult.failure(throwable)
        }
    }

    suspend fun updatePreferredCampus(
        campusId: String?
    ): ApiResult<ProfileUser> {
        val request = ProfilePatchMyPreferredCampus(campusId)
        return try {
            ApiResult.success(request.transform(send<ProfileUser>(request)))
        } catch (throwable: Throwable) {
            ApiResult.failure(throwable)
        }
    }

    suspend fun uploadAvatar(
        fileName: String?,
        bytes: ByteArray?
    ): ApiResult<ProfileAvatar> {
        val request = ProfileUploadAvatar(fileName, bytes)
        return try {
            ApiResult.success(request.transform(send<ProfileAvatar>(request)))
        } catch (throwable: Throwable) {
            ApiResult.failure(throwable)
        }
    }
}
