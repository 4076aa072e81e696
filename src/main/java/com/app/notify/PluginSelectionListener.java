/*
 * Reselects a changed entry in the chooser panel's list, scrolling it into view, and repaints so
 * the row shows its new licence state.
 */
package com.app.notify;

import com.app.core.main.PluginDescriptorInfo;

import java.util.function.Consumer;

/**
 * Keeps the product list on an entry whose licence changed.
 */
final class PluginSelectionListener implements Consumer<PluginDescriptorInfo> {
    private final PluginChooserPanel panel;

    PluginSelectionListener(PluginChooserPanel panel) {
        this.panel = panel;
    }

    @Override
    public void accept(PluginDescriptorInfo item) {
        panel.pluginList.setSelectedValue(item, true);
        panel.pluginList.repaint();
    }
}
