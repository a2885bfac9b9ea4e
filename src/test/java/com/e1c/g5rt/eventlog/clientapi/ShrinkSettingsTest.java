/*
 * Checks how ShrinkSettings joins shrink filters into one filter expression. Each filter's
 * predicates are ORed. A day count adds a _Date range from that many days before today up to the
 * start of tomorrow, in UTC. The filters are ORed together, and a filter with neither predicates
 * nor a range is dropped. Expected dates come from the current UTC date, so the test holds on any
 * day.
 */
package com.e1c.g5rt.eventlog.clientapi;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.e1c.g5rt.eventlog.clientapi.ShrinkFilter.ShrinkFilterPredicate;

import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneOffset;

/**
 * Shrink settings and the filter expression they give.
 */
class ShrinkSettingsTest {

  private static ShrinkFilter filter(int keepDays, ShrinkFilterPredicate... predicates) {
    return new ShrinkFilter(List.of(predicates), keepDays);
  }

  @Test
  void buildsFilterExpression() {
    LocalDate today = LocalDate.now(ZoneOffset.UTC);
    ShrinkSettings settings = ShrinkSettings.create(filter(3,
        new ShrinkFilterPredicate("_Level", EventLevel.INFO), new ShrinkFilterPredicate("user", "bob")));
    settings.addFilter(filter(ShrinkFilter.ENDLESS_STORAGE, new ShrinkFilterPredicate("_Level", EventLevel.ERROR)));

    // With 3 days on day D the range is [D-3 at 00:00Z .. D+1 at 00:00Z]. The ENDLESS_STORAGE
    // filter adds no range, leaving "((_Level = ERROR))".
    assertEquals("(((_Level = INFO OR user = bob) AND _Date IN ["
        + today.minusDays(3).atStartOfDay().toInstant(ZoneOffset.UTC) + ".."
        + today.plusDays(1).atStartOfDay().toInstant(ZoneOffset.UTC) + "])"
        + " OR ((_Level = ERROR)))", settings.getFilterExpression().toString());
  }

  @Test
  void filtersWithoutPartsAreDropped() {
    LocalDate today = LocalDate.now(ZoneOffset.UTC);
    ShrinkSettings settings = ShrinkSettings.create(Collections.emptyList());

    // With no filters the expression is "()".
    assertEquals("()", settings.getFilterExpression().toString());
    // The endless filter without predicates has no parts and is dropped. A day count of 0 still
    // gives a range from today to tomorrow.
    settings.addFilters(List.of(filter(ShrinkFilter.ENDLESS_STORAGE), filter(0)));
    assertEquals("((_Date IN [" + today.atStartOfDay().toInstant(ZoneOffset.UTC) + ".."
        + today.plusDays(1).atStartOfDay().toInstant(ZoneOffset.UTC) + "]))",
        settings.getFilterExpression().toString());
  }
}
