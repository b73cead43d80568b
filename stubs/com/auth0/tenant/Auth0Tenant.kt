// Stands in for the Auth0 tenant, the sign-in service behind the app's Auth0 domain, which no run
// may reach. A plain stand-in for a sign-in service: it answers the Auth0 SDK in-process as its
// NetworkingClient (the app's setting SecurityManager.networkingClient), for any domain. Database
// sign-up makes the user from the request, and a password grant signs in a user made here;
// change_password answers that the e-mail is sent; the web login's /authorize answers with the
// redirect to the app's callback carrying a one-time code, which /oauth/token exchanges (PKCE
// checked) for tokens whose ID token is signed with the key that /.well-known/jwks.json serves;
// refresh tokens it issued renew. A social connection can reach no identity provider: it signs in
// the mock's own user (me@user.example).
package com.auth0.tenant

import com.auth0.android.request.HttpMethod
import com.auth0.android.request.NetworkingClient
import com.auth0.android.request.RequestOptions
import com.auth0.android.request.ServerResponse
import com.google.gson.Gson
import java.math.BigInteger
import java.net.URI
import java.net.URLDecoder
import java.net.URLEncoder
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.Signature
import java.security.interfaces.RSAPublicKey
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

object Auth0Tenant : NetworkingClient {
    private const val KeyId = "stand-in"
    private val gson = Gson()
    private val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
    private val users = ConcurrentHashMap<String, Map<String, Any?>>()
    private val codes = ConcurrentHashMap<String, Map<String, Any?>>()
    private val refreshTokens = ConcurrentHashMap<String, Map<String, Any?>>()
    private val socialUser = mapOf("sub" to "888281", "email" to "me@user.example", "given_name" to "Account", "family_name" to "Test")

    override fun load(url: String, options: RequestOptions): ServerResponse {
        val uri = URI(url)
        val issuer = "${uri.scheme}://${uri.rawAuthority}/"
        val query = uri.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val params = query + options.parameters
        fun arg(name: String) = params[name] as? String ?: ""
        // Any other path, such as /userinfo or /oauth/revoke, gets a 404 here, while an Auth0
        // tenant serves both.
        return when ("${if (options.method is HttpMethod.GET) "GET" else "POST"} ${uri.path}") {
            "POST /dbconnections/signup" -> signUp(arg("email"), params)
            "POST /dbconnections/change_password" -> ServerResponse(200, "We've just sent you an email to reset your password.".byteInputStream(), emptyMap())
            "GET /authorize" -> authorize(params, arg("redirect_uri"), arg("state"))
            "POST /oauth/token" -> token(params, ::arg, issuer)
            "GET /.well-known/jwks.json" -> json(200, mapOf("keys" to listOf(jwk())))
            else -> json(404, mapOf("error" to "not_found", "error_description" to "Not found: ${uri.path}"))
        }
    }

    /**
     * The connection parameter goes unread and any password is taken, whereas an Auth0 tenant
     * signs up only into the named database connection and applies its password policy.
     */
    private fun signUp(email: String, params: Map<String, Any?>): ServerResponse {
        if (users.containsKey(email)) {
            return json(400, mapOf("code" to "user_exists", "description" to "The user already exists."))
        }
        val user = mapOf("_id" to UUID.randomUUID().toString(), "email" to email, "email_verified" to false, "user_metadata" to params["user_metadata"])
        users[email] = user + ("password" to params["password"])
        return json(200, user)
    }

    private fun authorize(params: Map<String, Any?>, redirect: String, state: String): ServerResponse {
        val code = UUID.randomUUID().toString()
        codes[code] = params + ("user" to socialUser.mapValues { (key, value) -> if (key == "sub") "${params["connection"]}|$value" else value })
        val location = "$redirect?code=$code&state=${URLEncoder.encode(state, "UTF-8")}"
        return ServerResponse(302, ByteArray(0).inputStream(), mapOf("Location" to listOf(location)))
    }

    private fun token(params: Map<String, Any?>, arg: (String) -> String, issuer: String): ServerResponse {
        // The password-realm and refresh grants accept any client ID and never read realm, unlike
        // an Auth0 tenant, which refuses an unknown client and looks the user up only in the named
        // realm.
        val grant: Map<String, Any?>? = when (arg("grant_type")) {
            "http://auth0.com/oauth/grant-type/password-realm" -> users[arg("username")]
                ?.takeIf { it["password"] == arg("password") }
                ?.let { user -> mapOf("user" to mapOf("sub" to "auth0|${user["_id"]}", "email" to user["email"]), "scope" to params["scope"]) }
            "authorization_code" -> codes.remove(arg("code"))?.takeIf {
                val challenge = MessageDigest.getInstance("SHA-256").digest(arg("code_verifier").toByteArray())
                it["client_id"] == arg("client_id") && it["redirect_uri"] == arg("redirect_uri") &&
                    it["code_challenge"] == Base64.getUrlEncoder().withoutPadding().encodeToString(challenge)
            }
            "refresh_token" -> refreshTokens[arg("refresh_token")]
            else -> null
        }
        grant ?: return json(403, mapOf("error" to "invalid_grant", "error_description" to "Wrong email or password, or an invalid code or refresh token."))
        @Suppress("UNCHECKED_CAST") val user = grant["user"] as Map<String, Any?>
        val now = System.currentTimeMillis() / 1000
        val claims = user + mapOf("iss" to issuer, "aud" to arg("client_id"), "iat" to now, "exp" to now + 36000) +
            listOfNotNull(grant["nonce"]?.let { "nonce" to it })
        // Each token call adds one more refresh token and none is ever removed, so all keep
        // working; an Auth0 tenant can revoke them.
        val refreshToken = UUID.randomUUID().toString().also { refreshTokens[it] = grant - "nonce" }
        return json(200, mapOf(
            "access_token" to UUID.randomUUID().toString(), "id_token" to sign(claims), "refresh_token" to refreshToken,
            "token_type" to "Bearer", "expires_in" to 86400, "scope" to grant["scope"],
        ))
    }

    private fun sign(claims: Map<String, Any?>): String {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val content = listOf(mapOf("alg" to "RS256", "typ" to "JWT", "kid" to KeyId), claims)
            .joinToString(".") { encoder.encodeToString(gson.toJson(it).toByteArray()) }
        val signature = Signature.getInstance("SHA256withRSA").apply { initSign(keys.private); update(content.toByteArray()) }.sign()
        return "$content.${encoder.encodeToString(signature)}"
    }

    private fun jwk(): Map<String, String> {
        val key = keys.public as RSAPublicKey
        fun encode(value: BigInteger) = Base64.getUrlEncoder().withoutPadding().encodeToString(value.toByteArray())
        return mapOf("kty" to "RSA", "use" to "sig", "alg" to "RS256", "kid" to KeyId, "n" to encode(key.modulus), "e" to encode(key.publicExponent))
    }

    private fun json(status: Int, body: Any) =
        ServerResponse(status, gson.toJson(body).byteInputStream(), mapOf("Content-Type" to listOf("application/json")))
}
