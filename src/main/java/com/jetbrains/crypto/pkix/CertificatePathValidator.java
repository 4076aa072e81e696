package com.jetbrains.crypto.pkix;

import com.jetbrains.escape.CertificateVerifier;
import com.jetbrains.escape.EncodedCertificate;
import com.jetbrains.escape.ValidatedChain;
import com.jetbrains.crypto.core.math.rsa.key.spec.RsaPublicKeyParameters;
import com.runtime.guard.flow.FlowGuard;
import com.runtime.guard.flow.reflect.ReflectionCalls;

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

public class CertificatePathValidator {
    private static int noReason;
    private static int keyCheckReason;
    private static int errorReason;
    private final EncodedCertificate encodedCertificate;
    // Shared state consulted by the control flow checks.
    private static int[] state;
    private static final String[] encryptedStrings;
    private static final String[] decodedStrings;

    // Decodes the string table read by decodeString.
    static {
        String[] strings = new String[8];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        char chunkLength = '\u0005';
        setState(null);
        int offset = -1;
        int key = 44;
        boolean secondGroup = false;
        while (true) {
            offset++;
            char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
            int position = 0;
            do {
                int mask;
                switch (position % 7) {
                    case 0: {
                        mask = 19;
                        break;
                    }
                    case 1: {
                        mask = 54;
                        break;
                    }
                    case 2: {
                        mask = 4;
                        break;
                    }
                    case 3: {
                        mask = 101;
                        break;
                    }
                    case 4: {
                        mask = 70;
                        break;
                    }
                    case 5: {
                        mask = 91;
                        break;
                    }
                    default: {
                        mask = 92;
                    }
                }
                chars[position] = (char) (chars[position] ^ (key ^ mask));
                position++;
            } while (position < chars.length);
            strings[count++] = new String(chars).intern();
            if ((offset += chunkLength) < dataLength) {
                chunkLength = data.charAt(offset);
                continue;
            }
            if (secondGroup) {
                break;
            }
            data = "";
            dataLength = "".length();
            chunkLength = 'P';
            offset = -1;
            key = 20;
            secondGroup = true;
        }
        encryptedStrings = strings;
        decodedStrings = new String[8];
        noReason = 0;
        keyCheckReason = 1;
        errorReason = 2;
    }

    public CertificatePathValidator(EncodedCertificate encodedCertificate) {
        this.encodedCertificate = encodedCertificate;
    }

