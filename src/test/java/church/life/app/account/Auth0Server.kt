package church.life.app.account

import church.life.app.util.SecurityManager
import com.auth0.android.request.DefaultClient
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate

/**
 * The Auth0 tenant for the calls the Auth0 SDK makes itself (sign-up, reset password): an HTTPS
 * server on 127.0.0.1 that the app's Auth0 domain setting points at. The SDK accepts HTTPS
 * domains only, so its client is set to trust the server's own certificate.
 */
class Auth0Server : AutoCloseable {
    val requests = mutableListOf<RecordedRequest>()
    private val server = MockWebServer()

    init {
        val held = HeldCertificate.Builder().addSubjectAlternativeName("127.0.0.1").build()
        server.useHttps(HandshakeCertificates.Builder().heldCertificate(held).build().sslSocketFactory(), false)
        val trusted = HandshakeCertificates.Builder().addTrustedCertificate(held.certificate).build()
        SecurityManager.networkingClient = DefaultClient(10, 10, emptyMap(), false, trusted.sslSocketFactory(), trusted.trustManager)
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests += request
                return when (request.path) {
                    "/dbconnections/signup" -> json("""{"_id":"1","email":"new@user.example","email_verified":false}""")
                    "/dbconnections/change_password" -> MockResponse().setBody("We've just sent you an email to reset your password.")
                    "/oauth/token" -> json("""{"access_token":"eyJhbGciOiJSUzI1NiIsInR5cCI6I","id_token":"a.e30.c","token_type":"Bearer","expires_in":86400}""")
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        SecurityManager.domain = "https://127.0.0.1:${server.port}"
    }

    private fun json(body: String) = MockResponse().setHeader("Content-Type", "application/json").setBody(body)

    override fun close() {
        SecurityManager.domain = null
        SecurityManager.networkingClient = null
        server.shutdown()
    }
}
