/*
 * Reuses TrialLicenseActionsTest's static plugin set and application to check which items
 * PluginListController offers and how EnablePluginsListener turns checked boxes into enabled
 * plugins and a restart.
 */
package com.app.notify;

import com.app.startup.plugins.context.AuthClient;
import com.app.startup.plugins.context.PluginContext;
import com.intellij.ui.components.JBCheckBox;
import com.j.D.j.n.notifications.EnablePluginsListener;
import com.j.D.j.n.notifications.LicenseDialogHelper;

import java.util.List;

import org.junit.jupiter.api.Test;

import static com.app.notify.TrialLicenseActionsTest.*;
import static org.junit.jupiter.api.Assertions.*;

class PluginChooserPanelTest {
    @Test
    void listsThePaidPluginsAndEnablesTheCheckedDisabledOnes() {
        // APP is shared with other test classes, so the restart count is read first and only the
        // difference is asserted.
        int restarts = APP.restarts;
        PluginListController controller = new PluginListController(new PluginContext(new AuthClient()), true);
        // The single item is keyed PA, the product code of the enabled descriptor.
        assertEquals(List.of("PA"), controller.getItems().stream().map(item -> item.getKey()).toList());
        // The window's product list stops at its first lookup by hidden id.
        assertThrows(NoSuchMethodException.class, () -> LicenseDialogHelper.showLicenseDialog(controller, 0L));

        JBCheckBox checked = new JBCheckBox(DISABLED.getName());
        checked.setSelected(true);
        // A checked box for the disabled plugin enables it and asks the application for one
        // restart.
        new EnablePluginsListener(null, List.of(DISABLED), List.of(checked)).actionPerformed(null);
        assertTrue(DISABLED.isEnabled());
        assertEquals(restarts + 1, APP.restarts);
        checked.setSelected(false);
        // With the box unchecked the listener enables nothing, so the restart count stays one
        // above its start.
        new EnablePluginsListener(null, List.of(DISABLED), List.of(checked)).actionPerformed(null);
        assertEquals(restarts + 1, APP.restarts);
    }
}
