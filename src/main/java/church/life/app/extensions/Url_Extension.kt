/*
 * Collects a Uri's query parameters into a map keyed by parameter name.
 */
package church.life.app.extensions

import android.net.Uri

val Uri.queryParams: Map<String, String?>
    get() = queryParameterNames
        .associateWith { getQueryParameter(it) }
