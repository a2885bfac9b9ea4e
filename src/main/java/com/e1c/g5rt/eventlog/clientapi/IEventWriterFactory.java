package com.e1c.g5rt.eventlog.clientapi;

/**
 * Event writer factory interface.
 * <br>
 * This interface allow to create a event writer using custom application id.
 */
public interface IEventWriterFactory {
    /**
     * Create and returns an instance of IEventWriter.
     *
     * @param appId Application Id.
     * @return Instance of event writer.
     */
    IEventWriter create(String appId);
}
