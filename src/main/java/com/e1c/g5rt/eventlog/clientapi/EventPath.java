package com.e1c.g5rt.eventlog.clientapi;

import com.e1c.annotations.Nonnull;

import java.util.Arrays;
import java.util.regex.Pattern;

import java8.util.J8Arrays;
import java8.util.stream.Collectors;

import net.jcip.annotations.Immutable;

/**
 * Full event path (event path is chain of left '/' separated EventId strings).
 * Empty path has "/" target path.
 * <br>
 */
@Immutable
public final class EventPath implements Comparable<EventPath> {
    /**
     * Shared empty array used by ROOT and by every "/" parse. Nothing writes into it.
     */
    private static final EventId[] EMPTY_PARENTS = new EventId[0];
    public static final EventPath ROOT = new EventPath(EMPTY_PARENTS);
    private static final String SEPARATOR = "/";
    private static final String REGX_SEPARATOR = "[\\" + SEPARATOR + "]";
    private static final Pattern SPLIT_PATTERN = Pattern.compile(REGX_SEPARATOR);

    /**
     * One of parents and serialized is null once parsing is done. deserialize() sets parents before
     * it clears serialized, so a thread that sees serialized null also sees parents. The array is
     * never changed after it is set, and append works on a copy.
     */
    private volatile EventId parents[];
    private volatile String serialized;

    /**
     * Append new parent id to event path.
     *
     * @param eventId Event id to append.
     * @return New event path with appended event id.
     */
    public EventPath append(EventId eventId) {
        if (eventId == null) {
            throw new IllegalArgumentException();
        }

        this.deserialize();
        // The new array is one longer than the old one. The last slot holds the appended id.
        EventId[] newParents = new EventId[this.parents.length + 1];
        System.arraycopy(this.parents, 0, newParents, 0, this.parents.length);
        newParents[this.parents.length] = eventId;

        return new EventPath(newParents);
    }

    /**
     * Construct instance from string segetns.
     *
     * @param value string of concatenated EventId strings.
     * @return Event path instance with parent references in chain.
     */
    public static EventPath deserialize(String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException();
        }

        if (value.equals(SEPARATOR)) {
            // Unlike EventOperations, this returns a new instance rather than ROOT, so compare
            // paths with equals.
            return new EventPath(EMPTY_PARENTS);
        }

        return new EventPath(value);
    }

    private void deserialize() {

        String value = this.serialized;
        if (value == null) {
            return;
        }

        // Strips the leading '/' and splits. Each segment must be non-empty, so "/A//B" throws on
        // the empty middle segment.
        String[] strings = SPLIT_PATTERN.split(value.substring(1));
        EventId elements[] = new EventId[strings.length];
        for (int i = 0; i < strings.length; ++i) {
            elements[i] = EventId.deserialize(strings[i]);
        }

        this.parents = elements;
        this.serialized = null;
    }

    private EventPath(EventId[] parents) {

        // The array is kept as given. Callers pass EMPTY_PARENTS or a fresh array.
        this.parents = parents;
        this.serialized = null;
    }

    private EventPath(String serialized) {

        this.parents = null;
        this.serialized = serialized;
    }

    /**
     * Serialize EventPath instance to formatted string.
     *
     * @return Formatted path string which can be used in filtering expressions.
     */
    public String serialize() {
        this.deserialize();
        // ROOT serializes to "/". Ids A and B give "/A/B".
        return SEPARATOR + J8Arrays.stream(this.parents).map(EventId::serializeToBase64String)
                .collect(Collectors.joining(SEPARATOR));
    }

    @Override
    public String toString() {
        return this.serialize();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        EventPath eventPath = (EventPath)o;

        // Fast path: equal raw strings need no decoding. Different ones may still parse to the same
        // ids, as "/AQID/" and "/AQID" do.
        String value = this.serialized;
        if (value != null && value.equals(eventPath.serialized)) {
            return true;
        }

        this.deserialize();
        eventPath.deserialize();
        // Otherwise both sides are parsed in place, and elements are compared with EventId.equals.
        return Arrays.equals(parents, eventPath.parents);
    }

    @Override
    public int hashCode() {
        this.deserialize();
        // The array-content hash matches Arrays.equals above.
        return Arrays.hashCode(this.parents);
    }

    @Override
    public int compareTo(@Nonnull EventPath path) {
        this.deserialize();
        path.deserialize();
        int otherSize = path.parents.length;

        // The first differing id decides. An equal shorter prefix sorts first: "/A" before "/A/B".
        for (int i = 0; i < this.parents.length; ++i) {
            if (i == otherSize) {
                return 1;
            }

            int result = this.parents[i].compareTo(path.parents[i]);
            if (result != 0) {
                return result;
            }
        }

        // Negative when this is a strict prefix, zero when the paths are equal.
        return this.parents.length - path.parents.length;
    }
}
