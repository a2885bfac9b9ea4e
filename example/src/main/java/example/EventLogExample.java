/*
 * Builds events, id chains, filters and shrink settings with the client API and prints each result
 * to standard output. main runs separate steps in turn: an event built with setters and one built
 * from a property map; an event path and an operation chain, each serialized and parsed back for
 * comparison; a nested AND/OR filter that QueryVisitor renders as parameterized query text; shrink
 * settings turned into one filter expression; and a name that validation refuses. QueryVisitor
 * appends each leaf's values while it renders that leaf, so its list order always matches the
 * order of the '?' marks in the returned text.
 */
package example;

import com.e1c.g5rt.bytes.ByteString;
import com.e1c.g5rt.eventlog.clientapi.EventId;
import com.e1c.g5rt.eventlog.clientapi.EventImportance;
import com.e1c.g5rt.eventlog.clientapi.EventInfo;
import com.e1c.g5rt.eventlog.clientapi.EventLevel;
import com.e1c.g5rt.eventlog.clientapi.EventName;
import com.e1c.g5rt.eventlog.clientapi.EventOperations;
import com.e1c.g5rt.eventlog.clientapi.EventPath;
import com.e1c.g5rt.eventlog.clientapi.EventPropertyNames;
import com.e1c.g5rt.eventlog.clientapi.FindOptions;
import com.e1c.g5rt.eventlog.clientapi.OperationContextId;
import com.e1c.g5rt.eventlog.clientapi.ShrinkFilter;
import com.e1c.g5rt.eventlog.clientapi.ShrinkFilter.ShrinkFilterPredicate;
import com.e1c.g5rt.eventlog.clientapi.ShrinkSettings;
import com.e1c.g5rt.eventlog.clientapi.filters.EventsFilterAnd;
import com.e1c.g5rt.eventlog.clientapi.filters.EventsFilterEquals;
import com.e1c.g5rt.eventlog.clientapi.filters.EventsFilterNotEquals;
import com.e1c.g5rt.eventlog.clientapi.filters.EventsFilterOr;
import com.e1c.g5rt.eventlog.clientapi.filters.EventsFilterRange;
import com.e1c.g5rt.eventlog.clientapi.filters.IEventsFilterExpression;
import com.e1c.g5rt.eventlog.clientapi.filters.IFilterVisitor;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A calling program's use of the event log client API.
 */
public final class EventLogExample {

    /**
     * Translates a filter into query text with '?' placeholders and collects the values in order.
     */
    private static final class QueryVisitor implements IFilterVisitor<String> {
        /**
         * Filled only as a side effect of the visit calls, in placeholder order. It is never
         * cleared, so one visitor serves one filter.
         */
        private final List<Object> parameters = new ArrayList<>();

        /**
         * Renders the children left to right and wraps them in parentheses. Each child is typed as
         * IEventsFilterExpression, so visit(filter) goes through the interface's dispatching
         * visit. An empty list gives "()".
         */
        private String join(List<IEventsFilterExpression> filters, String operator) {
            List<String> parts = new ArrayList<>();
            for (IEventsFilterExpression filter : filters) {
                parts.add(visit(filter));
            }
            // Example: children "a = ?" and "b = ?" joined with " AND " give "(a = ? AND b = ?)".
            return "(" + String.join(operator, parts) + ")";
        }

        @Override
        public String visit(EventsFilterAnd expr) {
            return join(expr.getFilters(), " AND ");
        }

        @Override
        public String visit(EventsFilterOr filter) {
            return join(filter.getFilters(), " OR ");
        }

        @Override
        public String visit(EventsFilterEquals filter) {
            // The value is recorded before the text is returned, which keeps values and '?' marks
            // aligned from left to right.
            parameters.add(filter.value());
            return filter.property() + " = ?";
        }

        @Override
        public String visit(EventsFilterNotEquals filter) {
            parameters.add(filter.value());
            return filter.property() + " <> ?";
        }

        @Override
        public String visit(EventsFilterRange filter) {
            // The minimum goes first and the maximum second, matching the order of the two
            // placeholders in BETWEEN.
            parameters.add(filter.minValue());
            parameters.add(filter.maxValue());
            return filter.property() + " BETWEEN ? AND ?";
        }
    }

