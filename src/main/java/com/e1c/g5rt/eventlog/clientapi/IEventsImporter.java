package com.e1c.g5rt.eventlog.clientapi;

import com.e1c.annotations.Nonnull;

/**
 * Interface for push external events data inside current instance event log.
 *
 * <p>Usage example:</p>
 * <pre>{@code
 * try(IEventsImporter importer = eventLog.createImporter()) {
 *     EventImportPage externalData = externalDb.query();
 *     importer.importData(externalData);
 * }
 * }</pre>
 */
public interface IEventsImporter extends AutoCloseable {

    /**
     * Imports external events data.
     *
     * @param page Events data to import.
     */
    void importData(@Nonnull EventImportPage page);

    /**
     * Finalize importing process.
     */
    @Override
    void close();
}
