package com.e1c.g5rt.eventlog.clientapi;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Represent events data from some source database,
 * designed for using in {@link IEventsImporter#importData(EventImportPage)} method.
 */
public final class EventImportPage {
    private final List<Map<String, Object>> eventProperties;

    private EventImportPage(List<Map<String, Object>> eventProperties) {
        // This is a read-only view, not a copy. Later changes to the caller's list stay visible,
        // and the inner maps stay mutable.
        this.eventProperties = Collections.unmodifiableList(eventProperties);
    }

    public static EventImportPage create(List<Map<String, Object>> properties) {
        return new EventImportPage(properties);
    }

    /**
     * Get event properties.
     *
     * @return event properties
     */
    public List<Map<String, Object>> getEventProperties() {
        return eventProperties;
    }
}
