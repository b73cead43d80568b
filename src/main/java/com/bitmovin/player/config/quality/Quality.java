/*
 * Abstract value type describing one quality level by id, label, bitrate and codec, with equality
 * and hashing defined over all four fields so subclasses compare by content.
 */
package com.bitmovin.player.config.quality;

import com.bitmovin.player.util.CastUtils;

public abstract class Quality {
    private int bitrate;
    private String codec;
    private String id;
    private String label;

    public Quality(String id, String label, int bitrate, String codec) {
        this.id = id;
        this.label = label;
        this.bitrate = bitrate;
        this.codec = codec;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The check is instanceof Quality rather than an exact class match, so instances of
        // different subclasses can be equal when all four fields match.
        if (!(o instanceof Quality)) return false;

        Quality quality = (Quality) o;

        if (bitrate != quality.bitrate) return false;
        if (!CastUtils.areEqual(id, quality.id)) return false;
        if (!CastUtils.areEqual(codec, quality.codec)) return false;
        return CastUtils.areEqual(label, quality.label);
    }

    public int getBitrate() {
        return bitrate;
    }

    public String getCodec() {
        return codec;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public int hashCode() {
        // Combines the same four fields that equals compares, counting a null string as 0, so
        // equal objects get equal hashes.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (label != null ? label.hashCode() : 0);
        result = 31 * result + (codec != null ? codec.hashCode() : 0);
        result = 31 * result + bitrate;
        return result;
    }
}
