package church.life.lccommon.network.lc.model

/**
 * Lookup from two-letter postal code to display name. Besides the 50 states it holds DC, five
 * territories and three freely associated states (FM, MH, PW), so a code found here does not prove
 * it is a state.
 */
val usaStateNames: Map<String, String>
    get() {
        // Entries are listed alphabetically by full name, not by code, so MP sits after ND and DC
        // after DE. Keep new entries in that order. Keys must stay unique, since a repeated code
        // would collapse into one map entry.
        return mapOf(
            "AL" to "Alabama",
            "AK" to "Alaska",
            "AS" to "American Samoa",
            "AZ" to "Arizona",
            "AR" to "Arkansas",
            "CA" to "California",
            "CO" to "Colorado",
            "CT" to "Connecticut",
            "DE" to "Delaware",
            "DC" to "District Of Columbia",
            "FM" to "Federated States Of Micronesia",
            "FL" to "Florida",
            "GA" to "Georgia",
            "GU" to "Guam",
            "HI" to "Hawaii",
            "ID" to "Idaho",
            "IL" to "Illinois",
            "IN" to "Indiana",
            "IA" to "Iowa",
            "KS" to "Kansas",
            "KY" to "Kentucky",
            "LA" to "Louisiana",
            "ME" to "Maine",
            "MH" to "Marshall Islands",
            "MD" to "Maryland",
            "MA" to "Massachusetts",
            "MI" to "Michigan",
            "MN" to "Minnesota",
            "MS" to "Mississippi",
            "MO" to "Missouri",
            "MT" to "Montana",
            "NE" to "Nebraska",
            "NV" to "Nevada",
            "NH" to "New Hampshire",
            "NJ" to "New Jersey",
            "NM" to "New Mexico",
            "NY" to "New York",
            "NC" to "North Carolina",
            "ND" to "North Dakota",
            "MP" to "Northern Mariana Islands",
            "OH" to "Ohio",
            "OK" to "Oklahoma",
            "OR" to "Oregon",
            "PW" to "Palau",
            "PA" to "Pennsylvania",
            "PR" to "Puerto Rico",
            "RI" to "Rhode Island",
            "SC" to "South Carolina",
            "SD" to "South Dakota",
            "TN" to "Tennessee",
            "TX" to "Texas",
            "UT" to "Utah",
            "VT" to "Vermont",
            "VI" to "Virgin Islands",
            "VA" to "Virginia",
            "WA" to "Washington",
            "WV" to "West Virginia",
            "WI" to "Wisconsin",
            "WY" to "Wyoming"
        )
    }
