package com.e1c.g5rt.eventlog.clientapi;

import java.io.Closeable;
import java.util.Map;

/**
 * Event writer interface.
 * <br>
 * This interface allow to write events.
 */
public interface IEventWriter extends Closeable {
    /**
     * Write event.
     *
     * @param properties Event properties.
     */
    void write(Map<String, Object> properties);
}
