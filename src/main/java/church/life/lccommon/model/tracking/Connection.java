/*
 * Maps four constants to fixed identifier strings read through getValue; the strings mix formats,
 * such as "google-oauth2" and "Username-Password-Authentication", so they must be matched exactly.
 */
package church.life.lccommon.model.tracking;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Connection {
    GOOGLE("google-oauth2"),
    FACEBOOK("facebook"),
    APPLE("apple"),
    DATABASE("Username-Password-Authentication");

    public static final EnumEntries getEntries() {
        return ENTRIES;
    }

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    Connection(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
