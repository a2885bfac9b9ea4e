/*
 * Checks EventName, a dotted list of segments. Building with single and append gives the same name
 * as parsing with valueOf. Equality and hash ignore case, while compareTo does not. Bad segments
 * are refused with EventNameValidationException, and empty or null text with
 * IllegalArgumentException. valueOfNosql accepts text that valueOf would refuse.
 */
package com.e1c.g5rt.eventlog.clientapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.e1c.g5rt.eventlog.clientapi.EventName.EventNameValidationException;

import org.junit.jupiter.api.Test;

/**
 * Dotted event names.
 */
class EventNameTest {

    @Test
    void buildsAndParsesNames() {
        // Segments may start with '$' and may hold digits, ':' and '_'.
        EventName name = EventName.single("$sys").append("db1:read").append("x_y");

        assertEquals("$sys.db1:read.x_y", name.name());
        assertEquals(name, EventName.valueOf("$sys.db1:read.x_y"));
        assertEquals("a.b", EventName.valueOf("a.b").toString());
        assertEquals("1.a-b", EventName.valueOfNosql("1.a-b").name());
    }

    @Test
    void equalityIgnoresCaseButOrderDoesNot() {
        EventName upper = EventName.valueOf("App.Start");
        EventName lower = EventName.valueOf("app.start");

        assertEquals(upper, lower);
        assertEquals(upper.hashCode(), lower.hashCode());
        // A single segment containing a dot equals the two-segment parse, so equality compares the
        // whole text, ignoring case.
        assertEquals(EventName.single("a.b"), EventName.valueOf("A.B"));
        // compareTo is case-sensitive: "App" sorts before "app" because 'A' is below 'a', even
        // though the names are equal.
        assertTrue(upper.compareTo(lower) < 0);
        assertTrue(lower.compareTo(upper) > 0);
    }

    @Test
    void badSegmentsAreRefused() {
        assertThrows(EventNameValidationException.class, () -> EventName.single("1a"));
        assertThrows(EventNameValidationException.class, () -> EventName.single("a-b"));
        assertThrows(EventNameValidationException.class, () -> EventName.valueOf("a..b"));
        assertThrows(EventNameValidationException.class, () -> EventName.valueOf(".a"));
        // A lone "$" is refused, though "$sys" is accepted.
        assertThrows(EventNameValidationException.class, () -> EventName.single("a").append("$"));
        assertThrows(IllegalArgumentException.class, () -> EventName.valueOf(""));
        assertThrows(IllegalArgumentException.class, () -> EventName.valueOfNosql(null));
    }
}
