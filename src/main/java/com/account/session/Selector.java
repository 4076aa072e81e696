package com.account.session;

/**
 * Names what to pick out of a JSON document: a field, or the value that marks an object.
 */
public final class Selector {
    private final String name;

    private Selector(String name) {
        this.name = name;
    }

    public static Selector of(String name) {
        return new Selector(name);
    }

    boolean matches(String text) {
        return name.equals(text);
    }

    public Object select(Object value) {
        return value;
    }
}
