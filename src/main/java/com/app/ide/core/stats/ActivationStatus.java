package com.app.ide.core.stats;

public enum ActivationStatus {
    TrialNotSupported,
    Other
}
