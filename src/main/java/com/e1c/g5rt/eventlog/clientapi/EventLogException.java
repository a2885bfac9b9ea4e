package com.e1c.g5rt.eventlog.clientapi;

/**
 * Base exception for event log errors.
 * <br>
 * Unchecked, so it passes through {@link IEventLog} methods, which declare no checked exceptions.
 */
public class EventLogException extends RuntimeException {

    public EventLogException(String message) {
        super(message);
    }

    public EventLogException(Throwable cause) {
        super(cause);
    }
}
