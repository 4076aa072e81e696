/*
 * Builds a two-level certificate chain with the JDK's keytool in a temporary keystore and hands it
 * to CertificateValidator, then checks ServerTarget's RSA signature verification with a freshly
 * generated key pair.
 */
package com.jetbrains.certificates;

import com.jetbrains.html.ResponsePair;
import com.jetbrains.html.ServerTarget;
import com.jetbrains.html.crypto.engine.rsa.params.RsaKey;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CertificateValidatorTest {
    // The seed ValidationRule hands to verifyChain.
    private static final long CHAIN_SEED = 51341058754868L ^ 0x426a83f2db35L;

    @TempDir
    Path dir;

    /**
     * Runs keytool from the running JDK's bin directory with the keystore and password put ahead
     * of the given arguments; the five fixed slots are the tool path and those four values.
     */
    private void keytool(String... args) throws Exception {
        String[] command = new String[args.length + 5];
        command[0] = Path.of(System.getProperty("java.home"), "bin", "keytool").toString();
        System.arraycopy(new String[]{"-keystore", dir.resolve("ks").toString(), "-storepass", "secret1"}, 0, command, 1, 4);
        System.arraycopy(args, 0, command, 5, args.length);
        // Running in dir makes relative names such as leaf.csr land there; output is merged and
        // discarded, so only a nonzero exit code shows failure and fails the test at once.
        assertTrue(new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor() == 0);
    }

    @Test
    void goodChainStopsAtTheHiddenCertificateFactoryId() throws Exception {
        // The bc:c extension marks root as a certificate authority so it can sign the leaf.
        keytool("-genkeypair", "-alias", "root", "-keyalg", "RSA", "-dname", "CN=Root", "-ext", "bc:c");
        keytool("-genkeypair", "-alias", "leaf", "-keyalg", "RSA", "-dname", "CN=Leaf");
        // The leaf's signing request is signed by root, giving leaf.der issued by CN=Root.
        keytool("-certreq", "-alias", "leaf", "-file", "leaf.csr");
        keytool("-gencert", "-alias", "root", "-infile", "leaf.csr", "-outfile", "leaf.der");
        keytool("-exportcert", "-alias", "root", "-file", "root.der");
        // The validator receives root's DER bytes as the first element of the pair and an empty
        // array as the second.
        CertificateValidator validator = new CertificateValidator(new ResponsePair<>(Files.readAllBytes(dir.resolve("root.der")), new byte[0]));
        Exception stopped = assertThrows(Exception.class,
                () -> validator.verifyChain(Files.readAllBytes(dir.resolve("leaf.der")), List.of(), false, CHAIN_SEED));
        assertInstanceOf(NoSuchMethodException.class, stopped);
    }

    @Test
    void rsaSignatureCheckAcceptsOnlyTheSignedBytes() throws Exception {
        KeyPair pair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(pair.getPrivate());
        signer.update(new byte[]{1, 2, 3});
        byte[] signature = signer.sign();
        RSAPublicKey key = (RSAPublicKey) pair.getPublic();
        // The key is built from the generated public key's modulus and exponent.
        RsaKey rsaKey = new RsaKey(false, 0L, key.getModulus(), key.getPublicExponent());
        ResponsePair<String, String> algorithm = ServerTarget.forAlgorithm(0L, "SHA256withRSA");
        // The signature over bytes 1, 2, 3 verifies, while changing the last byte to 4 makes it
        // fail, so the check covers the signed data and not only the key.
        assertTrue(ServerTarget.verify(algorithm, 0L, rsaKey, new byte[]{1, 2, 3}, signature));
        assertFalse(ServerTarget.verify(algorithm, 0L, rsaKey, new byte[]{1, 2, 4}, signature));
        // forAlgorithm returns null for an algorithm name it does not handle, here
        // SHA256withECDSA.
        assertNull(ServerTarget.forAlgorithm(0L, "SHA256withECDSA"));
    }
}
