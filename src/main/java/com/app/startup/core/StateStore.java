/*
 * Marks a state store type; it declares no methods.
 */
package com.app.startup.core;

public interface StateStore {
}
