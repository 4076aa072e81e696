/*
 * Builds one entry's detail page as a vertical stack, pinned to the top of a BorderLayout: the
 * name, an optional message, the licence panel and the trial link. The LicensePanel calls back
 * into licenseChanged. That method refreshes the entry's row in the attached list model, then
 * notifies every registered listener. setListModel and addListener may be called after
 * construction. A licence change that comes before a model is attached reaches only the listeners.
 */
package com.app.notify;

import com.B.H.B.Checks;
import com.app.core.main.PluginDescriptorInfo;
import com.app.ide.core.Product;
import com.intellij.openapi.Disposable;
import com.intellij.util.ui.JBUI;
import com.login.ui.LoginController;

import java.awt.BorderLayout;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jetbrains.annotations.Nullable;

/**
 * One product-list entry's page: its name, the window's message, its trial and a link to its trial page.
 */
final class PluginDetailPanel extends JPanel implements Disposable {
    private final PluginDescriptorInfo item;
    private final LicensePanel licensePanel;
    /**
     * Copy-on-write, so a listener can be added while licenseChanged is iterating without a
     * ConcurrentModificationException.
     */
    private final List<Consumer<PluginDescriptorInfo>> listeners = new CopyOnWriteArrayList<>();
    @Nullable
    private PluginListModel listModel;

    PluginDetailPanel(PluginDescriptorInfo item, PluginController controller, LoginController loginController, long key,
                      @Nullable String message, boolean compact) {
        super(new BorderLayout());
        this.item = item;
        this.licensePanel = new LicensePanel(controller, item, this::licenseChanged, key);
        JPanel content = new JPanel();
        content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));
        content.add(new JLabel(item.getName()));
        if (message != null) {
            content.add(new JLabel(message));
        }
        content.add(licensePanel);
        content.add(new BrowserLinkLabel(item.getName(), Checks.getInstance().getUrls().getTrialUrl(new Product(item.getKey()), false)));
        // A compact page gets an 8-pixel empty border; otherwise the border is 16 pixels.
        content.setBorder(JBUI.Borders.empty(compact ? 8 : 16));
        add(content, BorderLayout.NORTH);
    }

    void setListModel(PluginListModel listModel, long key) {
        this.listModel = listModel;
    }

    void addListener(Consumer<PluginDescriptorInfo> listener, long key) {
        listeners.add(listener);
    }

    JComponent getFocusComponent() {
        return licensePanel.getStartTrialButton();
    }

    private void licenseChanged() {
        // The model is optional; with none set, only the listeners below hear of the change.
        if (listModel != null) {
            listModel.itemChanged(item);
        }
        listeners.forEach(listener -> listener.accept(item));
    }

    @Override
    public void dispose() {
    }
}
