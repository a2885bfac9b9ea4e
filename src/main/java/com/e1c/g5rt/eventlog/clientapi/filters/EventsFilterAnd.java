/*
 * Logical AND node of the filter tree, holding child expressions in the order they were added. add
 * returns this, so calls can be chained. toString joins the children, for example "(a = 1 AND b =
 * 2)", and gives "()" when there are none.
 */
package com.e1c.g5rt.eventlog.clientapi.filters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

public final class EventsFilterAnd implements IEventsFilterExpression {
  private final List<IEventsFilterExpression> filters = new ArrayList<>(2);

  public EventsFilterAnd() {
  }

  /**
   * Метод добавления дочерних выражений
   */
  public EventsFilterAnd add(IEventsFilterExpression filter) {
    if (filter == null) throw new IllegalArgumentException();
    filters.add(filter);
    return this;
  }

  /**
   * Дочерние выражения.
   */
  public List<IEventsFilterExpression> getFilters() {
    // A read-only view of the live list, so children added later show through it.
    return Collections.unmodifiableList(filters);
  }

  /**
   * Строковое представление фильтра.
   */
  @Override
  public String toString() {
    return StreamSupport.stream(filters)
            .map(filter -> filter.toString())
            .collect(Collectors.joining(" AND ", "(", ")"));
  }

  /**
   * Работа c фильтром в стиле двойной диспетчеризации.
   */
  @Override
  public <TResult> TResult accept(IFilterVisitor<TResult> visitor) {
    // Calls the visitor's EventsFilterAnd overload, which is picked at compile time from the
    // static type of this.
    return visitor.visit(this);
  }
}
