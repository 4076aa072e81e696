package com.app.core.main;

import com.app.core.base.PluginItemDetails;
import com.app.shared.model.AssetEntry;

import org.jetbrains.annotations.Nullable;

/**
 * The licence state of one product-list entry: the licence it holds, if any.
 */
public final class PluginInfo implements PluginItemDetails {
    @Nullable
    private volatile AssetEntry asset;
    private volatile boolean trial;

    public boolean isActive() {
        AssetEntry current = asset;
        return current != null && current.isAvailable();
    }

    @Nullable
    public AssetEntry getAssetRecord() {
        return asset;
    }

    @Nullable
    @Override
    public AssetEntry getAssetEntry() {
        return asset;
    }

    @Override
    public boolean isTrial() {
        return trial;
    }

    public void setAsset(@Nullable AssetEntry asset, boolean trial) {
        this.asset = asset;
        this.trial = trial;
    }
}
