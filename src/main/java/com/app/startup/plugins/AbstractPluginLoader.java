/*
 * Base for a licence-checking loader. Subclasses supply the settings and the two load callbacks,
 * while this class keeps the licence entries and drives a periodic recheck. recheck runs startup
 * once no entry lacks a licence; otherwise it asks the scheduler to call again after fifteen
 * minutes. scheduleLicensing waits in GlobalScope for the host's plug-in loading and then yields
 * the licensing facade. Disposing the loader calls stopServices, which does nothing unless a
 * subclass overrides it.
 */
package com.app.startup.plugins;

import com.app.ErrorHandler;
import com.app.PluginDescriptorInfo;
import com.app.startup.core.LicenseScheduler;
import com.app.startup.core.PluginInfo;
import com.app.startup.core.ProjectAction;
import com.app.startup.core.StateStore;
import com.app.startup.plugins.context.PluginContext;
import com.B.H.B.AwaitDeferred;
import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.project.Project;
import com.intellij.ui.LicensingFacade;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class AbstractPluginLoader implements Disposable {
    /**
     * 900000 ms is 15 minutes between rechecks.
     */
    private static final long RECHECK_MILLIS = 900000L;

    protected final Scheduler scheduler;
    protected final PluginContext authManager;
    /**
     * Copy-on-write, so collectEntries can iterate while entries are added from another thread.
     */
    protected final Collection<TaskBinding> descriptors = new CopyOnWriteArrayList<>();
    protected volatile boolean started;

    protected AbstractPluginLoader(Scheduler scheduler, PluginContext authManager) {
        this.scheduler = scheduler;
        this.authManager = authManager;
    }

    protected abstract boolean shouldLoad();

    public abstract ErrorHandler getConfig();

    @NotNull
    public abstract PluginInfo getSettings();

    public abstract String getTitle();

    public abstract StateStore getStateStore();

    public abstract boolean isDumbAware();

    public abstract void startup(@NotNull ProjectAction projectAction);

    // Called with the project once every entry holds a licence.
    protected abstract void loadPluginsAsync();

    // Called with the project when an entry holds no licence.
    protected abstract void loadPlugins();

    // Once the host has loaded its plug-ins, answers its licensing facade.
    @NotNull
    public Deferred<?> scheduleLicensing() {
        Deferred<?> plugins = BuildersKt.async(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE,
            CoroutineStart.DEFAULT, new AwaitDeferred(PluginManagerCore.getInitPluginFuture()));
        return LicenseScheduler.schedule(0, GlobalScope.INSTANCE, 0, plugins, pluginSet -> LicensingFacade.getInstance(),
            (short) 0);
    }

    protected void stopServices() {
    }

    // The host disposes the loader with its project.
    @Override
    public void dispose() {
        stopServices();
    }

    protected void setEntries(Collection<? extends TaskBinding> entries) {
        // Adds to the entries rather than replacing them, so passing the same bindings twice holds
        // them twice.
        descriptors.addAll(entries);
    }

    // The entries of the given plug-in (all when null), only those without a licence when unlicensed is set.
    protected Collection<?> collectEntries(boolean unlicensed, @Nullable PluginDescriptorInfo plugin) {
        List<PluginEntry> entries = new ArrayList<>();
        for (TaskBinding binding : descriptors) {
            // Every binding is cast to PluginEntry; any other TaskBinding would throw
            // ClassCastException.
            PluginEntry entry = (PluginEntry) binding;
            // The plug-in is matched by identity, not equals. With unlicensed set, an entry is
            // dropped when getStatus returns a licence, and getStatus reads and checks the key on
            // each call.
            if ((plugin == null || plugin == entry.getDescriptor()) && !(unlicensed && entry.getStatus() != null))
                entries.add(entry);
        }
        return entries;
    }

    protected void runStartup(ProjectAction projectAction) {
        // The action runs before loadPluginsAsync, so its work is done by the time plug-ins load.
        projectAction.execute();
        loadPluginsAsync();
    }

    protected void showError(Project project, PluginDescriptorInfo descriptor, @Nullable TaskException cause) {
        loadPlugins();
        if (cause == null) getConfig().showError(descriptor);
        else getConfig().showErrorCause(descriptor, cause);
    }

    void recheck() {
        // Example: with two entries, one of them without a licence, the recheck is rescheduled.
        // Once both hold licences, startup runs and this method schedules no further recheck.
        if (!shouldLoad()) return;
        if (collectEntries(true, null).isEmpty()) runStartup(ProjectAction.DEFAULT);
        else scheduler.schedule(RECHECK_MILLIS, this);
    }
}
