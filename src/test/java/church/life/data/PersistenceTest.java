/*
 * Runs one series through the full cycle of Persistence calls: insert, count, single-row query,
 * update, replace and delete. Each call pairs a statement constant from Series with string
 * arguments. The counts returned by update and delete show how many rows each call touched.
 */
package church.life.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import church.life.OldDataTestSupport;
import church.life.data.model.Series;
import church.life.data.persistence.Persistence;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class PersistenceTest {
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
     * Builds a series of type sermon with three parts, so the count by type and the parts check
     * below have known values.
     */
    private static Series series(long id, String title) {
        Series s = new Series();
        s.id = id;
        s.title = title;
        s.type = "sermon";
        s.parts = 3;
        return s;
    }

    @Test
    public void insertQueryUpdateDeleteThroughTheProvider() {
        Persistence.insert(Series.INSERT, series(5, "Grace"));
        Persistence.insert(Series.INSERT, series(6, "Hope"));
        assertEquals(2, Persistence.getCount(Series.SELECT_BYTYPE, "sermon"));

        Series grace = Persistence.queryOne(Series.SELECT_BYID, "5");
        assertEquals("Grace", grace.title);
        assertEquals(3, grace.parts);

        grace.title = "Amazing Grace";
        // Returns the number of rows changed, which is one, since only id 5 matches.
        assertEquals(1, Persistence.update(Series.UPDATE_BYID, grace, "5"));
        assertEquals("Amazing Grace", Persistence.queryOne(Series.SELECT_BYID, "5").title);

        // A replace overwrites the row with the same series id instead of adding one.
        Persistence.replace(Series.INSERT, series(6, "Hope Again"));
        assertEquals(2, Persistence.getCount(Series.SELECT_ALL));
        assertEquals("Hope Again", Persistence.queryOne(Series.SELECT_BYID, "6").title);

        assertEquals(1, Persistence.delete(Series.DELETE_BYID, "5"));
        // A query that matches no row returns null rather than throwing.
        assertNull(Persistence.queryOne(Series.SELECT_BYID, "5"));
    }
}
