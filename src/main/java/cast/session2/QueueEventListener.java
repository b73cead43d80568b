/*
 * Receives queue-level events, each with a type, a parameter and timing values, and item-level
 * events.
 */
package cast.session2;

public interface QueueEventListener {
    void onQueueEvent(String requestId, long eventId, int eventType, Object parameter, long timestamp, long delay);
    void onItemEvent(String requestId, long eventId, long statusType, long itemsUpdated);
}
