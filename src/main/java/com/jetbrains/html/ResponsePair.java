package com.jetbrains.html;

/**
 * Two values handed on together: a certificate and its revocation list, or a signature algorithm and its key
 * algorithm.
 */
public final class ResponsePair<A, B> {
    public final A caCertificate;
    public final B crlData;

    public ResponsePair(A caCertificate, B crlData) {
        this.caCertificate = caCertificate;
        this.crlData = crlData;
    }
}
