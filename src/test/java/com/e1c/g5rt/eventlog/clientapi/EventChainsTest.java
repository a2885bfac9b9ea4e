package com.e1c.g5rt.eventlog.clientapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.e1c.g5rt.bytes.ByteString;

import org.junit.jupiter.api.Test;

/**
 * Event paths and operation chains.
 */
class EventChainsTest {

    private static EventId id(int... bytes) {
        byte[] array = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            array[i] = (byte) bytes[i];
        }
        return new EventId(ByteString.wrap(array));
    }

    @Test
    void eventPathRoundTrip() {
        EventPath path = EventPath.ROOT.append(id(1, 2, 3)).append(id(4, 5, 6));
        String text = path.serialize();

        assertEquals("/AQID/BAUG", text);
        assertEquals(path, EventPath.deserialize(text));
        assertEquals(path.hashCode(), EventPath.deserialize(text).hashCode());
        assertEquals(EventPath.ROOT, EventPath.deserialize("/"));
        assertEquals("/", EventPath.ROOT.serialize());
    }
}
