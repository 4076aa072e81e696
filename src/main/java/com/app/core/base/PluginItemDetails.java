package com.app.core.base;

import com.app.shared.model.AssetEntry;

import org.jetbrains.annotations.Nullable;

/**
 * The licence state of one product-list entry.
 */
public interface PluginItemDetails {
    @Nullable
    AssetEntry getAssetEntry();

    boolean isTrial();
}
