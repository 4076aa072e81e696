package com.app.core.main;

import com.app.core.base.ActionContext;

import org.jetbrains.annotations.NotNull;

/**
 * A product-list entry: a paid plug-in's product code and name.
 */
public final class PluginDescriptorInfo implements ActionContext {
    private final String code;
    private final String name;

    private PluginDescriptorInfo(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public static PluginDescriptorInfo create(String code, String name, long key) {
        return new PluginDescriptorInfo(code, name);
    }

    @NotNull
    @Override
    public String getKey() {
        return code;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
