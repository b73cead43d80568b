/*
 * Provides a lookup table from two-letter uppercase postal codes to display names, covering the US
 * states plus the District of Columbia and several territories and associated island areas. The
 * single static getter builds a new map on each call, and no state is shared between calls.
 */
package church.life.lccommon.network.lc.model;

import java.util.Map;

import kotlin.collections.MapsKt;

import kotlin.TuplesKt;

public final class StateNamesKt {
    /**
     * Entries are listed alphabetically by full name rather than by code, which is why DC follows
     * DE and MP sits among the N states. Kotlin's mapOf keeps insertion order, so iterating the
     * result yields names in that alphabetical order. Keys are case-sensitive: get("ca") returns
     * null while get("CA") returns "California", and any code not listed, such as "AE", also gives
     * null.
     */
    public static final Map<String, String> getUsaStateNames() {
        // The returned map is read-only from Kotlin's side. Adding a code means adding another
        // TuplesKt.to pair here, and a repeated key would silently replace the name from the
        // earlier pair.
        return MapsKt.mapOf(
            TuplesKt.to("AL", "Alabama"),
            TuplesKt.to("AK", "Alaska"),
            TuplesKt.to("AS", "American Samoa"),
            TuplesKt.to("AZ", "Arizona"),
            TuplesKt.to("AR", "Arkansas"),
            TuplesKt.to("CA", "California"),
            TuplesKt.to("CO", "Colorado"),
            TuplesKt.to("CT", "Connecticut"),
            TuplesKt.to("DE", "Delaware"),
            TuplesKt.to("DC", "District Of Columbia"),
            TuplesKt.to("FM", "Federated States Of Micronesia"),
            TuplesKt.to("FL", "Florida"),
            TuplesKt.to("GA", "Georgia"),
            TuplesKt.to("GU", "Guam"),
            TuplesKt.to("HI", "Hawaii"),
            TuplesKt.to("ID", "Idaho"),
            TuplesKt.to("IL", "Illinois"),
            TuplesKt.to("IN", "Indiana"),
            TuplesKt.to("IA", "Iowa"),
            TuplesKt.to("KS", "Kansas"),
            TuplesKt.to("KY", "Kentucky"),
            TuplesKt.to("LA", "Louisiana"),
            TuplesKt.to("ME", "Maine"),
            TuplesKt.to("MH", "Marshall Islands"),
            TuplesKt.to("MD", "Maryland"),
            TuplesKt.to("MA", "Massachusetts"),
            TuplesKt.to("MI", "Michigan"),
            TuplesKt.to("MN", "Minnesota"),
            TuplesKt.to("MS", "Mississippi"),
            TuplesKt.to("MO", "Missouri"),
            TuplesKt.to("MT", "Montana"),
            TuplesKt.to("NE", "Nebraska"),
            TuplesKt.to("NV", "Nevada"),
            TuplesKt.to("NH", "New Hampshire"),
            TuplesKt.to("NJ", "New Jersey"),
            TuplesKt.to("NM", "New Mexico"),
            TuplesKt.to("NY", "New York"),
            TuplesKt.to("NC", "North Carolina"),
            TuplesKt.to("ND", "North Dakota"),
            TuplesKt.to("MP", "Northern Mariana Islands"),
            TuplesKt.to("OH", "Ohio"),
            TuplesKt.to("OK", "Oklahoma"),
            TuplesKt.to("OR", "Oregon"),
            TuplesKt.to("PW", "Palau"),
            TuplesKt.to("PA", "Pennsylvania"),
            TuplesKt.to("PR", "Puerto Rico"),
            TuplesKt.to("RI", "Rhode Island"),
            TuplesKt.to("SC", "South Carolina"),
            TuplesKt.to("SD", "South Dakota"),
            TuplesKt.to("TN", "Tennessee"),
            TuplesKt.to("TX", "Texas"),
            TuplesKt.to("UT", "Utah"),
            TuplesKt.to("VT", "Vermont"),
            TuplesKt.to("VI", "Virgin Islands"),
            TuplesKt.to("VA", "Virginia"),
            TuplesKt.to("WA", "Washington"),
            TuplesKt.to("WV", "West Virginia"),
            TuplesKt.to("WI", "Wisconsin"),
            TuplesKt.to("WY", "Wyoming")
        );
    }
}
