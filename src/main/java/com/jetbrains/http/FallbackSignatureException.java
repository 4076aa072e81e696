package com.jetbrains.http;

public class FallbackSignatureException extends LicenseException {
}
