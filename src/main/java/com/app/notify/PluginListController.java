/*
 * Builds the licence window's model from the host's plug-ins at construction. Each enabled plug-in
 * that reports a product code becomes an entry, paired with an empty PluginInfo. The entry list
 * and the info map are filled only in the constructor, so this class never adds plug-ins enabled
 * later. The selection is always the first entry, there is no primary entry or selection message,
 * and the licence request answers the flag passed in.
 */
package com.app.notify;

import com.app.core.base.ActionContext;
import com.app.core.main.PluginDescriptorInfo;
import com.app.core.main.PluginInfo;
import com.app.startup.plugins.context.PluginContext;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManager;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.j.D.j.n.notifications.LicenseRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The licence window's model over the host's enabled paid plug-ins; none holds a licence until one is applied.
 */
public final class PluginListController implements PluginController {
    private final PluginContext context;
    private final boolean licenseRequested;
    private final List<PluginDescriptorInfo> items = new ArrayList<>();
    /**
     * Keyed by the descriptor objects held in items, so getPluginInfo returns null for any
     * descriptor that is not one of them or equal to one of them.
     */
    private final Map<PluginDescriptorInfo, PluginInfo> infos = new HashMap<>();

    public PluginListController(@NotNull PluginContext context, boolean licenseRequested) {
        this.context = context;
        this.licenseRequested = licenseRequested;
        for (IdeaPluginDescriptor plugin : PluginManager.getPlugins()) {
            if (plugin.isEnabled() && plugin.getProductCode() != null) {
                PluginDescriptorInfo item = PluginDescriptorInfo.create(plugin.getProductCode(), plugin.getName(), 0L);
                items.add(item);
                infos.put(item, new PluginInfo());
            }
        }
    }

    @NotNull
    @Override
    public PluginContext getContext() {
        return context;
    }

    @Nullable
    @Override
    public PluginDescriptorInfo getSelectedItem() {
        return items.isEmpty() ? null : items.get(0);
    }

    @Nullable
    @Override
    public PluginDescriptorInfo getPrimaryItem() {
        return null;
    }

    @NotNull
    @Override
    public List<PluginDescriptorInfo> getItems() {
        // Returns the live list, not a copy, so a change made by a caller shows in this model.
        return items;
    }

    @Nullable
    @Override
    public String getSelectionMessage() {
        return null;
    }

    @Nullable
    @Override
    public PluginInfo getPluginInfo(@NotNull PluginDescriptorInfo item) {
        return infos.get(item);
    }

    @Nullable
    @Override
    public String getToolTip(@NotNull PluginDescriptorInfo item) {
        return item.getName();
    }

    @NotNull
    @Override
    public String getVersionName(@NotNull ActionContext context) {
        return ApplicationInfoImpl.getShadowInstance().getVersionName();
    }

    @NotNull
    @Override
    public LicenseRequest getLicenseRequest() {
        // The lambda reads the final flag, so every request made through this controller gives the
        // same answer.
        return () -> licenseRequested;
    }
}
