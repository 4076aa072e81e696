package com.jetbrains.certificates;

/**
 * Thrown when a certificate chain does not validate.
 */
public class ValidationException extends Exception {
    public ValidationException(CertificateValidator validator, String message) {
        super(message);
    }
}
