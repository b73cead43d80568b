/*
 * Supplies one fixed, hard-coded special service schedule for locations, built entirely in memory
 * with no request made. The object nests a footnote list, one service type, two service days and
 * their times, and a footnote marker links a time to its explanatory note.
 */
package church.life.lccommon.network.lc.requests;

import church.life.lccommon.model.locations.LocationsServiceTimes;

import lu.u_2;
import lu.v_2;

import xv.n_2;

public final class LcGetLocationsKt {
    public static final LocationsServiceTimes getSpecialServiceTimes() {
        // Only the last Sunday time passes "*" as its second argument, matching the
        // ServiceFootnote marker so that only that time is tied to the LifeKids note. Every other
        // time uses the four-argument form, where 2 selects the default for that second argument
        // and the trailing null fills the constructor's marker slot. Changing the footnote symbol
        // requires changing both places.
        return new LocationsServiceTimes(true, "Christmas Times", "Weekend services last 60 minutes.", "#ffffff", "https://assets.site.example/schedules/foreground_image/6/original.png?1669828449", "https://assets.site.example/schedules/background_image/6/original.png?1669828449", "Let’s celebrate the joy of Christmas together!", "Learn More", "https://www.site.example/christmas", u_2.e(new LocationsServiceTimes.ServiceFootnote("*", "LifeKids is not available at this service time.")), u_2.e(new LocationsServiceTimes.ServiceType("Service & LifeKids", v_2.r(new LocationsServiceTimes.ServiceType.ServiceDay[]{new LocationsServiceTimes.ServiceType.ServiceDay("Saturday", new n_2(2022, 12, 24), v_2.r(new LocationsServiceTimes.ServiceType.ServiceDay.ServiceTime[]{new LocationsServiceTimes.ServiceType.ServiceDay.ServiceTime("04:00 PM", null, 2, null), new LocationsServiceTimes.ServiceType.ServiceDay.ServiceTime("05:30 PM", null, 2, null), new LocationsServiceTimes.ServiceType.ServiceDay.ServiceTime("07:00 PM", null, 2, null), new LocationsServiceTimes.ServiceType.ServiceDay.ServiceTime("08:30 PM", null, 2, null)})), new LocationsServiceTimes.ServiceType.ServiceDay("Sunday", new n_2(2022, 12, 25), v_2.r(new LocationsServiceTimes.ServiceType.ServiceDay.ServiceTime[]{new LocationsServiceTimes.ServiceType.ServiceDay.ServiceTime("08:30 AM", null, 2, null), new LocationsServiceTimes.ServiceType.ServiceDay.ServiceTime("10:00 AM", null, 2, null), new LocationsServiceTimes.ServiceType.ServiceDay.ServiceTime("11:30 AM", null, 2, null), new LocationsServiceTimes.ServiceType.ServiceDay.ServiceTime("04:00 PM", null, 2, null), new LocationsServiceTimes.ServiceType.ServiceDay.ServiceTime("05:30 PM", null, 2, null), new LocationsServiceTimes.ServiceType.ServiceDay.ServiceTime("08:00 PM", "*")}))}))));
    }
}
