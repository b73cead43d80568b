/*
 * Fakes responses for an httpbin-style service from the request URL. An error code in the second
 * path segment throws ApiError; otherwise a third segment of "body", or none, yields an empty
 * body.
 */
package church.life.lccommon.network.mock.mockdata

import church.life.lccommon.network.common.ApiError
import io.ktor.http.Url

fun getHttpBinImage() = """[ 60, 104, 116, 109, 108, 62, 60, 98, 111, 100, 121, 62, 52, 48, 52, 60, 47, 98, 111, 100, 121, 62, 60, 47, 104, 116, 109, 108, 62 ]"""

fun httpBinResponse(url: Url): String {
    // Needs at least two path segments, or indexing throws IndexOutOfBoundsException before any
    // case is chosen.
    when (url.pathSegments[1]) {
        "400" -> {
            throw ApiError("", "Bad Request")
        }
        "503" -> {
            throw ApiError("", "Service Unavailable")
        }
        else -> when (url.pathSegments.getOrNull(2)) {
            "body", null -> {
                return ""
            }
            else -> throw ApiError("", "Error Message")
        }
    }
}
