package com.account.session;

/**
 * Reads one scalar field of the top-level object, or, with a name, the field of that name in the top-level
 * object the selector names.
 */
final class ObjectResult implements JsonHandler {
    private final String name;
    private final Selector entry;
    private int depth;
    private boolean inEntry;
    Object result;

    ObjectResult(String name, Selector entry) {
        this.name = name;
        this.entry = entry;
    }

    @Override
    public boolean startObject(String key) {
        depth++;
        if (depth == 2) {
            inEntry = name != null && entry.matches(key);
        }
        return depth == 1 || depth == 2 && inEntry;
    }

    @Override
    public boolean endObject(String key) {
        depth--;
        return true;
    }

    @Override
    public boolean startArray(String key) {
        return false;
    }

    @Override
    public boolean endArray(String key) {
        return true;
    }

    @Override
    public boolean value(String key, String text) {
        boolean found = name == null ? depth == 1 && entry.matches(key) : depth == 2 && inEntry && name.equals(key);
        if (found) {
            result = text;
        }
        return !found;
    }
}
