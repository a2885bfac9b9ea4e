/*
 * Checks filter expressions: the builders, toString, a visitor reached through accept or through
 * the interface's dispatching visit, and refusal of null or empty arguments. QueryVisitor renders
 * the tree as text with '?' marks and collects no values. Its output format differs from toString.
 */
package com.e1c.g5rt.eventlog.clientapi.filters;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import org.junit.jupiter.api.Test;

/**
 * Filter expressions and their visitor.
 */
class FiltersTest {

  /**
   * Renders a filter as query text with placeholders, as a calling program would.
   */
  private static final class QueryVisitor implements IFilterVisitor<String> {
    /**
     * joining with "(" and ")" gives "()" for an empty list.
     */
    private String join(List<IEventsFilterExpression> filters, String operator) {
      // Children are held as IEventsFilterExpression, so each goes through the default visit.
      return StreamSupport.stream(filters).map(this::visit)
          .collect(Collectors.joining(operator, "(", ")"));
    }

    @Override
    public String visit(EventsFilterAnd expr) {
      return join(expr.getFilters(), " and ");
    }

    @Override
    public String visit(EventsFilterOr filter) {
      return join(filter.getFilters(), " or ");
    }

    @Override
    public String visit(EventsFilterEquals filter) {
      return filter.property() + "=?";
    }

    @Override
    public String visit(EventsFilterNotEquals filter) {
      return filter.property() + "<>?";
    }

    @Override
    public String visit(EventsFilterRange filter) {
      return filter.property() + " between ? and ?";
    }
  }

  /**
   * One shared tree: an AND of an equality and an OR of a not-equals and a Long range.
   */
  private static final IEventsFilterExpression FILTER = IEventsFilterExpression.and()
      .add(IEventsFilterExpression.equals("user", "bob"))
      .add(IEventsFilterExpression.or()
          .add(IEventsFilterExpression.notEquals("_Level", 1))
          .add(IEventsFilterExpression.range("_Num", 1L, 9L)));

  @Test
  void buildsAndPrintsExpressions() {
    // toString writes upper-case operators, "!=" and "IN [min..max]", unlike the visitor's text.
    assertEquals("(user = bob AND (_Level != 1 OR _Num IN [1..9]))", FILTER.toString());
    // getFilters holds only the direct children: the equality and the OR.
    assertEquals(2, ((EventsFilterAnd) FILTER).getFilters().size());
    assertEquals("()", IEventsFilterExpression.or().toString());
  }

  @Test
  void visitorDispatchesThroughAccept() {
    QueryVisitor visitor = new QueryVisitor();

    assertEquals("(user=? and (_Level<>? or _Num between ? and ?))", FILTER.accept(visitor));
    // Calling visit with the static type IEventsFilterExpression dispatches to the same overloads
    // as accept.
    assertEquals("(user=? and (_Level<>? or _Num between ? and ?))", visitor.visit(FILTER));
  }

  @Test
  void nullOrEmptyArgumentsAreRefused() {
    assertThrows(IllegalArgumentException.class, () -> IEventsFilterExpression.equals(null, 1));
    assertThrows(IllegalArgumentException.class, () -> IEventsFilterExpression.notEquals("", 1));
    assertThrows(IllegalArgumentException.class, () -> IEventsFilterExpression.equals("a", null));
    assertThrows(IllegalArgumentException.class, () -> IEventsFilterExpression.range("", 1, 2));
    assertThrows(IllegalArgumentException.class, () -> IEventsFilterExpression.range("a", null, 2));
    assertThrows(IllegalArgumentException.class, () -> IEventsFilterExpression.range("a", 1, null));
    assertThrows(IllegalArgumentException.class, () -> IEventsFilterExpression.and().add(null));
    assertThrows(IllegalArgumentException.class, () -> IEventsFilterExpression.or().add(null));
    // accept refuses a null visitor.
    assertThrows(IllegalArgumentException.class, () -> IEventsFilterExpression.equals("a", 1).accept(null));
  }
}
