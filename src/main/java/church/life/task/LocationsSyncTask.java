/*
 * Synchronizes the full list of locations with the API. run starts a separate sync of the Church
 * Online location, then reads the stored locations into a map by id. It upserts each API location
 * and removes its entry from the map, then deletes whatever is left. Upserts and deletes go in two
 * batches, and a failed upsert batch returns before any delete.
 */
package church.life.task;

import android.content.ContentProviderOperation;
import android.content.Context;

import androidx.collection.ArrayMap;

import church.life.api.ApiLifeChurchService;
import church.life.data.persistence.Persistence;
import church.life.remote.model.Location;

import java.util.ArrayList;
import java.util.List;

import nuclei.persistence.PersistenceList;
import nuclei.persistence.Query;
import nuclei.task.Task;
import nuclei.task.Tasks;

public class LocationsSyncTask extends Task<Void> {
    /**
     * Central Support is skipped when read from the API. Church Online is kept out of the stale
     * set, so this task never deletes it.
     */
    public static final int CENTRAL_SUPPORT_ID = 6;
    public static final int CHURCH_ONLINE_ID = 10;

    @Override
    public void run(Context context) {
        // Queued through Tasks.execute, so it runs apart from this task and is not awaited here.
        Tasks.execute(new LocationSyncTask(CHURCH_ONLINE_ID)); //Church Online

        List<Location> encodedLocations = ApiLifeChurchService.getInstance().getLocationsSync();

        // A null or empty response completes without touching the stored rows, so no location is
        // deleted.
        if (encodedLocations == null || encodedLocations.size() == 0) {
            onComplete();

            return;
        }

        // One timestamp is used for every row's last_updated in this pass.
        long timestamp = System.currentTimeMillis();
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();

        ArrayMap<Long, church.life.data.model.Location> remaining = new ArrayMap<>();
        PersistenceList<church.life.data.model.Location> current = Persistence
                .query(church.life.data.model.Location.SELECT_ALL);

        try {
            for (church.life.data.model.Location location : current) {
                if (location.id == CHURCH_ONLINE_ID) {
                    continue;
                }

                remaining.put(location.id, location);
            }
        } finally {
            current.close();
        }

        Query.MapperEntity<church.life.data.model.Location> mapper = church.life.data.model.Location.INSERT;

        for (Location encodedLocation : encodedLocations) {
            // Central Support is never written; if a stored row has that id, it stays in remaining
            // and is deleted below.
            if (encodedLocation.id == CENTRAL_SUPPORT_ID) {
                continue;
            }

            int ix = remaining.indexOfKey((long) encodedLocation.id);
            // Matched locations are taken out so only stale ones are deleted below
            church.life.data.model.Location location = ix < 0 ? null : remaining.removeAt(ix);

            if (location == null) {
                location = new church.life.data.model.Location();
            }

            LocationSyncTask.model(context, encodedLocation, location, timestamp);
            ops.add(mapper.toReplaceOperation(location));
        }

        try {
            Persistence.applyBatch(ops);
            ops.clear();
        } catch (Exception e) {
            onException(e);

            return;
        }

        Query<church.life.data.model.Location> deleter = church.life.data.model.Location.DELETE_BYID;

        for (Long id : remaining.keySet()) {
            ops.add(deleter.toDeleteOperation(id.toString()));
        }

        try {
            Persistence.applyBatch(ops);
            onComplete();
        } catch (Exception e) {
            onException(e);
        }
    }

    @Override
    public String getId() {
        return "locations";
    }

}
