package church.life.lccommon.network.mock.mockdata

import church.life.lccommon.network.common.ApiError
import kotlinx.serialization.json.Json

@Throws(ApiError::class)
public fun auth0Mock(dataString: String): String {
    val parsedData = Json.decodeFromString<Map<String, String>>(dataString)

    // Only this exact username fails, with ApiError; any other or missing username gets the same
    // token response.
    if (parsedData["username"] == "banned.user@app.example") {
        throw ApiError("", "user is blocked")
    }

    return """{
            "access_token": "eyJhbGciOiJSU",
            "refresh_token": "refresh_token_placeholder",
            "id_token": "eyJhbGciOiJub25lIiwidHlwIjoiSldUIn0.eyJzdWIiOiJhdXRoMHw4ODgyODEiLCJnaXZlbl9uYW1lIjoiQWNjb3VudCIsImZhbWlseV9uYW1lIjoiVGVzdCIsIm5hbWUiOiJBY2NvdW50IFRlc3QiLCJlbWFpbCI6Im1lQHVzZXIuZXhhbXBsZSIsInBpY3R1cmUiOiJodHRwczovL2F2YXRhcnMuZXhhbXBsZS92Mi9hdmF0YXIvYXZhdGFyLmpwZyJ9.c2lnbmF0dXJl",
            "expires_in": 86400
        }"""
}
