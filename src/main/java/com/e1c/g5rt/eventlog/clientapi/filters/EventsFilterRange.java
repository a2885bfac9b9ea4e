/*
 * Filter bounding one property between a minimum and a maximum value, rendered for example as
 * "Date IN [a..b]". The constructor checks only that the name is non-empty and that both bounds
 * are non-null. It does not compare the bounds or check their types, so how they are applied is
 * left to the visitor. accept rejects a null visitor, then calls the EventsFilterRange overload.
 */
package com.e1c.g5rt.eventlog.clientapi.filters;

public final class EventsFilterRange implements IEventsFilterExpression {
  private final String propertyName;
  private final Object minValue;
  private final Object maxValue;

  public EventsFilterRange(
      String propertyName, Object minValue, Object maxValue) {
    if(propertyName == null || propertyName.isEmpty()) {
      throw new IllegalArgumentException("illegal propertyName value");
    }
    if(minValue == null) {
      throw new IllegalArgumentException("illegal minValue value");
    }
    if(maxValue == null) {
      throw new IllegalArgumentException("illegal maxValue value");
    }
    this.propertyName = propertyName;
    this.minValue = minValue;
    this.maxValue = maxValue;
  }

  public String property() {
    return propertyName;
  }

  public Object minValue() {
    return minValue;
  }

  public Object maxValue() {
    return maxValue;
  }

  @Override
  public String toString() {
    return propertyName + " IN [" + minValue + ".." + maxValue + "]";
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
