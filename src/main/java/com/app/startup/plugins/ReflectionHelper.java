/*
 * Gives call sites one way to build argument arrays and to turn a numeric id plus a seed into a
 * Method or Field. The many argument helpers differ only in name: the varargs ones return the
 * caller's array, and the empty ones all return one shared zero-length array. Every method lookup
 * ends in method and every field lookup in field, and both throw with the hex of id XOR seed as
 * the message. uncheckedMethod rethrows that same exception without a throws clause.
 */
package com.app.startup.plugins;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Packs call arguments and resolves members by id. The id table is hidden data that this build does not
 * carry, so every id resolves to nothing and the lookup throws.
 */
public final class ReflectionHelper {
    /**
     * All four empty variants share this array; a zero-length array has no elements that could be
     * changed.
     */
    private static final Object[] NO_ARGS = new Object[0];

    private ReflectionHelper() {
    }

    /**
     * Returns the varargs array itself, so a caller that passes an existing array gets that same
     * array back, not a copy.
     */
    public static Object[] args(Object... values) {
        return values;
    }

    public static Object[] arguments(Object... values) {
        return values;
    }

    public static Object[] argsOf(Object... values) {
        return values;
    }

    public static Object[] packArgs(Object... values) {
        return values;
    }

    public static Object[] toArgs(Object... values) {
        return values;
    }

    public static Object[] toArguments(Object... values) {
        return values;
    }

    public static Object[] noArgs() {
        return NO_ARGS;
    }

    public static Object[] noArguments() {
        return NO_ARGS;
    }

    public static Object[] emptyArgs() {
        return NO_ARGS;
    }

    public static Object[] emptyArguments() {
        return NO_ARGS;
    }

    /**
     * Example: id 0xF0 with seed 0x0F gives the message "ff".
     */
    public static Method method(long id, long seed) throws NoSuchMethodException {
        throw new NoSuchMethodException(Long.toHexString(id ^ seed));
    }

    public static Method findMethod(long id, long seed) throws NoSuchMethodException {
        return method(id, seed);
    }

    public static Method resolve(long id, long seed) throws NoSuchMethodException {
        return method(id, seed);
    }

    public static Method resolveMethod(long id, long seed) throws NoSuchMethodException {
        return method(id, seed);
    }

    public static Method lookup(long id, long seed) throws NoSuchMethodException {
        return method(id, seed);
    }

    public static Field field(long id, long seed) throws NoSuchFieldException {
        throw new NoSuchFieldException(Long.toHexString(id ^ seed));
    }

    /** {@link #method} for callers without a catch block: the lookup failure passes through undeclared. */
    public static Method uncheckedMethod(long id, long seed) {
        return ReflectionHelper.<RuntimeException>undeclared(id, seed);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> Method undeclared(long id, long seed) throws T {
        try {
            return method(id, seed);
        } catch (NoSuchMethodException e) {
            throw (T) e;
        }
    }
}
