/*
 * Defines a fixed set of keys, each pairing an enum constant with a PascalCase string fixed at
 * construction; callers read the string through getValue and can list every key in declaration
 * order through getEntries.
 */
package church.life.lccommon.model.objectstore;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ObjectStoreKey {
    BANNERS("Banners"),
    LOCATIONS("Locations"),
    JSON_WEB_TOKEN("JsonWebToken"),
    GEO_LOCATION_INFO("GeoLocationInfo"),
    INTERACTION_STATISTICS_FOR_DIGITAL_INVITES("InteractionStatisticsForDigitalInvites"),
    INTERACTION_STATISTICS_FOR_CHALLENGE_INVITES("InteractionStatisticsForChallengeInvites"),
    FUNDS("Funds"),
    FREQUENCIES("Frequencies"),
    CAMPUSES("Campuses"),
    PAYMENT_METHODS("PaymentMethods"),
    MESSAGE_NOTES("MessageNotes"),
    FEATURED_NEXT_STEP_CARDS("FeaturedNextStepCards"),
    USER("User"),
    SERVING_PROPERTIES("ServingProperties"),
    OPPORTUNITIES("Opportunities"),
    ACHIEVEMENT_TYPES("AchievementTypes"),
    ACHIEVEMENT_PROGRESSES("AchievementProgresses"),
    ATTENDANCE_GROUPS("AttendanceGroups"),
    AUTO_ATTENDANCE_GROUPS("AutoAttendanceGroups"),
    STREAK_TYPES("StreakTypes"),
    STREAK_DATUM("StreakDatum"),
    IMPERSONATION_TOKEN("ImpersonationToken"),
    SERVING_TIMELINES("ServingTimelines"),
    CONNECTIONS("Connections"),
    SCHEDULING("Scheduling"),
    SERVING_TEAMS("ServingTeams");

    /**
     * Returns the shared EnumEntries list, whose order is declaration order, so adding or moving a
     * constant changes both this order and ordinal().
     */
    public static final EnumEntries getEntries() {
        return ENTRIES;
    }

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Set once per constant by the constructor; for example STREAK_DATUM holds "StreakDatum".
     */
    private final String value;

    ObjectStoreKey(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
