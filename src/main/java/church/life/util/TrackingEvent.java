/*
 * Gathers an event name and attributes through a fluent Builder and passes them, when fired, to
 * whatever track handler TrackingUtil holds at that moment. The builder's LinkedHashMap keeps
 * attributes in the order they were added, and a repeated name keeps only its last value.
 */
package church.life.util;

import church.life.lccommon.utils.TrackingUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function3;

/**
 * A named analytics event with attributes, built with {@link Builder}. fire() hands it to the
 * app's tracking handler (lccommon TrackingUtil); null attributes are left out.
 */
public final class TrackingEvent {
    private final String eventName;
    private final Map<String, Object> attributes;

    private TrackingEvent(String eventName, Map<String, Object> attributes) {
        this.eventName = eventName;
        this.attributes = attributes;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getEventName() {
        return eventName;
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void fire() {
        // The handler is read on every fire(), so an event fired while none is set is dropped, not
        // queued; the third argument is always null here.
        Function3 handler = TrackingUtil.INSTANCE.getTrackHandler();
        if (handler != null) {
            handler.invoke(eventName, attributes, null);
        }
    }

    public static final class Builder {
        private String eventName;
        private final Map<String, Object> attributes = new LinkedHashMap<>();

        public Builder withEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public Builder withAttribute(String name, Object value) {
            if (value != null) {
                attributes.put(name, value);
            }
            return this;
        }

        public TrackingEvent build() {
            // The event gets the builder's own map, not a copy, so attributes added to the builder
            // after build() also appear in the built event.
            return new TrackingEvent(eventName, attributes);
        }
    }
}
