package com.app.startup.plugins;

/**
 * Thrown when a licence key is not one this plug-in accepts.
 */
public class AssetFormatException extends Exception {
    public AssetFormatException(String message) {
        super(message);
    }
}
