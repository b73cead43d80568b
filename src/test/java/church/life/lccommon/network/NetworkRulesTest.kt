/*
 * Pins down the rules beneath the network jobs by calling API clients directly. Most requests go
 * to the mock, which setUp selects. One test turns the mock off and sends a request to an embedded
 * HTTP server, and another points the subtitle base address at that server. The server answers
 * paths ending in .srt with a single cue and everything else with a 404. tearDown stops the server
 * and clears the base address so later tests don't reach it.
 */
package church.life.lccommon.network

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import church.life.lccommon.network.accountexists.AccountExistsApiClient
import church.life.lccommon.network.churchonline.ChurchOnlineApiClient
import church.life.lccommon.network.common.ApiClient
import church.life.lccommon.network.common.ApiRequest
import church.life.lccommon.network.common.Environment.PRODUCTION
import church.life.lccommon.network.giving.GivingApiClient
import church.life.lccommon.network.magnoliacms.MagnoliaCmsApiClient
import church.life.lccommon.network.profile.ProfileApiClient
import church.life.lccommon.network.rock.RockApiClient
import church.life.lccommon.persistence.appContext
import church.life.lccommon.utils.publicShouldUseMock
import church.life.lccommon.viewmodel.CommonViewModel
import church.life.lccommon.viewmodel.events.setConfig
import church.life.lccommon.viewmodel.events.updateServiceWeek
import church.life.lccommon.viewmodel.reducers.serviceSubtitlesBaseUrl
import com.sun.net.httpserver.HttpServer
import io.ktor.http.HttpMethod
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.InetSocketAddress

/**
 * The rules the network jobs rest on: how replies and failures become ApiResults, how the mock
 * routes a request, and where the live-service subtitles are fetched from.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkRulesTest {
    private val giving = GivingApiClient(PRODUCTION, "token")
    /**
     * Port 0 lets the system pick a free port, and localUrl reads the port actually bound.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val localUrl get() = "http://127.0.0.1:${server.address.port}"

    @Before
    fun setUp() {
        appContext = ApplicationProvider.getApplicationContext()
        publicShouldUseMock = true
        server.createContext("/") { exchange ->
            val (status, body) = if (exchange.requestURI.path.endsWith(".srt")) 200 to SRT else 404 to "nope"
            // The header needs the body's byte count; the bodies here are ASCII, so that equals
            // the string length.
            exchange.sendResponseHeaders(status, body.length.toLong())
            exchange.responseBody.use { it.write(body.toByteArray()) }
        }
        server.start()
    }

    @After
    fun tearDown() {
        server.stop(0)
        serviceSubtitlesBaseUrl = null
    }

    @Test
    fun repliesAndFailuresBecomeApiResults() = runBlocking {
        // A service error body becomes an ApiError with its title and detail.
        val rejected = giving.postDonation("", "USD", null, null, null, null, 0, null, null, null)
        assertEquals("Something Went Wrong", rejected.errorOrNull()?.title)
        // An empty successful reply is a success without a value.
        val enrolled = RockApiClient(PRODUCTION, "token").postEnroll(1)
        assertTrue(enrolled.isSuccess)
        assertNull(enrolled.getOrNull())
        // A mock failure carries its message.
        val invalidPhone = ProfileApiClient(PRODUCTION, "token").updateUser(null, null, null, null, null, "405555010")
        assertEquals("Please enter a valid, 10-digit phone number.", invalidPhone.errorOrNull()?.message)
        // A reply that neither decodes nor is an error payload gives the status text.
        publicShouldUseMock = false
        // A bare ApiClient at the local server asks for a list of strings; the 404 body is plain
        // text, so the status text becomes the message.
        val notFound = object : ApiClient(localUrl) {}.send(object : ApiRequest<List<String>> {
            override val method = HttpMethod.Get
            override val path = "missing"
        })
        assertEquals("Not Found", notFound.errorOrNull()?.message)
    }

    @Test
    fun mockRoutesByMethodPathAndQuery() = runBlocking {
        assertEquals("me@user.example", AccountExistsApiClient(PRODUCTION).getCheck("me@user.example").getOrNull()?.email)
        // The history year is part of the request, and the mock answers two donations for one year
        // and none for the other.
        assertEquals(2, giving.getHistory(2024).getOrNull()?.data?.donations?.size)
        assertEquals(0, giving.getHistory(2018).getOrNull()?.data?.donations?.size)
        // The mock echoes the patched amount back in its reply.
        assertEquals("40", giving.patchScheduledGift(1, "40", null, null, null, null, null).getOrNull()?.data?.amount)
        val cms = MagnoliaCmsApiClient(PRODUCTION)
        assertEquals("service_times_active_tab", cms.getLocationLaunchedDictionary().getOrNull()?.results?.single()?.name)
        assertEquals(18, cms.getChannelButtons()?.size)
        assertTrue(ChurchOnlineApiClient("token").getJsonWebToken().getOrNull()?.jwt!!.isNotEmpty())
        // An unanswered route fails rather than inventing a reply.
        assertEquals("The mock for this request was not implemented.", giving.getFinancialConnectionsSession().errorOrNull()?.message)
    }

    @Test
    fun liveServiceSubtitlesComeFromTheConfiguredAddress() {
        // Points subtitle downloads at the local server; tearDown sets the address back to null.
        serviceSubtitlesBaseUrl = localUrl
        val model = CommonViewModel()
        model.setConfig("service_weeks", SERVICE_WEEKS)
        // Same pattern as onMain in the jobs test: the work runs on Default while the main looper
        // keeps turning until the job ends, since blocking here would stall work posted to Main.
        val job = CoroutineScope(Dispatchers.Default).async { model.updateServiceWeek() }
        while (!job.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        runBlocking { job.await() }
        // This cue text can only come from the local server's .srt reply, because any other path
        // there gets the 404.
        assertEquals("Welcome", model.stateFlow.value.service.subtitles.single().items.single().text)
    }

    private companion object {
        /**
         * One cue from 1 s to 2.5 s reading Welcome; the blank line ends it.
         */
        const val SRT = "1\n00:00:01,000 --> 00:00:02,500\nWelcome\n\n"
        /**
         * One service week whose message carries a single English subtitle track, so exactly one
         * subtitle list with one item is expected.
         */
        const val SERVICE_WEEKS = """[{"id": "1", "title": "Week", "start_dates": ["2024-01-07T15:00:00Z"],
            "message": {"title": "Message", "start_offset": 0, "duration": 1800, "signature_url": null,
            "subtitles": [{"language": "en", "type": "Auto", "last_updated": "2024-01-01T00:00:00Z",
            "url": "https://subtitles.example/week/en.srt"}]}}]"""
    }
}
