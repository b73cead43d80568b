package church.life.lccommon.model.network

/**
 * The refresh policy that should be used for network requests; the receiver tells whether to
 * force a refresh.
 */
fun Boolean.toRefreshPolicy(): RefreshPolicy {
    // willLoad is true for both results; only ReturnCache skips loading, and this function
    // never returns it.
    if (this) {
        return RefreshPolicy.ReloadIgnoringCache
    } else {
        return RefreshPolicy.ReturnCacheElseLoad
    }
}

/**
 * Should data be loaded ignoring the cache?
 */
val RefreshPolicy.willForceRefresh: Boolean get() = (this == RefreshPolicy.ReloadIgnoringCache)

/**
 * Should data be loaded from the network or from the cache?
 */
val RefreshPolicy.willLoad: Boolean get() = (this != RefreshPolicy.ReturnCache)
