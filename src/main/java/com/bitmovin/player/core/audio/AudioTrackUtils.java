/*
 * Turns a TrackGroup into an AudioTrack and reports filtered audio tracks as source warnings.
 * toAudioTrack delegates to createAudioTrack. That method reads the language, label and roles from
 * the group's formats and builds a first track. It then lets the source config's audio labeler
 * replace the label by way of copy$default. copy$default uses a bitmask: each set bit keeps a
 * field from the existing track in place of the passed argument. warnAudioTrackFiltered emits one
 * MediaFiltered warning through the DeficiencyService.
 */
package com.bitmovin.player.core.audio;

import com.bitmovin.player.api.deficiency.SourceWarningCode;
import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.api.media.MediaTrackRole;
import com.bitmovin.player.api.media.audio.AudioLabeler;
import com.bitmovin.player.api.media.audio.AudioTrack;
import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.api.source.SourceType;
import com.bitmovin.player.core.deficiency.DeficiencyService;
import com.bitmovin.player.core.format.FormatRolesKt;
import com.bitmovin.player.core.mediasource.FormatIterable;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;

import java.util.List;

import lu.v_2;

public final class AudioTrackUtils {
    public static final void warnAudioTrackFiltered(DeficiencyService deficiencyService, AudioTrack audioTrack) {
        emitAudioTrackFilteredWarning(deficiencyService, audioTrack);
    }

    private static final AudioTrack createAudioTrack(TrackGroup trackGroup, SourceConfig sourceConfig, String trackId, boolean isDefault) {
        // The loops below walk the formats three times, so this Iterable must allow repeated
        // iteration.
        Iterable<Format> formats = FormatIterable.getFormats(trackGroup);
        Format languageFormat = null;
        for (Format format : formats) {
            if (format.language != null) {
                languageFormat = format;
                break;
            }
        }
        String language;
        // The first format with a non-null language wins. If no format has one, the language
        // becomes "unknown". For example, formats with languages null and "de" give "de".
        if (languageFormat == null || (language = languageFormat.language) == null) {
            language = "unknown";
        }
        SourceType type = sourceConfig.getType();
        // HLS tracks are labelled by the first format id, all others by language
        String label;
        switch (type) {
            case Hls: {
                Format labelFormat = null;
                for (Format format : formats) {
                    if (format.id != null) {
                        labelFormat = format;
                        break;
                    }
                }
                // If no format has an id, the HLS label becomes an empty string rather than
                // falling back to the language.
                if (labelFormat == null || (label = labelFormat.id) == null) {
                    label = "";
                }
                break;
            }
            default:
                label = language;
                break;
        }
        Format roleFormat = null;
        // Roles come from the first format with a non-null id, which is the same format the HLS
        // branch picks. This happens whatever the source type is.
        for (Format format : formats) {
            if (format.id != null) {
                roleFormat = format;
                break;
            }
        }
        List roles;
        if (roleFormat == null || (roles = FormatRolesKt.getRoles(roleFormat)) == null) {
            roles = v_2.o();
        }
        // The url is left empty. The label set here is only a first value that the labeler step
        // below may replace.
        AudioTrack audioTrack = new AudioTrack("", label, trackId, isDefault, language, roles);
        AudioLabeler audioLabeler = sourceConfig.getLabelingConfig().getAudioLabeler();
        String audioLabel;
        // If there is no labeler, or the labeler returns null for this track, the label computed
        // above stays.
        if (audioLabeler == null || (audioLabel = audioLabeler.getAudioLabel(audioTrack)) == null) {
            audioLabel = audioTrack.getLabel();
        }
        // The mask 61 is 1+4+8+16+32. So url, id, isDefault, roles and language are kept from
        // audioTrack, and only bit 2, the label, is taken from audioLabel.
        return copy$default(audioTrack, null, audioLabel, null, false, null, null, 61, null);
    }

    public static final AudioTrack toAudioTrack(TrackGroup trackGroup, SourceConfig sourceConfig, String trackId, boolean isDefault) {
        return createAudioTrack(trackGroup, sourceConfig, trackId, isDefault);
    }

    /**
     * The bits are 1 url, 2 label, 4 id, 8 isDefault, 16 roles and 32 language. A set bit replaces
     * the passed argument with the current track's value, so a mask of 0 uses every argument as
     * given. The trailing Object is never read.
     */
    public static AudioTrack copy$default(AudioTrack audioTrack, String str, String str2, String str3, boolean z, List list, String str4, int i, Object obj) {
        if ((i & 1) != 0) {
            str = audioTrack.getUrl();
        }
        if ((i & 2) != 0) {
            str2 = audioTrack.getLabel();
        }
        if ((i & 4) != 0) {
            str3 = audioTrack.getId();
        }
        if ((i & 8) != 0) {
            z = audioTrack.isDefault();
        }
        if ((i & 16) != 0) {
            list = audioTrack.getRoles();
        }
        if ((i & 32) != 0) {
            str4 = audioTrack.getLanguage();
        }
        return copy(audioTrack, str, str2, str3, z, list, str4);
    }

    /**
     * The parameters arrive with roles before language, but the AudioTrack constructor takes
     * language before roles, so the two are swapped here.
     */
    private static final AudioTrack copy(AudioTrack audioTrack, String url, String label, String id, boolean isDefault, List<MediaTrackRole> list, String str) {
        return new AudioTrack(url, label, id, isDefault, str, list);
    }

    private static final void emitAudioTrackFilteredWarning(DeficiencyService deficiencyService, AudioTrack audioTrack) {
        // The message includes the track's language. For a track with language "en" it reads "An
        // audio track for language en was filtered out of the source".
        deficiencyService.emit(new SourceEvent.Warning(SourceWarningCode.MediaFiltered, "An audio track for language " + audioTrack.getLanguage() + " was filtered out of the source"));
    }
}
