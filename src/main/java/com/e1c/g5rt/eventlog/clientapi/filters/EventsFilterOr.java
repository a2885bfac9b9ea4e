/*
 * Logical OR node of the filter tree, holding child expressions in the order they were added. add
 * returns this, so calls can be chained. toString joins the children, for example "(a = 1 OR a =
 * 2)", and gives "()" when there are none.
 */
package com.e1c.g5rt.eventlog.clientapi.filters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

public final class EventsFilterOr implements IEventsFilterExpression {
  private final List<IEventsFilterExpression> filters = new ArrayList<>(2);

  public EventsFilterOr() { }

  /**
   * Метод добавления дочерних выражений
   */
  public EventsFilterOr add(IEventsFilterExpression filter) {
    // Null children are refused here, so toString and visitors never meet a null child.
    if(filter == null) throw new IllegalArgumentException();
    filters.add(filter);
    return this;
  }

  /**
   * Дочерние выражения.
   */
  public List<IEventsFilterExpression> getFilters() {
    // A read-only view of the live list; ShrinkSettings checks its emptiness to skip empty ORs.
    return Collections.unmodifiableList(filters);
  }


  /**
   * Строковое представление фильтра.
   */
  @Override
  public String toString() {
    return StreamSupport.stream(filters)
            .map(filter -> filter.toString()).collect(Collectors.joining(" OR ", "(", ")"));
  }

  /**
   * Работа c фильтром в стиле двойной диспетчеризации.
   */
  @Override
  public <TResult> TResult accept(IFilterVisitor<TResult> visitor) {
    // Rejects a null visitor, then calls the EventsFilterOr overload.
    if(visitor == null) throw new IllegalArgumentException();
    return visitor.visit(this);
  }
}
