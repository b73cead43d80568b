/*
 * Receives messages tagged with a namespace and sequence number, and reports a last sequence
 * value.
 */
package cast.session2;

public interface NamespaceListener {
    void onMessage(String senderId, String namespace, long sequence, String payload);
    long getLastSequence();
}
