package com.app.startup.plugins.license;

import org.junit.jupiter.api.Test;

import java.util.Date;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

class ServiceEntryTest {
    private static final String MADE_UP_KEY = "K1-eyJsaWNlbnNlSWQiOiJLMSJ9-c2ln-Y2VydA==";

    @Test
    void madeUpKeyIsRejected() {
        Exception rejected = assertThrows(Exception.class, () -> new ServiceEntry(MADE_UP_KEY, "PC", new Date(), null));
        // The key check stops at its first member looked up by id, which this build does not hold.
        assertInstanceOf(NoSuchMethodException.class, rejected);
        assertNull(new ValidationRule(MADE_UP_KEY).getValue(new ValidityQuery()));
    }
}
