/*
 * Lists the series types with a display label and a short code for each. Entries are also exposed
 * through a cached EnumEntries list.
 */
package church.life.lccommon.network.lc.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

/** Known series types from the LC API. */
public enum LcSeriesType {
    /**
     * The code is not always the lowercased label. For example, MESSAGES maps to "sermon" and
     * STORIES to "story".
     */
    MESSAGES("Messages", "sermon"),
    WORSHIP("Worship", "worship"),
    LIFEGROUPS("LifeGroups", "lifegroups"),
    STORIES("Stories", "story"),
    LEADERSHIP_PODCAST("Leadership Podcast", "podcast"),
    SWITCH("Switch", "switch"),
    LOOP("Loop", "loop"),
    KONNECT("Konnect", "konnect"),
    CROSSTOWN("Crosstown", "crosstown"),
    EARLY_CHILDHOOD("Early Childhood", "earlychildhood");

    /**
     * Built once from values(), so getEntries returns the same list on every call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String label;
    private final String code;

    LcSeriesType(String label, String code) {
        this.label = label;
        this.code = code;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getCode() {
        return code;
    }

    public final String getLabel() {
        return label;
    }
}
