/*
 * Sets up an enabled and a disabled plugin descriptor with product codes PA and PB in a shared
 * application, then drives a LicensePanel's trial button against a local licence server and checks
 * how the panel handles the refused request and licences for different products.
 */
package com.app.notify;

import com.app.core.main.PluginInfo;
import com.app.ide.core.Product;
import com.app.startup.plugins.context.AuthClient;
import com.app.startup.plugins.context.PluginContext;
import com.app.stubs.ls.LicenseServerStandIn;
import com.intellij.ide.plugins.IdeaPluginDescriptorImpl;
import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.ide.plugins.PluginSet;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.impl.ApplicationImpl;
import com.jetbrains.http.Endpoints;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class TrialLicenseActionsTest {
    static final IdeaPluginDescriptorImpl ENABLED = new IdeaPluginDescriptorImpl("pa", "pa name", "PA");
    static final IdeaPluginDescriptorImpl DISABLED = new IdeaPluginDescriptorImpl("pb", "pb name", "PB");
    static final ApplicationImpl APP = new ApplicationImpl();

    static {
        DISABLED.setEnabled(false);
        ApplicationManager.setApplication(APP);
        PluginManagerCore.setPluginSet(new PluginSet(List.of(ENABLED, DISABLED)));
    }

    // The trial request carries the client's hidden (empty) header name, which the HTTP server refuses as Bad Request.
    @Test
    void startTrialHandsTheHttpServersRefusalOfTheHiddenHeaderToTheListeners() throws Exception {
        // Port 0 lets the system choose a free port, read back through getPort.
        LicenseServerStandIn server = LicenseServerStandIn.start(0);
        // The property points the client at this server; the finally clears it so later tests do
        // not reach a stopped server.
        System.setProperty(Endpoints.LICENSE_SERVER_PROPERTY, "http://127.0.0.1:" + server.getPort() + "/");
        try {
            PluginListController controller = new PluginListController(new PluginContext(new AuthClient()), false);
            CompletableFuture<String> refusal = new CompletableFuture<>();
            // The panel's done callback completes the same future with "finished", so if the panel
            // finishes instead of reporting the refusal the test fails on the equality check
            // rather than hanging.
            LicensePanel panel = new LicensePanel(controller, controller.getItems().get(0), () -> refusal.complete("finished"), 0L);
            // The future keeps only the first value it gets, either the listener's message or the
            // done callback's text.
            panel.trialStarter.addListener(refusal::complete, 0L);
            // The click runs on the event dispatch thread like a user press; the outcome is then
            // read from the future with a 20-second limit.
            SwingUtilities.invokeAndWait(() -> panel.getStartTrialButton().doClick());
            assertEquals("Bad Request", refusal.get(20, TimeUnit.SECONDS));
            // The button is enabled again after the refusal, checked on the event thread where
            // Swing state changes.
            SwingUtilities.invokeAndWait(() -> assertTrue(panel.getStartTrialButton().isEnabled()));
            PluginInfo info = controller.getPluginInfo(controller.getItems().get(0));
            assertFalse(info.isActive());
            // A licence handed for another product leaves this entry unlicensed; one for its own product is held.
            panel.applyLicense(new Product("PB"), new Object());
            assertFalse(info.isActive());
            panel.applyLicense(panel.getProduct(), new Object());
            assertTrue(info.isActive());
        } finally {
            // Stopping the server in finally frees its port even when an assertion fails.
            server.stop();
            System.clearProperty(Endpoints.LICENSE_SERVER_PROPERTY);
        }
    }
}
