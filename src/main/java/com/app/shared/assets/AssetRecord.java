package com.app.shared.assets;

/**
 * A licence held for a product.
 */
public interface AssetRecord {
    boolean isAvailable();
}
