package com.app.startup.plugins;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.app.notify.Dialogs;
import com.intellij.diagnostic.LoadingState;
import com.intellij.ide.plugins.IdeaPluginDescriptorImpl;
import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.ide.plugins.PluginSet;
import com.intellij.openapi.application.impl.ApplicationImpl;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LicenseStartupTest {
  @Test
  void startWithoutLicenceShowsTheErrorAndHandsTheProjectToBothCallbacks(@TempDir Path config) throws Exception {
    System.setProperty("idea.config.path", config.toString());
    ApplicationManager.setApplication(new ApplicationImpl());
    PluginManagerCore.setPluginSet(new PluginSet(List.of(new IdeaPluginDescriptorImpl(LicenseStartup.PLUGIN_ID, "Plug-in"))));
    LoadingState.setCurrentState(LoadingState.APP_READY);
    PrintStream original = System.out;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setOut(new PrintStream(out, true));
    try {
      Thread answer = Dialogs.pressLater(0);
      new LicenseStartup().runActivity(new Project("p1"));
      answer.join(10000);
      for (int i = 0; i < 100 && !out.toString().contains("facade"); i++) Thread.sleep(100);
    } finally {
      System.setOut(original);
    }
    String log = out.toString();
    assertTrue(log.contains("[dialog]") && log.contains("project p1 licensed: false")
        && log.contains("project p1 licensing facade"), log);
  }
}
