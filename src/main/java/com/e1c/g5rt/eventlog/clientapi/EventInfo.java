package com.e1c.g5rt.eventlog.clientapi;

import static com.e1c.g5rt.eventlog.clientapi.EventPropertyNames.DATE_PROPERTY_NAME;
import static com.e1c.g5rt.eventlog.clientapi.EventPropertyNames.DURATION_PROPERTY_NAME;
import static com.e1c.g5rt.eventlog.clientapi.EventPropertyNames.ERROR_EVENT_ID_PROPERTY_NAME;
import static com.e1c.g5rt.eventlog.clientapi.EventPropertyNames.ID_PROPERTY_NAME;
import static com.e1c.g5rt.eventlog.clientapi.EventPropertyNames.IMPORTANCE_PROPERTY_NAME;
import static com.e1c.g5rt.eventlog.clientapi.EventPropertyNames.IS_ERROR_PROPERTY_NAME;
import static com.e1c.g5rt.eventlog.clientapi.EventPropertyNames.LEVEL_PROPERTY_NAME;
import static com.e1c.g5rt.eventlog.clientapi.EventPropertyNames.NAME_PROPERTY_NAME;
import static com.e1c.g5rt.eventlog.clientapi.EventPropertyNames.NUM_PROPERTY_NAME;
import static com.e1c.g5rt.eventlog.clientapi.EventPropertyNames.OPERATIONS_PROPERTY_NAME;
import static com.e1c.g5rt.eventlog.clientapi.EventPropertyNames.PARENT_PROPERTY_NAME;
import static com.e1c.g5rt.eventlog.clientapi.EventPropertyNames.PATH_PROPERTY_NAME;
import static com.e1c.g5rt.eventlog.clientapi.EventPropertyNames.TYPE_PROPERTY_NAME;
import static java.lang.String.format;

import com.e1c.annotations.Nullable;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

import org.threeten.bp.Duration;
import org.threeten.bp.Instant;

/**
 *  Event base information.
 */
public final class EventInfo implements Cloneable {
    /**
     * NAME_REGEX is a compile-time constant, so this forward reference already sees its value.
     */
    private static final Pattern NAME_PATTERN = Pattern.compile(EventInfo.NAME_REGEX);
    /**
     * _Id, _Date and _Type never come from callers. deserialize rejects them, clone(IEvent, Set)
     * drops them, and setProperty and removeProperty refuse them.
     */
    private static final Set<String> DENIDED_FOR_SET_PROPERTIES = Collections.unmodifiableSet(new HashSet<>(
            Arrays.asList(ID_PROPERTY_NAME, DATE_PROPERTY_NAME, TYPE_PROPERTY_NAME)));
    /**
     * Values must match one of these classes exactly. Subclasses, collections and maps are
     * rejected.
     */
    private static final Set<Class> SUPPORTED_TYPES = Collections
            .unmodifiableSet(new HashSet<>(Arrays.asList(Integer.class,
                    Long.class,
                    Double.class,
                    String.class,
                    Byte.class,
                    Boolean.class,
                    Short.class,
                    Float.class,
                    EventId.class,
                    Instant.class,
                    Duration.class,
                    UUID.class,
                    BigDecimal.class,
                    EventName.class,
                    EventLevel.class,
                    EventImportance.class,
                    EventPath.class,
                    EventOperations.class,
                    EventType.class)));
    private static final String NAME_REGEX = "[\\p{L}_][\\p{L}\\d_]*";

    /**
     * Holds both predefined and custom properties under their names. The public constructor puts
     * only _Name and _Importance.
     */
    private final Map<String, Object> eventData = new HashMap<>(3);

