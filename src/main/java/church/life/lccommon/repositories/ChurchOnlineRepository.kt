package church.life.lccommon.repositories

import church.life.lccommon.extensions.appendingParameters
import church.life.lccommon.network.churchonline.ChurchOnlineApiClient
import church.life.lccommon.network.churchonline.responses.ChurchOnlinePostJsonWebTokenResponse
import church.life.lccommon.persistence.ObjectStore

/**
 * Builds links into the live-stream site, optionally routing through a sign-in handoff that
 * carries a fetched token.
 */
class ChurchOnlineRepository : RepositoryBase() {
    // The token is cached for five minutes unless a refresh is forced.
    private suspend fun getJsonWebToken(
        forceRefresh: Boolean
    ): ChurchOnlinePostJsonWebTokenResponse? {
        // A failed client call becomes null via getOrNull, so callers see null rather than an
        // exception.
        val result = ObjectStore.cachedItem<ChurchOnlinePostJsonWebTokenResponse>(
            expiresInSeconds = 300,
            forceRefresh = forceRefresh
        ) { client.getJsonWebToken().getOrNull() }
        return result
    }

    /**
     * Deletes the cached token, keyed by its class's simple name, whether or not clearAll is set.
     */
    override fun clear(clearAll: Boolean) {
        ObjectStore.database.serializedObjectQueries.delete(
            ChurchOnlinePostJsonWebTokenResponse::class.simpleName ?: "NO_CLASS",
            null
        )
    }

    suspend fun getChurchOnlineUrl(withToken: Boolean, destUrl: String?) : String {
        val url = if (withToken) {
            // With no token, url stays null and the fallbacks below apply.
            getJsonWebToken(false)?.jwt?.run {
                "$CHURCH_ONLINE_BASE_URL/auth/handoff/complete"
                    .appendingParameters("token", this)
                    .appendingParameters("dest_url", destUrl)
            }
        } else null
        // For example, withToken false and destUrl null returns the base URL.
        return url ?: destUrl ?: CHURCH_ONLINE_BASE_URL
    }

    companion object {
        const val CHURCH_ONLINE_BASE_URL = "https://live.stream.example"
    }

    /**
     * The getter builds a new client on each access.
     */
    val client: ChurchOnlineApiClient
        get() = ChurchOnlineApiClient()
}
