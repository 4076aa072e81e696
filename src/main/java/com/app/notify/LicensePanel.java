package com.app.notify;

import com.account.session.LicenseComponent;
import com.account.session.TrialComponent;
import com.app.core.main.PluginDescriptorInfo;
import com.app.core.main.PluginInfo;
import com.app.ide.core.Product;
import com.app.ide.core.stats.UsageTracker;
import com.app.shared.model.AssetEntry;
import com.app.startup.plugins.context.PluginContext;
import com.intellij.ui.JBColor;

import java.awt.FlowLayout;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * One product's trial: the start-trial button and the message line that shows why a trial failed.
 */
final class LicensePanel extends JPanel implements TrialDialogView, TaskCallable {
    final TrialLicenseActions trialStarter;
    private final PluginController controller;
    private final PluginDescriptorInfo item;
    private final JButton startTrialButton = new JButton();
    private final JLabel messageLabel = new JLabel();

    LicensePanel(PluginController controller, PluginDescriptorInfo item, Runnable onFinished, long key) {
        super(new FlowLayout(FlowLayout.LEADING));
        this.controller = controller;
        this.item = item;
        this.trialStarter = new TrialLicenseActions(this, new UsageTracker(), onFinished);
        startTrialButton.setAction(new StartTrialAction(this, "", startTrialButton));
        trialStarter.addListener(message -> {
            setMessageStyle((char) (key >>> 48), key << 16 >>> 16);
            showMessage(message);
        }, key);
        add(startTrialButton);
        add(messageLabel);
    }

    @Override
    public void setMessageStyle(char s, long keyE) {
        messageLabel.setForeground(JBColor.RED);
    }

    @Override
    public void setEnabledState(long keyE, boolean enabledState) {
        startTrialButton.setEnabled(enabledState);
    }

    @Override
    public void showMessage(@Nullable String msg) {
        messageLabel.setText(msg);
    }

    @Override
    public JButton getStartTrialButton() {
        return startTrialButton;
    }

    @NotNull
    @Override
    public PluginContext getAccountService() {
        return controller.getContext();
    }

    @NotNull
    @Override
    public Product getProduct() {
        return new Product(item.getKey());
    }

    @Override
    public void applyLicense(@Nullable Product product, Object license) {
        for (PluginDescriptorInfo entry : controller.getItems()) {
            PluginInfo info = controller.getPluginInfo(entry);
            if (product != null && license != null && info != null && entry.getKey().equals(product.getCode())) {
                info.setAsset(new AssetEntry(null, false, false, false), true);
            }
        }
    }

    @Override
    public void setActive(boolean active) {
        setEnabledState(0L, active);
    }

    @NotNull
    @Override
    public List<?> getComponents(@Nullable Product product) {
        return product == null ? List.of() : List.of(new TrialComponent(product), new LicenseComponent(product));
    }
}
