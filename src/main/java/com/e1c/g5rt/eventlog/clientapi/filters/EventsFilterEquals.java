/*
 * Filter testing one property for equality with a value, rendered as "name = value". accept
 * rejects a null visitor with IllegalArgumentException, then calls the EventsFilterEquals
 * overload.
 */
package com.e1c.g5rt.eventlog.clientapi.filters;

public final class EventsFilterEquals extends EventsFilterCompareBase {
  public EventsFilterEquals(String fieldName, Object value) {
    super(fieldName, value);
  }

  /**
   * Строковое представление фильтра.
   */
  @Override
  public String toString() {
    return propertyName + " = " + value;
  }

  /**
   * Работа c фильтром в стиле двойной диспетчеризации.
   */
  @Override
  public <TResult> TResult accept(IFilterVisitor<TResult> visitor) {
    if(visitor == null) throw new IllegalArgumentException();
    return visitor.visit(this);
  }
}
