package com.account.session;

/**
 * Where a licence-state request comes from.
 */
public enum EventSource {
    OTHER
}
