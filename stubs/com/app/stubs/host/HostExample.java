// Stand-in for the IDE host's start: loads the plug-in from its plugin.xml, opens a project, runs the start hook,
// runs the host's register action (the licence window) when asked, then keeps running like the host and closes the
// application when it exits.
package com.app.stubs.host;

import com.intellij.diagnostic.LoadingState;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.IdeaPluginDescriptorImpl;
import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.ide.plugins.PluginSet;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.impl.ApplicationImpl;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.startup.StartupActivity;
import com.app.notify.PluginListController;
import com.app.startup.plugins.context.AuthClient;
import com.app.startup.plugins.context.PluginContext;
import com.j.D.j.n.notifications.LicenseDialogHelper;

import java.util.List;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public final class HostExample {
  public static void main(String[] args) throws Exception {
    Element xml = new SAXBuilder().build(HostExample.class.getResource("/META-INF/plugin.xml")).getRootElement();
    IdeaPluginDescriptor plugin = new IdeaPluginDescriptorImpl(xml.getChildText("id"), xml.getChildText("name"),
        xml.getChild("product-descriptor").getAttributeValue("code"));
    ApplicationImpl application = new ApplicationImpl();
    ApplicationManager.setApplication(application);
    Runtime.getRuntime().addShutdownHook(new Thread(application::exit));
    PluginManagerCore.setPluginSet(new PluginSet(List.of(plugin)));
    LoadingState.setCurrentState(LoadingState.APP_READY);
    Project project = new Project(args.length > 0 ? args[0] : "example");
    String start = xml.getChild("extensions").getChild("postStartupActivity").getAttributeValue("implementation");
    ((StartupActivity) Class.forName(start).getDeclaredConstructor().newInstance()).runActivity(project);
    if (args.length > 1 && args[1].equals("register")) {
      try {
        LicenseDialogHelper.showLicenseDialog(new PluginListController(new PluginContext(new AuthClient()), true), 0L);
      } catch (Throwable t) {
        System.out.println("[host] register action failed: " + t);
      }
    }
    Thread.currentThread().join();
  }
}
