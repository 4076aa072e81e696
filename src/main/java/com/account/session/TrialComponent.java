package com.account.session;

import com.B.H.B.CheckException;
import com.B.H.B.Checks;
import com.app.ide.core.Product;
import com.app.ide.core.session.BinaryRecord;
import com.jetbrains.http.CertificateBlob;
import com.jetbrains.http.HubHttpClient;
import com.jetbrains.http.LicenseException;
import com.jetbrains.ls.requests.ObtainTrialRequest;

import java.io.IOException;
import java.net.InetAddress;
import java.security.SecureRandom;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Obtains a product's trial for a signed-in account from the licence server.
 */
public class TrialComponent {
    private final Product product;
    @Nullable
    private BinaryRecord record;

    public TrialComponent(@NotNull Product product) {
        this.product = product;
    }

    public void update(@NotNull ListenerEvent event) throws CheckException {
        record = new BinaryRecord(obtainTrial(product, event.account.getHusk(), event.options));
    }

    @Nullable
    public BinaryRecord getRecord() {
        return record;
    }

    static CertificateBlob<?, ?> obtainTrial(Product product, String userId, List<String> options) throws CheckException {
        try {
            String hostName = InetAddress.getLocalHost().getHostName();
            ObtainTrialRequest request = new ObtainTrialRequest(new SecureRandom().nextLong(), userId, hostName, hostName,
                    System.getProperty("user.name"), product.getCode(), null, Checks.getInstance().getBuildInfo().getBuildNumber(), 0L, options);
            return HubHttpClient.executeRequest(request, 0L);
        } catch (IOException | LicenseException e) {
            throw new CheckException(e.getMessage());
        }
    }
}
