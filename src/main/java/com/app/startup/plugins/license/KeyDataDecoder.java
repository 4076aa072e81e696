package com.app.startup.plugins.license;

import java.lang.reflect.InvocationHandler;

/**
 * Backs a {@code Function} that splits a licence key into its parts: id, payload, signature, certificate.
 */
final class KeyDataDecoder {
    static final InvocationHandler HANDLER = (proxy, method, args) -> String.valueOf(args[0]).split("-");

    private KeyDataDecoder() {
    }
}
