package com.app.notify;

import com.app.ide.core.Product;
import com.app.startup.plugins.context.PluginContext;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * What the trial controller works on: the account session, the product, its licence components.
 */
public interface TaskCallable {
    @NotNull
    PluginContext getAccountService();

    @Nullable
    Product getProduct();

    void applyLicense(@Nullable Product product, Object license);

    void setActive(boolean active);

    @NotNull
    List<?> getComponents(@Nullable Product product);
}
