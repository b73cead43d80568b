/*
 * Three cache policies, with helpers that decide whether a call forces a reload or loads at all.
 */
package church.life.lc_common.model.network

enum class RefreshPolicy {
    ReloadIgnoringCache,
    ReturnCacheElseLoad,
    ReturnCache
}

fun RefreshPolicy.getWillForceRefresh() = this == RefreshPolicy.ReloadIgnoringCache
fun RefreshPolicy.getWillLoad() = this != RefreshPolicy.ReturnCache

/**
 * True maps to ReloadIgnoringCache and false to ReturnCacheElseLoad, so ReturnCache never comes
 * from here.
 */
fun (Boolean).toRefreshPolicy() = if (this) RefreshPolicy.ReloadIgnoringCache else RefreshPolicy.ReturnCacheElseLoad
