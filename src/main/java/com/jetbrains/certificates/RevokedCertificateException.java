package com.jetbrains.certificates;

/**
 * Thrown when a certificate of the chain is on the revocation list.
 */
public class RevokedCertificateException extends ValidationException {
    public RevokedCertificateException(CertificateValidator validator, String message) {
        super(validator, message);
    }
}
