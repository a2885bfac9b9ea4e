package com.e1c.g5rt.eventlog.clientapi;

import com.e1c.g5rt.bytes.ByteString;

import java.util.Objects;

import net.jcip.annotations.Immutable;

/**
 * EventId is unique value. Typical value is a base64-like string.
 *
 */
@Immutable
public final class EventId implements Comparable<EventId> {

    /**
     * Equality, hash and ordering all come from these bytes. The string form is only their base64
     * encoding.
     */
    private final ByteString id;

    /**
     * Construct EventId from base64-like string.
     *
     * @param id Base64-like string EventId
     * @return EventId instance
     */
    public static EventId deserialize(String id) {

        // Null and empty strings are refused before decoding. Other malformed text is left to
        // ByteString to reject.
        if (id == null || id.isEmpty()) {
            throw new IllegalArgumentException();
        }

        return new EventId(ByteString.copyFromBase64String(id));
    }

    /**
     * Construct EventId from ByteString.
     *
     * @param id ByteString id
     */
    public EventId(ByteString id) {
        // The ByteString is stored as given, and serializeToByteString returns this same object.
        this.id = id;
    }

    /**
     * Serialize current EventId instance to base64-like string.
     *
     * @return base64 string
     */
    public String serializeToBase64String() {
        return this.id.toBase64String();
    }

    /**
     * Serialize current EventId instance to ByteString.
     *
     * @return ByteString
     */
    public ByteString serializeToByteString() {
        return this.id;
    }

    @Override
    public String toString() {
        return this.id.toBase64String();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        EventId eventId = (EventId)o;
        return Objects.equals(id, eventId.id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public int compareTo(EventId eventId) {
        // Ordering follows ByteString.compareTo on the wrapped ids.
        return this.id.compareTo(eventId.id);
    }
}
