package com.jetbrains.certificates;

import com.jetbrains.html.L;
import com.jetbrains.html.ResponsePair;
import com.jetbrains.html.ServerTarget;
import com.jetbrains.html.crypto.engine.rsa.params.RsaKey;
import com.app.startup.BaseAction;
import com.app.startup.plugins.ReflectionHelper;
import com.app.hub.parsing.errors.HubParseException;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CRL;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidatorResult;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

public class CertificateValidator {

    private static int lastErrorCode;
    private static int invalidSignatureCode;
    private static int validationFailureCode;
    private final ResponsePair certificateData;
    private static BaseAction[] guards;

    public CertificateValidator(ResponsePair certificateData) {
        this.certificateData = certificateData;
    }

    public static CertificateValidator fromPem(int seedHigh, int seedMiddle, short seedLow, String pem) {
        int crlStart = pem.indexOf("-----BEGIN X509 CRL-----");
        return new CertificateValidator(new ResponsePair<>(pem.substring(0, crlStart).getBytes(StandardCharsets.US_ASCII),
                pem.substring(crlStart).getBytes(StandardCharsets.US_ASCII)));
    }

    @NotNull
    protected Object loadCaCertificate(long seed) throws Exception {
        try {
            Object[] factoryArgs = ReflectionHelper.args(decryptString(-712758660 - -17059, 712758660 - 377, (int) seed));
            Method factoryMethod = ReflectionHelper.method(-6586295176815091683L, seed);
            Object factory;
            try {
                factory = factoryMethod.invoke(null, factoryArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] certificateArgs = ReflectionHelper.args(new ByteArrayInputStream((byte[]) certificateData.caCertificate));
            Method certificateMethod = ReflectionHelper.method(-6585668810040649002L, seed);
            try {
                return (Certificate) certificateMethod.invoke(factory, certificateArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    public final Object verifyChain(byte[] leafCertificateBytes, Collection intermediateCertificates, boolean relaxed, long seed) throws Exception {
        try {
            long caSeed = seed ^ 0x52ae6c18b6ecL;
            long lookupSeed = seed ^ 0x3bff92927f1fL;
            long keySeed = seed ^ 0x2c67bbb7889dL;
            long verifySeed = seed ^ 0x3268d8eddc75L;
            BaseAction[] currentGuards = getGuards();
            Object[] factoryArgs = ReflectionHelper.args(decryptString(-1180940700 - -(char) -27250, -1180940700 - -(char) -26654, (int) seed));
            Method factoryMethod = ReflectionHelper.method(1329852445539030769L, seed);
            CertificateFactory certificateFactory;
            try {
                certificateFactory = (CertificateFactory) factoryMethod.invoke(null, factoryArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] crlArgs = ReflectionHelper.args(new ByteArrayInputStream((byte[]) certificateData.crlData));
            Method crlMethod = ReflectionHelper.method(1330545319382298715L, seed);
            Collection crls;
            try {
                crls = (Collection) crlMethod.invoke(certificateFactory, crlArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] leafArgs = ReflectionHelper.args(new ByteArrayInputStream(leafCertificateBytes));
            Method leafMethod = ReflectionHelper.method(1330624240980913210L, seed);
            Object leafObject;
            try {
                leafObject = leafMethod.invoke(certificateFactory, leafArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            X509Certificate leafCert = (X509Certificate) leafObject;

            Set<Certificate> allCertificates = new HashSet<>();
            allCertificates.add(leafCert);

            boolean valid = false;
            int errorCode = lastErrorCode;
            try {
                X509Certificate caCertificate = (X509Certificate) loadCaCertificate(caSeed);
                X509CertSelector selector = new X509CertSelector();
                Object[] selectorArgs = ReflectionHelper.args(leafCert);
                Method selectorMethod = ReflectionHelper.method(1330799982992439007L, seed);
                try {
                    selectorMethod.invoke(selector, selectorArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                PKIXBuilderParameters parameters = new PKIXBuilderParameters(Collections.singleton(new TrustAnchor(caCertificate, null)), selector);
                configured: {
                    PKIXBuilderParameters targetParameters;
                    constrain: {
                        Exception failure;
                        try {
                            targetParameters = parameters;
                            if (currentGuards == null) {
                                break constrain;
                            }
                            try {
                                Object[] flagArgs = ReflectionHelper.args(false);
                                Method flagMethod = ReflectionHelper.method(1330702366131356987L, seed);
                                try {
                                    flagMethod.invoke(targetParameters, flagArgs);
                                } catch (InvocationTargetException ex) {
                                    throw ex.getTargetException();
                                }
                                if (!relaxed) {
                                    targetParameters = parameters;
                                    break constrain;
                                }
                                break configured;
                            } catch (Exception ex) {
                                failure = ex;
                            }
                        } catch (Exception ex) {
                            try {
                                throw passThrough(ex);
                            } catch (Exception rethrown) {
                                failure = rethrown;
                            }
                        }
                        throw passThrough(failure);
                    }
                    Object[] subjectArgs = ReflectionHelper.noArgs();
                    Method subjectMethod = ReflectionHelper.method(1330368657739421370L, seed);
                    Object subject;
                    try {
                        subject = subjectMethod.invoke(leafCert, subjectArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    Object[] constraintArgs = ReflectionHelper.args(subject);
                    Method constraintMethod = ReflectionHelper.method(1330279240583679872L, seed);
                    try {
                        constraintMethod.invoke(targetParameters, constraintArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }
                Iterator iterator = intermediateCertificates.iterator();
                while (true) {
                    collected: {
                        if (iterator.hasNext()) {
                            byte[] intermediateBytes = (byte[]) iterator.next();
                            try {
                                Object[] intermediateArgs = ReflectionHelper.args(new ByteArrayInputStream(intermediateBytes));
                                Method intermediateMethod = ReflectionHelper.method(1330624240980913210L, seed);
                                Certificate intermediate;
                                try {
                                    intermediate = (Certificate) intermediateMethod.invoke(certificateFactory, intermediateArgs);
                                } catch (InvocationTargetException ex) {
                                    throw ex.getTargetException();
                                }
                                allCertificates.add(intermediate);
                                if (currentGuards == null) {
                                    break collected;
                                }
                                if (currentGuards != null) {
                                    continue;
                                }
                            } catch (Exception ex) {
                                throw passThrough(ex);
                            }
                        }
                        Object[] storeArgs = ReflectionHelper.args(decryptString(-1180940700 - -(char) -27251, -1180940700 - -(char) -27069, (int) seed),
                                new CollectionCertStoreParameters(allCertificates));
                        Method storeMethod = ReflectionHelper.method(1330521264257252209L, seed);
                        Object store;
                        try {
                            store = storeMethod.invoke(null, storeArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                        Object[] addStoreArgs = ReflectionHelper.args(store);
                        Method addStoreMethod = ReflectionHelper.method(1330430568067968393L, seed);
                        try {
                            addStoreMethod.invoke(parameters, addStoreArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                    }
                    Object[] builderArgs = ReflectionHelper.args(decryptString(-1180940700 - -(char) -27252, 1180940700 - (char) -22379, (int) seed));
                    Method builderMethod = ReflectionHelper.method(1331176889468417014L, seed);
                    Object builder;
                    try {
                        builder = builderMethod.invoke(null, builderArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    Object[] buildArgs = ReflectionHelper.args(parameters);
                    Method buildMethod = ReflectionHelper.method(1331122473253188392L, seed);
                    Object buildResult;
                    try {
                        buildResult = buildMethod.invoke(builder, buildArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    Object[] pathArgs = ReflectionHelper.noArgs();
                    Method pathMethod = ReflectionHelper.method(1331361871328364538L, seed);
                    CertPath certPath;
                    try {
                        certPath = (CertPath) pathMethod.invoke(buildResult, pathArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    boolean pathValid;
                    validated: {
                        Exception failure;
                        try {
                            if (certPath == null) {
                                break;
                            }
                            try {
                                Object[] validatorArgs = ReflectionHelper.args(decryptString(-1180940700 - -(char) -27245, 1180940700 - 19690, (int) seed));
                                Method validatorMethod = ReflectionHelper.method(1331246792723510826L, seed);
                                Object validator;
                                try {
                                    validator = validatorMethod.invoke(null, validatorArgs);
                                } catch (InvocationTargetException ex) {
                                    throw ex.getTargetException();
                                }
                                Object[] validateArgs = ReflectionHelper.args(certPath, parameters);
                                Method validateMethod = ReflectionHelper.method(1330900771473360307L, seed);
                                try {
                                    pathValid = (CertPathValidatorResult) validateMethod.invoke(validator, validateArgs) != null;
                                    break validated;
                                } catch (InvocationTargetException ex) {
                                    throw ex.getTargetException();
                                }
                            } catch (Exception ex) {
                                failure = ex;
                            }
                        } catch (Exception ex) {
                            try {
                                throw passThrough(ex);
                            } catch (Exception rethrown) {
                                failure = rethrown;
                            }
                        }
                        throw passThrough(failure);
                    }
                    valid = pathValid;
                    Object[] certificatesArgs = ReflectionHelper.noArgs();
                    Method certificatesMethod = ReflectionHelper.method(1330823508089716802L, seed);
                    List certs;
                    try {
                        certs = (List) certificatesMethod.invoke(certPath, certificatesArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    List checkedCerts;
                    try {
                        checkedCerts = certs;
                        if (currentGuards != null) {
                            if (checkedCerts == null) {
                                break;
                            }
                            checkedCerts = certs;
                        }
                    } catch (Exception ex) {
                        throw passThrough(ex);
                    }
                    if (!checkedCerts.isEmpty()) {
                        List certList = new ArrayList<>(certs);
                        certList.add(caCertificate);
                        // the certificate whose signature is checked against the next one in the chain
                        X509Certificate previous = null;
                        Iterator itCert = certList.iterator();
                        do {
                            if (!itCert.hasNext()) {
                                break;
                            }
                            Certificate cert = (Certificate) itCert.next();
                            X509Certificate current = (X509Certificate) X509Certificate.class.cast(cert);
                            X509Certificate signer;
                            signerChosen: {
                                Exception failure;
                                signerFromCurrent: {
                                    firstInChain: {
                                        Exception nestedFailure;
                                        try {
                                            if (currentGuards == null) {
                                                break;
                                            }
                                            try {
                                                signer = previous;
                                                if (currentGuards != null) {
                                                    if (signer == null) {
                                                        break firstInChain;
                                                    }
                                                    break signerFromCurrent;
                                                }
                                                break signerChosen;
                                            } catch (Exception ex) {
                                                nestedFailure = ex;
                                            }
                                        } catch (Exception ex) {
                                            try {
                                                throw passThrough(ex);
                                            } catch (Exception rethrown) {
                                                nestedFailure = rethrown;
                                            }
                                        }
                                        throw passThrough(nestedFailure);
                                    }
                                    previous = current;
                                    try {
                                        if (currentGuards != null) {
                                            continue;
                                        }
                                    } catch (Exception ex) {
                                        failure = ex;
                                        throw passThrough(failure);
                                    }
                                }
                                try {
                                    signer = current;
                                    break signerChosen;
                                } catch (Exception ex) {
                                    failure = ex;
                                }
                                throw passThrough(failure);
                            }
                            PublicKey publicKey = signer.getPublicKey();
                            Object[] algorithmArgs = ReflectionHelper.noArgs();
                            Method algorithmMethod = ReflectionHelper.method(1331071202469822723L, seed);
                            String algName;
                            try {
                                algName = (String) algorithmMethod.invoke(previous, algorithmArgs);
                            } catch (InvocationTargetException ex) {
                                throw ex.getTargetException();
                            }
                            ResponsePair encryptionAlg = ServerTarget.forAlgorithm(lookupSeed, algName);
                            verified: {
                                standard: {
                                    boolean signatureValid;
                                    custom: {
                                        rsa: {
                                            Exception failure;
                                            try {
                                                if (encryptionAlg == null) {
                                                    break standard;
                                                }
                                                try {
                                                    signatureValid = publicKey instanceof RSAPublicKey;
                                                    if (currentGuards != null) {
                                                        if (signatureValid) {
                                                            break rsa;
                                                        }
                                                        break standard;
                                                    }
                                                    break custom;
                                                } catch (Exception ex) {
                                                    failure = ex;
                                                }
                                            } catch (Exception ex) {
                                                try {
                                                    throw passThrough(ex);
                                                } catch (Exception rethrown) {
                                                    failure = rethrown;
                                                }
                                            }
                                            throw passThrough(failure);
                                        }
                                        RsaKey rsaKey = new RsaKey(false, keySeed,
                                                ((RSAPublicKey) RSAPublicKey.class.cast(publicKey)).getModulus(),
                                                ((RSAPublicKey) RSAPublicKey.class.cast(publicKey)).getPublicExponent());
                                        Object[] tbsArgs = ReflectionHelper.noArgs();
                                        Method tbsMethod = ReflectionHelper.method(1330988605695197721L, seed);
                                        byte[] signedData;
                                        try {
                                            signedData = (byte[]) tbsMethod.invoke(previous, tbsArgs);
                                        } catch (InvocationTargetException ex) {
                                            throw ex.getTargetException();
                                        }
                                        Object[] signatureArgs = ReflectionHelper.noArgs();
                                        Method signatureMethod = ReflectionHelper.method(1331763006838338449L, seed);
                                        byte[] signatureBytes;
                                        try {
                                            signatureBytes = (byte[]) signatureMethod.invoke(previous, signatureArgs);
                                        } catch (InvocationTargetException ex) {
                                            throw ex.getTargetException();
                                        }
                                        signatureValid = ServerTarget.verify(encryptionAlg, verifySeed, rsaKey, signedData, signatureBytes);
                                    }
                                    valid = signatureValid;
                                    if (currentGuards != null) {
                                        break verified;
                                    }
                                }
                                Signature signature = Signature.getInstance(algName);
                                Object[] initArgs = ReflectionHelper.args(publicKey);
                                Method initMethod = ReflectionHelper.method(1331698847201138194L, seed);
                                try {
                                    initMethod.invoke(signature, initArgs);
                                } catch (InvocationTargetException ex) {
                                    throw ex.getTargetException();
                                }
                                Object[] tbsArgs = ReflectionHelper.noArgs();
                                Method tbsMethod = ReflectionHelper.method(1330988605695197721L, seed);
                                byte[] signedData;
                                try {
                                    signedData = (byte[]) tbsMethod.invoke(previous, tbsArgs);
                                } catch (InvocationTargetException ex) {
                                    throw ex.getTargetException();
                                }
                                signature.update(signedData);
                                Object[] signatureArgs = ReflectionHelper.noArgs();
                                Method signatureMethod = ReflectionHelper.method(1331763006838338449L, seed);
                                byte[] signatureBytes;
                                try {
                                    signatureBytes = (byte[]) signatureMethod.invoke(previous, signatureArgs);
                                } catch (InvocationTargetException ex) {
                                    throw ex.getTargetException();
                                }
                                valid = signature.verify(signatureBytes);
                            }
                            boolean accepted;
                            decided: {
                                keepResult: {
                                    rejectKey: {
                                        Exception checkFailure;
                                        checkFailed: {
                                            Exception rsaFailure;
                                            rsaCheckFailed: {
                                                Exception keyFailure;
                                                keyCheckFailed: {
                                                    Exception resultFailure;
                                                    try {
                                                        accepted = valid;
                                                        if (currentGuards == null) {
                                                            break decided;
                                                        }
                                                        try {
                                                            if (accepted) {
                                                                try {
                                                                    accepted = publicKey instanceof RSAPublicKey;
                                                                    if (currentGuards != null) {
                                                                        try {
                                                                            if (accepted) {
                                                                                try {
                                                                                    accepted = createPrimeTest(((RSAPublicKey) RSAPublicKey.class
                                                                                            .cast(publicKey)).getPublicExponent(),
                                                                                            ((RSAPublicKey) RSAPublicKey.class
                                                                                            .cast(publicKey)).getModulus()).get();
                                                                                    if (currentGuards == null) {
                                                                                        break decided;
                                                                                    }
                                                                                    if (!accepted) {
                                                                                        break rejectKey;
                                                                                    }
                                                                                } catch (Exception ex) {
                                                                                    checkFailure = ex;
                                                                                    break checkFailed;
                                                                                }
                                                                            }
                                                                            break keepResult;
                                                                        } catch (Exception ex) {
                                                                            rsaFailure = ex;
                                                                            break rsaCheckFailed;
                                                                        }
                                                                    }
                                                                    break decided;
                                                                } catch (Exception ex) {
                                                                    keyFailure = ex;
                                                                    break keyCheckFailed;
                                                                }
                                                            }
                                                            break keepResult;
                                                        } catch (Exception ex) {
                                                            resultFailure = ex;
                                                        }
                                                    } catch (Exception ex) {
                                                        try {
                                                            throw passThrough(ex);
                                                        } catch (Exception rethrown) {
                                                            resultFailure = rethrown;
                                                        }
                                                    }
                                                    try {
                                                        throw passThrough(resultFailure);
                                                    } catch (Exception ex) {
                                                        keyFailure = ex;
                                                    }
                                                }
                                                try {
                                                    throw passThrough(keyFailure);
                                                } catch (Exception ex) {
                                                    rsaFailure = ex;
                                                }
                                            }
                                            try {
                                                throw passThrough(rsaFailure);
                                            } catch (Exception ex) {
                                                checkFailure = ex;
                                            }
                                        }
                                        throw passThrough(checkFailure);
                                    }
                                    valid = false;
                                    errorCode = invalidSignatureCode;
                                }
                                accepted = valid;
                            }
                            if (!accepted) {
                                break;
                            }
                            previous = current;
                        } while (currentGuards != null);
                    }
                    break;
                }
            } catch (Exception ex) {
                valid = false;
                errorCode = validationFailureCode;
            }
            passed: {
                Exception failure;
                try {
                    if (valid) {
                        break passed;
                    }
                } catch (Exception ex) {
                    try {
                        throw passThrough(ex);
                    } catch (Exception rethrown) {
                        failure = rethrown;
                        throw passThrough(failure);
                    }
                }
                String errorSuffix;
                try {
                    errorSuffix = errorCode > 0 ? decryptString(-1180940700 - -(char) -27246, 1180940700 - 26411, (int) seed) + errorCode + "" : "";
                } catch (Exception ex) {
                    failure = ex;
                    throw passThrough(failure);
                }
                throw new ValidationException(this, decryptString(-1180940700 - -(char) -27247, 1180940700 - 28399, (int) seed) + errorSuffix);
            }
            Iterator crlIterator = crls.iterator();
            crlLoop: while (true) {
                boolean hasNext = crlIterator.hasNext();
                checkLoop: while (hasNext) {
                    CRL crl = (CRL) crlIterator.next();
                    for (Certificate checked : allCertificates) {
                        Object[] revokedArgs = ReflectionHelper.args(checked);
                        Method revokedMethod = ReflectionHelper.method(1331910494535738022L, seed);
                        try {
                            hasNext = (Boolean) revokedMethod.invoke(crl, revokedArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                        if (currentGuards == null) {
                            continue checkLoop;
                        }
                        try {
                            if (hasNext) {
                                throw new RevokedCertificateException(this, decryptString(-1180940700 - -(char) -27248, 1180940700 - (char) -27522, (int) seed));
                            }
                        } catch (Exception ex) {
                            throw passThrough(ex);
                        }
                        if (currentGuards == null) {
                            break;
                        }
                    }
                    if (currentGuards != null) {
                        continue crlLoop;
                    }
                    break;
                }
                try {
                    L details = L.fromCertificate(leafCert);
                    if (BaseAction.getState() == 0) {
                        setGuards(new BaseAction[3]);
                    }
                    return details;
                } catch (Exception ex) {
                    throw passThrough(ex);
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static Supplier<Boolean> createPrimeTest(BigInteger exponent, BigInteger modulus) {
        // compares the reflected exponentiation against modPow for a random value
        return () -> {
            try {
                long seed = 64407757964375L;
                long modPowSeed = seed ^ 0x35fcabd58d91L;
                BaseAction[] currentGuards = getGuards();
                Object[] lengthArgs = ReflectionHelper.noArgs();
                Method lengthMethod = ReflectionHelper.method(-4311138521516564148L, seed);
                int bitLength;
                try {
                    bitLength = (Integer) lengthMethod.invoke(modulus, lengthArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                BigInteger witness = new BigInteger(Math.max(bitLength >> 1, 128), new Random());
                boolean matches;
                decided: {
                    mismatch: {
                        computed: {
                            HubParseException failure;
                            try {
                                Object[] firstArgs = ReflectionHelper.args(witness);
                                Method firstMethod = ReflectionHelper.method(-4311582867950970918L, seed);
                                Object combined;
                                try {
                                    combined = firstMethod.invoke(modulus, firstArgs);
                                } catch (InvocationTargetException ex) {
                                    throw ex.getTargetException();
                                }
                                Object[] secondArgs = ReflectionHelper.args(modulus);
                                Method secondMethod = ReflectionHelper.method(-4310892000100311034L, seed);
                                Object restored;
                                try {
                                    restored = secondMethod.invoke(combined, secondArgs);
                                } catch (InvocationTargetException ex) {
                                    throw ex.getTargetException();
                                }
                                Object[] compareArgs = ReflectionHelper.args(restored);
                                Method compareMethod = ReflectionHelper.method(-4311062703522750228L, seed);
                                try {
                                    matches = (Boolean) compareMethod.invoke(witness, compareArgs);
                                } catch (InvocationTargetException ex) {
                                    throw ex.getTargetException();
                                }
                                if (currentGuards == null) {
                                    break computed;
                                }
                                if (!matches) {
                                    break mismatch;
                                }
                            } catch (HubParseException ex) {
                                try {
                                    throw passThrough(ex);
                                } catch (HubParseException rethrown) {
                                    failure = rethrown;
                                    throw passThrough(failure);
                                }
                            }
                            try {
                                Object[] powArgs = ReflectionHelper.args(exponent, modulus);
                                Method powMethod = ReflectionHelper.method(-4311559178331094661L, seed);
                                Object power;
                                try {
                                    power = powMethod.invoke(witness, powArgs);
                                } catch (InvocationTargetException ex) {
                                    throw ex.getTargetException();
                                }
                                Object[] expectedArgs = ReflectionHelper.args(modPow(witness, exponent, modulus, modPowSeed));
                                Method expectedMethod = ReflectionHelper.method(-4311062703522750228L, seed);
                                try {
                                    matches = (Boolean) expectedMethod.invoke(power, expectedArgs);
                                    break computed;
                                } catch (InvocationTargetException ex) {
                                    throw ex.getTargetException();
                                }
                            } catch (HubParseException ex) {
                                failure = ex;
                            }
                            throw passThrough(failure);
                        }
                        try {
                            if (currentGuards == null) {
                                break decided;
                            }
                            if (matches) {
                                matches = true;
                                break decided;
                            }
                        } catch (HubParseException ex) {
                            throw passThrough(ex);
                        }
                    }
                    matches = false;
                }
                return matches;
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        };
    }

    private static Object modPow(BigInteger base, BigInteger exponent, BigInteger modulus, long seed) {
        try {
            BaseAction[] currentGuards = getGuards();
            BigInteger initialResult;
            initialized: {
                regularModulus: {
                    HubParseException failure;
                    try {
                        initialResult = (BigInteger) ReflectionHelper.field(5313380012379410151L, seed).get(null);
                        if (currentGuards == null) {
                            break initialized;
                        }
                        Object[] unitArgs = ReflectionHelper.args(modulus);
                        Method unitMethod = ReflectionHelper.method(5313458880884436349L, seed);
                        boolean matchesModulus;
                        try {
                            matchesModulus = (Boolean) unitMethod.invoke(initialResult, unitArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                        if (!matchesModulus) {
                            break regularModulus;
                        }
                    } catch (HubParseException ex) {
                        try {
                            throw passThrough(ex);
                        } catch (HubParseException rethrown) {
                            failure = rethrown;
                            throw passThrough(failure);
                        }
                    }
                    try {
                        return (BigInteger) ReflectionHelper.field(5313491352901213016L, seed).get(null);
                    } catch (HubParseException ex) {
                        failure = ex;
                    }
                    throw passThrough(failure);
                }
                initialResult = (BigInteger) ReflectionHelper.field(5313380012379410151L, seed).get(null);
            }
            BigInteger result = initialResult;
            Object[] reduceArgs = ReflectionHelper.args(modulus);
            Method reduceMethod = ReflectionHelper.method(5313569626807283095L, seed);
            BigInteger square;
            try {
                square = (BigInteger) reduceMethod.invoke(base, reduceArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            BigInteger remaining;
            do {
                Object[] compareArgs = ReflectionHelper.args(ReflectionHelper.field(5313491352901213016L, seed).get(null));
                Method compareMethod = ReflectionHelper.method(5313639038578620439L, seed);
                int comparison;
                try {
                    comparison = (Integer) compareMethod.invoke(exponent, compareArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                if (comparison <= 0) {
                    break;
                }
                int shift;
                stepped: {
                    HubParseException failure;
                    try {
                        remaining = exponent;
                        if (currentGuards == null) {
                            return remaining;
                        }
                        shift = 0;
                        if (currentGuards == null) {
                            break stepped;
                        }
                    } catch (HubParseException ex) {
                        try {
                            throw passThrough(ex);
                        } catch (HubParseException rethrown) {
                            failure = rethrown;
                            throw passThrough(failure);
                        }
                    }
                    bitClear: {
                        try {
                            Object[] bitArgs = ReflectionHelper.args(shift);
                            Method bitMethod = ReflectionHelper.method(5312569134718663597L, seed);
                            boolean bitSet;
                            try {
                                bitSet = (Boolean) bitMethod.invoke(remaining, bitArgs);
                            } catch (InvocationTargetException ex) {
                                throw ex.getTargetException();
                            }
                            if (!bitSet) {
                                break bitClear;
                            }
                        } catch (HubParseException ex) {
                            failure = ex;
                            throw passThrough(failure);
                        }
                        Object[] multiplyArgs = ReflectionHelper.args(square);
                        Method multiplyMethod = ReflectionHelper.method(5312698819036564921L, seed);
                        Object product;
                        try {
                            product = multiplyMethod.invoke(result, multiplyArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                        Object[] productModArgs = ReflectionHelper.args(modulus);
                        Method productModMethod = ReflectionHelper.method(5313569626807283095L, seed);
                        try {
                            result = (BigInteger) productModMethod.invoke(product, productModArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                    }
                    remaining = exponent;
                    shift = 1;
                }
                Object[] shiftArgs = ReflectionHelper.args(shift);
                Method shiftMethod = ReflectionHelper.method(5312756371370816832L, seed);
                BigInteger shifted;
                try {
                    shifted = (BigInteger) shiftMethod.invoke(remaining, shiftArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                exponent = shifted;
                Object[] squareArgs = ReflectionHelper.args(square);
                Method squareMethod = ReflectionHelper.method(5312698819036564921L, seed);
                Object squared;
                try {
                    squared = squareMethod.invoke(square, squareArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                Object[] squareModArgs = ReflectionHelper.args(modulus);
                Method squareModMethod = ReflectionHelper.method(5313569626807283095L, seed);
                BigInteger reduced;
                try {
                    reduced = (BigInteger) squareModMethod.invoke(squared, squareModArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                square = reduced;
            } while (currentGuards != null);
            remaining = result;
            return remaining;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void setGuards(BaseAction[] baseActionArr) {
        guards = baseActionArr;
    }

    public static BaseAction[] getGuards() {
        return guards;
    }

    private static Exception passThrough(Exception exc) {
        return exc;
    }

    private static final String[] stringTable;
    private static final String[] stringCache;

    // Decodes the string table.
    static {
        String[] decoded = new String[8];
        int filledCount = 0;
        BaseAction[] initialGuards = new BaseAction[1];
        String strBlob = "";
        int maxIndex = "".length();
        char segmentLength = '\u0005';
        setGuards(initialGuards);
        int position = -1;
        int xorKey = 43;
        boolean secondBlob = false;
        while (true) {
            position++;
            if (strBlob.isEmpty()) break;
            char[] strChars = strBlob.substring(position, position + segmentLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 7;
                        break;
                    case 1:
                        mask = 40;
                        break;
                    case 2:
                        mask = 112;
                        break;
                    case 3:
                        mask = 99;
                        break;
                    case 4:
                        mask = 86;
                        break;
                    case 5:
                        mask = 77;
                        break;
                    default:
                        mask = 62;
                        break;
                }
                strChars[index] = (char) (strChars[index] ^ (xorKey ^ mask));
                index++;
            } while (index < strChars.length);
            decoded[filledCount++] = new String(strChars).intern();
            if ((position += segmentLength) < maxIndex) {
                segmentLength = strBlob.charAt(position);
                continue;
            }
            if (secondBlob) {
                break;
            }
            strBlob = "";
            maxIndex = "".length();
            segmentLength = 'P';
            position = -1;
            xorKey = 10;
            secondBlob = true;
        }
        stringTable = decoded;
        stringCache = new String[8];
        lastErrorCode = 0;
        invalidSignatureCode = 1;
        validationFailureCode = 2;
    }

    // Decodes an entry of the string table and caches the result.
    private static String decryptString(int selector, int keyBits, int salt) {
        int index = (selector ^ salt ^ 0xffffc9f2) & 0xffff;
        if (stringTable[index] == null) return "";
        if (stringCache[index] == null) {
            char[] chars = stringTable[index].toCharArray();
            int offset;
            switch (chars[0] & 0xff) {
                case 0: offset = 127; break;
                case 1: offset = 23; break;
                case 2: offset = 185; break;
                case 3: offset = 239; break;
                case 4: offset = 66; break;
                case 5: offset = 217; break;
                case 6: offset = 99; break;
                case 7: offset = 60; break;
                case 8: offset = 95; break;
                case 9: offset = 232; break;
                case 10: offset = 159; break;
                case 11: offset = 69; break;
                case 12: offset = 249; break;
                case 13: offset = 167; break;
                case 14: offset = 21; break;
                case 15: offset = 154; break;
                case 16: offset = 166; break;
                case 17: offset = 90; break;
                case 18: offset = 225; break;
                case 19: offset = 151; break;
                case 20: offset = 16; break;
                case 21: offset = 226; break;
                case 22: offset = 233; break;
                case 23: offset = 14; break;
                case 24: offset = 112; break;
                case 25: offset = 64; break;
                case 26: offset = 45; break;
                case 27: offset = 81; break;
                case 28: offset = 93; break;
                case 29: offset = 163; break;
                case 30: offset = 212; break;
                case 31: offset = 194; break;
                case 32: offset = 130; break;
                case 33: offset = 121; break;
                case 34: offset = 65; break;
                case 35: offset = 86; break;
                case 36: offset = 77; break;
                case 37: offset = 152; break;
                case 38: offset = 235; break;
                case 39: offset = 29; break;
                case 40: offset = 141; break;
                case 41: offset = 8; break;
                case 42: offset = 221; break;
                case 43: offset = 219; break;
                case 44: offset = 171; break;
                case 45: offset = 156; break;
                case 46: offset = 49; break;
                case 47: offset = 201; break;
                case 48: offset = 126; break;
                case 49: offset = 31; break;
                case 50: offset = 158; break;
                case 51: offset = 218; break;
                case 52: offset = 175; break;
                case 53: offset = 165; break;
                case 54: offset = 68; break;
                case 55: offset = 100; break;
                case 56: offset = 28; break;
                case 57: offset = 210; break;
                case 58: offset = 227; break;
                case 59: offset = 191; break;
                case 60: offset = 105; break;
                case 61: offset = 177; break;
                case 62: offset = 203; break;
                case 63: offset = 53; break;
                case 64: offset = 148; break;
                case 65: offset = 240; break;
                case 66: offset = 70; break;
                case 67: offset = 71; break;
                case 68: offset = 24; break;
                case 69: offset = 231; break;
                case 70: offset = 200; break;
                case 71: offset = 220; break;
                case 72: offset = 106; break;
                case 73: offset = 216; break;
                case 74: offset = 164; break;
                case 75: offset = 186; break;
                case 76: offset = 213; break;
                case 77: offset = 204; break;
                case 78: offset = 255; break;
                case 79: offset = 13; break;
                case 80: offset = 247; break;
                case 81: offset = 187; break;
                case 82: offset = 25; break;
                case 83: offset = 3; break;
                case 84: offset = 4; break;
                case 85: offset = 30; break;
                case 86: offset = 119; break;
                case 87: offset = 173; break;
                case 88: offset = 111; break;
                case 89: offset = 109; break;
                case 90: offset = 113; break;
                case 91: offset = 54; break;
                case 92: offset = 115; break;
                case 93: offset = 253; break;
                case 94: offset = 153; break;
                case 95: offset = 207; break;
                case 96: offset = 189; break;
                case 97: offset = 101; break;
                case 98: offset = 215; break;
                case 99: offset = 140; break;
                case 100: offset = 11; break;
                case 101: offset = 248; break;
                case 102: offset = 52; break;
                case 103: offset = 50; break;
                case 104: offset = 84; break;
                case 105: offset = 150; break;
                case 106: offset = 246; break;
                case 107: offset = 144; break;
                case 108: offset = 209; break;
                case 109: offset = 15; break;
                case 110: offset = 184; break;
                case 111: offset = 118; break;
                case 112: offset = 104; break;
                case 113: offset = 234; break;
                case 114: offset = 254; break;
                case 115: offset = 36; break;
                case 116: offset = 224; break;
                case 117: offset = 20; break;
                case 118: offset = 102; break;
                case 119: offset = 145; break;
                case 120: offset = 168; break;
                case 121: offset = 74; break;
                case 122: offset = 193; break;
                case 123: offset = 178; break;
                case 124: offset = 238; break;
                case 125: offset = 19; break;
                case 126: offset = 230; break;
                case 127: offset = 57; break;
                case 128: offset = 51; break;
                case 129: offset = 97; break;
                case 130: offset = 117; break;
                case 131: offset = 122; break;
                case 132: offset = 223; break;
                case 133: offset = 169; break;
                case 134: offset = 22; break;
                case 135: offset = 79; break;
                case 136: offset = 0; break;
                case 137: offset = 5; break;
                case 138: offset = 134; break;
                case 139: offset = 43; break;
                case 140: offset = 9; break;
                case 141: offset = 146; break;
                case 142: offset = 10; break;
                case 143: offset = 2; break;
                case 144: offset = 103; break;
                case 145: offset = 229; break;
                case 146: offset = 147; break;
                case 147: offset = 88; break;
                case 148: offset = 37; break;
                case 149: offset = 143; break;
                case 150: offset = 136; break;
                case 151: offset = 157; break;
                case 152: offset = 129; break;
                case 153: offset = 73; break;
                case 154: offset = 236; break;
                case 155: offset = 33; break;
                case 156: offset = 35; break;
                case 157: offset = 131; break;
                case 158: offset = 138; break;
                case 159: offset = 176; break;
                case 160: offset = 46; break;
                case 161: offset = 120; break;
                case 162: offset = 183; break;
                case 163: offset = 87; break;
                case 164: offset = 92; break;
                case 165: offset = 39; break;
                case 166: offset = 32; break;
                case 167: offset = 107; break;
                case 168: offset = 202; break;
                case 169: offset = 174; break;
                case 170: offset = 228; break;
                case 171: offset = 245; break;
                case 172: offset = 12; break;
                case 173: offset = 18; break;
                case 174: offset = 196; break;
                case 175: offset = 75; break;
                case 176: offset = 85; break;
                case 177: offset = 38; break;
                case 178: offset = 59; break;
                case 179: offset = 161; break;
                case 180: offset = 78; break;
                case 181: offset = 206; break;
                case 182: offset = 199; break;
                case 183: offset = 192; break;
                case 184: offset = 110; break;
                case 185: offset = 125; break;
                case 186: offset = 242; break;
                case 187: offset = 116; break;
                case 188: offset = 162; break;
                case 189: offset = 160; break;
                case 190: offset = 63; break;
                case 191: offset = 124; break;
                case 192: offset = 182; break;
                case 193: offset = 17; break;
                case 194: offset = 6; break;
                case 195: offset = 208; break;
                case 196: offset = 198; break;
                case 197: offset = 48; break;
                case 198: offset = 139; break;
                case 199: offset = 205; break;
                case 200: offset = 76; break;
                case 201: offset = 67; break;
                case 202: offset = 89; break;
                case 203: offset = 241; break;
                case 204: offset = 7; break;
                case 205: offset = 195; break;
                case 206: offset = 58; break;
                case 207: offset = 47; break;
                case 208: offset = 96; break;
                case 209: offset = 56; break;
                case 210: offset = 250; break;
                case 211: offset = 211; break;
                case 212: offset = 149; break;
                case 213: offset = 243; break;
                case 214: offset = 142; break;
                case 215: offset = 114; break;
                case 216: offset = 188; break;
                case 217: offset = 94; break;
                case 218: offset = 252; break;
                case 219: offset = 251; break;
                case 220: offset = 197; break;
                case 221: offset = 83; break;
                case 222: offset = 42; break;
                case 223: offset = 237; break;
                case 224: offset = 135; break;
                case 225: offset = 132; break;
                case 226: offset = 214; break;
                case 227: offset = 80; break;
                case 228: offset = 72; break;
                case 229: offset = 62; break;
                case 230: offset = 133; break;
                case 231: offset = 34; break;
                case 232: offset = 61; break;
                case 233: offset = 170; break;
                case 234: offset = 137; break;
                case 235: offset = 40; break;
                case 236: offset = 179; break;
                case 237: offset = 108; break;
                case 238: offset = 155; break;
                case 239: offset = 41; break;
                case 240: offset = 181; break;
                case 241: offset = 128; break;
                case 242: offset = 244; break;
                case 243: offset = 172; break;
                case 244: offset = 98; break;
                case 245: offset = 26; break;
                case 246: offset = 190; break;
                case 247: offset = 27; break;
                case 248: offset = 123; break;
                case 249: offset = 91; break;
                case 250: offset = 222; break;
                case 251: offset = 180; break;
                case 252: offset = 55; break;
                case 253: offset = 82; break;
                case 254: offset = 1; break;
                default: offset = 44; break;
            }
            int mixed = keyBits ^ salt;
            int evenKey = (mixed & 0xff) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int pos = 0; pos < chars.length; pos++) {
                if (pos % 2 == 0) {
                    chars[pos] = (char) (chars[pos] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
                } else {
                    chars[pos] = (char) (chars[pos] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
                }
            }
            stringCache[index] = new String(chars).intern();
        }
        return stringCache[index];
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
