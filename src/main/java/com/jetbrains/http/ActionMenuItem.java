package com.jetbrains.http;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import org.jetbrains.annotations.NotNull;

/**
 * Checks a signed server answer: a first line {@code <!-- signature key -->} (Base64 SHA256withRSA signature of the
 * rest of the body, Base64 X.509 public key of the signer), then the answer itself.
 */
final class ActionMenuItem {
  private ActionMenuItem() {
  }

  /** Returns (signature, signer key) when the signature holds and one of the sets trusts the signer. */
  @NotNull
  static CertificateBlob verify(int keyHigh, int keyLow, String rawResponse, SignatureHelper[] keySets) throws LicenseException {
    int end = rawResponse.indexOf('\n');
    String[] head = end < 0 ? new String[0] : rawResponse.substring(0, end).split(" ");
    if (head.length != 4 || !head[0].equals("<!--") || !head[3].equals("-->")) {
      throw new LicenseException("unsigned response");
    }
    PublicKey key;
    try {
      key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(head[2])));
      Signature signature = Signature.getInstance("SHA256withRSA");
      signature.initVerify(key);
      signature.update(rawResponse.substring(end + 1).getBytes(StandardCharsets.UTF_8));
      if (!signature.verify(Base64.getDecoder().decode(head[1]))) {
        throw new LicenseException("bad signature");
      }
    } catch (GeneralSecurityException | IllegalArgumentException e) {
      throw new LicenseException("bad signature", e);
    }
    for (SignatureHelper keySet : keySets) {
      if (keySet.trusts(key)) {
        return new CertificateBlob<>(head[1], key);
      }
    }
    throw new LicenseException("untrusted signer");
  }
}
