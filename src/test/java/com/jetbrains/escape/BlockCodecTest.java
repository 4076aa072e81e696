/*
 * Round-trips a text payload through BlockEncoder, built from an RSA private exponent, and
 * BlockDecoder, built from the matching public exponent, and checks the bytes come back equal and
 * that a text cut short by one leading character is rejected.
 */
package com.jetbrains.escape;

import org.junit.jupiter.api.Test;

import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class BlockCodecTest {
  @Test
  void decodesWithPublicKeyWhatWasEncodedWithPrivateKey() throws Exception {
    KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
    generator.initialize(1024);
    var pair = generator.generateKeyPair();
    RSAPrivateKey privateKey = (RSAPrivateKey) pair.getPrivate();
    RSAPublicKey publicKey = (RSAPublicKey) pair.getPublic();
    // Four copies of a 51-byte record make 204 bytes, more than the 128 bytes of one 1024-bit RSA
    // modulus, so the round trip covers data longer than one block.
    byte[] data = "licensee=Jane Doe;product=XY;paid-up-to=2030-01-01;".repeat(4).getBytes(StandardCharsets.UTF_8);

    String text = new BlockEncoder(privateKey.getPrivateExponent(), privateKey.getModulus()).encode(0L, data);
    BlockDecoder decoder = new BlockDecoder(0L, publicKey.getPublicExponent(), publicKey.getModulus());

    assertArrayEquals(data, decoder.decodeBytes(text, 0L));
    // A text missing its first character must not decode to other bytes; decodeBytes throws
    // DecodeException.
    assertThrows(DecodeException.class, () -> decoder.decodeBytes(text.substring(1), 0L));
  }
}
