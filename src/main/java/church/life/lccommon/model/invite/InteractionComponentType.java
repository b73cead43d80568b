/*
 * Two interaction component types, digital and challenge invites. getEntries returns both from a
 * list cached in declaration order.
 */
package church.life.lccommon.model.invite;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum InteractionComponentType {
    DIGITAL_INVITE,
    CHALLENGE_INVITE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
