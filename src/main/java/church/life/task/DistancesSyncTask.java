/*
 * Computes the straight-line distance from a given origin to each stored location and writes it
 * back to the local store. The constructor takes the origin. run queries the rows from
 * SELECT_LOCATIONWITHDISTANCES and builds one update per row, keyed by its _id. It applies them as
 * one batch and then signals completion, or reports an exception if the batch fails.
 */
package church.life.task;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.location.Location;

import church.life.base.R;
import church.life.data.persistence.Persistence;

import java.util.ArrayList;

import nuclei.persistence.PersistenceList;
import nuclei.persistence.Query;
import nuclei.task.Task;

public class DistancesSyncTask extends Task<Void> {
    private Location origin;

    public DistancesSyncTask(Location origin) {
        this.origin = origin;
    }

    @Override
    public String getId() {
        return "locations";
    }

    @Override
    public void run(Context context) {
        try (PersistenceList<church.life.data.model.Location> list = Persistence.query(church.life.data.model.Location.SELECT_LOCATIONWITHDISTANCES)) {
            ArrayList<ContentProviderOperation> operations = new ArrayList<>();
            Query query = church.life.data.model.Location.UPDATE_BYCLIENTID;
            for (church.life.data.model.Location location : list) {
                Location point = new Location("");
                point.setLatitude(location.latitude);
                point.setLongitude(location.longitude);

                // Location.distanceTo returns meters as a float. The point is built from the row's
                // latitude and longitude with an empty provider name.
                float distMeters = point.distanceTo(origin);

                // Get the distance value formatted
                String val;
                double distFeet = distMeters * 3.280839895d;
                // Up to 500 feet the text is given in feet, and past that in miles. For example,
                // 100 m gives 328.08 ft, while 200 m gives 656.17 ft and so shows as 0.124 mi.
                if (distFeet <= 500.d) {
                    val = context.getString(R.string.distance_ft, distFeet);
                } else {
                    double distMiles = distMeters * 0.000621371d;
                    val = context.getString(R.string.distance_mi, distMiles);
                }

                // Each update also sets the time column to an empty string.
                operations.add(
                        ContentProviderOperation
                                .newUpdate(query.uri.toUri())
                                .withSelection(query.selection, new String[]{Long.toString(location._id)})
                                .withValue("distance_meters", distMeters)
                                .withValue("distance", val)
                                .withValue("time", "")
                                .build()
                );

                list.recycle(location);
            }

            try {
                // An empty result skips the batch but still reports completion.
                if (operations.size() > 0) {
                    Persistence.applyBatch(operations);
                }
                onComplete();
            } catch (Exception e) {
                onException(e);
            }
        }
    }
}
