/*
 * Two download media types. getValue maps AUDIO to "audio" and VIDEO to "video" with a switch
 * rather than a stored field.
 */
package church.life.lccommon.model.downloads;

import kotlin.NoWhenBranchMatchedException;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DownloadMediaType {
    AUDIO,
    VIDEO;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getValue() {
        switch (this) {
            case AUDIO:
                return "audio";
            case VIDEO:
                return "video";
            default:
                // Unreachable while the switch covers both constants; a constant added without a
                // case would throw here.
                throw new NoWhenBranchMatchedException();
        }
    }
}
