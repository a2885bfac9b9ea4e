package com.e1c.g5rt.eventlog.clientapi;

import com.e1c.annotations.Nullable;

import java.util.Map;

import org.threeten.bp.Instant;

/**
 * Event interface, that contais event identifier and available properties.
 * <br>
 */
public interface IEvent {
    /**
     * Return required event id which represent unique id.
     *
     * @return The event id.
     */
    EventId id();

    /**
     * Return required event timestamp.
     *
     * @return The event timestamp.
     */
    Instant datetime();

    /**
     * Return possible start/end operation/event.
     *
     * @return The event type.
     */
    EventType type();

    /**
     * Return required event importance level.
     *
     * @return The event importance level.
     */
    EventImportance importance();

    /**
     * Return required event name.
     *
     * @return The event name.
     */
    EventName name();

    /**
     * Return optional parent event ID.
     *
     * @return Optional parent event ID.
     */
    @Nullable
    EventId parent();

    /**
     * Returnd optional property with specified name
     *
     * @param name The property name.
     * @return Optional property object
     */
    @Nullable
    Object getProperty(String name);

    /**
     * Return map of properties, that associated with event.
     *
     * @return Map of event properties.
     */
    Map<String, Object> getProperties();
}
