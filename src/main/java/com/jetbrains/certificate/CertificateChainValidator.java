package com.jetbrains.certificate;

import com.runtime.support.core.ClientContext;
import com.norrivex.task.ReflectionHelper;
import com.jetbrains.http.ObjectBox;
import com.jetbrains.http.SignatureHelper;
import com.jetbrains.http.CertificateBlob;
import com.jetbrains.license.http.shaded.crypto.engine.params.RsaKeyParams;
import com.runtime.common.errors.wrapped.WrappedException;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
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

/**
 * Validates a certificate chain against the bundled root certificate and revocation lists.
 */
public class CertificateChainValidator {

    private static int statusOk;

    private static int statusPartial;

    private static int statusFailed;

    private final CertificateBlob trustStore;

    public CertificateChainValidator(CertificateBlob trustStore) {
        this.trustStore = trustStore;
    }

    @NotNull
    protected Object loadCertificate(long key) throws Exception {
        try {
            Object[] factoryArgs = ReflectionHelper.args(decryptString(12975930 + 3945, -12975930 - 8208, (int) key));
            Method getFactory = ReflectionHelper.method(8966072999403766781L, key);
            Object factory;
            try {
                factory = getFactory.invoke(null, factoryArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            Object[] certificateArgs = ReflectionHelper.args(new ByteArrayInputStream((byte[]) trustStore.certificateData));
            Method generateCertificate = ReflectionHelper.method(8965998703703915704L, key);
            try {
                return (Certificate) generateCertificate.invoke(factory, certificateArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @NotNull
    public final Object validateChain(byte[] base64Chain, Collection intermediates, long key, boolean checkIP) throws Exception {
        try {
            long rootKey = key ^ 0x57d08f5fb819L;
            long algorithmKey = key ^ 0x3ff606d8408L;
            long rsaParamsKey = key ^ 0x19759d2468b2L;
            int rsaKeyHigh = (int) (rsaParamsKey >>> 32);
            int rsaKeyLow = (int) (rsaParamsKey << 32 >>> 32);
            long verifyKey = key ^ 0x8a35b6e8dd1L;
            Object[] factoryArgs = ReflectionHelper.args(decryptString(-1885704090 + -(char) -18005, 1885704090 + (char) -9564, (int) key));
            Method getFactory = ReflectionHelper.method(-4290606409798550556L, key);
            CertificateFactory factory;
            try {
                factory = (CertificateFactory) getFactory.invoke(null, factoryArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            CertificateFactory certFactory = factory;
            Object[] crlArgs = ReflectionHelper.args(new ByteArrayInputStream((byte[]) this.trustStore.crlData));
            Method generateCrls = ReflectionHelper.method(-4288799970593786203L, key);
            Collection generatedCrls;
            try {
                generatedCrls = (Collection) generateCrls.invoke(certFactory, crlArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            Collection crls = generatedCrls;
            Object[] userCertArgs = ReflectionHelper.args(new ByteArrayInputStream(base64Chain));
            Method generateCertificate = ReflectionHelper.method(-4290532408840829791L, key);
            Object generated;
            try {
                generated = generateCertificate.invoke(certFactory, userCertArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            X509Certificate userCert = (X509Certificate) generated;
            Set certificateList = new HashSet<>();
            String[] strings = getStrings();
            certificateList.add(userCert);
            String[] refs = strings;
            boolean valid = false;
            int flags = statusOk;
            try {
                X509Certificate rootCert = (X509Certificate) loadCertificate(rootKey);
                X509CertSelector selector = new X509CertSelector();
                Object[] selectorArgs = ReflectionHelper.args(userCert);
                Method selectCertificate = ReflectionHelper.method(-4288738644053911027L, key);
                try {
                    selectCertificate.invoke(selector, selectorArgs);
                } catch (InvocationTargetException ite) {
                    throw ite.getTargetException();
                }
                PKIXBuilderParameters params = new PKIXBuilderParameters(Collections.singleton(new TrustAnchor(rootCert, null)), selector);
                paramsConfigured: {
                    PKIXBuilderParameters currentParams;
                    applyDate: {
                        Exception pending;
                        try {
                            currentParams = params;
                            if (refs == null) {
                                break applyDate;
                            }
                            try {
                                Object[] revocationArgs = ReflectionHelper.args(false);
                                Method disableRevocation = ReflectionHelper.method(-4288650159945053672L, key);
                                PKIXBuilderParameters revocationTarget = currentParams;
                                try {
                                    disableRevocation.invoke(revocationTarget, revocationArgs);
                                } catch (InvocationTargetException ite) {
                                    throw ite.getTargetException();
                                }
                                if (!checkIP) {
                                    currentParams = params;
                                    break applyDate;
                                }
                                break paramsConfigured;
                            } catch (Exception caught) {
                                pending = caught;
                            }
                        } catch (Exception caught) {
                            try {
                                throw passThrough(caught);
                            } catch (Exception rethrown) {
                                pending = rethrown;
                            }
                        }
                        throw passThrough(pending);
                    }
                    Object[] dateArgs = ReflectionHelper.noArgs();
                    Method getDate = ReflectionHelper.method(-4288592954421495331L, key);
                    Object date;
                    try {
                        date = getDate.invoke(userCert, dateArgs);
                    } catch (InvocationTargetException ite) {
                        throw ite.getTargetException();
                    }
                    Object[] setDateArgs = ReflectionHelper.args(date);
                    Method setDate = ReflectionHelper.method(-4289094735303337976L, key);
                    PKIXBuilderParameters dateTarget = currentParams;
                    try {
                        setDate.invoke(dateTarget, setDateArgs);
                    } catch (InvocationTargetException ite) {
                        throw ite.getTargetException();
                    }
                }

                Iterator iterator = intermediates.iterator();
                while (true) {
                    storeAdded: {
                        if (iterator.hasNext()) {
                            byte[] encoded = (byte[]) iterator.next();
                            try {
                                Object[] intermediateArgs = ReflectionHelper.args(new ByteArrayInputStream(encoded));
                                Method generateIntermediate = ReflectionHelper.method(-4290532408840829791L, key);
                                Certificate c;
                                try {
                                    c = (Certificate) generateIntermediate.invoke(certFactory, intermediateArgs);
                                } catch (InvocationTargetException ite) {
                                    throw ite.getTargetException();
                                }
                                certificateList.add(c);
                                if (refs == null) {
                                    break storeAdded;
                                }
                                if (refs != null) {
                                    continue;
                                }
                            } catch (Exception caught) {
                                throw passThrough(caught);
                            }
                        }
                        Object[] storeArgs = ReflectionHelper.args(decryptString(-1885704090 + -(char) -18002, -1885704090 + -(char) -23225, (int) key),
                                new CollectionCertStoreParameters(certificateList));
                        Method getStore = ReflectionHelper.method(-4289015122359139386L, key);
                        Object store;
                        try {
                            store = getStore.invoke(null, storeArgs);
                        } catch (InvocationTargetException ite) {
                            throw ite.getTargetException();
                        }
                        Object[] addStoreArgs = ReflectionHelper.args(store);
                        Method addStore = ReflectionHelper.method(-4288940108703383108L, key);
                        try {
                            addStore.invoke(params, addStoreArgs);
                        } catch (InvocationTargetException ite) {
                            throw ite.getTargetException();
                        }
                    }
                    Object[] builderArgs = ReflectionHelper.args(decryptString(-1885704090 + -(char) -18003, 1885704090 + (char) -27996, (int) key));
                    Method getBuilder = ReflectionHelper.method(-4288902372563880507L, key);
                    Object builder;
                    try {
                        builder = getBuilder.invoke(null, builderArgs);
                    } catch (InvocationTargetException ite) {
                        throw ite.getTargetException();
                    }
                    Object[] buildArgs = ReflectionHelper.args(params);
                    Method build = ReflectionHelper.method(-4289369215161662475L, key);
                    Object result;
                    try {
                        result = build.invoke(builder, buildArgs);
                    } catch (InvocationTargetException ite) {
                        throw ite.getTargetException();
                    }
                    Object[] pathArgs = ReflectionHelper.noArgs();
                    Method getPath = ReflectionHelper.method(-4289283825829869465L, key);
                    CertPath path;
                    try {
                        path = (CertPath) getPath.invoke(result, pathArgs);
                    } catch (InvocationTargetException ite) {
                        throw ite.getTargetException();
                    }
                    boolean pathValid;
                    pathChecked: {
                        Exception pending;
                        try {
                            if (path == null) {
                                break;
                            }
                            try {
                                Object[] validatorArgs = ReflectionHelper.args(decryptString(-1885704090 + -(char) -18008, -1885704090 + -(char) -22595,
                                        (int) key));
                                Method getValidator = ReflectionHelper.method(-4289221395986416498L, key);
                                Object validator;
                                try {
                                    validator = getValidator.invoke(null, validatorArgs);
                                } catch (InvocationTargetException ite) {
                                    throw ite.getTargetException();
                                }
                                Object[] validateArgs = ReflectionHelper.args(path, params);
                                Method validate = ReflectionHelper.method(-4289124349764364956L, key);
                                try {
                                    pathValid = (CertPathValidatorResult) validate.invoke(validator, validateArgs) != null;
                                    break pathChecked;
                                } catch (InvocationTargetException ite) {
                                    throw ite.getTargetException();
                                }
                            } catch (Exception caught) {
                                pending = caught;
                            }
                        } catch (Exception caught) {
                            try {
                                throw passThrough(caught);
                            } catch (Exception rethrown) {
                                pending = rethrown;
                            }
                        }
                        throw passThrough(pending);
                    }
                    valid = pathValid;
                    Object[] certificatesArgs = ReflectionHelper.noArgs();
                    Method getCertificates = ReflectionHelper.method(-4289644391311021196L, key);
                    List chain;
                    try {
                        chain = (List) getCertificates.invoke(path, certificatesArgs);
                    } catch (InvocationTargetException ite) {
                        throw ite.getTargetException();
                    }
                    List checkedChain;
                    try {
                        checkedChain = chain;
                        if (refs != null) {
                            if (checkedChain == null) {
                                break;
                            }
                            checkedChain = chain;
                        }
                    } catch (Exception caught) {
                        throw passThrough(caught);
                    }
                    if (!checkedChain.isEmpty()) {
                        List<Certificate> chainIntermediates = new ArrayList<Certificate>((Collection<? extends Certificate>) chain);
                        chainIntermediates.add(rootCert);
                        X509Certificate lastCertificate = null;
                        Iterator chainIterator = chainIntermediates.iterator();
                        do {
                            if (!chainIterator.hasNext()) {
                                break;
                            }
                            Certificate intermediate = (Certificate) chainIterator.next();
                            X509Certificate x509certificate = X509Certificate.class.cast(intermediate);
                            // the previous certificate is checked with the key of the current one
                            X509Certificate signerCertificate;
                            signerChosen: {
                                Exception pending;
                                useCurrent: {
                                    firstInChain: {
                                        Exception pendingCheck;
                                        try {
                                            if (refs == null) {
                                                break;
                                            }
                                            try {
                                                signerCertificate = lastCertificate;
                                                if (refs != null) {
                                                    if (signerCertificate == null) {
                                                        break firstInChain;
                                                    }
                                                    break useCurrent;
                                                }
                                                break signerChosen;
                                            } catch (Exception caught) {
                                                pendingCheck = caught;
                                            }
                                        } catch (Exception caught) {
                                            try {
                                                throw passThrough(caught);
                                            } catch (Exception rethrown) {
                                                pendingCheck = rethrown;
                                            }
                                        }
                                        throw passThrough(pendingCheck);
                                    }
                                    lastCertificate = x509certificate;
                                    try {
                                        if (refs != null) {
                                            continue;
                                        }
                                    } catch (Exception caught) {
                                        pending = caught;
                                        throw passThrough(pending);
                                    }
                                }
                                try {
                                    signerCertificate = x509certificate;
                                    break signerChosen;
                                } catch (Exception caught) {
                                    pending = caught;
                                }
                                throw passThrough(pending);
                            }
                            PublicKey publicKey = signerCertificate.getPublicKey();
                            X509Certificate algorithmSource = lastCertificate;
                            Object[] algorithmArgs = ReflectionHelper.noArgs();
                            Method getAlgorithm = ReflectionHelper.method(-4289559888410980799L, key);
                            String algorithmName;
                            try {
                                algorithmName = (String) getAlgorithm.invoke(algorithmSource, algorithmArgs);
                            } catch (InvocationTargetException ite) {
                                throw ite.getTargetException();
                            }
                            String algorithm = algorithmName;
                            CertificateBlob sig = SignatureHelper.findAlgorithm(algorithmKey, algorithm);
                            signatureChecked: {
                                standardCheck: {
                                    boolean customValid;
                                    customDone: {
                                        Exception pending;
                                        customFailed: {
                                            Exception pendingCheck;
                                            try {
                                                if (sig == null) {
                                                    break standardCheck;
                                                }
                                                try {
                                                    customValid = publicKey instanceof RSAPublicKey;
                                                    if (refs != null) {
                                                        try {
                                                            if (!customValid) {
                                                                break standardCheck;
                                                            }
                                                            RsaKeyParams publicKeyInfo = new RsaKeyParams(false, rsaKeyHigh,
                                                                    RSAPublicKey.class.cast(publicKey).getModulus(),
                                                                    RSAPublicKey.class.cast(publicKey).getPublicExponent(), rsaKeyLow);
                                                            X509Certificate tbsSource = lastCertificate;
                                                            Object[] tbsArgs = ReflectionHelper.noArgs();
                                                            Method getTbs = ReflectionHelper.method(-4289496870244113791L, key);
                                                            byte[] tbs;
                                                            try {
                                                                tbs = (byte[]) getTbs.invoke(tbsSource, tbsArgs);
                                                            } catch (InvocationTargetException ite) {
                                                                throw ite.getTargetException();
                                                            }
                                                            X509Certificate signatureSource = lastCertificate;
                                                            Object[] signatureArgs = ReflectionHelper.noArgs();
                                                            Method getSignature = ReflectionHelper.method(-4289435364082092460L, key);
                                                            byte[] signatureBytes;
                                                            try {
                                                                signatureBytes = (byte[]) getSignature.invoke(signatureSource, signatureArgs);
                                                            } catch (InvocationTargetException ite) {
                                                                throw ite.getTargetException();
                                                            }
                                                            customValid = SignatureHelper.verify(verifyKey, sig, publicKeyInfo, tbs, signatureBytes);
                                                        } catch (Exception caught) {
                                                            pending = caught;
                                                            break customFailed;
                                                        }
                                                    }
                                                    break customDone;
                                                } catch (Exception caught) {
                                                    pendingCheck = caught;
                                                }
                                            } catch (Exception caught) {
                                                try {
                                                    throw passThrough(caught);
                                                } catch (Exception rethrown) {
                                                    pendingCheck = rethrown;
                                                }
                                            }
                                            try {
                                                throw passThrough(pendingCheck);
                                            } catch (Exception caught) {
                                                pending = caught;
                                            }
                                        }
                                        throw passThrough(pending);
                                    }
                                    valid = customValid;
                                    if (refs != null) {
                                        break signatureChecked;
                                    }
                                }
                                Signature signature = Signature.getInstance(algorithm);
                                Object[] initArgs = ReflectionHelper.args(publicKey);
                                Method initVerify = ReflectionHelper.method(-4287649339729371600L, key);
                                try {
                                    initVerify.invoke(signature, initArgs);
                                } catch (InvocationTargetException ite) {
                                    throw ite.getTargetException();
                                }
                                X509Certificate tbsSource = lastCertificate;
                                Object[] tbsArgs = ReflectionHelper.noArgs();
                                Method getTbs = ReflectionHelper.method(-4289496870244113791L, key);
                                byte[] tbs;
                                try {
                                    tbs = (byte[]) getTbs.invoke(tbsSource, tbsArgs);
                                } catch (InvocationTargetException ite) {
                                    throw ite.getTargetException();
                                }
                                signature.update(tbs);
                                X509Certificate signatureSource = lastCertificate;
                                Object[] signatureArgs = ReflectionHelper.noArgs();
                                Method getSignature = ReflectionHelper.method(-4289435364082092460L, key);
                                byte[] signatureBytes;
                                try {
                                    signatureBytes = (byte[]) getSignature.invoke(signatureSource, signatureArgs);
                                } catch (InvocationTargetException ite) {
                                    throw ite.getTargetException();
                                }
                                valid = signature.verify(signatureBytes);
                            }
                            boolean keyValid;
                            keyChecked: {
                                keyAccepted: {
                                    keyRejected: {
                                        Exception checkError;
                                        checkFailed: {
                                            Exception rsaError;
                                            rsaFailed: {
                                                Exception typeError;
                                                typeFailed: {
                                                    Exception flowError;
                                                    try {
                                                        keyValid = valid;
                                                        if (refs == null) {
                                                            break keyChecked;
                                                        }
                                                        try {
                                                            if (keyValid) {
                                                                try {
                                                                    keyValid = publicKey instanceof RSAPublicKey;
                                                                    if (refs != null) {
                                                                        try {
                                                                            if (keyValid) {
                                                                                try {
                                                                                    keyValid = createPrimalityTest(RSAPublicKey.class.cast(publicKey).getPublicExponent(),
                                                                                            RSAPublicKey.class.cast(publicKey).getModulus()).get();
                                                                                    if (refs == null) {
                                                                                        break keyChecked;
                                                                                    }
                                                                                    if (!keyValid) {
                                                                                        break keyRejected;
                                                                                    }
                                                                                } catch (Exception caught) {
                                                                                    checkError = caught;
                                                                                    break checkFailed;
                                                                                }
                                                                            }
                                                                            break keyAccepted;
                                                                        } catch (Exception caught) {
                                                                            rsaError = caught;
                                                                            break rsaFailed;
                                                                        }
                                                                    }
                                                                    break keyChecked;
                                                                } catch (Exception caught) {
                                                                    typeError = caught;
                                                                    break typeFailed;
                                                                }
                                                            }
                                                            break keyAccepted;
                                                        } catch (Exception caught) {
                                                            flowError = caught;
                                                        }
                                                    } catch (Exception caught) {
                                                        try {
                                                            throw passThrough(caught);
                                                        } catch (Exception rethrown) {
                                                            flowError = rethrown;
                                                        }
                                                    }
                                                    try {
                                                        throw passThrough(flowError);
                                                    } catch (Exception caught) {
                                                        typeError = caught;
                                                    }
                                                }
                                                try {
                                                    throw passThrough(typeError);
                                                } catch (Exception caught) {
                                                    rsaError = caught;
                                                }
                                            }
                                            try {
                                                throw passThrough(rsaError);
                                            } catch (Exception caught) {
                                                checkError = caught;
                                            }
                                        }
                                        throw passThrough(checkError);
                                    }
                                    valid = false;
                                    flags = statusPartial;
                                }
                                keyValid = valid;
                            }
                            if (!keyValid) {
                                break;
                            }
                            lastCertificate = x509certificate;
                        } while (refs != null);
                    }
                    break;
                }
            } catch (Exception e) {
                valid = false;
                flags = statusFailed;
            }
            accepted: {
                Exception pending;
                try {
                    if (valid) {
                        break accepted;
                    }
                } catch (Exception caught) {
                    try {
                        throw passThrough(caught);
                    } catch (Exception rethrown) {
                        pending = rethrown;
                        throw passThrough(pending);
                    }
                }
                String detail;
                try {
                    detail = flags > 0 ? decryptString(-1885704090 + -(char) -18009, -1885704090 + -(char) -17854, (int) key) + flags + "" : "";
                } catch (Exception caught) {
                    pending = caught;
                    throw passThrough(pending);
                }
                throw new ValidationException(this, decryptString(-1885704090 + -(char) -18006, -1885704090 + -(char) -24425, (int) key) + detail);
            }
            Iterator crlIterator = crls.iterator();
            crlLoop:
            while (true) {
                boolean hasNext = crlIterator.hasNext();
                crlCheck:
                while (hasNext) {
                    CRL crl = (CRL) crlIterator.next();
                    for (Certificate cert : (Set<Certificate>) certificateList) {
                        Object[] revokedArgs = ReflectionHelper.args(cert);
                        Method isRevoked = ReflectionHelper.method(-4287594236101387564L, key);
                        try {
                            hasNext = (Boolean) isRevoked.invoke(crl, revokedArgs);
                        } catch (InvocationTargetException ite) {
                            throw ite.getTargetException();
                        }
                        if (refs == null) {
                            continue crlCheck;
                        }
                        try {
                            if (hasNext) {
                                throw new RevocationException(this, decryptString(-1885704090 + -(char) -18007, 1885704090 + 29366, (int) key));
                            }
                        } catch (Exception caught) {
                            throw passThrough(caught);
                        }
                        if (refs == null) {
                            break;
                        }
                    }
                    if (refs != null) {
                        continue crlLoop;
                    }
                    break;
                }
                try {
                    ObjectBox box = ObjectBox.fromCertificate(userCert);
                    if (ClientContext.current() != null) {
                        setStrings(new String[2]);
                    }
                    return box;
                } catch (Exception caught) {
                    throw passThrough(caught);
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Compares a reflective exponentiation of a random value with the result of {@link #modPow}.
     */
    private static Supplier<Boolean> createPrimalityTest(BigInteger exp, BigInteger modulus) {
        return () -> {
            try {
                long key = 117325184638530L;
                long modPowKey = key ^ 0xb0cacdd1080L;
                String[] strings = getStrings();
                Object[] bitLengthArgs = ReflectionHelper.noArgs();
                Method bitLength = ReflectionHelper.method(2178853142218016693L, key);
                int bits;
                try {
                    bits = (Integer) bitLength.invoke(modulus, bitLengthArgs);
                } catch (InvocationTargetException ite) {
                    throw ite.getTargetException();
                }
                BigInteger random = new BigInteger(Math.max(bits >> 1, 128), new Random());
                String[] refs = strings;
                boolean valid;
                decided: {
                    rejected: {
                        compared: {
                            WrappedException pending;
                            try {
                                Object[] combineArgs = ReflectionHelper.args(random);
                                Method combine = ReflectionHelper.method(2178780309630854664L, key);
                                Object combined;
                                try {
                                    combined = combine.invoke(modulus, combineArgs);
                                } catch (InvocationTargetException ite) {
                                    throw ite.getTargetException();
                                }
                                Object[] restoreArgs = ReflectionHelper.args(modulus);
                                Method restore = ReflectionHelper.method(2179486273039432672L, key);
                                Object restored;
                                try {
                                    restored = restore.invoke(combined, restoreArgs);
                                } catch (InvocationTargetException ite) {
                                    throw ite.getTargetException();
                                }
                                Object[] compareArgs = ReflectionHelper.args(restored);
                                Method compare = ReflectionHelper.method(2179370244877812726L, key);
                                try {
                                    valid = (Boolean) compare.invoke(random, compareArgs);
                                } catch (InvocationTargetException ite) {
                                    throw ite.getTargetException();
                                }
                                if (refs == null) {
                                    break compared;
                                }
                                if (!valid) {
                                    break rejected;
                                }
                            } catch (WrappedException caught) {
                                try {
                                    throw passThrough(caught);
                                } catch (WrappedException rethrown) {
                                    pending = rethrown;
                                    throw passThrough(pending);
                                }
                            }
                            try {
                                Object[] powArgs = ReflectionHelper.args(exp, modulus);
                                Method pow = ReflectionHelper.method(2179021893124966373L, key);
                                Object powered;
                                try {
                                    powered = pow.invoke(random, powArgs);
                                } catch (InvocationTargetException ite) {
                                    throw ite.getTargetException();
                                }
                                Object[] equalsArgs = ReflectionHelper.args(modPow(modPowKey, random, exp, modulus));
                                Method equalsMethod = ReflectionHelper.method(2179370244877812726L, key);
                                try {
                                    valid = (Boolean) equalsMethod.invoke(powered, equalsArgs);
                                    break compared;
                                } catch (InvocationTargetException ite) {
                                    throw ite.getTargetException();
                                }
                            } catch (WrappedException caught) {
                                pending = caught;
                            }
                            throw passThrough(pending);
                        }
                        try {
                            if (refs == null) {
                                break decided;
                            }
                            if (valid) {
                                valid = true;
                                break decided;
                            }
                        } catch (WrappedException caught) {
                            throw passThrough(caught);
                        }
                    }
                    valid = false;
                }
                return valid;
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        };
    }

    /**
     * Square-and-multiply exponentiation carried out through reflective calls.
     */
    @SuppressWarnings("all")
    private static Object modPow(long key, BigInteger modulus, BigInteger value, BigInteger modulus2) {
        try {
            String[] refs = getStrings();
            BigInteger initial;
            initialized: {
                notTrivial: {
                    WrappedException pending;
                    try {
                        initial = (BigInteger) ReflectionHelper.field(1062529677949979500L, key).get(null);
                        if (refs == null) {
                            break initialized;
                        }
                        Object[] equalsArgs = ReflectionHelper.args(modulus2);
                        Method equalsMethod = ReflectionHelper.method(1062469890421724022L, key);
                        BigInteger comparand = initial;
                        boolean matches;
                        try {
                            matches = (Boolean) equalsMethod.invoke(comparand, equalsArgs);
                        } catch (InvocationTargetException ite) {
                            throw ite.getTargetException();
                        }
                        if (!matches) {
                            break notTrivial;
                        }
                    } catch (WrappedException caught) {
                        try {
                            throw passThrough(caught);
                        } catch (WrappedException rethrown) {
                            pending = rethrown;
                            throw passThrough(pending);
                        }
                    }
                    try {
                        return (BigInteger) ReflectionHelper.field(1062668433202324685L, key).get(null);
                    } catch (WrappedException caught) {
                        pending = caught;
                    }
                    throw passThrough(pending);
                }
                initial = (BigInteger) ReflectionHelper.field(1062529677949979500L, key).get(null);
            }
            BigInteger result = initial;
            Object[] baseArgs = ReflectionHelper.args(modulus2);
            Method reduce = ReflectionHelper.method(1062599078514781024L, key);
            BigInteger base;
            try {
                base = (BigInteger) reduce.invoke(modulus, baseArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            BigInteger remaining;
            do {
                BigInteger current = value;
                Object[] compareArgs = ReflectionHelper.args(ReflectionHelper.field(1062668433202324685L, key).get(null));
                Method compareTo = ReflectionHelper.method(1062819408428942034L, key);
                int comparison;
                try {
                    comparison = (Integer) compareTo.invoke(current, compareArgs);
                } catch (InvocationTargetException ite) {
                    throw ite.getTargetException();
                }
                if (comparison <= 0) {
                    break;
                }
                int bit;
                bitChosen: {
                    WrappedException pending;
                    try {
                        remaining = value;
                        if (refs == null) {
                            return remaining;
                        }
                        bit = 0;
                        if (refs == null) {
                            break bitChosen;
                        }
                    } catch (WrappedException caught) {
                        try {
                            throw passThrough(caught);
                        } catch (WrappedException rethrown) {
                            pending = rethrown;
                            throw passThrough(pending);
                        }
                    }
                    multiplied: {
                        try {
                            Object[] testArgs = ReflectionHelper.args(bit);
                            Method testBit = ReflectionHelper.method(1062710875755257438L, key);
                            BigInteger tested = remaining;
                            boolean bitSet;
                            try {
                                bitSet = (Boolean) testBit.invoke(tested, testArgs);
                            } catch (InvocationTargetException ite) {
                                throw ite.getTargetException();
                            }
                            if (!bitSet) {
                                break multiplied;
                            }
                        } catch (WrappedException caught) {
                            pending = caught;
                            throw passThrough(pending);
                        }
                        BigInteger multiplicand = result;
                        Object[] multiplyArgs = ReflectionHelper.args(base);
                        Method multiply = ReflectionHelper.method(1061807095044214394L, key);
                        Object product;
                        try {
                            product = multiply.invoke(multiplicand, multiplyArgs);
                        } catch (InvocationTargetException ite) {
                            throw ite.getTargetException();
                        }
                        Object[] modArgs = ReflectionHelper.args(modulus2);
                        Method mod = ReflectionHelper.method(1062599078514781024L, key);
                        try {
                            result = (BigInteger) mod.invoke(product, modArgs);
                        } catch (InvocationTargetException ite) {
                            throw ite.getTargetException();
                        }
                    }
                    remaining = value;
                    bit = 1;
                }
                Object[] shiftArgs = ReflectionHelper.args(bit);
                Method shiftRight = ReflectionHelper.method(1061755503491556629L, key);
                BigInteger shiftSource = remaining;
                BigInteger shiftedValue;
                try {
                    shiftedValue = (BigInteger) shiftRight.invoke(shiftSource, shiftArgs);
                } catch (InvocationTargetException ite) {
                    throw ite.getTargetException();
                }
                value = shiftedValue;
                BigInteger squareSource = base;
                Object[] squareArgs = ReflectionHelper.args(base);
                Method square = ReflectionHelper.method(1061807095044214394L, key);
                Object squareProduct;
                try {
                    squareProduct = square.invoke(squareSource, squareArgs);
                } catch (InvocationTargetException ite) {
                    throw ite.getTargetException();
                }
                Object[] reduceArgs = ReflectionHelper.args(modulus2);
                Method reduceSquare = ReflectionHelper.method(1062599078514781024L, key);
                BigInteger squared;
                try {
                    squared = (BigInteger) reduceSquare.invoke(squareProduct, reduceArgs);
                } catch (InvocationTargetException ite) {
                    throw ite.getTargetException();
                }
                base = squared;
            } while (refs != null);
            remaining = result;
            return remaining;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void setStrings(String[] refs) {
        CertificateChainValidator.keyStrings = refs;
    }

    private static String[] keyStrings;

    public static String[] getStrings() {
        return keyStrings;
    }

    private static final String[] encryptedStrings;
    private static final String[] decryptedStrings;

    private static Exception passThrough(Exception e) {
        return e;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        String[] decoded = new String[8];
        int count = 0;
        String[] initialStrings = new String[3];
        String data = "";
        int dataLength = ""
                .length();
        char chunkLength = '\u0005';
        int offset = -1;
        setStrings(initialStrings);
        chunks: while (true) {
            int chunkKey = 81;
            offset++;
            String chunk = data.substring(offset, offset + chunkLength);
            int mode = -1;
            while (true) {
                int currentMode = mode;
                int modeCopy = mode;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int position = 0;
                int limit = charCount;
                char[] buffer = chars;
                int bufferKey = chunkKey;
                int checkLimit;
                if (charCount <= 1) {
                    checkLimit = 0;
                } else {
                    checkLimit = 1;
                }
                while (true) {
                    if (checkLimit != 0) {
                        int limitCopy = limit;
                        char[] bufferCopy = buffer;
                        int keyCopy = bufferKey;
                        limit = limitCopy;
                        if (limitCopy <= position) {
                            String value = new String(buffer).intern();
                            int limitSnapshot = limit;
                            switch (currentMode) {
                                case 0:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(offset);
                                        break;
                                    }
                                    encryptedStrings = decoded;
                                    decryptedStrings = new String[8];
                                    statusOk = 0;
                                    statusPartial = 1;
                                    statusFailed = 2;
                                    break chunks;
                                default:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(offset);
                                        continue chunks;
                                    }
                                    data = "";
                                    dataLength = ""
                                            .length();
                                    chunkLength = 'P';
                                    offset = -1;
                                    break;
                            }
                            chunkKey = 49;
                            offset++;
                            chunk = data.substring(offset, offset + chunkLength);
                            mode = 0;
                            break;
                        }
                        checkLimit = 0;
                        continue;
                    }
                    int loopKey = bufferKey;
                    char[] target = buffer;
                    int index = position;
                    while (true) {
                        char[] targetChars = target;
                        int targetIndex = index;
                        int charKey = loopKey;
                        char original = target[index];
                        int mask;
                        switch (position % 7) {
                            case 0:
                                mask = 28;
                                break;
                            case 1:
                                mask = 114;
                                break;
                            case 2:
                                mask = 62;
                                break;
                            case 3:
                                mask = 30;
                                break;
                            case 4:
                                mask = 97;
                                break;
                            case 5:
                                mask = 61;
                                break;
                            default:
                                mask = 24;
                                break;
                        }
                        targetChars[targetIndex] = (char) (original ^ (charKey ^ mask));
                        position++;
                        if (bufferKey != 0) {
                            checkLimit = 1;
                            break;
                        }
                        loopKey = bufferKey;
                        target = buffer;
                        index = bufferKey;
                    }
                }
            }
        }
    }

    /**
     * Decodes an obfuscated string constant once and caches the result.
     */
    private static String decryptString(int id, int seed, int key) {
        int index = (id ^ key ^ 0x72b9) & 0xffff;
        if (decryptedStrings[index] == null) {
            char[] x = encryptedStrings[index].toCharArray();
            int initKey;
            switch (x[0] & 0xFF) {
                case 0 :{
                    initKey = 220; break;
                }
                case 1 :{
                    initKey = 29; break;
                }
                case 2 :{
                    initKey = 30; break;
                }
                case 3 :{
                    initKey = 133; break;
                }
                case 4 :{
                    initKey = 210; break;
                }
                case 5 :{
                    initKey = 21; break;
                }
                case 6 :{
                    initKey = 124; break;
                }
                case 7 :{
                    initKey = 95; break;
                }
                case 8 :{
                    initKey = 219; break;
                }
                case 9 :{
                    initKey = 204; break;
                }
                case 10 :{
                    initKey = 73; break;
                }
                case 11 :{
                    initKey = 98; break;
                }
                case 12 :{
                    initKey = 141; break;
                }
                case 13 :{
                    initKey = 87; break;
                }
                case 14 :{
                    initKey = 249; break;
                }
                case 15 :{
                    initKey = 72; break;
                }
                case 16 :{
                    initKey = 151; break;
                }
                case 17 :{
                    initKey = 16; break;
                }
                case 18 :{
                    initKey = 27; break;
                }
                case 19 :{
                    initKey = 253; break;
                }
                case 20 :{
                    initKey = 201; break;
                }
                case 21 :{
                    initKey = 44; break;
                }
                case 22 :{
                    initKey = 48; break;
                }
                case 23 :{
                    initKey = 161; break;
                }
                case 24 :{
                    initKey = 66; break;
                }
                case 25 :{
                    initKey = 252; break;
                }
                case 26 :{
                    initKey = 185; break;
                }
                case 27 :{
                    initKey = 8; break;
                }
                case 28 :{
                    initKey = 10; break;
                }
                case 29 :{
                    initKey = 37; break;
                }
                case 30 :{
                    initKey = 233; break;
                }
                case 31 :{
                    initKey = 120; break;
                }
                case 32 :{
                    initKey = 189; break;
                }
                case 33 :{
                    initKey = 146; break;
                }
                case 34 :{
                    initKey = 9; break;
                }
                case 35 :{
                    initKey = 55; break;
                }
                case 36 :{
                    initKey = 244; break;
                }
                case 37 :{
                    initKey = 154; break;
                }
                case 38 :{
                    initKey = 229; break;
                }
                case 39 :{
                    initKey = 149; break;
                }
                case 40 :{
                    initKey = 162; break;
                }
                case 41 :{
                    initKey = 160; break;
                }
                case 42 :{
                    initKey = 35; break;
                }
                case 43 :{
                    initKey = 195; break;
                }
                case 44 :{
                    initKey = 106; break;
                }
                case 45 :{
                    initKey = 6; break;
                }
                case 46 :{
                    initKey = 125; break;
                }
                case 47 :{
                    initKey = 200; break;
                }
                case 48 :{
                    initKey = 139; break;
                }
                case 49 :{
                    initKey = 102; break;
                }
                case 50 :{
                    initKey = 78; break;
                }
                case 51 :{
                    initKey = 58; break;
                }
                case 52 :{
                    initKey = 75; break;
                }
                case 53 :{
                    initKey = 107; break;
                }
                case 54 :{
                    initKey = 163; break;
                }
                case 55 :{
                    initKey = 182; break;
                }
                case 56 :{
                    initKey = 42; break;
                }
                case 57 :{
                    initKey = 69; break;
                }
                case 58 :{
                    initKey = 126; break;
                }
                case 59 :{
                    initKey = 231; break;
                }
                case 60 :{
                    initKey = 117; break;
                }
                case 61 :{
                    initKey = 239; break;
                }
                case 62 :{
                    initKey = 7; break;
                }
                case 63 :{
                    initKey = 246; break;
                }
                case 64 :{
                    initKey = 103; break;
                }
                case 65 :{
                    initKey = 225; break;
                }
                case 66 :{
                    initKey = 216; break;
                }
                case 67 :{
                    initKey = 172; break;
                }
                case 68 :{
                    initKey = 183; break;
                }
                case 69 :{
                    initKey = 53; break;
                }
                case 70 :{
                    initKey = 211; break;
                }
                case 71 :{
                    initKey = 152; break;
                }
                case 72 :{
                    initKey = 159; break;
                }
                case 73 :{
                    initKey = 164; break;
                }
                case 74 :{
                    initKey = 85; break;
                }
                case 75 :{
                    initKey = 194; break;
                }
                case 76 :{
                    initKey = 62; break;
                }
                case 77 :{
                    initKey = 109; break;
                }
                case 78 :{
                    initKey = 171; break;
                }
                case 79 :{
                    initKey = 38; break;
                }
                case 80 :{
                    initKey = 228; break;
                }
                case 81 :{
                    initKey = 137; break;
                }
                case 82 :{
                    initKey = 237; break;
                }
                case 83 :{
                    initKey = 167; break;
                }
                case 84 :{
                    initKey = 166; break;
                }
                case 85 :{
                    initKey = 145; break;
                }
                case 86 :{
                    initKey = 90; break;
                }
                case 87 :{
                    initKey = 82; break;
                }
                case 88 :{
                    initKey = 118; break;
                }
                case 89 :{
                    initKey = 13; break;
                }
                case 90 :{
                    initKey = 56; break;
                }
                case 91 :{
                    initKey = 236; break;
                }
                case 92 :{
                    initKey = 148; break;
                }
                case 93 :{
                    initKey = 248; break;
                }
                case 94 :{
                    initKey = 4; break;
                }
                case 95 :{
                    initKey = 218; break;
                }
                case 96 :{
                    initKey = 136; break;
                }
                case 97 :{
                    initKey = 250; break;
                }
                case 98 :{
                    initKey = 191; break;
                }
                case 99 :{
                    initKey = 34; break;
                }
                case 100 :{
                    initKey = 198; break;
                }
                case 101 :{
                    initKey = 70; break;
                }
                case 102 :{
                    initKey = 188; break;
                }
                case 103 :{
                    initKey = 174; break;
                }
                case 104 :{
                    initKey = 92; break;
                }
                case 105 :{
                    initKey = 114; break;
                }
                case 106 :{
                    initKey = 222; break;
                }
                case 107 :{
                    initKey = 101; break;
                }
                case 108 :{
                    initKey = 123; break;
                }
                case 109 :{
                    initKey = 187; break;
                }
                case 110 :{
                    initKey = 97; break;
                }
                case 111 :{
                    initKey = 31; break;
                }
                case 112 :{
                    initKey = 25; break;
                }
                case 113 :{
                    initKey = 14; break;
                }
                case 114 :{
                    initKey = 192; break;
                }
                case 115 :{
                    initKey = 71; break;
                }
                case 116 :{
                    initKey = 89; break;
                }
                case 117 :{
                    initKey = 24; break;
                }
                case 118 :{
                    initKey = 86; break;
                }
                case 119 :{
                    initKey = 131; break;
                }
                case 120 :{
                    initKey = 46; break;
                }
                case 121 :{
                    initKey = 108; break;
                }
                case 122 :{
                    initKey = 153; break;
                }
                case 123 :{
                    initKey = 17; break;
                }
                case 124 :{
                    initKey = 226; break;
                }
                case 125 :{
                    initKey = 32; break;
                }
                case 126 :{
                    initKey = 156; break;
                }
                case 127 :{
                    initKey = 0; break;
                }
                case 128 :{
                    initKey = 184; break;
                }
                case 129 :{
                    initKey = 110; break;
                }
                case 130 :{
                    initKey = 128; break;
                }
                case 131 :{
                    initKey = 41; break;
                }
                case 132 :{
                    initKey = 150; break;
                }
                case 133 :{
                    initKey = 135; break;
                }
                case 134 :{
                    initKey = 217; break;
                }
                case 135 :{
                    initKey = 234; break;
                }
                case 136 :{
                    initKey = 240; break;
                }
                case 137 :{
                    initKey = 2; break;
                }
                case 138 :{
                    initKey = 57; break;
                }
                case 139 :{
                    initKey = 100; break;
                }
                case 140 :{
                    initKey = 39; break;
                }
                case 141 :{
                    initKey = 203; break;
                }
                case 142 :{
                    initKey = 116; break;
                }
                case 143 :{
                    initKey = 113; break;
                }
                case 144 :{
                    initKey = 127; break;
                }
                case 145 :{
                    initKey = 112; break;
                }
                case 146 :{
                    initKey = 221; break;
                }
                case 147 :{
                    initKey = 122; break;
                }
                case 148 :{
                    initKey = 47; break;
                }
                case 149 :{
                    initKey = 142; break;
                }
                case 150 :{
                    initKey = 251; break;
                }
                case 151 :{
                    initKey = 147; break;
                }
                case 152 :{
                    initKey = 18; break;
                }
                case 153 :{
                    initKey = 132; break;
                }
                case 154 :{
                    initKey = 181; break;
                }
                case 155 :{
                    initKey = 52; break;
                }
                case 156 :{
                    initKey = 121; break;
                }
                case 157 :{
                    initKey = 242; break;
                }
                case 158 :{
                    initKey = 51; break;
                }
                case 159 :{
                    initKey = 26; break;
                }
                case 160 :{
                    initKey = 45; break;
                }
                case 161 :{
                    initKey = 130; break;
                }
                case 162 :{
                    initKey = 180; break;
                }
                case 163 :{
                    initKey = 61; break;
                }
                case 164 :{
                    initKey = 91; break;
                }
                case 165 :{
                    initKey = 255; break;
                }
                case 166 :{
                    initKey = 80; break;
                }
                case 167 :{
                    initKey = 104; break;
                }
                case 168 :{
                    initKey = 134; break;
                }
                case 169 :{
                    initKey = 12; break;
                }
                case 170 :{
                    initKey = 224; break;
                }
                case 171 :{
                    initKey = 247; break;
                }
                case 172 :{
                    initKey = 205; break;
                }
                case 173 :{
                    initKey = 175; break;
                }
                case 174 :{
                    initKey = 64; break;
                }
                case 175 :{
                    initKey = 23; break;
                }
                case 176 :{
                    initKey = 96; break;
                }
                case 177 :{
                    initKey = 212; break;
                }
                case 178 :{
                    initKey = 243; break;
                }
                case 179 :{
                    initKey = 178; break;
                }
                case 180 :{
                    initKey = 1; break;
                }
                case 181 :{
                    initKey = 227; break;
                }
                case 182 :{
                    initKey = 65; break;
                }
                case 183 :{
                    initKey = 157; break;
                }
                case 184 :{
                    initKey = 36; break;
                }
                case 185 :{
                    initKey = 209; break;
                }
                case 186 :{
                    initKey = 67; break;
                }
                case 187 :{
                    initKey = 245; break;
                }
                case 188 :{
                    initKey = 169; break;
                }
                case 189 :{
                    initKey = 254; break;
                }
                case 190 :{
                    initKey = 119; break;
                }
                case 191 :{
                    initKey = 11; break;
                }
                case 192 :{
                    initKey = 170; break;
                }
                case 193 :{
                    initKey = 15; break;
                }
                case 194 :{
                    initKey = 206; break;
                }
                case 195 :{
                    initKey = 105; break;
                }
                case 196 :{
                    initKey = 3; break;
                }
                case 197 :{
                    initKey = 173; break;
                }
                case 198 :{
                    initKey = 33; break;
                }
                case 199 :{
                    initKey = 186; break;
                }
                case 200 :{
                    initKey = 190; break;
                }
                case 201 :{
                    initKey = 155; break;
                }
                case 202 :{
                    initKey = 197; break;
                }
                case 203 :{
                    initKey = 84; break;
                }
                case 204 :{
                    initKey = 63; break;
                }
                case 205 :{
                    initKey = 81; break;
                }
                case 206 :{
                    initKey = 168; break;
                }
                case 207 :{
                    initKey = 213; break;
                }
                case 208 :{
                    initKey = 202; break;
                }
                case 209 :{
                    initKey = 230; break;
                }
                case 210 :{
                    initKey = 199; break;
                }
                case 211 :{
                    initKey = 59; break;
                }
                case 212 :{
                    initKey = 207; break;
                }
                case 213 :{
                    initKey = 77; break;
                }
                case 214 :{
                    initKey = 115; break;
                }
                case 215 :{
                    initKey = 241; break;
                }
                case 216 :{
                    initKey = 60; break;
                }
                case 217 :{
                    initKey = 28; break;
                }
                case 218 :{
                    initKey = 76; break;
                }
                case 219 :{
                    initKey = 22; break;
                }
                case 220 :{
                    initKey = 193; break;
                }
                case 221 :{
                    initKey = 54; break;
                }
                case 222 :{
                    initKey = 40; break;
                }
                case 223 :{
                    initKey = 50; break;
                }
                case 224 :{
                    initKey = 214; break;
                }
                case 225 :{
                    initKey = 179; break;
                }
                case 226 :{
                    initKey = 140; break;
                }
                case 227 :{
                    initKey = 68; break;
                }
                case 228 :{
                    initKey = 232; break;
                }
                case 229 :{
                    initKey = 79; break;
                }
                case 230 :{
                    initKey = 165; break;
                }
                case 231 :{
                    initKey = 93; break;
                }
                case 232 :{
                    initKey = 196; break;
                }
                case 233 :{
                    initKey = 208; break;
                }
                case 234 :{
                    initKey = 83; break;
                }
                case 235 :{
                    initKey = 20; break;
                }
                case 236 :{
                    initKey = 74; break;
                }
                case 237 :{
                    initKey = 88; break;
                }
                case 238 :{
                    initKey = 223; break;
                }
                case 239 :{
                    initKey = 144; break;
                }
                case 240 :{
                    initKey = 111; break;
                }
                case 241 :{
                    initKey = 138; break;
                }
                case 242 :{
                    initKey = 129; break;
                }
                case 243 :{
                    initKey = 99; break;
                }
                case 244 :{
                    initKey = 238; break;
                }
                case 245 :{
                    initKey = 49; break;
                }
                case 246 :{
                    initKey = 158; break;
                }
                case 247 :{
                    initKey = 143; break;
                }
                case 248 :{
                    initKey = 215; break;
                }
                case 249 :{
                    initKey = 177; break;
                }
                case 250 :{
                    initKey = 19; break;
                }
                case 251 :{
                    initKey = 176; break;
                }
                case 252 :{
                    initKey = 43; break;
                }
                case 253 :{
                    initKey = 94; break;
                }
                case 254 :{
                    initKey = 235; break;
                }
                default :{
                    initKey = 5;
                }
            }
            int mixed = seed ^ key;
            int low = (mixed & 0xFF) - initKey;
            if (low < 0) {
                low += 256;
            }
            int high = ((mixed & 0xFFFF) >>> 8) - initKey;
            if (high < 0) {
                high += 256;
            }
            for (int i = 0; i < x.length; i++) {
                if (i % 2 == 0) {
                    x[i] ^= low;
                    low = ((low >>> 3 | low << 5) ^ x[i]) & 0xFF;
                } else {
                    x[i] ^= high;
                    high = ((high >>> 3 | high << 5) ^ x[i]) & 0xFF;
                }
            }
            decryptedStrings[index] = new String(x).intern();
        }
        return decryptedStrings[index];
    }
}
