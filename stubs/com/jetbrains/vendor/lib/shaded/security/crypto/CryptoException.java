// Stand-in for the shaded security library's crypto exception.
package com.jetbrains.vendor.lib.shaded.security.crypto;

public class CryptoException extends Exception {
    public CryptoException(String message) {
        super(message);
    }
}
