/*
 * Defines the model behind a list of plug-in entries and adapts it to the PluginTree contract
 * through default methods. Implementers supply the context, the entries, the selection and each
 * entry's PluginInfo. The defaults route PluginTree's selection, entries and details lookups back
 * to those methods, so the two views of the selection always agree.
 */
package com.app.notify;

import com.app.core.base.ActionContext;
import com.app.core.base.PluginItemDetails;
import com.app.core.main.PluginDescriptorInfo;
import com.app.core.main.PluginInfo;
import com.app.startup.plugins.context.PluginContext;
import com.j.D.j.n.notifications.PluginTree;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The product list's model: the account session, the entries, the selected one, each entry's licence state.
 */
public interface PluginController extends PluginTree {
    @NotNull
    PluginContext getContext();

    @Nullable
    PluginDescriptorInfo getSelectedItem();

    @Nullable
    PluginDescriptorInfo getPrimaryItem();

    @NotNull
    List<PluginDescriptorInfo> getItems();

    @Nullable
    String getSelectionMessage();

    @Nullable
    PluginInfo getPluginInfo(@NotNull PluginDescriptorInfo item);

    @Nullable
    String getToolTip(@NotNull PluginDescriptorInfo item);

    @Nullable
    @Override
    default ActionContext getActionContext() {
        return getSelectedItem();
    }

    @Nullable
    @Override
    default PluginItemDetails getItemDetails(@NotNull ActionContext context) {
        return detailsOf(context);
    }

    @NotNull
    @Override
    default Collection<?> getEntries() {
        return getItems();
    }

    @Nullable
    @Override
    default PluginItemDetails detailsOf(@NotNull ActionContext item) {
        // Only a PluginDescriptorInfo context has details; any other ActionContext yields null
        // rather than failing a cast.
        return item instanceof PluginDescriptorInfo ? getPluginInfo((PluginDescriptorInfo) item) : null;
    }

    @NotNull
    @Override
    default String titleOf(@NotNull ActionContext item) {
        // Falls back to the context's key when it is not a PluginDescriptorInfo, so every context
        // gets a title.
        return item instanceof PluginDescriptorInfo ? ((PluginDescriptorInfo) item).getName() : item.getKey();
    }

    @Nullable
    @Override
    default ActionContext selectedItem() {
        return getSelectedItem();
    }
}
