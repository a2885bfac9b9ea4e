package com.e1c.g5rt.eventlog.clientapi;

import java.io.Serializable;
import java.util.regex.Pattern;

import java8.util.J8Arrays;
import java8.util.stream.Collectors;

/**
 * Hierarchical event name with '.' (dot) separated segments.
 * Symbols case does not matter for equality.
 */
public final class EventName implements Comparable<EventName>, Serializable {
    private static final String SEPARATOR = ".";
    /**
     * A segment is an optional leading '$', then a letter, then letters, digits, '.', '_' or ':'.
     * Examples: "$sys", "a1:b". single() and append() validate the whole string, so single("a.b")
     * keeps the dot inside one segment.
     */
    private static final Pattern NAME_PATTERN = Pattern.compile("\\$?\\p{L}[\\p{L}\\d\\._:]*");
    private static final Pattern SPLIT_PATTERN = Pattern.compile("\\" + SEPARATOR);

    /**
     * Hierarchical event name.
     */
    private final String[] names;

    /**
     * Create instance with single component name.
     *
     * @param name single-component name.
     * @return event name object.
     */
    public static EventName single(String name) {
        validate(name);
        return new EventName(new String[]{name});
    }

    /**
     * Create instance from stringified name.
     *
     * @param value stringified name.
     * @return event name object.
     */
    public static EventName valueOf(String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException();
        }

        // Pattern.split drops trailing empty strings. "a." gives one segment and is kept whole
        // through single("a."), while ".a" and "a..b" fail on the empty segment.
        String[] strings = SPLIT_PATTERN.split(value);
        for (String name : strings) {
            validate(name);
        }

        // A one-segment result keeps the original string, which single() validates again.
        return strings.length == 1 ? single(value) : new EventName(strings);
    }

    /**
     * Create instance from stringified name without any validation to use with NoSql erase operations.
     *
     * @param value stringified name.
     * @return event name object.
     */
    public static EventName valueOfNosql(String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException();
        }

        // This is the same split as valueOf, but here "a." is stored as just "a".
        String[] strings = SPLIT_PATTERN.split(value);
        return new EventName(strings);
    }

    private EventName(String[] names) {

        // The array is kept without copying. Every caller passes a freshly built one.
        this.names = names;
    }

    /**
     * Copy event name and add child nested name component.
     *
     * @param name Child name component.
     * @return Copied event name with new child component name.
     */
    public EventName append(String name) {
        validate(name);
        // The receiver is left unchanged. Example: "a.b" with "c" appended gives "a.b.c".
        String[] newNames = new String[names.length + 1];
        System.arraycopy(names, 0, newNames, 0, names.length);
        newNames[names.length] = name;

        return new EventName(newNames);
    }

    /**
     * Return stringified event name represention.
     *
     * @return Event name string representation.
     */
    public String name() {
        // hack - try to not use java8 stream for single string
        if (names.length == 1) {
            // A single-segment name returns the stored string without building a stream.
            return names[0];
        } else {
            return J8Arrays.stream(this.names).collect(Collectors.joining(SEPARATOR));
        }
    }

    @Override
    public String toString() {
        return name();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        EventName eventName = (EventName)o;
        // Case-insensitive match of the joined text. "A.b" equals "a.B", and single("a.b") equals
        // valueOf("a.b").
        return name().compareToIgnoreCase(eventName.name()) == 0;
    }

    @Override
    public int hashCode() {
        // case-insensitive hash of the joined name, consistent with equals
        String value = name();
        int hash = 0;
        for (int i = 0; i < value.length(); i++) {
            // Upper then lower case per char mirrors compareToIgnoreCase, so names equal under
            // equals get the same hash.
            hash = 31 * hash + Character.toLowerCase(Character.toUpperCase(value.charAt(i)));
        }
        return hash;
    }

    private static void validate(String name) {
        if (!NAME_PATTERN.matcher(name).matches()) {
            throw new EventNameValidationException();
        }
    }

    @Override
    public int compareTo(EventName name) {
        // Ordering is case-sensitive, unlike equals: "A" sorts before "a".
        return name().compareTo(name.name());
    }

    /**
     * This exception can be thrown by validation procedure of event name segment.
     * It means that there are one or more unallowed characters in name.
     */
    public static class EventNameValidationException extends RuntimeException {
    }
}
