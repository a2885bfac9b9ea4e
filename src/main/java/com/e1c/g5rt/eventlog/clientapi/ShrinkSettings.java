/*
 * Builds the event log cleanup filter from a list of ShrinkFilter entries, which can be added to
 * after creation. getFilterExpression turns each entry into an AND of whichever parts it has: an
 * OR of field-equals predicates and a date range. It then joins those ANDs under a top-level OR.
 * The expression is rebuilt on every call from the current list and the current UTC date.
 */
package com.e1c.g5rt.eventlog.clientapi;

import static com.e1c.g5rt.eventlog.clientapi.EventPropertyNames.DATE_PROPERTY_NAME;

import com.e1c.g5rt.eventlog.clientapi.filters.EventsFilterAnd;
import com.e1c.g5rt.eventlog.clientapi.filters.EventsFilterOr;
import com.e1c.g5rt.eventlog.clientapi.filters.IEventsFilterExpression;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneOffset;

/**
 * Настройки очистки для журнала регистрации.
 */
public final class ShrinkSettings {
  private final List<ShrinkFilter> shrinkFilters;

  private ShrinkSettings(List<ShrinkFilter> shrinkFilters) {
    // The list is copied because create(ShrinkFilter) passes an immutable singleton list, and
    // addFilter would fail on it without the copy.
    this.shrinkFilters = new ArrayList<>(shrinkFilters);
  }

  public static ShrinkSettings create(ShrinkFilter filter) {
    return ShrinkSettings.create(Collections.singletonList(filter));
  }

  public static ShrinkSettings create(List<ShrinkFilter> shrinkFilters) {
    return new ShrinkSettings(shrinkFilters);
  }

  public void addFilter(ShrinkFilter filter) {
    this.shrinkFilters.add(filter);
  }

  public void addFilters(List<ShrinkFilter> filters) {
    this.shrinkFilters.addAll(filters);
  }

  /**
   * Returns the internal list itself, so changes made through it change later filter expressions.
   */
  public List<ShrinkFilter> getShrinkFilters() {
    return shrinkFilters;
  }


  public IEventsFilterExpression getFilterExpression() {
    EventsFilterOr storeFilter = IEventsFilterExpression.or();
    for (ShrinkFilter param : shrinkFilters) {
      EventsFilterAnd predFilter = IEventsFilterExpression.and();
      EventsFilterOr orFilter = IEventsFilterExpression.or();
      for (ShrinkFilter.ShrinkFilterPredicate pred : param.getPredicates()) {
        IEventsFilterExpression filter = IEventsFilterExpression
            .equals(pred.getFieldName(), pred.getValue());
        orFilter.add(filter);
      }
      if (!orFilter.getFilters().isEmpty()) predFilter.add(orFilter);

      // ENDLESS_STORAGE (-1) or any lower value adds no date bound; a keepDays of 0 or more does.
      if (param.getKeepDays() > ShrinkFilter.ENDLESS_STORAGE) {
        LocalDate today = LocalDateTime.ofInstant(Instant.now(), ZoneOffset.UTC).toLocalDate();
        // Example: on the 10th UTC with keepDays 3, minDate is the start of the 7th and the upper
        // bound is the start of the 11th, which covers the 7th through all of today.
        Instant minDate = today.minusDays(param.getKeepDays()).atStartOfDay().toInstant(ZoneOffset.UTC);

        predFilter.add(IEventsFilterExpression
            .range(DATE_PROPERTY_NAME, minDate, today.plusDays(1).atStartOfDay().toInstant(ZoneOffset.UTC)));
      }

      // An entry with no predicates and endless storage adds nothing; if every entry is like that,
      // the result is an empty OR.
      if (!predFilter.getFilters().isEmpty()) storeFilter.add(predFilter);
    }
    return storeFilter;
  }
}
