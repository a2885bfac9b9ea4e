package com.e1c.g5rt.eventlog.clientapi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import net.jcip.annotations.Immutable;

/**
 * Event operations context (chain of left '/' separated base64 OperationContextId strings).
 * Empty operations has "/" target path.
 * <br>
 */
@Immutable
public final class EventOperations implements Comparable<EventOperations> {

    /**
     * Shared instance for "/". deserialize("/") returns it.
     */
    public static final EventOperations ROOT = new EventOperations(Collections.emptyList());
    private static final String SEPARATOR = "/";
    private static final String REGX_SEPARATOR = "[\\" + SEPARATOR + "]";
    private static final Pattern splitPattern = Pattern.compile(REGX_SEPARATOR);

    /**
     * Exactly one of serialized and parents is non-null once parsing is done. deserialize() switches
     * from the string to the list on first use, setting the full list before it clears the string.
     */
    private volatile String serialized;
    private volatile List<OperationContextId> parents;

    /**
     * Append new parent context ID to event path.
     *
     * @param parentOperationId Event operations to append.
     * @return New event path with appended operation id.
     */
    public EventOperations append(OperationContextId parentOperationId) {
        if (parentOperationId == null) {
            throw new IllegalArgumentException();
        }

        deserialize();
        // The list is copied, so this instance never shares its list with the result.
        ArrayList<OperationContextId> newParents = new ArrayList<>(this.parents);
        newParents.add(parentOperationId);
        return new EventOperations(newParents);
    }

    /**
     * Construct instance from operations context string.
     *
     * @param value Context in form of base64 OperationContextId segments: {@code '/id1/id2/id3'}.
     * @return Event operations instance with parent references in chain.
     */
    public static EventOperations deserialize(String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException();
        }

        if (value.equals(SEPARATOR)) {
            return ROOT;
        }

        // Other values are stored unparsed. Bad ids fail only on first use by append, serialize,
        // equals, hashCode or compareTo.
        return new EventOperations(value);
    }

    private void deserialize() {

        String value = this.serialized;
        if (value == null) {
            return;
        }

        // Drops the leading '/' before splitting. Example: "/A/B" gives ["A", "B"].
        String[] strings = splitPattern.split(value.substring(1));
        List<OperationContextId> elements = new ArrayList<>(strings.length);
        for (String name : strings) {
            elements.add(OperationContextId.deserializeFromBase64String(name));
        }

        parents = elements;
        this.serialized = null;
    }

    private EventOperations(List<OperationContextId> parents) {

        // The list is kept as given. ROOT holds an immutable empty list, and append always passes
        // a new one.
        this.parents = parents;
        this.serialized = null;
    }

    private EventOperations(String value) {

        this.serialized = value;
        this.parents = null;
    }

    /**
     * Serialize EventOperations instance to formatted string.
     *
     * @return Formatted path string which can be used in filtering expressions.
     */
    public String serialize() {
        deserialize();
        // ROOT gives "/" because joining no elements yields an empty string. Ids A and B give
        // "/A/B".
        return SEPARATOR + StreamSupport.stream(this.parents).map(OperationContextId::serializeToBase64String)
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

        EventOperations eventOperations = (EventOperations)o;

        // Fast path: equal raw strings need no decoding. Different ones may still parse to the same
        // ids, as "/AQ/" and "/AQ" do.
        String value = this.serialized;
        if (value != null && value.equals(eventOperations.serialized)) {
            return true;
        }

        // Otherwise both sides are parsed in place, including the argument.
        this.deserialize();
        eventOperations.deserialize();
        return parents.equals(eventOperations.parents);
    }

    @Override
    public int hashCode() {
        deserialize();
        // The hash always comes from the parsed list, to match the list-based equals.
        return Objects.hash(parents);
    }

    @Override
    public int compareTo(EventOperations operations) {
        deserialize();
        operations.deserialize();
        int otherSize = operations.parents.size();

        // Compares element by element. With an equal prefix the longer chain sorts after, so "/A"
        // comes before "/A/B".
        for (int i = 0; i < this.parents.size(); ++i) {
            if (i == otherSize) {
                return 1;
            }

            int result = this.parents.get(i).compareTo(operations.parents.get(i));
            if (result != 0) {
                return result;
            }
        }

        // Reached when this is a prefix of the other or both are equal, so the result is negative
        // or zero.
        return this.parents.size() - operations.parents.size();
    }
}
