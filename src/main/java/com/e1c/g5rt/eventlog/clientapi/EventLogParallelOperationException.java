/*
 * Unchecked exception that wraps a cause, optionally with a message, so callers need not declare
 * it.
 */
package com.e1c.g5rt.eventlog.clientapi;

public final class EventLogParallelOperationException extends RuntimeException {

    public EventLogParallelOperationException(Throwable cause) {
        super(cause);
    }

    public EventLogParallelOperationException(String message, Throwable cause) {
        super(message, cause);
    }
}
