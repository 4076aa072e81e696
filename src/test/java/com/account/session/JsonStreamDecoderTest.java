/*
 * Checks JsonStreamDecoder's lookups against one fixed payload holding a top-level id, a list of
 * product objects, a flags object and a number.
 */
package com.account.session;

import org.junit.jupiter.api.Test;

import java.nio.charset.StandardCharsets;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class JsonStreamDecoderTest {
    private static final byte[] PAYLOAD = ("{\"licenseId\":\"K1\",\"products\":[{\"code\":\"P1\",\"paidUpTo\":\"2030-01-01\"},"
            + "{\"code\":\"P2\",\"paidUpTo\":\"2031-02-02\",\"note\":{\"code\":\"x\"}}],\"flags\":{\"P2\":true},\"grace\":7}")
            .getBytes(StandardCharsets.UTF_8);

    @Test
    void readsFieldsAndProductEntries() throws Throwable {
        assertEquals("K1", JsonStreamDecoder.decode(PAYLOAD, Selector.of("licenseId")));
        // A number field comes back as its text, so 7 reads as "7".
        assertEquals("7", JsonStreamDecoder.decode(PAYLOAD, Selector.of("grace")));
        // code exists only inside product objects, so a top-level lookup of it yields null.
        assertNull(JsonStreamDecoder.decode(PAYLOAD, Selector.of("code")));
        // decodeNamed reads member P2 of the flags object; the boolean comes back as the text
        // "true".
        assertEquals("true", JsonStreamDecoder.decodeNamed(PAYLOAD, Selector.of("flags"), "P2"));
        // decodeAll picks the product whose code is P2 and returns the values of the remaining
        // selectors as an array in selector order; the nested note's code x does not take P2's
        // place.
        assertArrayEquals(new Object[]{"P2", "2031-02-02"},
                (Object[]) JsonStreamDecoder.decodeAll(PAYLOAD, Selector.of("P2"), Selector.of("code"), Selector.of("paidUpTo")));
        // With one field selector the result is that value itself, not a one-element array.
        assertEquals("2030-01-01", JsonStreamDecoder.decodeAll(PAYLOAD, Selector.of("P1"), Selector.of("paidUpTo")));
        // No product has code P3, so the lookup gives null.
        assertNull(JsonStreamDecoder.decodeAll(PAYLOAD, Selector.of("P3"), Selector.of("paidUpTo")));
    }
}
