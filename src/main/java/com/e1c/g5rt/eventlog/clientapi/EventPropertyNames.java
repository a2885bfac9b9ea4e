/*
 * String keys of the predefined event properties, shared by EventInfo and the event log API.
 */
package com.e1c.g5rt.eventlog.clientapi;

public final class EventPropertyNames {
    /**
     * EventInfo keeps _Id, _Date and _Type off limits: deserialize rejects maps containing them,
     * and setProperty and removeProperty refuse them.
     */
    public static final String ID_PROPERTY_NAME = "_Id";
    /**
     * This is the only key EventInfo.deserialize requires, and its value must be an EventName.
     */
    public static final String NAME_PROPERTY_NAME = "_Name";
    public static final String LEVEL_PROPERTY_NAME = "_Level";
    public static final String DATE_PROPERTY_NAME = "_Date";
    public static final String TYPE_PROPERTY_NAME = "_Type";
    public static final String IMPORTANCE_PROPERTY_NAME = "_Importance";
    public static final String EOF_PROPERTY_NAME = "_EndOf";
    public static final String NUM_PROPERTY_NAME = "_Num";
    public static final String PARENT_PROPERTY_NAME = "_Parent";
    public static final String PATH_PROPERTY_NAME = "_Path";
    public static final String OPERATIONS_PROPERTY_NAME = "_Operations";
    /**
     * EventInfo.deserialize expects a Long value under this key, not a Duration.
     */
    public static final String DURATION_PROPERTY_NAME = "_Duration";
    public static final String SUCCEED_PROPERTY_NAME = "_Succeed";
    public static final String ERROR_EVENT_ID_PROPERTY_NAME = "_ErrorEventId";
    public static final String DESCRIPTION_PROPERTY_NAME = "Description";
    public static final String IS_ERROR_PROPERTY_NAME = "_IsError";

    /**
     * Private constructor blocks instantiation, since the class only holds constants.
     */
    private EventPropertyNames() {
        //do nothing
    }
}
