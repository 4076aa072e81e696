package com.app.startup.plugins;

public record DateKey(String pluginId) {
}
