/*
 * Checks FindOptions' factories and its with-methods, which leave the original unchanged;
 * EventImportPage as a read-only live view of the caller's list; the exception types; and the
 * default method findExportData of IEventLog. IEventLog is given as a JDK proxy that runs default
 * methods for real, but records the arguments of any abstract call and then throws. The test can
 * then see what findExportData passes on and which error reaches the caller.
 */
package com.e1c.g5rt.eventlog.clientapi;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.e1c.g5rt.eventlog.clientapi.filters.IEventsFilterExpression;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Search options, import pages, errors and the event log contract that callers implement.
 */
class EventLogContractTest {

    @Test
    void findOptionsFactoriesAndWithMethods() {
        FindOptions options = FindOptions.createWithLimit(10);
        // withSkip and withReverse each return a new object. options still has skip 0 and reverse
        // false.
        FindOptions changed = options.withSkip(20).withReverse(true);

        assertEquals(10, changed.limit());
        assertEquals(20, changed.skip());
        assertTrue(changed.reverse());
        assertEquals(0, options.skip());
        assertFalse(options.reverse());
        assertEquals(-1, FindOptions.createDefault().limit());
        assertEquals(5, FindOptions.createWithSkip(5).skip());
        assertTrue(FindOptions.createWithReverse(true).reverse());
        assertEquals(3, FindOptions.createDefault().withLimit(3).limit());
    }

    @Test
    void importPageIsReadOnlyViewOfCallersList() {
        List<Map<String, Object>> events = new ArrayList<>();
        // The page is created while the list is empty, yet it sees the map added next, so it wraps
        // the list rather than copying it.
        EventImportPage page = EventImportPage.create(events);
        events.add(Map.of("_Name", EventName.single("a")));

        assertEquals(events, page.getEventProperties());
        assertThrows(UnsupportedOperationException.class, () -> page.getEventProperties().clear());
    }

    @Test
    void errorsAreUncheckedEventLogExceptions() {
        Exception cause = new IllegalStateException("down");

        // Both the initialize and parallel-operation errors keep the cause they are given.
        assertSame(cause, new EventLogInitializeException(cause).getCause());
        assertInstanceOf(EventLogException.class, new EventNotFoundException("gone"));
        assertInstanceOf(RuntimeException.class, new IllegalEventPropertyException("bad"));
        assertEquals("bad", new IllegalEventPropertyException("bad").getMessage());
        assertSame(cause, new EventLogParallelOperationException("failed", cause).getCause());
    }

    @Test
    void findExportDataHandsFilterAndOptionsToFind() {
        Object[] seen = new Object[2];
        InvocationHandler handler = (proxy, method, args) -> {
            // invokeDefault runs the interface's real body, so only abstract calls reach the
            // recording branch.
            if (method.isDefault()) {
                return InvocationHandler.invokeDefault(proxy, method, args);
            }
            // Keeps the abstract call's arguments for the check at the end.
            System.arraycopy(args, 0, seen, 0, args.length);
            throw new IllegalEventPropertyException("unknown property");
        };
        IEventLog log = (IEventLog) Proxy.newProxyInstance(IEventLog.class.getClassLoader(),
                new Class<?>[]{IEventLog.class}, handler);
        IEventsFilterExpression filter = IEventsFilterExpression.equals("user", "bob");
        FindOptions options = FindOptions.createWithLimit(1);

        // The caught error must be an EventLogException and must carry the proxy's message
        // "unknown property".
        EventLogException error = assertThrows(EventLogException.class, () -> log.findExportData(filter, options));
        assertEquals("unknown property", error.getMessage());
        // The abstract method received exactly the filter and the options, in that order.
        assertArrayEquals(new Object[]{filter, options}, seen);
    }
}
