/*
 * The read-only model the licence window works from: the current action context with its details
 * and version name, the entries to list, the selected item, and the licence request state. The
 * lookups that take a context may return null, while titleOf, getEntries and getLicenseRequest are
 * declared non-null.
 */
package com.j.D.j.n.notifications;

import com.app.core.base.ActionContext;
import com.app.core.base.PluginItemDetails;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The licence window's model: its entries, the selected one, and each entry's licence state.
 */
public interface PluginTree {
    @Nullable
    ActionContext getActionContext();

    @Nullable
    PluginItemDetails getItemDetails(@NotNull ActionContext context);

    @Nullable
    String getVersionName(@NotNull ActionContext context);

    @NotNull
    LicenseRequest getLicenseRequest();

    @NotNull
    Collection<?> getEntries();

    @Nullable
    PluginItemDetails detailsOf(@NotNull ActionContext item);

    @NotNull
    String titleOf(@NotNull ActionContext item);

    @Nullable
    ActionContext selectedItem();
}
