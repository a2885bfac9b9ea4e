package com.e1c.g5rt.eventlog.clientapi;

import com.e1c.annotations.Nullable;
import com.e1c.g5rt.eventlog.clientapi.filters.IEventsFilterExpression;

import java.util.List;

import org.threeten.bp.LocalDate;

/**
 * Event Log interface.
 * <br>
 */
public interface IEventLog {
    /**
     * Start operation context in event log with specified
     * operation information.
     *
     * @param info operation info.
     * @return Identificator of operation context.
     */
    OperationContextId startOperation(EventInfo info);

    /**
     * Start operation context in event log with specified
     * operation information and parent context.
     *
     * @param info           operation info.
     * @param parentOperation Parent operation context identificator or null.
     * @return Identificator of operation context.
     */
    OperationContextId startOperation(EventInfo info, OperationContextId parentOperation);

    /**
     * Finish operation context in event log use custom modifier.
     *
     * @param operationId Operation context identificator.
     */
    void finishOperation(OperationContextId operationId, IFinishOperationEventModifier modifier);

    /**
     * Finish operation context in event log use default modifier.
     *
     * @param operationId Operation context identificator.
     */
    void finishOperation(OperationContextId operationId);

    /**
     * Register event in event log.
     *
     * @param info event info.
     * @return Instance of event.
     */
    IEvent register(EventInfo info);

    /**
     * Register child event in event log.
     *
     * @param info           event info.
     * @param parentOperation Parent operation identificator.
     * @return Instance of event.
     */
    IEvent register(EventInfo info, OperationContextId parentOperation);

    /**
     * Events search with filter and custom options.
     */
    IEventsSearchResult find(IEventsFilterExpression filter, FindOptions findOptions);

    /**
     * Events search with filter.
     */
    IEventsSearchResult find(IEventsFilterExpression filter);

    /**
     * Events search with options.
     */
    IEventsSearchResult find(FindOptions findOptions);

    /**
     * Events search.
     */
    IEventsSearchResult find();

    /**
     * Find by filter expression and find options to export.
     */
    default IEventsSearchResult findExportData(IEventsFilterExpression filter, FindOptions findOptions) {
        // By default export reads are plain searches with the same filter and options.
        // Implementations may override this method to read export data differently.
        return find(filter, findOptions);
    }

    /**
     * Return required event instance.
     *
     * @param id The event id.
     * @return Instance if event extists else null.
     */
    @Nullable
    IEvent get(EventId id);

    /**
     * Return required event with type {@link EventType#START_OPERATION} instance.
     *
     * @param id The operation context id.
     * @return Instance of event or null.
     */
    @Nullable
    IEvent getStartEvent(OperationContextId id);

    /**
     * Delete all events.
     */
    void clear();

    /**
     * Return list of possible event property names.
     *
     * @param timeoutSeconds Awaiting timeout in seconds.
     * @return List of property names or null if operation is timeouted.
     */
    @Nullable
    List<String> getProperties(long timeoutSeconds) throws InterruptedException;

    /**
     * Return list of possible event property names without waiting.
     *
     * @return List of property names or null.
     */
    @Nullable
    List<String> getPropertiesImmediately();

    /**
     * Creates new events importer for pushing events data from external source to this log.
     *
     * @return New events importer.
     */
    IEventsImporter createImporter();

    /**
     * Shrinks database according to {@code settings}.
     *
     * @param settings Shrink options.
     */
    void shrink(ShrinkSettings settings);

    /**
     * Delete events older than defined {@code date}.
     *
     * @param date Date before which events should be deleted.
     */
    void trim(LocalDate date);
}