    public static void main(String[] args) {
        // append adds one dotted segment, so this name reads "shop.order.created".
        EventInfo order = new EventInfo(EventName.valueOf("shop.order").append("created"), EventImportance.GENERAL);
        order.setProperty("orderNo", 1024L);
        order.setProperty("customer", "Alice");
        // The TreeMap copy sorts the keys so the print order is stable. The map also holds entries
        // that the constructor put there, besides the two set here.
        System.out.println("event: " + new TreeMap<>(order.getProperties()));

        // The name must be an EventName under the reserved name key, and the level must be an
        // EventLevel. With no importance key, paid.importance() is null.
        Map<String, Object> properties = new HashMap<>();
        properties.put(EventPropertyNames.NAME_PROPERTY_NAME, EventName.valueOf("shop.order.paid"));
        properties.put(EventPropertyNames.LEVEL_PROPERTY_NAME, EventLevel.INFO);
        properties.put("amount", new BigDecimal("99.90"));
        // deserialize copies the map, so later changes to properties do not reach paid.
        EventInfo paid = EventInfo.deserialize(properties);
        System.out.println("from map: " + paid.name() + ", amount " + paid.getProperty("amount"));

        // One segment is parsed from base64 text and one is made from raw bytes. The raw bytes'
        // text uses the URL-safe '-' and '_' characters, so no '/' appears inside a segment.
        EventPath path = EventPath.ROOT.append(EventId.deserialize("AQID"))
                .append(new EventId(ByteString.wrap(new byte[]{(byte) 0xFB, (byte) 0xFF, (byte) 0xFE})));
        // deserialize parses the text on first use, so a malformed path would fail at serialize or
        // equals, not here.
        EventPath pathBack = EventPath.deserialize(path.serialize());
        System.out.println("path: " + path.serialize() + ", parsed back: " + pathBack + ", equal: " + pathBack.equals(path));

        // Each new OperationContextId is random, so the printed chain changes from run to run;
        // only the equality result stays the same.
        EventOperations operations = EventOperations.ROOT.append(new OperationContextId()).append(new OperationContextId());
        EventOperations operationsBack = EventOperations.deserialize(operations.serialize());
        System.out.println("operations: " + operations.serialize() + ", parsed back equal: "
                + operationsBack.equals(operations));

        // The tree is an AND of a name equality and an OR. The OR joins a string equality with a
        // range whose BigDecimal bounds are 10 and 100.
        IEventsFilterExpression filter = IEventsFilterExpression.and()
                .add(IEventsFilterExpression.equals("_Name", EventName.valueOf("shop.order.paid")))
                .add(IEventsFilterExpression.or()
                        .add(IEventsFilterExpression.equals("customer", "Alice"))
                        .add(IEventsFilterExpression.range("amount", new BigDecimal("10"), new BigDecimal("100"))));
        // withReverse returns a new options object. Skip keeps its default of 0.
        FindOptions options = FindOptions.createWithLimit(50).withReverse(true);
        System.out.println("filter: " + filter + ", skip " + options.skip() + ", limit " + options.limit()
                + ", reverse " + options.reverse());
        QueryVisitor visitor = new QueryVisitor();
        // Concatenation runs left to right, so accept fills visitor.parameters before it is read.
        // The text is "(_Name = ? AND (customer = ? OR amount BETWEEN ? AND ?))" with four
        // parameters: the name, the customer string, 10 and 100.
        System.out.println("query: SELECT * FROM events WHERE " + filter.accept(visitor)
                + " with parameters " + visitor.parameters);

        // The first filter has one level predicate and a 30-day window, which adds a _Date range
        // from 30 days before today to the start of tomorrow (UTC). ENDLESS_STORAGE adds no date
        // range, so the second filter is just its importance predicate. The two filters are ORed
        // together.
        ShrinkSettings shrink = ShrinkSettings.create(
                new ShrinkFilter(List.of(new ShrinkFilterPredicate("_Level", EventLevel.INFO)), 30));
        shrink.addFilter(new ShrinkFilter(List.of(new ShrinkFilterPredicate("_Importance", EventImportance.CRITICAL)),
                ShrinkFilter.ENDLESS_STORAGE));
        System.out.println("shrink: " + shrink.getFilterExpression());

        try {
            // A '-' is not allowed in a name segment, so valueOf throws the exception caught
            // below.
            EventName.valueOf("shop.bad-name");
        } catch (EventName.EventNameValidationException e) {
            System.out.println("refused \"shop.bad-name\": " + e.getClass().getName());
        }
    }
}
