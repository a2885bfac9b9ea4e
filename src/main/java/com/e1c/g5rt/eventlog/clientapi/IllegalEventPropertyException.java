package com.e1c.g5rt.eventlog.clientapi;

/**
 * Попытка использовать фильтр, для неизвестного (недоступного для чтения)
 * свойства события.
 */
public final class IllegalEventPropertyException extends EventLogException  {
  /**
   * The message is passed on unchanged to EventLogException.
   */
  public IllegalEventPropertyException(String message) {
    super(message);
  }
}
