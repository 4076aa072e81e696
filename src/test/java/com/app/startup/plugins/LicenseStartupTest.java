/*
 * Runs LicenseStartup's activity for a project in a prepared host, once with no key file and once
 * with a key the check refuses, and asserts from captured console output that each run shows the
 * dialog and reports the project unlicensed to both callbacks.
 */
package com.app.startup.plugins;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.app.notify.Dialogs;
import com.intellij.diagnostic.LoadingState;
import com.intellij.ide.plugins.IdeaPluginDescriptorImpl;
import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.ide.plugins.PluginSet;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.impl.ApplicationImpl;
import com.intellij.openapi.project.Project;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LicenseStartupTest {
  @BeforeAll
  static void startHost() {
    // The application, a plugin set holding this plugin's id and the ready state are set once for
    // all tests.
    ApplicationManager.setApplication(new ApplicationImpl());
    PluginManagerCore.setPluginSet(new PluginSet(List.of(new IdeaPluginDescriptorImpl(LicenseStartup.PLUGIN_ID, "Plug-in", null))));
    LoadingState.setCurrentState(LoadingState.APP_READY);
  }

  @Test
  void startWithoutLicenceShowsTheErrorAndHandsTheProjectToBothCallbacks(@TempDir Path config) throws Exception {
    assertErrorPath(start(config, "p1"), "p1");
  }

  @Test
  void keyTheCheckRefusesTakesTheErrorPath(@TempDir Path config) throws Exception {
    // The key file lives in the temporary config directory, named after the plugin id with a .key
    // suffix.
    Files.writeString(config.resolve(LicenseStartup.PLUGIN_ID + ".key"), "ABC-DEF-123");
    assertErrorPath(start(config, "p2"), "p2");
  }

  private static String start(Path config, String project) throws Exception {
    // Each test gets its own temporary directory, so the config path property is set anew per run.
    System.setProperty("idea.config.path", config.toString());
    PrintStream original = System.out, originalErr = System.err;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setOut(new PrintStream(out, true));
    // Errors go into the same buffer so they appear in the log next to the dialog and callback
    // lines.
    System.setErr(System.out);
    try {
      // The answering thread presses the first button of the dialog the activity opens; join waits
      // up to 10 seconds for it to close.
      Thread answer = Dialogs.pressLater(0);
      new LicenseStartup().runActivity(new Project(project));
      answer.join(10000);
      // The facade callback can print later, so the loop polls up to 100 times at 100 ms, about 10
      // seconds, for its line.
      for (int i = 0; i < 100 && !out.toString().contains("facade"); i++) Thread.sleep(100);
    } finally {
      System.setOut(original);
      System.setErr(originalErr);
    }
    return out.toString();
  }

  private static void assertErrorPath(String log, String project) {
    // Each expected line names the project, tying the output to this run's project.
    assertTrue(log.contains("[dialog]") && log.contains("project " + project + " licensed: false")
        && log.contains("project " + project + " licensing facade"), log);
  }
}
