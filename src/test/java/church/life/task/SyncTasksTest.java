/*
 * Runs the sync tasks against a MockWebServer whose dispatcher answers series, message, location
 * and feed requests with canned JSON, then checks what each task wrote through Persistence. Each
 * task is started and awaited with syncWait(10000), so the assertions see the stored rows. The
 * JSON is built from shared constants, so one message shape and one series shape serve every
 * route, and the location template is filled per id.
 */
package church.life.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import church.life.OldDataTestSupport;
import church.life.data.model.FeedItem;
import church.life.data.model.Location;
import church.life.data.model.LocationTime;
import church.life.data.model.Series;
import church.life.data.model.SeriesMessage;
import church.life.data.persistence.Persistence;
import church.life.remote.model.FeedResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The sync tasks against a local test server that answers the old Life.Church API paths.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncTasksTest {
    /**
     * The single image entry; its URL is what the series card background and the message's series
     * thumbnail are expected to hold.
     */
    private static final String IMAGES = "\"images\": [{\"name\": \"750x422\", \"url\": \"https://img.example/s.jpg\"}]";
    /**
     * One message with two named formats, streaming video and download audio; it has no download
     * video format, so that column should end up empty.
     */
    private static final String MESSAGE = "{\"id\": 2634, \"series_id\": 629, \"part\": 2, \"title\": \"Unworthy\", \"headline\": \"Love\","
            + " \"formats\": [{\"name\": \"streaming_video\", \"url\": \"https://p.example/v.m3u8\"},"
            + " {\"name\": \"download_audio\", \"url\": \"https://d.example/a.mp4\"}]}";
    /**
     * Left open, without its closing brace, so a route can close it at once or first add a
     * messages array.
     */
    private static final String SERIES = "{\"id\": 629, \"title\": \"The Arrival\", \"type\": \"sermon\", \"parts\": 4, \"viewable\": true, " + IMAGES;
    /**
     * Format template filled with an id, a name and a slug; it has one staff member with the
     * Pastor role and one Worship event on day 0 at 9:00.
     */
    private static final String LOCATION = "{\"id\": %d, \"name\": \"%s\", \"slug\": \"%s\", \"facebook_id\": \"fb\", \"latitude\": \"35.6\", \"longitude\": \"-97.4\","
            + " \"staff\": [{\"name\": \"Pat\", \"role\": \"Pastor\"}],"
            + " \"events\": [{\"type\": {\"name\": \"Worship\"}, \"times\": [{\"day_of_the_week\": 0, \"start\": \"9:00\"}]}]}";

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() {
        // Routes by path; a dispatcher answers any number of requests in any order, unlike a queue
        // of enqueued responses.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                String body;
                if (path.startsWith("/v2/series?")) {
                    // The list holds two sermon series; the second, 630, has no viewable field.
                    body = "[" + SERIES + "}, {\"id\": 630, \"title\": \"At Once\", \"type\": \"sermon\", \"parts\": 1, " + IMAGES + "}]";
                } else if (path.equals("/v2/series/629?include=messages")) {
                    // The exact include=messages path is tested before the 629 prefix below, which
                    // would otherwise catch it and drop the messages.
                    body = SERIES + ", \"messages\": [" + MESSAGE + "]}";
                } else if (path.startsWith("/v2/series/629")) {
                    body = SERIES + "}";
                } else if (path.startsWith("/v2/messages")) {
                    body = "[" + MESSAGE + "]";
                } else if (path.equals("/v2/locations")) {
                    // Lists only locations 1 and 2, so any other stored location is missing from
                    // the API.
                    body = "[" + String.format(LOCATION, 1, "Edmond", "edm") + ", " + String.format(LOCATION, 2, "Tulsa", "tul") + "]";
                } else if (path.startsWith("/v2/locations/")) {
                    // The id is the rest of the path after /v2/locations/; id 10 answers as Church
                    // Online with slug int, and every other id as Edmond.
                    long id = Long.parseLong(path.substring("/v2/locations/".length()));
                    body = String.format(LOCATION, id, id == 10 ? "Church Online" : "Edmond", id == 10 ? "int" : "edm");
                } else if (path.startsWith("/?")) {
                    // The feed route returns one day holding one post, p1.
                    body = "{\"response\": {\"feeds\": [{\"date\": \"01-02-2024\", \"value\": {\"socialfeeds\": ["
                            + "{\"id\": \"p1\", \"text\": \"Hello\", \"feed_type\": \"instagram\", \"created_at\": \"1500000000\"}]}}]}}";
                } else {
                    // Any other path gets a 404, so a task asking for an unexpected route sees a
                    // failed request.
                    return new MockResponse().setResponseCode(404);
                }
                return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
            }
        });
        OldDataTestSupport.start(server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void seriesOfOneTypeAreStoredInOrder() throws Exception {
        SyncTasks.seriesForType("sermon").syncWait(10000);

        // Both series in the list are stored under the type sermon.
        assertEquals(2, Persistence.getCount(Series.SELECT_BYTYPE, "sermon"));
        Series arrival = Persistence.queryOne(Series.SELECT_BYID, "629");
        assertEquals("The Arrival", arrival.title);
        // The card background comes from the series' image entry.
        assertEquals("https://img.example/s.jpg", arrival.cardBackgroundUrl);
        // Series 630 comes second in the response and gets order_ix 1, so the stored order follows
        // the list.
        assertEquals(1, Persistence.queryOne(Series.SELECT_BYID, "630").order_ix);
    }

    @Test
    public void aSeriesIsStoredWithItsMessages() throws Exception {
        SyncTasks.series(629).syncWait(10000);

        SeriesMessage message = Persistence.queryOne(SeriesMessage.SELECT_BYSERIESIDANDID, "629", "2634");
        assertEquals("Unworthy", message.title);
        // Formats are matched by name to the URL columns; with no download_video entry, that
        // column holds an empty string rather than null.
        assertEquals("https://p.example/v.m3u8", message.streaming_video_url);
        assertEquals("https://d.example/a.mp4", message.download_audio_url);
        assertEquals("", message.download_video_url);
    }

    @Test
    public void theLatestMessageIsStoredWithItsSeries() throws Exception {
        SyncTasks.latestMessage().syncWait(10000);

        // Storing the latest message also stores its series, 629, and the message takes that
        // series' image as its thumbnail.
        assertNotNull(Persistence.queryOne(Series.SELECT_BYID, "629"));
        assertEquals("https://img.example/s.jpg",
                Persistence.queryOne(SeriesMessage.SELECT_BYSERIESIDANDID, "629", "2634").series_thumbnail_url);
    }

    @Test
    public void theFirstFeedPageReplacesTheFeedAndAddsTheCurrentMessageCard() throws Exception {
        // A stale item that the first page must remove.
        FeedItem stale = new FeedItem();
        stale.id = "old";
        stale.created_at = new Date();
        Persistence.insert(FeedItem.INSERT, stale);

        FeedResponse response = SyncTasks.feed(null, Collections.<FeedItem>emptyList(), true, null).syncWait(10000);

        // The task returns the parsed response as well as storing it, and one feed day comes back.
        assertEquals(1, response.response.feeds.size());
        assertNull(Persistence.queryOne(FeedItem.SELECT_BYID, "old"));
        assertEquals("Hello", Persistence.queryOne(FeedItem.SELECT_BYID, "p1").text);
        // The current message card is keyed by the message id and series id joined with an
        // underscore, 2634_629, and carries the message title.
        assertEquals("Unworthy", Persistence.queryOne(FeedItem.SELECT_BYID, "2634_629").text);
        // The first page is asked for as of 23:59 today, in whole seconds.
        assertTrue(server.takeRequest().getPath().startsWith("/?count=50&q=getfeedsmobile&startdate="));
    }

    @Test
    public void locationsAreReconciledWithTheApi() throws Exception {
        // A location the API no longer lists; reconciling must delete it.
        Location gone = new Location();
        gone.id = 3;
        gone.facebook_id = "fb";
        Persistence.insert(Location.INSERT, gone);

        SyncTasks.locations().syncWait(10000);

        assertNull(Persistence.queryOne(Location.SELECT_BYID, "3"));
        Location edmond = Persistence.queryOne(Location.SELECT_BYID, "1");
        assertEquals("Edmond", edmond.name);
        // The pastor is taken from the staff entry whose role is Pastor.
        assertEquals("Pat", edmond.pastor);
        // Latitude arrives as a string and is stored as a number.
        assertEquals(35.6, edmond.latitude, 0.001);
        // The location can also be found by its slug.
        assertNotNull(Persistence.queryOne(Location.SELECT_SLUG, "tul"));
    }

    @Test
    public void oneLocationIsStoredWithItsServiceTimes() throws Exception {
        SyncTasks.location(1).syncWait(10000);

        assertEquals("Edmond", Persistence.queryOne(Location.SELECT_BYID, "1").name);
        // The location's one event becomes one time row, titled with the event type's name.
        LocationTime time = Persistence.queryOne(LocationTime.SELECT_LOCATIONID, "1");
        assertEquals("Worship", time.title);
        Calendar start = Calendar.getInstance();
        start.setTime(time.start);
        // 9:00 reads back as hour 9 in the default time zone, which Calendar.getInstance uses.
        assertEquals(9, start.get(Calendar.HOUR_OF_DAY));
    }
}
