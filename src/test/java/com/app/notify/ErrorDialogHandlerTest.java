/*
 * Builds a LicenseCheckActivity for one demo plugin with no key file, takes its error handler and
 * checks that choosing the second dialog button makes askOpenBrowser return false while the
 * product URL is printed as a browse call.
 */
package com.app.notify;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.app.ErrorHandler;
import com.app.startup.core.model.PluginDescriptors;
import com.app.startup.plugins.LicenseCheckActivity;
import com.app.startup.plugins.context.AuthClient;
import com.app.startup.plugins.context.PluginContext;
import com.intellij.ide.plugins.IdeaPluginDescriptorImpl;
import com.intellij.openapi.project.Project;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import org.junit.jupiter.api.Test;

class ErrorDialogHandlerTest {
  @Test
  void secondChoiceOpensTheBrowserAtTheProductUrl() {
    PluginDescriptors plugin = new PluginDescriptors(new IdeaPluginDescriptorImpl("demo.plugin", "Demo", null));
    // The key file name points at a file the test never creates, so the activity has no licence to
    // read.
    ErrorHandler handler = new LicenseCheckActivity(plugin, 0, "demo", List.of(plugin),
        new PluginContext(new AuthClient()), null, CompletableFuture.completedFuture(new Project("p")),
        (p, licensed) -> { }, (p, facade) -> { }, new File("absent.key")).getConfig();
    PrintStream original = System.out;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // The browse action is observed only through its printed line, so standard output is captured;
    // the finally restores it even if the assertion fails.
    System.setOut(new PrintStream(out, true));
    try {
      // Started before askOpenBrowser so it can press button index 1 of the modal dialog that call
      // shows.
      Dialogs.pressLater(1);
      assertFalse(handler.askOpenBrowser(plugin, false, true));
    } finally {
      System.setOut(original);
    }
    assertTrue(out.toString().contains("browse: " + handler.getLinks().getProductUrl()), out.toString());
  }
}
