package com.app.notify;

/**
 * The component that obtained a licence, and the licence.
 */
final class ActivationResult {
    final Object component;
    final Object license;

    ActivationResult(Object component, Object license) {
        this.component = component;
        this.license = license;
    }
}
