/*
 * Starts the licence check for each opened project. It finds this plug-in's own descriptor by id
 * and builds a LicenseCheckActivity around it, with a key file in the host's config directory. It
 * then ties the activity's lifetime to the project and starts it. The activity reports the licence
 * state and the licensing facade through two callbacks that only log.
 */
package com.app.startup.plugins;

import com.app.startup.core.ProjectAction;
import com.app.startup.core.model.PluginDescriptors;
import com.app.startup.plugins.context.AuthClient;
import com.app.startup.plugins.context.PluginContext;
import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.openapi.application.PathManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.extensions.PluginId;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.startup.StartupActivity;
import com.intellij.openapi.util.Disposer;

import java.io.File;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.jetbrains.annotations.NotNull;

// The plug-in's start: the host runs it after a project opens (registered in META-INF/plugin.xml).
public final class LicenseStartup implements StartupActivity {
    static final String PLUGIN_ID = "com.app.licensing";
    private static final Logger LOG = Logger.getInstance(LicenseStartup.class);

    @Override
    public void runActivity(@NotNull Project project) {
        PluginDescriptors descriptor = new PluginDescriptors(PluginManagerCore.getPlugin(PluginId.getId(PLUGIN_ID)));
        // The project is passed as an already completed future, so the activity need not wait for
        // it; the key file is named after the plug-in id plus ".key".
        LicenseCheckActivity activity = new LicenseCheckActivity(descriptor, 0, descriptor.getId(), List.of(descriptor),
            new PluginContext(new AuthClient()), null, CompletableFuture.completedFuture(project),
            (p, licensed) -> LOG.info("project " + p.getName() + " licensed: " + licensed),
            (p, facade) -> LOG.info("project " + p.getName() + " licensing facade: " + facade),
            new File(PathManager.getConfigPath(), PLUGIN_ID + ".key"));
        // Registered before startup, so disposing the project disposes the activity even if
        // startup throws.
        Disposer.register(project, activity);
        activity.startup(ProjectAction.DEFAULT);
        activity.scheduleLicensing();
    }
}
