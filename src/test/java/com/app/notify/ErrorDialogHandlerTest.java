package com.app.notify;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.app.PluginDescriptorInfo;
import com.app.startup.core.model.ReportOptions;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.jupiter.api.Test;

class ErrorDialogHandlerTest {
  @Test
  void secondChoiceOpensTheBrowserAtTheProductUrl() {
    ReportOptions links = new ReportOptions("Demo", 28921, 4133, (short) 10793);
    ErrorDialogHandler handler = new ErrorDialogHandler(links);
    PluginDescriptorInfo plugin = new PluginDescriptorInfo() {
      public String getId() { return "demo.plugin"; }
      public String getName() { return "Demo"; }
    };
    PrintStream original = System.out;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setOut(new PrintStream(out, true));
    try {
      Dialogs.pressLater(1);
      assertFalse(handler.askOpenBrowser(plugin, false, true));
    } finally {
      System.setOut(original);
    }
    assertTrue(out.toString().contains("browse: " + links.getProductUrl()), out.toString());
  }
}
