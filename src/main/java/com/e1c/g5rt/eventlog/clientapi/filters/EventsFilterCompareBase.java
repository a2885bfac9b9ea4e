/*
 * Shared base for filters that compare one property with one value. It checks on construction that
 * the name is non-empty and the value is non-null, so subclasses and visitors can rely on both.
 */
package com.e1c.g5rt.eventlog.clientapi.filters;

public abstract class EventsFilterCompareBase implements IEventsFilterExpression {
  protected final String propertyName;
  protected final Object value;

  EventsFilterCompareBase(String propertyName, Object value) {
    if (propertyName == null || propertyName.isEmpty()) {
      throw new IllegalArgumentException("property serialize must be not null or empty");
    }
    if (value == null) {
      throw new IllegalArgumentException("value must be not null");
    }
    this.propertyName = propertyName;
    this.value = value;
  }

  public String property() {
    return propertyName;
  }

  public Object value() {
    return value;
  }
}
