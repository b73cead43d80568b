/*
 * Forwards queue and item events to an optional delegate listener. Before a queue event is
 * forwarded, the pending request on the owning MediaQueueSession is cleared. When the delegate is
 * null, item events are dropped.
 */
package cast.session2;

public final class DelegatingQueueListener implements QueueEventListener {
    public final MediaQueueSession controller;
    public final QueueEventListener delegate;

    public DelegatingQueueListener(MediaQueueSession controller, QueueEventListener listener) {
        this.controller = controller;
        this.delegate = listener;
    }

    @Override
    public final void onItemEvent(String namespace, long queueVersion, long itemVersion, long timestamp) {
        QueueEventListener listener = this.delegate;
        if (listener != null) {
            listener.onItemEvent(namespace, queueVersion, itemVersion, timestamp);
        }
    }

    @Override
    public final void onQueueEvent(String namespace, long queueVersion, int type, Object data, long timestamp, long uid) {
        // This runs before the null check, so every queue event clears the pending request even
        // when there is no delegate.
        MediaQueueSession.setPendingRequest(this.controller, null);
        QueueEventListener listener = this.delegate;
        if (listener != null) {
            listener.onQueueEvent(namespace, queueVersion, type, data, timestamp, uid);
        }
    }
}
