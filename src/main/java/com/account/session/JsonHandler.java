package com.account.session;

/**
 * Receives the events of a JSON walk; returning false skips an object or array on entry and ends the walk otherwise.
 */
interface JsonHandler {
    boolean startObject(String key);

    boolean endObject(String key);

    boolean startArray(String key);

    boolean endArray(String key);

    boolean value(String key, String text);
}
