// Stand-in for the IDE host's start: loads the plug-in from its plugin.xml, opens a project, runs the start hook,
// then keeps running like the host.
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

import java.util.List;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public final class HostExample {
  public static void main(String[] args) throws Exception {
    Element xml = new SAXBuilder().build(HostExample.class.getResource("/META-INF/plugin.xml")).getRootElement();
    IdeaPluginDescriptor plugin = new IdeaPluginDescriptorImpl(xml.getChildText("id"), xml.getChildText("name"));
    ApplicationManager.setApplication(new ApplicationImpl());
    PluginManagerCore.setPluginSet(new PluginSet(List.of(plugin)));
    LoadingState.setCurrentState(LoadingState.APP_READY);
    Project project = new Project(args.length > 0 ? args[0] : "example");
    String start = xml.getChild("extensions").getChild("postStartupActivity").getAttributeValue("implementation");
    ((StartupActivity) Class.forName(start).getDeclaredConstructor().newInstance()).runActivity(project);
    Thread.currentThread().join();
  }
}
