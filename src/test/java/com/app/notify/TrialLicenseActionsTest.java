package com.app.notify;

import com.app.startup.plugins.context.AuthClient;
import com.app.startup.plugins.context.PluginContext;
import com.app.stubs.ls.LicenseServerStandIn;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.ide.plugins.PluginSet;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.impl.ApplicationImpl;
import com.intellij.openapi.extensions.PluginId;
import com.jetbrains.http.Endpoints;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class TrialLicenseActionsTest {
    static final class Descriptor implements IdeaPluginDescriptor {
        final String id;
        boolean enabled;

        Descriptor(String id, boolean enabled) {
            this.id = id;
            this.enabled = enabled;
        }

        public String getName() {
            return id + " name";
        }

        public PluginId getPluginId() {
            return PluginId.getId(id);
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public String getProductCode() {
            return id.toUpperCase();
        }
    }

    static final Descriptor ENABLED = new Descriptor("pa", true);
    static final Descriptor DISABLED = new Descriptor("pb", false);
    static final ApplicationImpl APP = new ApplicationImpl();

    static {
        ApplicationManager.setApplication(APP);
        PluginManagerCore.setPluginSet(new PluginSet(List.of(ENABLED, DISABLED)));
    }

    @Test
    void startTrialHandsTheLicenceServersRefusalToTheListeners() throws Exception {
        LicenseServerStandIn server = LicenseServerStandIn.start(0);
        System.setProperty(Endpoints.LICENSE_SERVER_PROPERTY, "http://127.0.0.1:" + server.getPort() + "/");
        try {
            PluginListController controller = new PluginListController(new PluginContext(new AuthClient()), false);
            CompletableFuture<String> refusal = new CompletableFuture<>();
            LicensePanel panel = new LicensePanel(controller, controller.getItems().get(0), () -> refusal.complete("finished"), 0L);
            panel.trialStarter.addListener(refusal::complete, 0L);
            SwingUtilities.invokeAndWait(() -> panel.getStartTrialButton().doClick());
            assertEquals("Bad Request", refusal.get(20, TimeUnit.SECONDS));
            SwingUtilities.invokeAndWait(() -> assertTrue(panel.getStartTrialButton().isEnabled()));
            assertFalse(controller.getPluginInfo(controller.getItems().get(0)).isActive());
        } finally {
            server.stop();
            System.clearProperty(Endpoints.LICENSE_SERVER_PROPERTY);
        }
    }
}
