/*
 * Checks EventInfo, a name, an importance and a map of typed properties. Setters and deserialize
 * check property names against reserved names and a character rule, and check values against a set
 * of accepted types; anything else is refused with IllegalArgumentException. deserialize builds an
 * event from a map that must hold an EventName under the name key, and copies that map. The
 * instance clone copies the map but shares its values. The static clone of an IEvent drops
 * reserved keys and the caller's excluded keys. The IEvent used here is a JDK dynamic proxy that
 * returns the same map for every method.
 */
package com.e1c.g5rt.eventlog.clientapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.threeten.bp.Instant;

/**
 * Event info: properties, deserialization and copies.
 */
class EventInfoTest {

    private static final EventName NAME = EventName.valueOf("app.start");

    @Test
    void setsReadsAndRemovesProperties() {
        EventInfo info = new EventInfo(NAME, EventImportance.MAJOR);
        // The view is taken before any set call, yet it grows with later changes, and it refuses
        // writes.
        Map<String, Object> view = info.getProperties();

        info.setProperty("user_1", 5);
        info.setProperty("Описание", "текст");
        info.setProperty("_x", Instant.ofEpochSecond(1));

        assertEquals(NAME, info.name());
        assertEquals(EventImportance.MAJOR, info.importance());
        assertEquals(5, info.getProperty("user_1"));
        // Five entries: the three set above plus two that the constructor had already put in the
        // map.
        assertEquals(5, view.size());
        info.removeProperty("user_1");
        // Removing an absent name is allowed and changes nothing: the size goes only from 5 to 4.
        info.removeProperty("missing");
        assertNull(info.getProperty("user_1"));
        assertEquals(4, view.size());
        assertThrows(UnsupportedOperationException.class, () -> view.put("a", 1));
    }

    @Test
    void propertyNamesAndValuesAreChecked() {
        EventInfo info = new EventInfo(NAME, EventImportance.MINOR);

        // Refused names: the reserved "_Id", "_Date" and "_Type", a leading digit, '-', '.', and
        // empty. "_x" and a Cyrillic name are accepted above, so a leading underscore is refused
        // only for certain names.
        for (String name : new String[]{"_Id", "_Date", "_Type", "1abc", "a-b", "a.b", ""}) {
            assertThrows(IllegalArgumentException.class, () -> info.setProperty(name, 1), name);
            assertThrows(IllegalArgumentException.class, () -> info.removeProperty(name), name);
        }
        // Refused values: null, a list and a plain Object. BigDecimal, UUID, EventPath and
        // EventLevel are accepted below.
        assertThrows(IllegalArgumentException.class, () -> info.setProperty("a", null));
        assertThrows(IllegalArgumentException.class, () -> info.setProperty("a", new ArrayList<>()));
        assertThrows(IllegalArgumentException.class, () -> info.setProperty("a", new Object()));
        assertThrows(IllegalArgumentException.class, () -> new EventInfo(null, EventImportance.MINOR));
        assertThrows(IllegalArgumentException.class, () -> new EventInfo(NAME, null));

        info.setProperty("a", new BigDecimal("1.5"));
        info.setProperty("b", UUID.randomUUID());
        info.setProperty("c", EventPath.ROOT);
        info.setProperty("d", EventLevel.INFO);
        assertEquals(new BigDecimal("1.5"), info.getProperty("a"));
    }

    @Test
    void deserializesPropertyMap() {
        Map<String, Object> properties = new HashMap<>();
        properties.put(EventPropertyNames.NAME_PROPERTY_NAME, NAME);
        properties.put(EventPropertyNames.NUM_PROPERTY_NAME, 7L);
        properties.put(EventPropertyNames.IS_ERROR_PROPERTY_NAME, true);
        properties.put("user", "bob");

        EventInfo info = EventInfo.deserialize(properties);
        // This change happens after deserialize and must not show up in info.
        properties.put("user", "eve");

        assertEquals(NAME, info.name());
        // With no importance key, importance is null rather than a default.
        assertNull(info.importance());
        // A Long is accepted for _Num, but an Integer 7 is refused below, so the type must match
        // exactly.
        assertEquals(7L, info.getProperty(EventPropertyNames.NUM_PROPERTY_NAME));
        assertEquals("bob", info.getProperty("user"));
    }

    @Test
    void deserializeRefusesMissingNameForbiddenKeysAndWrongTypes() {
        assertThrows(IllegalArgumentException.class, () -> EventInfo.deserialize(null));
        // Refused cases: null, no name, a name given as a String, reserved _Id, an Integer _Num,
        // an importance under _Level, and a list value.
        assertThrows(IllegalArgumentException.class, () -> EventInfo.deserialize(Map.of("user", "bob")));
        assertThrows(IllegalArgumentException.class, () -> EventInfo.deserialize(Map.of("_Name", "app")));
        assertThrows(IllegalArgumentException.class,
                () -> EventInfo.deserialize(Map.of("_Name", NAME, "_Id", EventId.deserialize("AQ"))));
        assertThrows(IllegalArgumentException.class, () -> EventInfo.deserialize(Map.of("_Name", NAME, "_Num", 7)));
        assertThrows(IllegalArgumentException.class,
                () -> EventInfo.deserialize(Map.of("_Name", NAME, "_Level", EventImportance.MAJOR)));
        assertThrows(IllegalArgumentException.class,
                () -> EventInfo.deserialize(Map.of("_Name", NAME, "list", new ArrayList<>())));
    }

    @Test
    void cloneHasOwnMapAndSharedValues() {
        EventInfo info = new EventInfo(NAME, EventImportance.GENERAL);
        info.setProperty("a", "x");

        // The copy has its own map: adding "b" leaves the original unchanged, while "a" keeps the
        // very same value instance.
        EventInfo copy = info.clone();
        copy.setProperty("b", 1);

        assertSame(info.getProperty("a"), copy.getProperty("a"));
        assertNull(info.getProperty("b"));
        assertEquals(EventImportance.GENERAL, copy.importance());
    }

    @Test
    void cloneOfEventDropsReservedAndExcludedProperties() {
        Map<String, Object> properties = new HashMap<>();
        properties.put("_Id", EventId.deserialize("AQ"));
        properties.put("_Date", Instant.ofEpochSecond(1));
        properties.put("_Type", EventType.EVENT);
        properties.put("_Name", NAME);
        properties.put("secret", "s");
        properties.put("kept", "k");
        // The handler ignores which method was called and always returns the read-only map, so
        // clone reads its properties from it.
        IEvent event = (IEvent) Proxy.newProxyInstance(IEvent.class.getClassLoader(), new Class<?>[]{IEvent.class},
                (proxy, method, args) -> Collections.unmodifiableMap(properties));

        // The expected result drops _Id, _Date and _Type as reserved and "secret" as excluded,
        // keeping _Name and "kept".
        EventInfo copy = EventInfo.clone(event, Set.of("secret"));

        assertEquals(Map.of("_Name", NAME, "kept", "k"), copy.getProperties());
    }
}
