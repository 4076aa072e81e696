package com.app.common.model;

import com.jetbrains.http.CertificateBlob;

/**
 * A licence as the licence server signed it.
 */
public final class LicenseData {
    public final CertificateBlob<?, ?> blob;

    public LicenseData(CertificateBlob<?, ?> blob) {
        this.blob = blob;
    }
}