    /**
     * Create dublicate of another event. Original event can be located in another scope
     * and has another properties set. This method ignores original properties {@code _Id,
     * _Date, _Type} and all explicitly excluded properties {@code excludeProperties}.
     *
     * @param event             Original event.
     * @param excludeProperties Excluded properties.
     * @return Dublicate of original event.
     */
    public static EventInfo clone(IEvent event, Set<String> excludeProperties) {

        Map<String, Object> properties = new HashMap<>();
        // Values are copied by reference and are not type-checked again. _Name is not required
        // here, unlike in deserialize.
        for (Entry<String, Object> entry : event.getProperties().entrySet()) {
            if (DENIDED_FOR_SET_PROPERTIES.contains(entry.getKey()) || excludeProperties
                    .contains(entry.getKey())) {
                continue;
            }

            properties.put(entry.getKey(), entry.getValue());
        }

        return new EventInfo(properties);
    }

    /**
     * Create fast shallow copy.
     */
    @Override
    public EventInfo clone() {
        // The map is a fresh copy but the values are shared. setProperty on either instance does
        // not affect the other.
        return new EventInfo(eventData);
    }

    /**
     * Construct EventInfo instance from map of event properties. Mandatory property
     * should be explicitly defined:
     * <li>{@code _Name} value should be instance of {@link EventName}
     * Additional predefined properties are:
     * <li>{@code _Importance}
     * <li>{@code _Level}
     * <li>{@code _Parent}
     * <li>{@code _Path}
     * <li>{@code _Operations}
     * <li>{@code _Num}
     * <li>{@code _Duration}
     * <li>{@code _ErrorEventId}
     * <li>{@code _IsError}
     * Types for predefined propeties should be exctly as described in {@link EventInfo}.
     * Properties {@code _Id, _Type and _Date} are forbidden for set.
     * Properties values with unsupported type will throw
     * {@link IllegalArgumentException}.
     *
     * @param properties Event properties set.
     */
    public static EventInfo deserialize(Map<String, Object> properties) {
        if (properties == null) {
            throw new IllegalArgumentException();
        }

        // Forbidden keys are checked first, so their values never reach the type checks.
        for (String name : DENIDED_FOR_SET_PROPERTIES) {
            if (properties.containsKey(name)) {
                throw new IllegalArgumentException(format("property %s forbiden for set", name));
            }
        }

        for (Entry<String, Object> property : properties.entrySet()) {
            // Every value must be of a supported class. A null value throws NullPointerException
            // from getClass.
            EventInfo.checkPropertyValueType(property.getValue());
        }

        // Then predefined keys get their own types. _Name must be present, and the others are
        // checked only when present. _Num and _Duration must both be Long.
        checkPropertyValueType(properties, NAME_PROPERTY_NAME, EventName.class, true);
        checkPropertyValueType(properties, IMPORTANCE_PROPERTY_NAME, EventImportance.class, false);
        checkPropertyValueType(properties, LEVEL_PROPERTY_NAME, EventLevel.class, false);
        checkPropertyValueType(properties, PARENT_PROPERTY_NAME, EventId.class, false);
        checkPropertyValueType(properties, PATH_PROPERTY_NAME, EventPath.class, false);
        checkPropertyValueType(properties, OPERATIONS_PROPERTY_NAME, EventOperations.class, false);
        checkPropertyValueType(properties, NUM_PROPERTY_NAME, Long.class, false);
        checkPropertyValueType(properties, DURATION_PROPERTY_NAME, Long.class, false);
        checkPropertyValueType(properties, ERROR_EVENT_ID_PROPERTY_NAME, EventId.class, false);
        checkPropertyValueType(properties, IS_ERROR_PROPERTY_NAME, Boolean.class, false);

        // The entries are copied, so the caller may reuse or change the map afterwards.
        return new EventInfo(properties);
    }

    private static void checkPropertyValueType(Map<String, Object> properties,
                                               String name,
                                               Class type,
                                               boolean required) {
        if (properties.containsKey(name)) {
            Object value = properties.get(name);
            // isInstance is false for null, so a present key with a null value fails here.
            if (!type.isInstance(value)) {
                throw new IllegalArgumentException(format("incorrect property %s value type", name));
            }
        } else if (required) {
            throw new IllegalArgumentException(format("property %s should be defined", name));
        }
    }

