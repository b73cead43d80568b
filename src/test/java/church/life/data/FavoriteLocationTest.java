/*
 * Checks that choosing a favourite campus through Settings leaves exactly one stored location
 * marked favourite, and that Settings then holds that campus. Rows are written straight through
 * Persistence, and the main looper is drained so the follow-up work runs before the asserts.
 */
package church.life.data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import church.life.OldDataTestSupport;
import church.life.Settings;
import church.life.data.model.Location;
import church.life.data.persistence.Persistence;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class FavoriteLocationTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() {
        OldDataTestSupport.start(server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Writes one location row with the given id and favourite flag; the name is built from the id
     * so the last assert can tell the campuses apart.
     */
    private static void store(long id, boolean favorite) {
        Location location = new Location();
        location.id = id;
        location.name = "Campus " + id;
        location.facebook_id = "fb";
        location.favorite = favorite;
        Persistence.insert(Location.INSERT, location);
    }

    @Test
    public void choosingACampusMakesItTheOnlyFavourite() {
        store(1, true);
        store(2, false);

        Settings.settings().updateFavoriteLocation("2");
        // Without draining the queued main-thread tasks, the reload would not have happened yet
        // when the asserts run.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, Persistence.getCount(Location.SELECT_FAVORITEDIDS));
        assertEquals(2, Persistence.queryOne(Location.SELECT_MYFAVORITE).id);
        // The broadcast sent after the write reloads the favourite that Settings holds.
        assertEquals("Campus 2", Settings.settings().getFavoriteLocation().name);
    }
}
