package com.e1c.g5rt.eventlog.clientapi;

import java.util.Iterator;

/**
 * {@link java.util.Iterator} с возможностью закрытия потока событий для
 *         чтения.
 */
public interface IEventsSearchResult extends Iterator<IEvent>, AutoCloseable {
  /**
   * Redeclared without a throws clause, so callers need not catch a checked exception.
   */
  @Override
  public void close();
}
