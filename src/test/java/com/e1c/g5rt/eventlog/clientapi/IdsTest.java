/*
 * Checks EventId, bytes shown as base64 text, and OperationContextId, a random id with the same
 * text form. The tests cover round trips, equality with matching hash, order that compares bytes
 * unsigned with a shorter prefix first, and refusal of null, empty or non-base64 text. id(...) is
 * EventChainsTest's helper.
 */
package com.e1c.g5rt.eventlog.clientapi;

import static com.e1c.g5rt.eventlog.clientapi.EventChainsTest.id;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.e1c.g5rt.bytes.ByteString;

import org.junit.jupiter.api.Test;

/**
 * Event ids and operation context ids.
 */
class IdsTest {

    @Test
    void eventIdRoundTripAndOrder() {
        EventId id = EventId.deserialize("AQID");

        assertEquals("AQID", id.serializeToBase64String());
        // The same id also gives its raw bytes as a ByteString.
        assertEquals(ByteString.wrap(new byte[]{1, 2, 3}), id.serializeToByteString());
        assertEquals(id(1, 2, 3), id);
        assertEquals(id(1, 2, 3).hashCode(), id.hashCode());
        assertNotEquals(id(1, 2), id);
        // Bytes compare unsigned, and a shorter prefix sorts first.
        assertTrue(id(1, 2).compareTo(id) < 0);
        // Unsigned, 0x80 is 128 and sorts above 127; a signed compare would read it as -128 and
        // put it first.
        assertTrue(id(0x7F).compareTo(id(0x80)) < 0);
        assertEquals(0, id.compareTo(id(1, 2, 3)));
    }

    @Test
    void eventIdRefusesEmptyOrMalformedText() {
        assertThrows(IllegalArgumentException.class, () -> EventId.deserialize(null));
        assertThrows(IllegalArgumentException.class, () -> EventId.deserialize(""));
        // '*' and '!' are outside the URL-safe base64 alphabet.
        assertThrows(IllegalArgumentException.class, () -> EventId.deserialize("A*B!"));
    }

    @Test
    void operationContextIdRoundTripAndOrder() {
        OperationContextId id = new OperationContextId();
        String text = id.serializeToBase64String();
        OperationContextId parsed = OperationContextId.deserializeFromBase64String(text);

        // 16 random bytes take 22 base64 characters.
        assertEquals(22, text.length());
        assertEquals(id, parsed);
        assertEquals(id.hashCode(), parsed.hashCode());
        assertEquals(0, id.compareTo(parsed));
        // Two newly made ids differ.
        assertNotEquals(id, new OperationContextId());
        // Operation ids order like event ids: the one-byte prefix sorts first.
        assertTrue(OperationContextId.deserializeFromBase64String("AQ")
                .compareTo(OperationContextId.deserializeFromBase64String("AQI")) < 0);
        assertThrows(IllegalArgumentException.class, () -> OperationContextId.deserializeFromBase64String(""));
    }
}
