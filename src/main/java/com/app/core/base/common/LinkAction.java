package com.app.core.base.common;

public interface LinkAction {
    String getText();

    String getUrl();
}
