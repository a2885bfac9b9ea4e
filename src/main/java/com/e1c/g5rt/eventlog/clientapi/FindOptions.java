package com.e1c.g5rt.eventlog.clientapi;

import net.jcip.annotations.Immutable;

@Immutable
public final class FindOptions {

    /**
     * No range checks: negative skip or limit values are stored as given.
     */
    private final int skip;
    private final int limit;
    private final boolean reverse;

    /**
     * Set options instance.
     *
     * @param skip    Skip elements.
     * @param limit   Limit elements.
     * @param reverse Iterate in inverse order.
     */
    public FindOptions(int skip, int limit, boolean reverse) {
        this.skip = skip;
        this.limit = limit;
        this.reverse = reverse;
    }

    /**
     * Create options instance with default zero skip and negative limit.
     */
    public static FindOptions createDefault() {
        // -1 is the limit default used by every factory that does not set a limit.
        return new FindOptions(0, -1, false);
    }

    /**
     * Create options with specified reverse state and with default zero skip and negative limit.
     */
    public static FindOptions createWithReverse(boolean reverse) {
        return new FindOptions(0, -1, reverse);
    }

    /**
     * Create options with specified skip and with default negative limit.
     */
    public static FindOptions createWithSkip(int count) {
        return new FindOptions(count, -1, false);
    }

    /**
     * Create options with specified limit and default zero skip.
     */
    public static FindOptions createWithLimit(int count) {
        return new FindOptions(0, count, false);
    }

    /**
     * Set specified revers state to exists options.
     */
    public FindOptions withReverse(boolean reverse) {
        // Each with-method returns a new instance and leaves this one unchanged.
        return new FindOptions(skip, limit, reverse);
    }

    /**
     * Set specified skip state to exists options.
     */
    public FindOptions withSkip(int count) {
        // Only skip is replaced. Example: createWithLimit(10).withSkip(20) gives skip 20 and limit
        // 10.
        return new FindOptions(count, limit, reverse);
    }

    /**
     * Set specified limit state to exists options.
     */
    public FindOptions withLimit(int count) {
        return new FindOptions(skip, count, reverse);
    }

    public boolean reverse() {
        return reverse;
    }

    public int skip() {
        return skip;
    }

    public int limit() {
        return limit;
    }
}
