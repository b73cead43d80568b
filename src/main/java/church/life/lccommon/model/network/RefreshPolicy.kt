package church.life.lccommon.model.network

/**
 * The refresh policy that should be used for network requests.
 */
fun toRefreshPolicy(forceRefresh: Boolean): RefreshPolicy {
    // getWillLoad is true for both results; only ReturnCache skips loading, and this function
    // never returns it.
    if (forceRefresh) {
        return RefreshPolicy.ReloadIgnoringCache
    } else {
        return RefreshPolicy.ReturnCacheElseLoad
    }
}

/**
 * Should data be loaded ignoring the cache?
 */
fun RefreshPolicy.getWillForceRefresh(): Boolean = (this == RefreshPolicy.ReloadIgnoringCache)

/**
 * Should data be loaded from the network or from the cache?
 */
fun RefreshPolicy.getWillLoad(): Boolean = (this != RefreshPolicy.ReturnCache)
