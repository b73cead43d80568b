package church.life.lccommon.network.lc.model;

import java.util.Map;

import kotlin.collections.MapsKt;

import ku.k_2;

/**
 * Lookup from two-letter postal code to display name. Besides the 50 states it holds DC, five
 * territories and three freely associated states (FM, MH, PW), so a code found here does not prove
 * it is a state.
 */
public final class StateNamesKt {
    public static final Map<String, String> getUsaStateNames() {
        // Entries are listed alphabetically by full name, not by code, so MP sits after ND and DC
        // after DE. Keep new entries in that order. Keys must stay unique, since a repeated code
        // would collapse into one map entry.
        return MapsKt.m(
            k_2.a("AL", "Alabama"),
            k_2.a("AK", "Alaska"),
            k_2.a("AS", "American Samoa"),
            k_2.a("AZ", "Arizona"),
            k_2.a("AR", "Arkansas"),
            k_2.a("CA", "California"),
            k_2.a("CO", "Colorado"),
            k_2.a("CT", "Connecticut"),
            k_2.a("DE", "Delaware"),
            k_2.a("DC", "District Of Columbia"),
            k_2.a("FM", "Federated States Of Micronesia"),
            k_2.a("FL", "Florida"),
            k_2.a("GA", "Georgia"),
            k_2.a("GU", "Guam"),
            k_2.a("HI", "Hawaii"),
            k_2.a("ID", "Idaho"),
            k_2.a("IL", "Illinois"),
            k_2.a("IN", "Indiana"),
            k_2.a("IA", "Iowa"),
            k_2.a("KS", "Kansas"),
            k_2.a("KY", "Kentucky"),
            k_2.a("LA", "Louisiana"),
            k_2.a("ME", "Maine"),
            k_2.a("MH", "Marshall Islands"),
            k_2.a("MD", "Maryland"),
            k_2.a("MA", "Massachusetts"),
            k_2.a("MI", "Michigan"),
            k_2.a("MN", "Minnesota"),
            k_2.a("MS", "Mississippi"),
            k_2.a("MO", "Missouri"),
            k_2.a("MT", "Montana"),
            k_2.a("NE", "Nebraska"),
            k_2.a("NV", "Nevada"),
            k_2.a("NH", "New Hampshire"),
            k_2.a("NJ", "New Jersey"),
            k_2.a("NM", "New Mexico"),
            k_2.a("NY", "New York"),
            k_2.a("NC", "North Carolina"),
            k_2.a("ND", "North Dakota"),
            k_2.a("MP", "Northern Mariana Islands"),
            k_2.a("OH", "Ohio"),
            k_2.a("OK", "Oklahoma"),
            k_2.a("OR", "Oregon"),
            k_2.a("PW", "Palau"),
            k_2.a("PA", "Pennsylvania"),
            k_2.a("PR", "Puerto Rico"),
            k_2.a("RI", "Rhode Island"),
            k_2.a("SC", "South Carolina"),
            k_2.a("SD", "South Dakota"),
            k_2.a("TN", "Tennessee"),
            k_2.a("TX", "Texas"),
            k_2.a("UT", "Utah"),
            k_2.a("VT", "Vermont"),
            k_2.a("VI", "Virgin Islands"),
            k_2.a("VA", "Virginia"),
            k_2.a("WA", "Washington"),
            k_2.a("WV", "West Virginia"),
            k_2.a("WI", "Wisconsin"),
            k_2.a("WY", "Wyoming")
        );
    }
}
