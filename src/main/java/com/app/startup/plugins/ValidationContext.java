package com.app.startup.plugins;

public record ValidationContext(String pluginId, Object entry) {
}
