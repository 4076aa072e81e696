package com.j.D.j.n.notifications;

/**
 * The licence window: the product list and its status line, shown on request.
 */
final class LicenseFrame extends LicenseDialog implements StatusSink {
    LicenseFrame(long key, PluginTree pluginTree) {
        super(pluginTree, false);
    }

    @Override
    public void display(long key) {
        show();
    }
}
