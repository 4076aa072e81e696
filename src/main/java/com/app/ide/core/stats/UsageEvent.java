package com.app.ide.core.stats;

public enum UsageEvent {
    StartTrialDialogLink
}
