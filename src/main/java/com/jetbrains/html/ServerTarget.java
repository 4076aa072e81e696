package com.jetbrains.html;

import com.jetbrains.html.crypto.engine.rsa.params.RsaKey;
import org.jetbrains.annotations.Nullable;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.RSAPublicKeySpec;
import java.util.Locale;

/**
 * Signature algorithms checked with a bare RSA key.
 */
public final class ServerTarget {
    private ServerTarget() {
    }

    @Nullable
    public static ResponsePair<String, String> forAlgorithm(long seed, String algorithm) {
        return algorithm.toUpperCase(Locale.ROOT).endsWith("WITHRSA") ? new ResponsePair<>(algorithm, "RSA") : null;
    }

    public static boolean verify(ResponsePair<String, String> algorithm, long seed, RsaKey key, byte[] data, byte[] signature)
            throws GeneralSecurityException {
        Signature verifier = Signature.getInstance(algorithm.caCertificate);
        verifier.initVerify(KeyFactory.getInstance(algorithm.crlData).generatePublic(new RSAPublicKeySpec(key.modulus(), key.exponent())));
        verifier.update(data);
        return verifier.verify(signature);
    }
}
