/*
 * Wraps a QueueEventListener for a MediaQueueSession. Item events pass straight through. Queue
 * events of type 2001 first log the session's current sequence number and ask its media channel
 * for fresh status, and then they are forwarded. When the delegate is null, nothing happens at
 * all, including the status request.
 */
package cast.session2;

public final class SequenceSyncListener implements QueueEventListener {
    public final MediaQueueSession controller;
    public final QueueEventListener delegate;

    public SequenceSyncListener(MediaQueueSession controller, QueueEventListener listener) {
        this.controller = controller;
        this.delegate = listener;
    }

    @Override
    public final void onItemEvent(String requestId, long eventId, long statusType, long itemsUpdated) {
        QueueEventListener queueEventListener = this.delegate;
        if (queueEventListener != null) {
            queueEventListener.onItemEvent(requestId, eventId, statusType, itemsUpdated);
        }
    }

    @Override
    public final void onQueueEvent(String requestId, long eventId, int eventType, Object parameter, long timestamp, long delay) {
        int type = eventType;
        if (this.delegate != null) {
            // The log message below treats type 2001 as a sign that the local queue may be out of
            // sync with the receiver's queue.
            if (eventType == 2001) {
                Object[] args = {MediaQueueSession.getSequenceNumber(this.controller)};
                this.controller.logger.f("Possibility of local queue out of sync with receiver queue. Refetching sequence number. Current Local Sequence Number = %d", args);
                type = 2001;
                // The status request is sent before the event is forwarded, so the refetch has
                // already started by the time the delegate sees the event.
                MediaQueueSession.getMediaChannel(this.controller).requestStatus();
            }
            this.delegate.onQueueEvent(requestId, eventId, type, parameter, timestamp, delay);
        }
    }
}
