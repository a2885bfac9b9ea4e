/*
 * Checks the two '/'-separated chain types: EventPath, made of event ids, and EventOperations,
 * made of operation context ids. The text form round-trips, equality and hash agree with parsed
 * copies, a prefix sorts before a longer chain, later order follows the segments, and bad input is
 * refused. Parsing is lazy: deserialize keeps the text and splits it on first use, so a bad
 * segment surfaces at serialize. The last test has two threads make that first use at the same
 * moment and checks that both get the same hash. The helper id is also imported by IdsTest.
 */
package com.e1c.g5rt.eventlog.clientapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.e1c.g5rt.bytes.ByteString;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.jupiter.api.Test;

/**
 * Event paths and operation chains.
 */
class EventChainsTest {

    /**
     * Each int is cast to byte, which keeps its low 8 bits, so callers can write unsigned values
     * such as 0xFB.
     */
    static EventId id(int... bytes) {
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

        // Each segment is '/' followed by the id's base64 text: bytes 1,2,3 then 4,5,6 give
        // "/AQID/BAUG".
        assertEquals("/AQID/BAUG", text);
        assertEquals(path, EventPath.deserialize(text));
        // The parsed copy works out its hash only after parsing on first use, so this checks that
        // it matches the hash of the built path.
        assertEquals(path.hashCode(), EventPath.deserialize(text).hashCode());
        // The root is a lone "/" in both directions.
        assertEquals(EventPath.ROOT, EventPath.deserialize("/"));
        assertEquals("/", EventPath.ROOT.serialize());
    }

    @Test
    void eventPathParsesLazilyAndOrdersPrefixFirst() {
        EventPath built = EventPath.ROOT.append(id(1, 2, 3));
        EventPath longer = EventPath.deserialize("/AQID/BAUG");

        assertEquals(built, EventPath.deserialize("/AQID"));
        assertEquals(longer, EventPath.deserialize("/AQID").append(id(4, 5, 6)));
        // A path sorts after its own prefix.
        assertTrue(built.compareTo(longer) < 0);
        assertTrue(longer.compareTo(built) > 0);
        assertTrue(EventPath.ROOT.compareTo(built) < 0);
        // The first segment decides: bytes 4,5,6 sort above 1,2,3, even though "/BAUG" is the
        // shorter path.
        assertTrue(EventPath.deserialize("/BAUG").compareTo(longer) > 0);
        assertNotEquals(built, longer);

        // Text is parsed on first use, so an empty segment is refused there.
        EventPath broken = EventPath.deserialize("/AQID//BAUG");
        assertThrows(IllegalArgumentException.class, broken::serialize);
        // Empty text, unlike a bad segment, is refused by deserialize itself.
        assertThrows(IllegalArgumentException.class, () -> EventPath.deserialize(""));
        // append checks for null at once.
        assertThrows(IllegalArgumentException.class, () -> EventPath.ROOT.append(null));
    }

    @Test
    void idsWithUrlSafeCharactersSurviveChains() {
        // URL-safe base64 writes these bytes as "-__-". Because of that alphabet, a segment's text
        // never holds the '/' separator.
        EventId id = id(0xFB, 0xFF, 0xFE);
        EventPath path = EventPath.ROOT.append(id).append(id(1));

        assertEquals("-__-", id.serializeToBase64String());
        assertEquals("/-__-/AQ", path.serialize());
        assertEquals(path, EventPath.deserialize(path.serialize()));

        // Operation ids accept the same text, so both chain types share one segment encoding.
        OperationContextId operation = OperationContextId.deserializeFromBase64String("-__-");
        EventOperations operations = EventOperations.ROOT.append(operation);
        assertEquals("/-__-", operations.serialize());
        assertEquals(operations, EventOperations.deserialize("/-__-"));
    }

    @Test
    void eventOperationsRoundTripAndOrder() {
        // The ids are random, so the test checks how they relate rather than fixed text.
        OperationContextId first = new OperationContextId();
        OperationContextId second = new OperationContextId();
        EventOperations chain = EventOperations.ROOT.append(first).append(second);
        String text = chain.serialize();

        assertEquals("/" + first.serializeToBase64String() + "/" + second.serializeToBase64String(), text);
        assertEquals(chain, EventOperations.deserialize(text));
        assertEquals(EventOperations.deserialize(text), chain);
        assertEquals(chain.hashCode(), EventOperations.deserialize(text).hashCode());
        // Parsing "/" returns the ROOT instance itself, not just an equal one.
        assertSame(EventOperations.ROOT, EventOperations.deserialize("/"));
        assertEquals("/", EventOperations.ROOT.serialize());

        EventOperations prefix = EventOperations.ROOT.append(first);
        assertTrue(prefix.compareTo(chain) < 0);
        assertTrue(chain.compareTo(prefix) > 0);
        assertEquals(0, EventOperations.deserialize(text).compareTo(chain));
        // The segments differ in length (one byte against two), so the chains are not equal.
        assertNotEquals(EventOperations.deserialize("/AQ"), EventOperations.deserialize("/AQI"));
        // For one-segment chains, the order is the ids' own order. Only the sign is compared,
        // since compareTo fixes nothing beyond it.
        assertEquals(Integer.signum(first.compareTo(second)),
                Integer.signum(EventOperations.ROOT.append(first).compareTo(EventOperations.ROOT.append(second))));

        // As with EventPath, the empty segment fails at serialize, the first use, not at
        // deserialize.
        assertThrows(IllegalArgumentException.class, () -> EventOperations.deserialize("/AQID//BAUG").serialize());
        assertThrows(IllegalArgumentException.class, () -> EventOperations.deserialize(null));
        assertThrows(IllegalArgumentException.class, () -> EventOperations.ROOT.append(null));
    }

    @Test
    void chainsSharedByTwoThreadsParseTheSameForBoth() throws Exception {
        String pathText = "/AQID/BAUG/BwgJ";
        String operationsText = EventOperations.ROOT.append(new OperationContextId())
                .append(new OperationContextId()).serialize();
        // The reference hashes are computed on one thread before any race.
        int pathHash = EventPath.deserialize(pathText).hashCode();
        int operationsHash = EventOperations.deserialize(operationsText).hashCode();
        ExecutorService pool = Executors.newFixedThreadPool(2);
        try {
            // Each of the 1000 rounds makes fresh, unparsed objects, so every round races on a
            // first use.
            for (int i = 0; i < 1000; i++) {
                EventPath path = EventPath.deserialize(pathText);
                EventOperations operations = EventOperations.deserialize(operationsText);
                // The barrier waits for both tasks and then releases them together, so both call
                // hashCode on the same unparsed objects at once.
                CyclicBarrier barrier = new CyclicBarrier(2);
                Callable<int[]> firstUse = () -> {
                    barrier.await();
                    return new int[] {path.hashCode(), operations.hashCode()};
                };
                // get() waits for each task and rethrows its failure wrapped in
                // ExecutionException, so a parse error fails the test.
                for (Future<int[]> result : List.of(pool.submit(firstUse), pool.submit(firstUse))) {
                    assertEquals(pathHash, result.get()[0]);
                    assertEquals(operationsHash, result.get()[1]);
                }
            }
        } finally {
            // Runs in finally so the pool's threads stop even when an assertion fails.
            pool.shutdownNow();
        }
    }
}
