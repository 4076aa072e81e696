// Stand-in for the shaded security library's purpose of a cipher operation.
package com.jetbrains.vendor.lib.shaded.security.crypto;

public enum Mode {
    SIGNING,
    ENCRYPTION,
    VERIFYING,
    DECRYPTION
}