    @NotNull
    protected Object loadCertificate(long bootstrapMethodArgumentIndex) throws Exception {
        try {
            Object[] factoryArgs = ReflectionCalls.args(decodeString(-2118484410 - -(char) -28823, 2118484410 - (char) -24006, (int) bootstrapMethodArgumentIndex));
            Method getFactory = ReflectionCalls.method(-8404043168589589916L, bootstrapMethodArgumentIndex);
            Object factory;
            try {
                factory = getFactory.invoke(null, factoryArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] certificateArgs = ReflectionCalls.args(new ByteArrayInputStream((byte[]) encodedCertificate.certificate));
            Method generate = ReflectionCalls.method(-8404107929534323035L, bootstrapMethodArgumentIndex);
            try {
                return (Certificate) generate.invoke(factory, certificateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @NotNull
    public final Object buildValidatedPath(byte[] root, long l, Collection intermediates, boolean validateAtCurrentTime) throws Exception {
        try {
            long anchorKey = l ^ 0x525d71ed9ae8L;
            long lookupKey = l ^ 0x740db581a48eL;
            long rsaKey = l ^ 0x3d75ad9a2c26L;
            int rsaKeySeed = (int) (rsaKey >>> 32);
            int rsaKeyMid = (int) (rsaKey << 32 >>> 48);
            int rsaKeyTail = (int) (rsaKey << 48 >>> 48);
            long verifyKey = l ^ 0x209c95b9dba4L;
            int verifySeed = (int) (verifyKey >>> 32);
            int verifyMid = (int) (verifyKey << 32 >>> 48);
            int verifyTail = (int) (verifyKey << 48 >>> 48);
            Object[] factoryArgs = ReflectionCalls.args(decodeString(-262795350 - -(char) -30820, -262795350 - -30397, (int) l));
            Method getFactory = ReflectionCalls.method(1276353911300999308L, l);
            CertificateFactory factory;
            try {
                factory = (CertificateFactory) getFactory.invoke(null, factoryArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] crlArgs = ReflectionCalls.args(new ByteArrayInputStream((byte[]) encodedCertificate.revocationLists));
            Method generateCrls = ReflectionCalls.method(1274800267647681217L, l);
            Collection crls;
            try {
                crls = (Collection) generateCrls.invoke(factory, crlArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] targetArgs = ReflectionCalls.args(new ByteArrayInputStream(root));
            Method generateTarget = ReflectionCalls.method(1276434044338158669L, l);
            Object targetObject;
            try {
                targetObject = generateTarget.invoke(factory, targetArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            X509Certificate target = (X509Certificate) targetObject;
            int[] flow = getState();
            Set<Certificate> certificates = new HashSet<>();
            certificates.add(target);
            boolean valid = false;
            int reason = noReason;
            try {
                X509Certificate anchor = (X509Certificate) loadCertificate(anchorKey);
                X509CertSelector selector = new X509CertSelector();
                Object[] selectorArgs = ReflectionCalls.args(target);
                Method selectTarget = ReflectionCalls.method(1274919879511091130L, l);
                try {
                    selectTarget.invoke(selector, selectorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                PKIXBuilderParameters parameters = new PKIXBuilderParameters(Collections.singleton(new TrustAnchor(anchor,
                        null)), selector);
                dateSetup:
                {
                    if (flow == null) {
                        Object[] flagArgs = ReflectionCalls.args(false);
                        Method setFlag = ReflectionCalls.method(1274999720230635802L, l);
                        try {
                            setFlag.invoke(parameters, flagArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (validateAtCurrentTime) {
                            break dateSetup;
                        }
                    }
                    Object[] dateArgs = ReflectionCalls.noArgs();
                    Method getDate = ReflectionCalls.method(1275065537616358323L, l);
                    Object validityDate;
                    try {
                        validityDate = getDate.invoke(target, dateArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] setDateArgs = ReflectionCalls.args(validityDate);
                    Method setDate = ReflectionCalls.method(1274539184598421047L, l);
                    try {
                        setDate.invoke(parameters, setDateArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                Iterator iterator = intermediates.iterator();
                pathCheck:
                {
                    certStore:
                    {
                        while (iterator.hasNext()) {
                            byte[] encoded = (byte[]) iterator.next();
                            Object[] intermediateArgs = ReflectionCalls.args(new ByteArrayInputStream(encoded));
                            Method generateIntermediate = ReflectionCalls.method(1276434044338158669L, l);
                            Certificate intermediate;
                            try {
                                intermediate = (Certificate) generateIntermediate.invoke(factory, intermediateArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            certificates.add(intermediate);
                            if (flow != null) {
                                break certStore;
                            }
                        }
                        Object[] storeArgs = ReflectionCalls.args(decodeString(-262795350 - -(char) -30821, 262795350 - (char) -23090, (int) l),
                                new CollectionCertStoreParameters(certificates));
                        Method getStore = ReflectionCalls.method(1274636095539502841L, l);
                        Object store;
                        try {
                            store = getStore.invoke(null, storeArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] addStoreArgs = ReflectionCalls.args(store);
                        Method addStore = ReflectionCalls.method(1274668986205723164L, l);
                        try {
                            addStore.invoke(parameters, addStoreArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    Object[] builderArgs = ReflectionCalls.args(decodeString(-262795350 - -(char) -30822, -262795350 - -(char) -20538, (int) l));
                    Method getBuilder = ReflectionCalls.method(1274783739480275373L, l);
                    Object builder;
                    try {
                        builder = getBuilder.invoke(null, builderArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] buildArgs = ReflectionCalls.args(parameters);
                    Method build = ReflectionCalls.method(1275404097135177870L, l);
                    Object buildResult;
                    try {
                        buildResult = build.invoke(builder, buildArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] pathArgs = ReflectionCalls.noArgs();
                    Method getPath = ReflectionCalls.method(1275470174816508392L, l);
                    CertPath path;
                    try {
                        path = (CertPath) getPath.invoke(buildResult, pathArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (path == null) {
                        break pathCheck;
                    }
                    Object[] validatorArgs = ReflectionCalls.args(decodeString(-262795350 - -(char) -30823, 262795350 - 31400, (int) l));
                    Method getValidator = ReflectionCalls.method(1275531712500780540L, l);
                    Object validator;
                    try {
                        validator = getValidator.invoke(null, validatorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] validateArgs = ReflectionCalls.args(path, parameters);
                    Method validate = ReflectionCalls.method(1275618348455250948L, l);
                    try {
                        valid = (CertPathValidatorResult) validate.invoke(validator, validateArgs) != null;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] listArgs = ReflectionCalls.noArgs();
                    Method getCertificates = ReflectionCalls.method(1275114775234786088L, l);
                    List pathCertificates;
                    try {
                        pathCertificates = (List) getCertificates.invoke(path, listArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (flow == null && pathCertificates == null) {
                        break pathCheck;
                    }
                    if (!pathCertificates.isEmpty()) {
                        // Each certificate's signature is checked against the key of the one that follows it.
                        List chain = new ArrayList<>(pathCertificates);
                        chain.add(anchor);
                        X509Certificate previous = null;
                        Iterator chainIterator = chain.iterator();
                        do {
                            if (!chainIterator.hasNext()) {
                                break;
                            }
                            Certificate next = (Certificate) chainIterator.next();
                            X509Certificate current = X509Certificate.class.cast(next);
                            if (flow != null) {
                                break;
                            }
                            if (previous == null) {
                                previous = current;
                                if (flow == null) {
                                    continue;
                                }
                            }
                            PublicKey publicKey = current.getPublicKey();
                            Object[] algorithmArgs = ReflectionCalls.noArgs();
                            Method getAlgorithm = ReflectionCalls.method(1275216121858561650L, l);
                            String algorithm;
                            try {
                                algorithm = (String) getAlgorithm.invoke(previous, algorithmArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            EncodedCertificate algorithmEntry = CertificateVerifier.lookup(lookupKey, algorithm);
                            signatureCheck:
                            {
                                customCheck:
                                {
                                    if (algorithmEntry == null) {
                                        break customCheck;
                                    }
                                    boolean matched = publicKey instanceof RSAPublicKey;
                                    if (flow == null) {
                                        if (!matched) {
                                            break customCheck;
                                        }
                                        RsaPublicKeyParameters keyParameters = new RsaPublicKeyParameters(rsaKeySeed,
                                                false,
                                                RSAPublicKey.class.cast(publicKey).getModulus(),
                                                RSAPublicKey.class.cast(publicKey).getPublicExponent(), rsaKeyMid, (short) rsaKeyTail);
                                        Object[] tbsArgs = ReflectionCalls.noArgs();
                                        Method getTbs = ReflectionCalls.method(1275276660562234231L, l);
                                        byte[] tbs;
                                        try {
                                            tbs = (byte[]) getTbs.invoke(previous, tbsArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        Object[] signatureArgs = ReflectionCalls.noArgs();
                                        Method getSignature = ReflectionCalls.method(1275304837918138002L, l);
                                        byte[] signature;
                                        try {
                                            signature = (byte[]) getSignature.invoke(previous, signatureArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        matched = CertificateVerifier.verify(verifySeed, algorithmEntry, keyParameters, verifyMid, tbs, (short) verifyTail, signature);
                                    }
                                    valid = matched;
                                    if (flow == null) {
                                        break signatureCheck;
                                    }
                                }
                                Signature verifier = Signature.getInstance(algorithm);
                                Object[] initArgs = ReflectionCalls.args(publicKey);
                                Method initVerify = ReflectionCalls.method(1278227803597898744L, l);
                                try {
                                    initVerify.invoke(verifier, initArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] tbsArgs = ReflectionCalls.noArgs();
                                Method getTbs = ReflectionCalls.method(1275276660562234231L, l);
                                byte[] tbs;
                                try {
                                    tbs = (byte[]) getTbs.invoke(previous, tbsArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                verifier.update(tbs);
                                Object[] signatureArgs = ReflectionCalls.noArgs();
                                Method getSignature = ReflectionCalls.method(1275304837918138002L, l);
                                byte[] signatureBytes;
                                try {
                                    signatureBytes = (byte[]) getSignature.invoke(previous, signatureArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                valid = verifier.verify(signatureBytes);
                            }
                            boolean keyValid;
                            keyCheck:
                            {
                                keyValid = valid;
                                if (flow != null) {
                                    break keyCheck;
                                }
                                if (keyValid) {
                                    keyValid = publicKey instanceof RSAPublicKey;
                                    if (flow != null) {
                                        break keyCheck;
                                    }
                                    if (keyValid) {
                                        keyValid = millerRabinTest(RSAPublicKey.class.cast(publicKey).getPublicExponent(),
                                                RSAPublicKey.class.cast(publicKey).getModulus()).get();
                                        if (flow != null) {
                                            break keyCheck;
                                        }
                                        if (!keyValid) {
                                            valid = false;
                                            reason = keyCheckReason;
                                        }
                                    }
                                }
                                keyValid = valid;
                            }
                            if (!keyValid) {
                                break;
                            }
                            previous = current;
                        } while (flow == null);
                    }
                }
            } catch (Exception e) {
                valid = false;
                reason = errorReason;
            }
            if (!valid) {
                String suffix = reason > 0 ? decodeString(-262795350 - -(char) -30824, 262795350 - (char) -9097, (int) l) + reason + "" : "";
                throw new InvalidCertificateException(this, decodeString(-262795350 - -(char) -30825, 262795350 - (char) -13958, (int) l) + suffix);
            }
            Iterator crlIterator = crls.iterator();
            crlScan:
            while (true) {
                boolean hasNext = crlIterator.hasNext();
                crlLoop:
                while (hasNext) {
                    CRL crl = (CRL) crlIterator.next();
                    for (Certificate certificate : certificates) {
                        Object[] revokedArgs = ReflectionCalls.args(certificate);
                        Method isRevoked = ReflectionCalls.method(1278262129280932682L, l);
                        try {
                            hasNext = (Boolean) isRevoked.invoke(crl, revokedArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (flow != null) {
                            continue crlLoop;
                        }
                        if (hasNext) {
                            throw new RevokedCertificateException(this, decodeString(-262795350 - -(char) -30826, -262795350 - -30121, (int) l));
                        }
                        if (flow != null) {
                            break;
                        }
                    }
                    if (flow == null) {
                        continue crlScan;
                    }
                    break;
                }
                ValidatedChain validated = ValidatedChain.of(target);
                if (FlowGuard.current() == null) {
                    setState(new int[2]);
                }
                return validated;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Compares the reflective exponentiation of a random base with modularPower.
    private static Supplier<Boolean> millerRabinTest(BigInteger n, BigInteger k) {
        return () -> {
            try {
                long l = 94102276659423L;
                long powerKey = l ^ 0x1ea9ed100c19L;
                int[] flow = getState();
                Object[] lengthArgs = ReflectionCalls.noArgs();
                Method getLength = ReflectionCalls.method(-2835629585583692592L, l);
                int length;
                try {
                    length = (Integer) getLength.invoke(k, lengthArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                BigInteger witness = new BigInteger(Math.max(length >> 1, 128), new Random());
                boolean result;
                outcome:
                {
                    failed:
                    {
                        checked:
                        {
                            Object[] firstArgs = ReflectionCalls.args(witness);
                            Method firstStep = ReflectionCalls.method(-2835671627422327319L, l);
                            Object firstValue;
                            try {
                                firstValue = firstStep.invoke(k, firstArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] secondArgs = ReflectionCalls.args(k);
                            Method secondStep = ReflectionCalls.method(-2835553480386481663L, l);
                            Object secondValue;
                            try {
                                secondValue = secondStep.invoke(firstValue, secondArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] compareArgs = ReflectionCalls.args(secondValue);
                            Method compare = ReflectionCalls.method(-2835116048714202559L, l);
                            try {
                                result = (Boolean) compare.invoke(witness, compareArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (flow != null) {
                                break checked;
                            }
                            if (!result) {
                                break failed;
                            }
                            Object[] powerArgs = ReflectionCalls.args(n, k);
                            Method power = ReflectionCalls.method(-2836011729494407671L, l);
                            Object expected;
                            try {
                                expected = power.invoke(witness, powerArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] matchArgs = ReflectionCalls.args(modularPower(witness, n, powerKey, k));
                            Method match = ReflectionCalls.method(-2835116048714202559L, l);
                            try {
                                result = (Boolean) match.invoke(expected, matchArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        if (flow != null) {
                            break outcome;
                        }
                        if (result) {
                            result = true;
                            break outcome;
                        }
                    }
                    result = false;
                }
                return result;
            } catch (Throwable undeclared) {
                throw rethrow(undeclared);
            }
        };
    }

    // Square-and-multiply loop; the BigInteger operations are resolved reflectively.
    private static Object modularPower(BigInteger base, BigInteger exponent, long l, BigInteger modulus) {
        try {
            int[] flow = getState();
            BigInteger initial;
            prepared:
            {
                special:
                {
                    initial = (BigInteger) ReflectionCalls.field(-3116802673386603131L, l).get(null);
                    if (flow != null) {
                        break prepared;
                    }
                    Object[] equalsArgs = ReflectionCalls.args(modulus);
                    Method equalsMethod = ReflectionCalls.method(-3116849037614936488L, l);
                    boolean same;
                    try {
                        same = (Boolean) equalsMethod.invoke(initial, equalsArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (!same) {
                        break special;
                    }
                    return (BigInteger) ReflectionCalls.field(-3116659398537425864L, l).get(null);
                }
                initial = (BigInteger) ReflectionCalls.field(-3116802673386603131L, l).get(null);
            }
            BigInteger result = initial;
            Object[] reduceArgs = ReflectionCalls.args(modulus);
            Method reduce = ReflectionCalls.method(-3116761920638484968L, l);
            BigInteger square;
            try {
                square = (BigInteger) reduce.invoke(base, reduceArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            BigInteger remaining;
            do {
                Object[] compareArgs = ReflectionCalls.args(ReflectionCalls.field(-3116659398537425864L, l).get(null));
                Method compare = ReflectionCalls.method(-3116557537628824133L, l);
                int comparison;
                try {
                    comparison = (Integer) compare.invoke(exponent, compareArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (comparison <= 0) {
                    break;
                }
                int shift;
                step:
                {
                    remaining = exponent;
                    if (flow != null) {
                        return remaining;
                    }
                    shift = 0;
                    if (flow != null) {
                        break step;
                    }
                    multiply:
                    {
                        Object[] bitArgs = ReflectionCalls.args(shift);
                        Method testBit = ReflectionCalls.method(-3116617550478821479L, l);
                        boolean bitSet;
                        try {
                            bitSet = (Boolean) testBit.invoke(remaining, bitArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (!bitSet) {
                            break multiply;
                        }
                        Object[] productArgs = ReflectionCalls.args(square);
                        Method product = ReflectionCalls.method(-3117521721328186623L, l);
                        Object productValue;
                        try {
                            productValue = product.invoke(result, productArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] modArgs = ReflectionCalls.args(modulus);
                        Method mod = ReflectionCalls.method(-3116761920638484968L, l);
                        try {
                            result = (BigInteger) mod.invoke(productValue, modArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    remaining = exponent;
                    shift = 1;
                }
                Object[] shiftArgs = ReflectionCalls.args(shift);
                Method shiftRight = ReflectionCalls.method(-3117557121657280475L, l);
                BigInteger shifted;
                try {
                    shifted = (BigInteger) shiftRight.invoke(remaining, shiftArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                exponent = shifted;
                Object[] squareArgs = ReflectionCalls.args(square);
                Method squareProduct = ReflectionCalls.method(-3117521721328186623L, l);
                Object squareValue;
                try {
                    squareValue = squareProduct.invoke(square, squareArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] squareModArgs = ReflectionCalls.args(modulus);
                Method squareMod = ReflectionCalls.method(-3116761920638484968L, l);
                BigInteger squared;
                try {
                    squared = (BigInteger) squareMod.invoke(squareValue, squareModArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                square = squared;
            } while (flow == null);
            remaining = result;
            return remaining;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public static void setState(int[] n) {
        state = n;
    }

    public static int[] getState() {
        return state;
    }

    private static Exception checkedException(Exception exception) {
        Exception checked = exception;
        return checked;
    }

    // Decodes an entry of the string table and caches it.
    private static String decodeString(int id, int seed, int key) {
        int index = ((id ^= key) ^ 0xFFFF8682) & 0xFFFF;
        if (decodedStrings[index] == null) {
            String encrypted = encryptedStrings[index];
            char[] chars = encrypted.toCharArray();
            int mask;
            int first = chars[0] & 255;
            switch (first) {
                case 0: {
                    mask = 14;
                    break;
                }
                case 1: {
                    mask = 33;
                    break;
                }
                case 2: {
                    mask = 106;
                    break;
                }
                case 3: {
                    mask = 185;
                    break;
                }
                case 4: {
                    mask = 161;
                    break;
                }
                case 5: {
                    mask = 241;
                    break;
                }
                case 6: {
                    mask = 31;
                    break;
                }
                case 7: {
                    mask = 61;
                    break;
                }
                case 8: {
                    mask = 92;
                    break;
                }
                case 9: {
                    mask = 196;
                    break;
                }
                case 10: {
                    mask = 212;
                    break;
                }
                case 11: {
                    mask = 183;
                    break;
                }
                case 12: {
                    mask = 39;
                    break;
                }
                case 13: {
                    mask = 187;
                    break;
                }
                case 14: {
                    mask = 132;
                    break;
                }
                case 15: {
                    mask = 11;
                    break;
                }
                case 16: {
                    mask = 152;
                    break;
                }
                case 17: {
                    mask = 84;
                    break;
                }
                case 18: {
                    mask = 119;
                    break;
                }
                case 19: {
                    mask = 53;
                    break;
                }
                case 20: {
                    mask = 113;
                    break;
                }
                case 21: {
                    mask = 30;
                    break;
                }
                case 22: {
                    mask = 54;
                    break;
                }
                case 23: {
                    mask = 81;
                    break;
                }
                case 24: {
                    mask = 5;
                    break;
                }
                case 25: {
                    mask = 89;
                    break;
                }
                case 26: {
                    mask = 27;
                    break;
                }
                case 27: {
                    mask = 218;
                    break;
                }
                case 28: {
                    mask = 140;
                    break;
                }
                case 29: {
                    mask = 159;
                    break;
                }
                case 30: {
                    mask = 247;
                    break;
                }
                case 31: {
                    mask = 221;
                    break;
                }
                case 32: {
                    mask = 109;
                    break;
                }
                case 33: {
                    mask = 175;
                    break;
                }
                case 34: {
                    mask = 233;
                    break;
                }
                case 35: {
                    mask = 102;
                    break;
                }
                case 36: {
                    mask = 178;
                    break;
                }
                case 37: {
                    mask = 29;
                    break;
                }
                case 38: {
                    mask = 214;
                    break;
                }
                case 39: {
                    mask = 240;
                    break;
                }
                case 40: {
                    mask = 193;
                    break;
                }
                case 41: {
                    mask = 60;
                    break;
                }
                case 42: {
                    mask = 47;
                    break;
                }
                case 43: {
                    mask = 173;
                    break;
                }
                case 44: {
                    mask = 225;
                    break;
                }
                case 45: {
                    mask = 125;
                    break;
                }
                case 46: {
                    mask = 246;
                    break;
                }
                case 47: {
                    mask = 243;
                    break;
                }
                case 48: {
                    mask = 63;
                    break;
                }
                case 49: {
                    mask = 204;
                    break;
                }
                case 50: {
                    mask = 123;
                    break;
                }
                case 51: {
                    mask = 79;
                    break;
                }
                case 52: {
                    mask = 162;
                    break;
                }
                case 53: {
                    mask = 99;
                    break;
                }
                case 54: {
                    mask = 19;
                    break;
                }
                case 55: {
                    mask = 227;
                    break;
                }
                case 56: {
                    mask = 229;
                    break;
                }
                case 57: {
                    mask = 165;
                    break;
                }
                case 58: {
                    mask = 213;
                    break;
                }
                case 59: {
                    mask = 48;
                    break;
                }
                case 60: {
                    mask = 136;
                    break;
                }
                case 61: {
                    mask = 215;
                    break;
                }
                case 62: {
                    mask = 208;
                    break;
                }
                case 63: {
                    mask = 44;
                    break;
                }
                case 64: {
                    mask = 1;
                    break;
                }
                case 65: {
                    mask = 211;
                    break;
                }
                case 66: {
                    mask = 65;
                    break;
                }
                case 67: {
                    mask = 209;
                    break;
                }
                case 68: {
                    mask = 217;
                    break;
                }
                case 69: {
                    mask = 203;
                    break;
                }
                case 70: {
                    mask = 96;
                    break;
                }
                case 71: {
                    mask = 244;
                    break;
                }
                case 72: {
                    mask = 242;
                    break;
                }
                case 73: {
                    mask = 202;
                    break;
                }
                case 74: {
                    mask = 219;
                    break;
                }
                case 75: {
                    mask = 166;
                    break;
                }
                case 76: {
                    mask = 133;
                    break;
                }
                case 77: {
                    mask = 103;
                    break;
                }
                case 78: {
                    mask = 58;
                    break;
                }
                case 79: {
                    mask = 15;
                    break;
                }
                case 80: {
                    mask = 131;
                    break;
                }
                case 81: {
                    mask = 155;
                    break;
                }
                case 82: {
                    mask = 68;
                    break;
                }
                case 83: {
                    mask = 154;
                    break;
                }
                case 84: {
                    mask = 56;
                    break;
                }
                case 85: {
                    mask = 224;
                    break;
                }
                case 86: {
                    mask = 76;
                    break;
                }
                case 87: {
                    mask = 110;
                    break;
                }
                case 88: {
                    mask = 195;
                    break;
                }
                case 89: {
                    mask = 112;
                    break;
                }
                case 90: {
                    mask = 144;
                    break;
                }
                case 91: {
                    mask = 127;
                    break;
                }
                case 92: {
                    mask = 2;
                    break;
                }
                case 93: {
                    mask = 148;
                    break;
                }
                case 94: {
                    mask = 93;
                    break;
                }
                case 95: {
                    mask = 100;
                    break;
                }
                case 96: {
                    mask = 77;
                    break;
                }
                case 97: {
                    mask = 116;
                    break;
                }
                case 98: {
                    mask = 78;
                    break;
                }
                case 99: {
                    mask = 80;
                    break;
                }
                case 100: {
                    mask = 13;
                    break;
                }
                case 101: {
                    mask = 55;
                    break;
                }
                case 102: {
                    mask = 59;
                    break;
                }
                case 103: {
                    mask = 160;
                    break;
                }
                case 104: {
                    mask = 86;
                    break;
                }
                case 105: {
                    mask = 129;
                    break;
                }
                case 106: {
                    mask = 236;
                    break;
                }
                case 107: {
                    mask = 198;
                    break;
                }
                case 108: {
                    mask = 135;
                    break;
                }
                case 109: {
                    mask = 97;
                    break;
                }
                case 110: {
                    mask = 46;
                    break;
                }
                case 111: {
                    mask = 222;
                    break;
                }
                case 112: {
                    mask = 168;
                    break;
                }
                case 113: {
                    mask = 85;
                    break;
                }
                case 114: {
                    mask = 171;
                    break;
                }
                case 115: {
                    mask = 71;
                    break;
                }
                case 116: {
                    mask = 94;
                    break;
                }
                case 117: {
                    mask = 114;
                    break;
                }
                case 118: {
                    mask = 105;
                    break;
                }
                case 119: {
                    mask = 186;
                    break;
                }
                case 120: {
                    mask = 151;
                    break;
                }
                case 121: {
                    mask = 25;
                    break;
                }
                case 122: {
                    mask = 40;
                    break;
                }
                case 123: {
                    mask = 45;
                    break;
                }
                case 124: {
                    mask = 6;
                    break;
                }
                case 125: {
                    mask = 147;
                    break;
                }
                case 126: {
                    mask = 137;
                    break;
                }
                case 127: {
                    mask = 90;
                    break;
                }
                case 128: {
                    mask = 17;
                    break;
                }
                case 129: {
                    mask = 191;
                    break;
                }
                case 130: {
                    mask = 35;
                    break;
                }
                case 131: {
                    mask = 75;
                    break;
                }
                case 132: {
                    mask = 234;
                    break;
                }
                case 133: {
                    mask = 111;
                    break;
                }
                case 134: {
                    mask = 101;
                    break;
                }
                case 135: {
                    mask = 153;
                    break;
                }
                case 136: {
                    mask = 179;
                    break;
                }
                case 137: {
                    mask = 239;
                    break;
                }
                case 138: {
                    mask = 223;
                    break;
                }
                case 139: {
                    mask = 108;
                    break;
                }
                case 140: {
                    mask = 141;
                    break;
                }
                case 141: {
                    mask = 180;
                    break;
                }
                case 142: {
                    mask = 164;
                    break;
                }
                case 143: {
                    mask = 216;
                    break;
                }
                case 144: {
                    mask = 69;
                    break;
                }
                case 145: {
                    mask = 143;
                    break;
                }
                case 146: {
                    mask = 57;
                    break;
                }
                case 147: {
                    mask = 8;
                    break;
                }
                case 148: {
                    mask = 205;
                    break;
                }
                case 149: {
                    mask = 21;
                    break;
                }
                case 150: {
                    mask = 20;
                    break;
                }
                case 151: {
                    mask = 43;
                    break;
                }
                case 152: {
                    mask = 134;
                    break;
                }
                case 153: {
                    mask = 237;
                    break;
                }
                case 154: {
                    mask = 64;
                    break;
                }
                case 155: {
                    mask = 158;
                    break;
                }
                case 156: {
                    mask = 197;
                    break;
                }
                case 157: {
                    mask = 126;
                    break;
                }
                case 158: {
                    mask = 117;
                    break;
                }
                case 159: {
                    mask = 230;
                    break;
                }
                case 160: {
                    mask = 232;
                    break;
                }
                case 161: {
                    mask = 167;
                    break;
                }
                case 162: {
                    mask = 0;
                    break;
                }
                case 163: {
                    mask = 62;
                    break;
                }
                case 164: {
                    mask = 139;
                    break;
                }
                case 165: {
                    mask = 72;
                    break;
                }
                case 166: {
                    mask = 83;
                    break;
                }
                case 167: {
                    mask = 95;
                    break;
                }
                case 168: {
                    mask = 74;
                    break;
                }
                case 169: {
                    mask = 210;
                    break;
                }
                case 170: {
                    mask = 150;
                    break;
                }
                case 171: {
                    mask = 182;
                    break;
                }
                case 172: {
                    mask = 18;
                    break;
                }
                case 173: {
                    mask = 228;
                    break;
                }
                case 174: {
                    mask = 169;
                    break;
                }
                case 175: {
                    mask = 42;
                    break;
                }
                case 176: {
                    mask = 199;
                    break;
                }
                case 177: {
                    mask = 38;
                    break;
                }
                case 178: {
                    mask = 7;
                    break;
                }
                case 179: {
                    mask = 3;
                    break;
                }
                case 180: {
                    mask = 73;
                    break;
                }
                case 181: {
                    mask = 207;
                    break;
                }
                case 182: {
                    mask = 192;
                    break;
                }
                case 183: {
                    mask = 255;
                    break;
                }
                case 184: {
                    mask = 174;
                    break;
                }
                case 185: {
                    mask = 190;
                    break;
                }
                case 186: {
                    mask = 200;
                    break;
                }
                case 187: {
                    mask = 70;
                    break;
                }
                case 188: {
                    mask = 36;
                    break;
                }
                case 189: {
                    mask = 120;
                    break;
                }
                case 190: {
                    mask = 188;
                    break;
                }
                case 191: {
                    mask = 88;
                    break;
                }
                case 192: {
                    mask = 50;
                    break;
                }
                case 193: {
                    mask = 122;
                    break;
                }
                case 194: {
                    mask = 24;
                    break;
                }
                case 195: {
                    mask = 226;
                    break;
                }
                case 196: {
                    mask = 138;
                    break;
                }
                case 197: {
                    mask = 250;
                    break;
                }
                case 198: {
                    mask = 177;
                    break;
                }
                case 199: {
                    mask = 220;
                    break;
                }
                case 200: {
                    mask = 16;
                    break;
                }
                case 201: {
                    mask = 145;
                    break;
                }
                case 202: {
                    mask = 104;
                    break;
                }
                case 203: {
                    mask = 118;
                    break;
                }
                case 204: {
                    mask = 128;
                    break;
                }
                case 205: {
                    mask = 66;
                    break;
                }
                case 206: {
                    mask = 34;
                    break;
                }
                case 207: {
                    mask = 115;
                    break;
                }
                case 208: {
                    mask = 4;
                    break;
                }
                case 209: {
                    mask = 163;
                    break;
                }
                case 210: {
                    mask = 251;
                    break;
                }
                case 211: {
                    mask = 248;
                    break;
                }
                case 212: {
                    mask = 26;
                    break;
                }
                case 213: {
                    mask = 245;
                    break;
                }
                case 214: {
                    mask = 184;
                    break;
                }
                case 215: {
                    mask = 176;
                    break;
                }
                case 216: {
                    mask = 124;
                    break;
                }
                case 217: {
                    mask = 130;
                    break;
                }
                case 218: {
                    mask = 156;
                    break;
                }
                case 219: {
                    mask = 149;
                    break;
                }
                case 220: {
                    mask = 22;
                    break;
                }
                case 221: {
                    mask = 142;
                    break;
                }
                case 222: {
                    mask = 28;
                    break;
                }
                case 223: {
                    mask = 157;
                    break;
                }
                case 224: {
                    mask = 98;
                    break;
                }
                case 225: {
                    mask = 252;
                    break;
                }
                case 226: {
                    mask = 121;
                    break;
                }
                case 227: {
                    mask = 172;
                    break;
                }
                case 228: {
                    mask = 146;
                    break;
                }
                case 229: {
                    mask = 87;
                    break;
                }
                case 230: {
                    mask = 107;
                    break;
                }
                case 231: {
                    mask = 253;
                    break;
                }
                case 232: {
                    mask = 32;
                    break;
                }
                case 233: {
                    mask = 238;
                    break;
                }
                case 234: {
                    mask = 10;
                    break;
                }
                case 235: {
                    mask = 170;
                    break;
                }
                case 236: {
                    mask = 49;
                    break;
                }
                case 237: {
                    mask = 231;
                    break;
                }
                case 238: {
                    mask = 51;
                    break;
                }
                case 239: {
                    mask = 249;
                    break;
                }
                case 240: {
                    mask = 91;
                    break;
                }
                case 241: {
                    mask = 254;
                    break;
                }
                case 242: {
                    mask = 235;
                    break;
                }
                case 243: {
                    mask = 181;
                    break;
                }
                case 244: {
                    mask = 41;
                    break;
                }
                case 245: {
                    mask = 82;
                    break;
                }
                case 246: {
                    mask = 23;
                    break;
                }
                case 247: {
                    mask = 201;
                    break;
                }
                case 248: {
                    mask = 9;
                    break;
                }
                case 249: {
                    mask = 67;
                    break;
                }
                case 250: {
                    mask = 194;
                    break;
                }
                case 251: {
                    mask = 189;
                    break;
                }
                case 252: {
                    mask = 52;
                    break;
                }
                case 253: {
                    mask = 12;
                    break;
                }
                case 254: {
                    mask = 206;
                    break;
                }
                default: {
                    mask = 37;
                }
            }
            int offset = mask;
            int lowSeed = (seed ^ key) & 255;
            int lowKey = lowSeed - offset;
            if (lowKey < 0) {
                lowKey+=256;
            }
            int highSeed = ((seed ^= key) & 65535) >>> 8;
            int highKey = highSeed - offset;
            if (highKey < 0) {
                highKey+=256;
            }
            int position = 0;
            while (position < chars.length) {
                int parity = position % 2;
                int current = position;
                char value = chars[current];
                switch (parity) {
                    default: {
                        break;
                    }
                    case 0: {
                        chars[current] = (char)(value ^ lowKey);
                        lowKey = ((lowKey >>> 3 | lowKey << 5) ^ chars[position]) & 255;
                        break;
                    }
                    case 1: {
                        chars[current] = (char)(value ^ highKey);
                        highKey = ((highKey >>> 3 | highKey << 5) ^ chars[position]) & 255;
                    }
                }
                ++position;
            }
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

}
