package com.app.core.base;

public interface BaseAction {
}
