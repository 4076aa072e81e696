// Stand-in for the shaded security library's cipher-parameter type.
package com.jetbrains.vendor.lib.shaded.security.crypto;

public interface KeySource {
}
