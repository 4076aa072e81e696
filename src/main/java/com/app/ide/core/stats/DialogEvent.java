package com.app.ide.core.stats;

public enum DialogEvent {
    StartTrialDialog
}
