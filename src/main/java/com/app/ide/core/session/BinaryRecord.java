package com.app.ide.core.session;

import com.jetbrains.http.CertificateBlob;

/**
 * A trial licence as the licence server signed it for an account.
 */
public final class BinaryRecord {
    public final CertificateBlob<?, ?> blob;

    public BinaryRecord(CertificateBlob<?, ?> blob) {
        this.blob = blob;
    }
}
