/*
 * Robolectric tests open the older contact screen for a stored location, fill its three fields,
 * send it from the menu, then check the POST the mock server receives and how the screen ends.
 * setUp resets the app, starts the server and stores location 1, whose email the form must go to,
 * and each test queues one response before sending. tearDown lets the app's loads finish before it
 * closes the screens and stops the server.
 */
package church.life.app.locations

import android.app.Activity
import android.widget.EditText
import church.life.OldDataTestSupport
import church.life.app.R
import church.life.app.account.Screens
import church.life.app.intents.Intents
import church.life.app.ui.locations.ContactActivity
import church.life.data.model.Location
import church.life.data.persistence.Persistence
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/**
 * The older contact screen (its Activity is in the manifest) shows its form and sends it to the
 * location's address through the older API, answered by a local test server.
 */
@RunWith(RobolectricTestRunner::class)
class ContactScreenTest {
    private val server = MockWebServer()

    @Before
    fun setUp() {
        Screens.cleanAppOnMock()
        OldDataTestSupport.start(server)
        // Id 1 is the id the screen's intent asks for below, and this email is the recipient the
        // sent form must name.
        Persistence.insert(Location.INSERT, Location().apply { id = 1; name = "Edmond"; facebook_id = "fb"; email = "edmond@campus.example" })
    }

    @After
    fun tearDown() {
        // The app's loads end within the test: cut off, one keeps its cache lock for the next class.
        Screens.settleAppWork()
        Screens.closeScreens()
        server.shutdown()
    }

    private fun fillAndSend(): ContactActivity {
        // Opened for location 1, which setUp stored.
        val screen = Screens.open(ContactActivity::class.java, Intents.toLocationContact(Screens.context, 1))
        screen.findViewById<EditText>(R.id.name)!!.setText("Pat")
        screen.findViewById<EditText>(R.id.email)!!.setText("pat@mail.example")
        screen.findViewById<EditText>(R.id.message)!!.setText("When do services start?")
        // Send is a menu action, so it is clicked through the shadow's menu and not through a
        // view.
        shadowOf(screen).clickMenuItem(R.id.action_send)
        return screen
    }

    @Test
    fun contactFormIsSentToTheLocationAndTheScreenCloses() {
        // Queued before sending, so the one POST gets this 204.
        server.enqueue(MockResponse().setResponseCode(204))
        val screen = fillAndSend()

        // Waits up to 10 seconds; a timeout gives null, which the not-null assertion turns into a
        // failure.
        val request = server.takeRequest(10, TimeUnit.SECONDS)!!
        assertEquals("POST", request.method)
        assertEquals("/v2/contact", request.path)
        // The body is a JSON object, read whole as UTF-8.
        val form = JSONObject(request.body.readUtf8())
        assertEquals("edmond@campus.example", form.getString("recipient"))
        assertEquals("Pat", form.getString("name"))
        assertEquals("pat@mail.example", form.getString("email"))
        assertEquals("When do services start?", form.getString("message"))
        assertEquals("false", form.getString("support"))
        // Waits until the screen is finishing, and only then checks the result it set.
        Screens.settle(10000) { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    @Test
    fun aFailedSendKeepsTheFormOpen() {
        // A 500 answer must leave the screen open with the typed message still in place.
        server.enqueue(MockResponse().setResponseCode(500))
        val screen = fillAndSend()

        server.takeRequest(10, TimeUnit.SECONDS)!!
        // A bounded settle gives the screen time to handle the failure before the checks.
        Screens.settle(2000)
        assertFalse(screen.isFinishing)
        assertEquals("When do services start?", screen.findViewById<EditText>(R.id.message)!!.text.toString())
    }
}
