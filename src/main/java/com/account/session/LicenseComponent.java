package com.account.session;

import com.B.H.B.CheckException;
import com.app.common.model.LicenseData;
import com.app.ide.core.Product;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Obtains a product's trial for this machine from the licence server; its value is the account id to ask for.
 */
public class LicenseComponent {
    private final Product product;
    @NotNull
    private String value = getDefaultValue();

    public LicenseComponent(@NotNull Product product) {
        this.product = product;
    }

    @NotNull
    public String getDefaultValue() {
        return "";
    }

    public void setValue(@NotNull String value) {
        this.value = value;
    }

    @NotNull
    public LicenseData getLicenseData() throws CheckException {
        return new LicenseData(TrialComponent.obtainTrial(product, value, List.of()));
    }
}
