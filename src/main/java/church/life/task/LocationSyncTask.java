/*
 * Downloads one location by id and stores it together with its weekly service times. run maps the
 * API location onto the stored row through model, which LocationsSyncTask also uses. It then
 * queues a replace of that row, a delete of all its time rows and one insert per distinct day and
 * start time, and applies them as a single batch. Events that share a day and start are merged
 * into one time row whose title lists their type names.
 */
package church.life.task;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import church.life.api.ApiLifeChurchService;
import church.life.data.model.LocationTime;
import church.life.data.persistence.Persistence;
import church.life.remote.model.Location;
import church.life.remote.model.LocationEvent;
import church.life.remote.model.LocationEventTime;
import church.life.remote.model.LocationStaff;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import nuclei.task.Task;

public class LocationSyncTask extends Task<Void> {
    /**
     * Matches Calendar.SATURDAY; run stores that day as 0 instead of 7, while Sunday through
     * Friday stay 1 to 6.
     */
    private static final int END_DAY_OF_WEEK = 7; // Saturday
    private static final String ROLE_PASTOR = "Pastor";
    private long id;

    public LocationSyncTask(long id) {
        this.id = id;
    }

    /**
     * Copies API fields onto an existing or new model row. Latitude and longitude are parsed only
     * when non-empty, so an empty string leaves the current value, and a non-numeric one makes
     * parseDouble throw. last_updated comes from the caller, so a bulk sync can stamp every row
     * with the same time.
     */
    public static void model(final Context context, Location apiLocation, church.life.data.model.Location location, long last_updated) {
        location.id = apiLocation.id;
        location.city = apiLocation.city;
        location.zip = apiLocation.zip;
        location.phone = apiLocation.phone;
        location.last_updated = last_updated;
        location.email = apiLocation.email;
        location.slug = apiLocation.slug;
        location.street_2 = apiLocation.street_2;
        location.street_1 = apiLocation.street_1;
        location.state = apiLocation.state;

        location.url = apiLocation.url;

        if (!TextUtils.isEmpty(apiLocation.longitude)) {
            location.longitude = Double.parseDouble(apiLocation.longitude);
        }

        if (!TextUtils.isEmpty(apiLocation.latitude)) {
            location.latitude = Double.parseDouble(apiLocation.latitude);
        }

        location.name = apiLocation.name;

        location.facebook_id = apiLocation.facebook_id;
        location.instagram_id = apiLocation.instagram_id;

        if (apiLocation.campus_images != null) {
            // Only exact density buckets match. Low and medium take mdpi; high, 280, xhigh and 360
            // take hdpi; every other value, including xxhdpi or 420, falls to xxhdpi.
            int density = context.getResources().getDisplayMetrics().densityDpi;

            if (density == DisplayMetrics.DENSITY_LOW || density == DisplayMetrics.DENSITY_MEDIUM) {
                location.campus_image_url = apiLocation.campus_images.mdpi;
            } else if (density == DisplayMetrics.DENSITY_HIGH || density == DisplayMetrics.DENSITY_280 || density == DisplayMetrics.DENSITY_XHIGH || density == DisplayMetrics.DENSITY_360) {
                location.campus_image_url = apiLocation.campus_images.hdpi;
            } else {
                location.campus_image_url = apiLocation.campus_images.xxhdpi;
            }
        }

        // Same bucket choice as the campus image, applied to the pastor photo.
        if (apiLocation.campus_pastor_images != null) {
            int density = context.getResources().getDisplayMetrics().densityDpi;

            if (density == DisplayMetrics.DENSITY_LOW || density == DisplayMetrics.DENSITY_MEDIUM) {
                location.pastor_image_url = apiLocation.campus_pastor_images.mdpi;
            } else if (density == DisplayMetrics.DENSITY_HIGH || density == DisplayMetrics.DENSITY_280 || density == DisplayMetrics.DENSITY_XHIGH || density == DisplayMetrics.DENSITY_360) {
                location.pastor_image_url = apiLocation.campus_pastor_images.hdpi;
            } else {
                location.pastor_image_url = apiLocation.campus_pastor_images.xxhdpi;
            }
        }

        // The first staff member whose role is exactly "Pastor" wins; with no match, the stored
        // pastor name is left as it was.
        if (apiLocation.staff != null) {
            for (LocationStaff staff : apiLocation.staff) {
                if (ROLE_PASTOR.equals(staff.role)) {
                    location.pastor = staff.name;

                    break;
                }
            }
        }
    }

