/*
 * Visitor with one overload per concrete filter type. The default visit calls accept, which calls
 * back into the matching overload, so interface-typed nodes also dispatch correctly.
 */
package com.e1c.g5rt.eventlog.clientapi.filters;

/**
 * Посетитель фильтров событий
 */
public interface IFilterVisitor<TResult> {
  public default TResult visit(IEventsFilterExpression expr) {
    return expr.accept(this);
  }

  public TResult visit(EventsFilterAnd expr);

  public TResult visit(EventsFilterOr filter);

  public TResult visit(EventsFilterEquals filter);

  public TResult visit(EventsFilterNotEquals filter);

  public TResult visit(EventsFilterRange filter);
}
