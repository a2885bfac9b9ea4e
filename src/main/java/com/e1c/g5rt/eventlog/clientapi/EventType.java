package com.e1c.g5rt.eventlog.clientapi;

/**
 * Event type.
 * <br>
 */
public enum EventType {
    /**
     * getStartEvent returns the START_OPERATION event of an operation context.
     */
    EVENT, START_OPERATION, END_OPERATION
}
