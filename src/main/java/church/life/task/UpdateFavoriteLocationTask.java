/*
 * Marks one stored location as the user's favorite, by id or by slug. run first syncs locations
 * synchronously when none are stored, then resolves the target and calls setFavorite. setFavorite
 * clears the old favorite and sets the new one in one batch, then broadcasts the change.
 */
package church.life.task;

import android.content.ContentProviderOperation;
import android.content.Context;

import church.life.Broadcasts;
import church.life.data.model.Location;
import church.life.data.persistence.Persistence;

import java.util.ArrayList;
import java.util.Locale;

import nuclei.persistence.Query;
import nuclei.task.Task;

public class UpdateFavoriteLocationTask extends Task<Void> {
    private int locationId;
    private String abbreviation;

    /**
     * A nonzero locationId takes precedence; abbreviation is used only when the id is 0.
     */
    public UpdateFavoriteLocationTask(int locationId, String abbreviation) {
        this.locationId = locationId;
        this.abbreviation = abbreviation;
    }

    public static void setFavorite(Context context, long locationId) {
        Query remover = Location.UPDATE_MYFAVORITE;
        Query adder = Location.UPDATE_BYID;

        ArrayList<ContentProviderOperation> operations = new ArrayList<>();

        // Clearing comes first in the batch so the row set to 1 next is not reset. If the id
        // matches no row, no location remains favorite.
        operations.add(ContentProviderOperation.newUpdate(remover.uri.toUri())
                .withSelection(remover.selection, null)
                .withValue("favorite", 0)
                .build());
        operations.add(ContentProviderOperation.newUpdate(adder.uri.toUri())
                .withSelection(adder.selection, new String[]{Long.toString(locationId)})
                .withValue("favorite", 1)
                .build());

        try {
            Persistence.applyBatch(operations);
            Broadcasts.favoriteLocationSet(context, locationId);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void run(Context context) {
        if (Persistence.getCount(Location.SELECT_ALL) == 0) {
            SyncTasks.locationsSync();
        }

        if (locationId != 0) {
            setFavorite(context, locationId);
        } else if (abbreviation != null) {
            // Tries the lowercase slug first, using Locale.US so case mapping does not vary with
            // the device language, then the string as given.
            Location location = Persistence
                    .queryOne(Location.SELECT_SLUG, abbreviation.toLowerCase(Locale.US));

            if (location == null) {
                location = Persistence.queryOne(Location.SELECT_SLUG, abbreviation);
            }

            if (location != null) {
                setFavorite(context, location.id);
            }
        }

        // Completes even when no matching location was found.
        onComplete();
    }

    @Override
    public String getId() {
        return "update-favorite-location";
    }

}
