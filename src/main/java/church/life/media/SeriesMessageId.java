/*
 * Immutable series id, message id, media type and queue flag, which MediaProviderImpl.newMediaId
 * turns into a media id URI; the two shorter constructors set queue to false.
 */
package church.life.media;

import church.life.data.model.SeriesMessage;

public class SeriesMessageId {
    public final long seriesId;
    public final long messageId;
    public final int type;
    public final boolean queue;

    public SeriesMessageId(SeriesMessage message, int type) {
        this(message.id, message.series_id, type);
    }

    public SeriesMessageId(long messageId, long seriesId, int type) {
        this(messageId, seriesId, type, false);
    }

    public SeriesMessageId(long messageId, long seriesId, int type, boolean queue) {
        this.messageId = messageId;
        this.seriesId = seriesId;
        this.type = type;
        this.queue = queue;
    }
}
