package com.app.notify;

import com.login.ui.LoginListener;

import org.jetbrains.annotations.NotNull;

/**
 * Redraws the product list when an account signs in, since the entries' trials depend on it.
 */
final class PanelListener implements LoginListener {
    private final PluginChooserPanel panel;
    private final PluginController controller;

    PanelListener(PluginChooserPanel panel, PluginController controller) {
        this.panel = panel;
        this.controller = controller;
    }

    @Override
    public void loggedIn(@NotNull LoginInfo info) {
        panel.pluginList.setSelectedValue(controller.getSelectedItem(), true);
        panel.pluginList.repaint();
    }
}
