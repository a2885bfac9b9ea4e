// Stand-in for the maker's ByteString: only the members the event log client API calls.
package com.e1c.g5rt.bytes;

import java.util.Arrays;
import java.util.Base64;

/**
 * Immutable sequence of bytes. Its text form is URL-safe base64 without padding, so it never
 * holds '/'.
 */
public final class ByteString implements Comparable<ByteString> {
    private final byte[] bytes;

    private ByteString(byte[] bytes) {
        this.bytes = bytes;
    }

    /**
     * Wraps the array without copying it.
     */
    public static ByteString wrap(byte[] bytes) {
        return new ByteString(bytes);
    }

    /**
     * Decodes base64 text.
     *
     * @throws IllegalArgumentException when the text is not base64
     */
    public static ByteString copyFromBase64String(String text) {
        return new ByteString(Base64.getUrlDecoder().decode(text));
    }

    public String toBase64String() {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ByteString && Arrays.equals(bytes, ((ByteString) o).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }

    /**
     * Compares unsigned byte by byte; a shorter prefix sorts first.
     */
    @Override
    public int compareTo(ByteString other) {
        return Arrays.compareUnsigned(bytes, other.bytes);
    }
}