    /**
     * Construct EventInfo instance.
     */
    public EventInfo(EventName name,
                     EventImportance importance) {
        // Both are mandatory, so instances built here always return non-null name() and
        // importance(). deserialize does not require _Importance.
        if (name == null) {
            throw new IllegalArgumentException("name should be defined");
        }
        if (importance == null) {
            throw new IllegalArgumentException("importance should be defined");
        }

        eventData.put(NAME_PROPERTY_NAME, name);
        eventData.put(IMPORTANCE_PROPERTY_NAME, importance);
    }

    private EventInfo(Map<String, Object> properties) {
        // Copies entries without validation. Callers must check them first.
        eventData.putAll(properties);
    }

    /**
     * Return required event importance level.
     *
     * @return The event importance level.
     */
    public EventImportance importance() {

        // Null when the instance was built by deserialize or clone(IEvent, Set) without
        // _Importance.
        return (EventImportance) eventData.get(IMPORTANCE_PROPERTY_NAME);
    }

    /**
     * Return required event name.
     *
     * @return The event name.
     */
    public EventName name() {

        return (EventName) eventData.get(NAME_PROPERTY_NAME);
    }

    /**
     * Return optional property object.
     *
     * @return Property object. Result can be null.
     */
    @Nullable
    public Object getProperty(String name) {
        return eventData.get(name);
    }

    /**
     * Set property with name and value.
     *
     * @param name  The property name. Name can not match to {@code _Id, _Date, _Type}
     *              and should match regex {@code [\p{L}_][\p{L}\d_]*}
     * @param value The property value with supported type
     */
    public void setProperty(String name, Object value) {
        if (name == null || name.isEmpty()) {
            throw new IllegalArgumentException("property name should be nonnull and nonempty string");
        }

        // Null values are refused, so this path never stores null.
        if (value == null) {
            throw new IllegalArgumentException("property value should be defined");
        }

        // Name and value must both pass before anything is stored. An existing value under the
        // same name is replaced.
        checkPropertyName(name);
        checkPropertyValueType(value);

        eventData.put(name, value);
    }

    /**
     * Unmodifiable map of event properties.
     */
    public Map<String, Object> getProperties() {
        // This is a live read-only view, not a copy. Later setProperty and removeProperty calls
        // show through it.
        return Collections.unmodifiableMap(eventData);
    }

    /**
     * Remove existent property with specified name. If property with specified
     * key isn't exist, method does nothing. Predefined properties as well as {@code null}
     * key are forbidden for remove.
     *
     * @param name The key of property to remove.
     */
    public void removeProperty(String name) {
        if (name == null || name.isEmpty()) {
            throw new IllegalArgumentException("property name should be nonnull and nonempty string");
        }

        checkPropertyName(name);
        // HashMap.remove ignores a missing key, which gives the no-op for absent properties.
        eventData.remove(name);
    }

    private void checkPropertyName(String name) {
        // Of the predefined names only _Id, _Date and _Type are refused here.
        if (DENIDED_FOR_SET_PROPERTIES.contains(name)) {
            throw new IllegalArgumentException("predefined property cannot be changed directly");
        }

        // Example: "user_1" and "_x" pass, while "1abc", "a-b" and "a.b" fail.
        if (!NAME_PATTERN.matcher(name).matches()) {
            throw new IllegalArgumentException("property name should match regex [\\p{L}_][\\p{L}\\d_]*");
        }
    }

    private static void checkPropertyValueType(Object value) {
        // Lookup is by exact runtime class. A null value throws NullPointerException here.
        if (!SUPPORTED_TYPES.contains(value.getClass())) {
            throw new IllegalArgumentException("unsupported value type");
        }
    }
}
