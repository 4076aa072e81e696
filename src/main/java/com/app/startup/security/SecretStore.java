package com.app.startup.security;

import java.util.NoSuchElementException;

/**
 * Secrets by id. The id table is hidden data that this build does not carry, so every lookup finds nothing.
 */
public final class SecretStore {
    private final long seed;

    private SecretStore(long seed) {
        this.seed = seed;
    }

    public static SecretStore forSeed(long seed) {
        return new SecretStore(seed);
    }

    public Object get(long id) {
        throw new NoSuchElementException(Long.toHexString(id ^ seed));
    }
}