    /**
     * Expects a value with at least one colon: for "18:30" the hour becomes 18 and the minute 30.
     * Anything after a second colon is ignored, and a value with no colon throws on parts[1].
     * Seconds and milliseconds keep whatever the calendar already held.
     */
    private static void setTime(Calendar cal, String time) {
        String[] parts = time.split(":");

        cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
        cal.set(Calendar.MINUTE, Integer.parseInt(parts[1]));
    }

    @Override
    public void run(Context context) {
        Location encoded = ApiLifeChurchService.getInstance().getLocationSync(id);

        if (encoded == null) {
            onException(new Exception("Not Found"));

            return;
        }

        ArrayList<ContentProviderOperation> operations = new ArrayList<>();

        church.life.data.model.Location location = Persistence
                .queryOne(church.life.data.model.Location.SELECT_BYID, Long.toString(id));

        if (location == null) {
            location = new church.life.data.model.Location();
        }

        model(context, encoded, location, System.currentTimeMillis());

        operations.add(church.life.data.model.Location.INSERT.toReplaceOperation(location));
        // The delete comes before the inserts in the same batch, so old time rows for this
        // location are cleared and replaced. When events is null, the location ends up with no
        // time rows.
        operations.add(LocationTime.DELETE_LOCATIONID.toDeleteOperation(Long.toString(location.id)));

        if (encoded.events != null) {
            ArrayMap<String, LocationTime> times = new ArrayMap<>();
            SimpleArrayMap<String, Set<String>> titleStrings = new ArrayMap<>();
            SimpleDateFormat dayOfWeekFormat = new SimpleDateFormat("EEEE", Locale.getDefault());

            for (LocationEvent event : encoded.events) {
                if (event.times == null) {
                    continue;
                }

                for (LocationEventTime eventTime : event.times) {
                    // The key is day and start, e.g. "0.09:00", so events in the same slot share
                    // one LocationTime.
                    String key = eventTime.day_of_the_week + "." + eventTime.start;
                    LocationTime time = times.get(key);
                    Set<String> titles = titleStrings.get(key);

                    if (time == null) {
                        Calendar calendar = Calendar.getInstance(Locale.getDefault());
                        // Shifts the API day by one onto Calendar's scale: 0 becomes
                        // Calendar.SUNDAY (1) and 6 becomes Saturday (7).
                        calendar.set(Calendar.DAY_OF_WEEK, eventTime.day_of_the_week + 1);
                        setTime(calendar, eventTime.start);

                        time = new LocationTime();
                        time.location_id = location.id;
                        // Prefixing the location id keeps time_id unique across locations;
                        // location 12 gives "12.0.09:00".
                        time.time_id = id + "." + key;

                        time.start = calendar.getTime();
                        time.day_of_week = calendar.get(Calendar.DAY_OF_WEEK);

                        if (time.day_of_week == END_DAY_OF_WEEK) {
                            time.day_of_week = 0;
                        }

                        time.day_of_week_name = dayOfWeekFormat.format(time.start);
                        // A LinkedHashSet keeps type names in first-seen order and drops repeats.
                        titles = new LinkedHashSet<>();

                        times.put(key, time);
                        titleStrings.put(key, titles);
                    }

                    if (event.type != null) {
                        titles.add(event.type.name);
                    }
                }
            }

            for (Map.Entry<String, LocationTime> entry : times.entrySet()) {
                LocationTime time = entry.getValue();
                Set<String> titles = titleStrings.get(entry.getKey());
                // Joins the names as a spoken list. count drops by one per name; the
                // second-to-last name gets " & " and earlier ones ", ". Three names A, B, C give
                // "A, B & C", two give "A & B", and one gives "A".
                int count = titles.size();
                StringBuilder builder = new StringBuilder();

                for (String title : titles) {
                    builder.append(title);

                    if (--count == 1) {
                        builder.append(" & ");
                    } else if (count > 0) {
                        builder.append(", ");
                    }
                }

                time.title = builder.toString();

                operations.add(LocationTime.INSERT.toReplaceOperation(time));
            }
        }

        try {
            Persistence.applyBatch(operations);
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
