package com.account.session;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

/**
 * Finds the first object, at any depth, that holds a value the marker selector names, and reads the selected
 * fields of it: one value for one field, else an array in the order of the selectors.
 */
final class ArrayResult implements JsonHandler {
    private final Selector[] values;
    private final Selector marker;
    private final Deque<Object[]> open = new ArrayDeque<>();
    private Object[] found;

    ArrayResult(Selector[] values, Selector marker) {
        this.values = values;
        this.marker = marker;
    }

    @Override
    public boolean startObject(String key) {
        open.push(new Object[values.length + 1]);
        return true;
    }

    @Override
    public boolean endObject(String key) {
        Object[] fields = open.pop();
        if (fields[values.length] == null) {
            return true;
        }
        found = Arrays.copyOf(fields, values.length);
        return false;
    }

    @Override
    public boolean startArray(String key) {
        return true;
    }

    @Override
    public boolean endArray(String key) {
        return true;
    }

    @Override
    public boolean value(String key, String text) {
        Object[] fields = open.peek();
        if (key == null || fields == null) {
            return true;
        }
        for (int i = 0; i < values.length; i++) {
            if (values[i].matches(key)) {
                fields[i] = text;
            }
        }
        if (marker.matches(text)) {
            fields[values.length] = Boolean.TRUE;
        }
        return true;
    }

    Object result() {
        return found == null || found.length != 1 ? found : found[0];
    }
}
