/*
 * Lists media collections for the Magnolia CMS, each pairing a human-readable label with a
 * lowercase code.
 */
package church.life.lccommon.network.magnoliacms.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum MagnoliaCmsMediaCollectionType {
    MESSAGES("Messages", "messages"),
    WORSHIP("Worship", "worship"),
    LIFEGROUPS("LifeGroups", "lifegroups"),
    STORIES("Stories", "stories"),
    LEADERSHIP_PODCAST("Leadership Podcast", "leadershippodcast"),
    SWITCH("Switch", "switch"),
    LOOP("Loop", "loop"),
    KONNECT("Konnect", "konnect"),
    CROSSTOWN("Crosstown", "crosstown"),
    EARLY_CHILDHOOD("Early Childhood", "early-childhood");
    
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String code;
    private final String label;

    /**
     * Arguments arrive as label first, then code, which is the reverse of the field order. A new
     * entry such as EARLY_CHILDHOOD therefore puts "Early Childhood" first and "early-childhood"
     * second.
     */
    MagnoliaCmsMediaCollectionType(String label, String code) {
        this.label = label;
        this.code = code;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getCode() {
        return this.code;
    }

    public final String getLabel() {
        return this.label;
    }
}
