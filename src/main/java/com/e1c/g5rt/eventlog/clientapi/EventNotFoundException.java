package com.e1c.g5rt.eventlog.clientapi;

/**
 * This exception can be thrown when requested event does not exist.
 * <br>
 */
public class EventNotFoundException extends EventLogException {

    /**
     * Carries only a message. There is no constructor taking a cause.
     */
    public EventNotFoundException(String message) {
        super(message);
    }
}
