package com.e1c.g5rt.eventlog.clientapi;

/**
 * Exception for errors of event log initialization step.
 * <br>
 */
public class EventLogInitializeException extends EventLogException {

    public EventLogInitializeException(String message) {
        super(message);
    }

    /**
     * Wraps an underlying failure, so the original stays available through getCause.
     */
    public EventLogInitializeException(Throwable cause) {
        super(cause);
    }
}
