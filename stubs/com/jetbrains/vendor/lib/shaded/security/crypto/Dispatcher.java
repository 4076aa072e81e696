// Stand-in for the shaded security library's registry that checks a cipher's use against the set constraints.
package com.jetbrains.vendor.lib.shaded.security.crypto;

import com.jetbrains.vendor.lib.shaded.security.crypto.service.Packet;

public final class Dispatcher {
    private Dispatcher() {
    }

    /**
     * Checks the cipher's use; no constraints are set here, so every use passes.
     */
    public static void submit(Packet packet) {
    }
}
