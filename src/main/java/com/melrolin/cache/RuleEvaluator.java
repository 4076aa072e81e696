package com.melrolin.cache;

import com.intellij.openapi.util.NlsContexts;
import com.plugin.core.common.SourceTable;
import com.plugin.core.license.Messages;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.interfaces.RSAPublicKey;
import java.text.DateFormat;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;

public final class RuleEvaluator {

    public static final String label;

    private static final int DEFAULT_LEVEL = 3;

    private final Object wrapped;

    private static final String[] encryptedStrings;

    private static final String[] decryptedStrings;

    static {
        long seed = 101191550179375L;
        String[] table = new String[30];
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        char chunkLength = '\u000b';
        int position = -1;
        outer:
        while (true) {
            int mask = 76;
            position++;
            String chunk = packed.substring(position, position + chunkLength);
            int stage = -1;
            while (true) {
                int currentStage = stage;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int index = 0;
                int currentMask = mask;
                boolean decrypted = charCount > 1;
                while (true) {
                    if (decrypted) {
                        if (charCount <= index) {
                            String value = new String(chars).intern();
                            switch (currentStage) {
                                case 0:
                                    table[count++] = value;
                                    if ((position += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(position);
                                        break;
                                    }
                                    encryptedStrings = table;
                                    decryptedStrings = new String[30];
                                    label = decode(-2120688237, 2120702028, (int) seed);
                                    break outer;
                                default:
                                    table[count++] = value;
                                    if ((position += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(position);
                                        continue outer;
                                    }
                                    packed = "";
                                    packedLength = ""
                                            .length();
                                    chunkLength = '\u000b';
                                    position = -1;
                                    break;
                            }
                            mask = 60;
                            position++;
                            chunk = packed.substring(position, position + chunkLength);
                            stage = 0;
                            break;
                        }
                        decrypted = false;
                        continue;
                    }
                    int target = index;
                    while (true) {
                        int key;
                        switch (index % 7) {
                            case 0:
                                key = 49;
                                break;
                            case 1:
                                key = 82;
                                break;
                            case 2:
                                key = 46;
                                break;
                            case 3:
                                key = 82;
                                break;
                            case 4:
                                key = 47;
                                break;
                            case 5:
                                key = 27;
                                break;
                            default:
                                key = 98;
                                break;
                        }
                        chars[target] = (char) (chars[target] ^ (currentMask ^ key));
                        index++;
                        if (currentMask != 0) {
                            decrypted = true;
                            break;
                        }
                        target = currentMask;
                    }
                }
            }
        }
    }

    public RuleEvaluator(final Object input) {
        this.wrapped = new com.jetbrains.Z.Z.N<>(input);
    }

    public Object resolve(final Object query) {
        final long seed = 41616459669651L;
        final long tableKey = seed ^ 0x7d2e19ee7a33L;
        final long entryKey = seed ^ 0x5821f73f3e5dL;
        final long certificateKey = seed ^ 0x2baf9cb166eaL;
        final long decodeKey = seed ^ 0x3b4699e2b156L;
        final long signerKey = seed ^ 0x4f4b2c6315d8L;
        // packed parameters of the RSA key description
        final long keyParams = seed ^ 0x63334789d70L;
        final int keyHigh = (int) (keyParams >>> 32);
        final int keyMid = (int) (keyParams << 32 >>> 48);
        final int keyLow = (int) (keyParams << 48 >>> 48);
        // packed parameters of the signature check
        final long checkParams = seed ^ 0x1bda0c5b6af2L;
        final int checkHigh = (int) (checkParams >>> 32);
        final int checkMid = (int) (checkParams << 32 >>> 48);
        final int checkLow = (int) (checkParams << 48 >>> 48);
        // every check below takes one of two paths depending on whether this value is present
        final String flowGuard = PropertyReader.read();
        try {
            Object[] unwrapArgs = StringDecryptor.pack((com.jetbrains.Z.Z.N) this.wrapped);
            Method unwrapMethod = StringDecryptor.lookup(-6856289948778998651L, seed);
            Object license;
            try {
                license = unwrapMethod.invoke(null, unwrapArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object parts = query;
            if (flowGuard != null) {
                if (parts instanceof RawValue) {
                    return license;
                }
                Object[] splitterArgs = StringDecryptor.pack(null, new Class[]{Function.class}, ValueHandlers.handler);
                Method splitterProxyMethod = StringDecryptor.lookup(-6864516016380126674L, seed);
                Object splitterProxy;
                try {
                    splitterProxy = splitterProxyMethod.invoke(null, splitterArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Function splitter = (Function) splitterProxy;
                Object[] splitArgs = StringDecryptor.pack(license);
                Method splitMethod = StringDecryptor.lookup(-6868049450837202975L, seed);
                try {
                    parts = splitMethod.invoke(splitter, splitArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }

            Object[] dataElementArgs = StringDecryptor.pack(parts, 1);
            Method dataElementMethod = StringDecryptor.lookup(-6856202891444676478L, seed);
            Object encodedData;
            try {
                encodedData = dataElementMethod.invoke(null, dataElementArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] dataDecodeArgs = StringDecryptor.pack(String.valueOf(encodedData).getBytes(StandardCharsets.UTF_8));
            Method dataDecodeMethod = StringDecryptor.lookup(-6856704885195892157L, seed);
            byte[] data;
            try {
                data = (byte[]) dataDecodeMethod.invoke(null, dataDecodeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object[] signatureElementArgs = StringDecryptor.pack(parts, 2);
            Method signatureElementMethod = StringDecryptor.lookup(-6856202891444676478L, seed);
            Object encodedSignature;
            try {
                encodedSignature = signatureElementMethod.invoke(null, signatureElementArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] signatureDecodeArgs = StringDecryptor.pack(String.valueOf(encodedSignature).getBytes(StandardCharsets.UTF_8));
            Method signatureDecodeMethod = StringDecryptor.lookup(-6856704885195892157L, seed);
            byte[] signatureBytes;
            try {
                signatureBytes = (byte[]) signatureDecodeMethod.invoke(null, signatureDecodeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            com.jetbrains.Z.h.u codec = com.jetbrains.Z.h.u.h(
                    (String) SourceTable.lookup(tableKey).find(entryKey), certificateKey);
            Object[] certificateElementArgs = StringDecryptor.pack(parts, 3);
            Method certificateElementMethod = StringDecryptor.lookup(-6856202891444676478L, seed);
            Object encodedCertificate;
            try {
                encodedCertificate = certificateElementMethod.invoke(null, certificateElementArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] certificateDecodeArgs = StringDecryptor.pack(String.valueOf(encodedCertificate).getBytes(StandardCharsets.UTF_8));
            Method certificateDecodeMethod = StringDecryptor.lookup(-6856704885195892157L, seed);
            byte[] der;
            try {
                der = (byte[]) certificateDecodeMethod.invoke(null, certificateDecodeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] metadataArgs = StringDecryptor.emptyArgs();
            Method metadataMethod = StringDecryptor.lookup(-6856615201874247901L, seed);
            Set metadata;
            try {
                metadata = (Set) metadataMethod.invoke(null, metadataArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] certificateArgs = StringDecryptor.pack(
                    (com.jetbrains.Z.Z.N) com.jetbrains.Z.Z.N.class.cast(codec.h(der, decodeKey, metadata, false)));
            Method certificateMethod = StringDecryptor.lookup(-6856289948778998651L, seed);
            Object certificateValue;
            try {
                certificateValue = certificateMethod.invoke(null, certificateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Certificate jcaCert = (Certificate) Certificate.class.cast(certificateValue);

            Object[] signerArgs = StringDecryptor.pack(signerKey,
                    decode(1773377100 + (char) -12570, 1773377100 + 30845, (int) seed));
            Method signerMethod = StringDecryptor.lookup(-6856528542769472168L, seed);
            com.jetbrains.Z.Z.hl signer;
            try {
                signer = (com.jetbrains.Z.Z.hl) signerMethod.invoke(null, signerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object verification;
            boolean verified;
            keyCheck:
            {
                rsaCheck:
                {
                    if (signer == null) {
                        break rsaCheck;
                    }
                    Object[] keyArgs = StringDecryptor.emptyArgs();
                    Method keyMethod = StringDecryptor.lookup(-6856460267202374651L, seed);
                    Object publicKey;
                    try {
                        publicKey = (PublicKey) keyMethod.invoke(jcaCert, keyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (flowGuard != null) {
                        if (!(publicKey instanceof RSAPublicKey)) {
                            break rsaCheck;
                        }
                        Object[] rsaKeyArgs = StringDecryptor.emptyArgs();
                        Method rsaKeyMethod = StringDecryptor.lookup(-6856460267202374651L, seed);
                        PublicKey key;
                        try {
                            key = (PublicKey) rsaKeyMethod.invoke(jcaCert, rsaKeyArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        publicKey = RSAPublicKey.class.cast(key);
                    }
                    verification = (RSAPublicKey) publicKey;
                    Object[] modulusArgs = StringDecryptor.emptyArgs();
                    Method modulusMethod = StringDecryptor.lookup(-6854691545692636585L, seed);
                    BigInteger n;
                    try {
                        n = (BigInteger) modulusMethod.invoke(verification, modulusArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] exponentArgs = StringDecryptor.emptyArgs();
                    Method exponentMethod = StringDecryptor.lookup(-6854640968146915462L, seed);
                    BigInteger exponent;
                    try {
                        exponent = (BigInteger) exponentMethod.invoke(verification, exponentArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] checkArgs = StringDecryptor.pack(checkHigh, signer,
                            new com.jetbrains.Z.Z.h.h.Z.h.e(keyHigh, false, n, exponent, keyMid, (short) keyLow), checkMid, data,
                            (short) checkLow, signatureBytes);
                    Method checkMethod = StringDecryptor.lookup(-6854617610265484011L, seed);
                    try {
                        verified = (Boolean) checkMethod.invoke(null, checkArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (flowGuard != null) {
                        break keyCheck;
                    }
                }
                // plain signature check against the certificate
                Object[] algorithmArgs = StringDecryptor.pack(
                        decode(1773377100 + (char) -12569, 1773377100 + (char) -12459, (int) seed));
                Method signatureFactoryMethod = StringDecryptor.lookup(-6854516013567674625L, seed);
                Signature signature;
                try {
                    signature = (Signature) signatureFactoryMethod.invoke(null, algorithmArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                verification = signature;
                Object[] initArgs = StringDecryptor.pack(jcaCert);
                Method initMethod = StringDecryptor.lookup(-6855017396387989494L, seed);
                try {
                    initMethod.invoke(verification, initArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] updateArgs = StringDecryptor.pack(data);
                Method updateMethod = StringDecryptor.lookup(-6854954012983417026L, seed);
                try {
                    updateMethod.invoke(verification, updateArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] verifyArgs = StringDecryptor.pack(signatureBytes);
                Method verifyMethod = StringDecryptor.lookup(-6854873869015358183L, seed);
                try {
                    verified = (Boolean) verifyMethod.invoke(verification, verifyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }

            boolean valid = verified;
            Object licenseId = null;
            if (flowGuard != null) {
                if (!valid) {
                    return null;
                }
                licenseId = JsonStreamDecoder.decode(data,
                        BindTarget.of(decode(1773377100 + (char) -12572, -1773377100 + -(char) -15407, (int) seed)));
                Object[] idArgs = StringDecryptor.pack(parts, 0);
                Method idMethod = StringDecryptor.lookup(-6856202891444676478L, seed);
                Object expectedId;
                try {
                    expectedId = idMethod.invoke(null, idArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                valid = expectedId.equals(licenseId);
            }
            if (!valid) {
                return null;
            }

            boolean licenseFlag = query instanceof CriteriaModifier;
            if (flowGuard != null) {
                if (licenseFlag) {
                    return Boolean.TRUE;
                }
                if (query instanceof StringValue) {
                    return licenseId;
                }
                if (query instanceof DateValue) {
                    return JsonStreamDecoder.decode(data,
                            BindTarget.of(decode(1773377100 + (char) -12571, 1773377100 + (char) -32016, (int) seed)));
                }
                if (query instanceof NumberValue) {
                    return JsonStreamDecoder.decode(data,
                            BindTarget.of(decode(1773377100 + (char) -12566, -1773377100 + -(char) -15564, (int) seed)));
                }
                if (query instanceof ListValue) {
                    return JsonStreamDecoder.decode(data,
                            BindTarget.of(decode(1773377100 + (char) -12565, 1773377100 + (char) -30157, (int) seed)));
                }
                if (query instanceof MapValue) {
                    return JsonStreamDecoder.decode(data,
                            BindTarget.of(decode(1773377100 + (char) -12568, 1773377100 + (char) -13952, (int) seed)));
                }
                if (query instanceof FlagValue) {
                    return Boolean.valueOf(String.valueOf(JsonStreamDecoder.decode(data,
                            BindTarget.of(decode(1773377100 + (char) -12567, -1773377100 + -(char) -29923, (int) seed)))));
                }
                if (query instanceof CharValue) {
                    return JsonStreamDecoder.decode(data,
                            BindTarget.of(decode(1773377100 + (char) -12562, -1773377100 + -(char) -26170, (int) seed)));
                }
                if (query instanceof ShortValue) {
                    return JsonStreamDecoder.decode(data,
                            BindTarget.of(decode(1773377100 + (char) -12561, 1773377100 + (char) -9439, (int) seed)));
                }
                licenseFlag = Boolean.parseBoolean(String.valueOf(JsonStreamDecoder.decode(data,
                        BindTarget.of(decode(1773377100 + (char) -12564, 1773377100 + (char) -23828, (int) seed)))));
            }

            boolean matches = query instanceof RangeValue;
            if (flowGuard != null) {
                if (matches) {
                    return licenseFlag;
                }
                matches = query instanceof ContainerValue;
            }
            if (matches) {
                return resolveBoolean(data);
            }
            Object graceValue = JsonStreamDecoder.decode(data,
                    BindTarget.of(decode(1773377100 + (char) -12563, 1773377100 + (char) -11255, (int) seed)));
            int graceDays;
            if (flowGuard != null && graceValue == null) {
                graceDays = 0;
            } else {
                graceDays = (int) Float.parseFloat(String.valueOf(graceValue));
            }

            matches = query instanceof CountValue;
            if (flowGuard != null) {
                if (matches) {
                    return graceDays;
                }
                if (query instanceof DateEntry) {
                    return parseDate(JsonStreamDecoder.decode(data, BindTarget.of(((DateEntry) query).value()),
                            BindTarget.of(decode(1773377100 + (char) -12558, -1773377100 + -(char) -26995, (int) seed))));
                }
                if (query instanceof ListenerSource) {
                    Object date = parseDate(JsonStreamDecoder.decode(data, BindTarget.of(((ListenerSource) query).value()),
                            BindTarget.of(decode(1773377100 + (char) -12557, 1773377100 + (char) -6754, (int) seed))));
                    if (date == null) {
                        return null;
                    }
                    return addDays(date, 1);
                }
                if (query instanceof DateLookup) {
                    return parseDate(JsonStreamDecoder.decode(data, BindTarget.of(((DateLookup) query).value()),
                            BindTarget.of(decode(1773377100 + (char) -12560, 1773377100 + (char) -14811, (int) seed))));
                }
                if (query instanceof ShiftedDate) {
                    ShiftedDate shifted = (ShiftedDate) query;
                    return addDays(JsonStreamDecoder.decode(data, BindTarget.of(shifted.value()),
                            BindTarget.of(decode(1773377100 + (char) -12559, -1773377100 + -(char) -20326, (int) seed))),
                            shifted.days());
                }
                if (query instanceof ConvertedValue) {
                    BindTarget target = BindTarget.of(((ConvertedValue) query).value());
                    return target.convert(JsonStreamDecoder.decode(data, target,
                            BindTarget.of(decode(1773377100 + (char) -12586, 1773377100 + (char) -21602, (int) seed))));
                }
                if (query instanceof ProductCheck) {
                    ProductCheck check = (ProductCheck) query;
                    Object entry = JsonStreamDecoder.decode(data, BindTarget.of(check.productCode()),
                            BindTarget.of(decode(1773377100 + (char) -12585, 1773377100 + (char) -27291, (int) seed)),
                            BindTarget.of(decode(1773377100 + (char) -12557, 1773377100 + (char) -6754, (int) seed)),
                            BindTarget.of(decode(1773377100 + (char) -12559, -1773377100 + -(char) -20326, (int) seed)));
                    if (entry == null) {
                        return false;
                    }
                    if (!((String) check.productCode()).equals(((Object[]) Object[].class.cast(entry))[0])) {
                        return false;
                    }
                    Object paidUpTo = parseDate(((Object[]) Object[].class.cast(entry))[1]);
                    if (paidUpTo == null) {
                        return true;
                    }
                    Object expiry = addDays(paidUpTo, 1);
                    Predicate nowPredicate = toDatePredicate(new Date());
                    Object[] activeArgs = StringDecryptor.pack(expiry);
                    Method activeMethod = StringDecryptor.lookup(-6870910594500919983L, seed);
                    boolean active;
                    try {
                        active = ((Boolean) activeMethod.invoke(nowPredicate, activeArgs)).booleanValue();
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (active) {
                        Date limit;
                        Predicate referencePredicate = toDatePredicate(check.referenceDate());
                        Object[] orderArgs = StringDecryptor.pack(check.releaseDate());
                        Method orderMethod = StringDecryptor.lookup(-6870910594500919983L, seed);
                        boolean referenceFirst;
                        try {
                            referenceFirst = (Boolean) orderMethod.invoke(referencePredicate, orderArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (referenceFirst) {
                            limit = check.referenceDate();
                        } else {
                            limit = check.releaseDate();
                        }
                        Predicate limitPredicate = toDatePredicate(limit);
                        Object extended = graceDays > 0 ? addDays(expiry, graceDays) : expiry;
                        Object[] limitArgs = StringDecryptor.pack(extended);
                        Method limitMethod = StringDecryptor.lookup(-6870910594500919983L, seed);
                        boolean withinLimit;
                        try {
                            withinLimit = (Boolean) limitMethod.invoke(limitPredicate, limitArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        return withinLimit;
                    }
                    if (graceDays > 0 && check.graceEnabled()) {
                        Object graceStart = addDays(new Date(), -graceDays);
                        Predicate gracePredicate = toDatePredicate(graceStart);
                        Object[] graceArgs = StringDecryptor.pack(expiry);
                        Method graceMethod = StringDecryptor.lookup(-6870910594500919983L, seed);
                        boolean inGrace;
                        try {
                            inGrace = ((Boolean) graceMethod.invoke(gracePredicate, graceArgs)).booleanValue();
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (inGrace) {
                            Predicate releasePredicate = toDatePredicate(check.releaseDate());
                            Object[] releaseArgs = StringDecryptor.pack(addDays(expiry, graceDays));
                            Method releaseMethod = StringDecryptor.lookup(-6870910594500919983L, seed);
                            boolean beforeRelease;
                            try {
                                beforeRelease = (Boolean) releaseMethod.invoke(releasePredicate, releaseArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            return beforeRelease;
                        }
                    }
                    return matchesDate(((Object[]) Object[].class.cast(entry))[2], check.releaseDate());
                }
                matches = query instanceof Candidate;
            }
            if (!matches) {
                return null;
            }

            Candidate candidate = (Candidate) query;
            Object entry = JsonStreamDecoder.decode(data, BindTarget.of(candidate.productCode()),
                    BindTarget.of(decode(1773377100 + (char) -12585, 1773377100 + (char) -27291, (int) seed)),
                    BindTarget.of(decode(1773377100 + (char) -12559, -1773377100 + -(char) -20326, (int) seed)),
                    BindTarget.of(decode(1773377100 + (char) -12557, 1773377100 + (char) -6754, (int) seed)));
            if (entry == null) {
                return null;
            }
            boolean matched = candidate.productCode().equals(((Object[]) Object[].class.cast(entry))[0]);
            if (flowGuard != null) {
                if (!matched) {
                    return null;
                }
                Object fallbackDate = ((Object[]) Object[].class.cast(entry))[1];
                matched = matchesDate(fallbackDate, candidate.releaseDate());
            }
            if (matched) {
                return null;
            }
            Object paidUpTo = parseDate(((Object[]) Object[].class.cast(entry))[2]);
            Object expiry = paidUpTo;
            if (flowGuard != null) {
                if (expiry == null) {
                    return null;
                }
                expiry = addDays(paidUpTo, 1);
            }
            Date now = new Date();
            Predicate nowPredicate = toDatePredicate(now);
            Object[] activeArgs = StringDecryptor.pack(expiry);
            Method activeMethod = StringDecryptor.lookup(-6870910594500919983L, seed);
            int remaining;
            try {
                remaining = ((Boolean) activeMethod.invoke(nowPredicate, activeArgs)).booleanValue() ? 1 : 0;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (flowGuard != null) {
                if (remaining != 0) {
                    if (licenseFlag) {
                        return null;
                    }
                    Object quietUntil = addDays(paidUpTo, -14);
                    Object[] quietArgs = StringDecryptor.pack(quietUntil);
                    Method quietMethod = StringDecryptor.lookup(-6870910594500919983L, seed);
                    boolean quiet;
                    try {
                        quiet = (Boolean) quietMethod.invoke(nowPredicate, quietArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (quiet) {
                        return null;
                    }
                    Object reminderUntil = addDays(paidUpTo, -12);
                    Object[] reminderArgs = StringDecryptor.pack(reminderUntil);
                    Method reminderMethod = StringDecryptor.lookup(-6870910594500919983L, seed);
                    boolean reminder;
                    try {
                        reminder = (Boolean) reminderMethod.invoke(nowPredicate, reminderArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (reminder) {
                        NotificationLevel level = NotificationLevel.INFO;
                        int daysLeft = daysBetween(now, expiry);
                        String messageKey = decode(1773377100 + (char) -12588, -1773377100 + -(char) -15197, (int) seed);
                        Object[] params = new Object[2];
                        params[0] = candidate.displayName();
                        Object[] formatterArgs = StringDecryptor.pack(null, new Class[]{Function.class}, DisplayFormatter.handler);
                        Method formatterProxyMethod = StringDecryptor.lookup(-6864516016380126674L, seed);
                        Object formatterProxy;
                        try {
                            formatterProxy = formatterProxyMethod.invoke(null, formatterArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Function formatter = (Function) Function.class.cast(formatterProxy);
                        Object[] formatArgs = StringDecryptor.pack(paidUpTo);
                        Method formatMethod = StringDecryptor.lookup(-6868049450837202975L, seed);
                        try {
                            params[1] = formatMethod.invoke(formatter, formatArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        return createNotification(level, daysLeft, Messages.message(messageKey, params));
                    }
                    Object weekBefore = addDays(paidUpTo, -7);
                    Object[] weekArgs = StringDecryptor.pack(weekBefore);
                    Method weekMethod = StringDecryptor.lookup(-6870910594500919983L, seed);
                    boolean beforeWeek;
                    try {
                        beforeWeek = (Boolean) weekMethod.invoke(nowPredicate, weekArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (beforeWeek) {
                        return null;
                    }
                    if (resolveBoolean(data)) {
                        return createWithLevel(candidate, daysBetween(now, expiry));
                    }
                    NotificationLevel level = NotificationLevel.WARN;
                    int daysLeft = daysBetween(now, expiry);
                    String messageKey = decode(1773377100 + (char) -12587, -1773377100 + -(char) -26451, (int) seed);
                    Object[] params = new Object[2];
                    params[0] = candidate.displayName();
                    Object[] formatterArgs = StringDecryptor.pack(null, new Class[]{Function.class}, DisplayFormatter.handler);
                    Method formatterProxyMethod = StringDecryptor.lookup(-6864516016380126674L, seed);
                    Object formatterProxy;
                    try {
                        formatterProxy = formatterProxyMethod.invoke(null, formatterArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Function formatter = (Function) Function.class.cast(formatterProxy);
                    Object[] formatArgs = StringDecryptor.pack(paidUpTo);
                    Method formatMethod = StringDecryptor.lookup(-6868049450837202975L, seed);
                    try {
                        params[1] = formatMethod.invoke(formatter, formatArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    return createNotification(level, daysLeft, Messages.message(messageKey, params));
                }
                remaining = graceDays;
            }
            if (remaining > 0) {
                Object graceStart = addDays(now, -graceDays);
                // holds the grace predicate until it is replaced by the end of the grace period
                Object graceEnd = toDatePredicate(graceStart);
                if (flowGuard != null) {
                    Object[] graceArgs = StringDecryptor.pack(expiry);
                    Method graceMethod = StringDecryptor.lookup(-6870910594500919983L, seed);
                    boolean inGrace;
                    try {
                        inGrace = (Boolean) graceMethod.invoke(graceEnd, graceArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (!inGrace) {
                        return null;
                    }
                    graceEnd = addDays(paidUpTo, graceDays);
                }
                int level = resolveBoolean(data) ? 1 : 0;
                if (flowGuard != null) {
                    if (level != 0) {
                        return createWithValue(candidate, graceEnd);
                    }
                    level = licenseFlag ? 1 : 0;
                }
                if (flowGuard == null || level != 0) {
                    if (flowGuard != null) {
                        level = Math.max(0, Math.min(3, graceDays - 3));
                    }
                    Object[] stillActiveArgs = StringDecryptor.pack(addDays(expiry, level));
                    Method stillActiveMethod = StringDecryptor.lookup(-6870910594500919983L, seed);
                    boolean stillActive;
                    try {
                        stillActive = (Boolean) stillActiveMethod.invoke(nowPredicate, stillActiveArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (!stillActive) {
                        String messageKey = decode(1773377100 + (char) -12582, -1773377100 + -(char) -11346, (int) seed);
                        Object[] params = new Object[2];
                        params[0] = candidate.displayName();
                        Object[] formatterArgs = StringDecryptor.pack(null, new Class[]{Function.class}, DisplayFormatter.handler);
                        Method formatterProxyMethod = StringDecryptor.lookup(-6864516016380126674L, seed);
                        Object formatterProxy;
                        try {
                            formatterProxy = formatterProxyMethod.invoke(null, formatterArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Function formatter = (Function) formatterProxy;
                        Object[] formatArgs = StringDecryptor.pack(graceEnd);
                        Method formatMethod = StringDecryptor.lookup(-6868049450837202975L, seed);
                        try {
                            params[1] = formatMethod.invoke(formatter, formatArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        return createMessage(Messages.message(messageKey, params));
                    }
                    if (flowGuard != null) {
                        return null;
                    }
                }
                String messageKey = decode(1773377100 + (char) -12581, 1773377100 + (char) -6030, (int) seed);
                Object[] params = new Object[3];
                params[0] = candidate.displayName();
                Object[] expiryFormatterArgs = StringDecryptor.pack(null, new Class[]{Function.class}, DisplayFormatter.handler);
                Method expiryFormatterMethod = StringDecryptor.lookup(-6864516016380126674L, seed);
                Object expiryFormatterProxy;
                try {
                    expiryFormatterProxy = expiryFormatterMethod.invoke(null, expiryFormatterArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Function expiryFormatter = (Function) expiryFormatterProxy;
                Object[] expiryFormatArgs = StringDecryptor.pack(paidUpTo);
                Method expiryFormatMethod = StringDecryptor.lookup(-6868049450837202975L, seed);
                try {
                    params[1] = expiryFormatMethod.invoke(expiryFormatter, expiryFormatArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] graceFormatterArgs = StringDecryptor.pack(null, new Class[]{Function.class}, DisplayFormatter.handler);
                Method graceFormatterMethod = StringDecryptor.lookup(-6864516016380126674L, seed);
                Object graceFormatterProxy;
                try {
                    graceFormatterProxy = graceFormatterMethod.invoke(null, graceFormatterArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Function graceFormatter = (Function) graceFormatterProxy;
                Object[] graceFormatArgs = StringDecryptor.pack(graceEnd);
                Method graceFormatMethod = StringDecryptor.lookup(-6868049450837202975L, seed);
                try {
                    params[2] = graceFormatMethod.invoke(graceFormatter, graceFormatArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                return createMessage(Messages.message(messageKey, params));
            }
            return null;
        } catch (Throwable ignored) {
            return null;
        }
    }

    private static boolean matchesDate(final Object input, @NotNull final Object reference) {
        final long seed = 140573965538348L;
        final String flowGuard = PropertyReader.read();
        Object date = reference;
        if (flowGuard != null) {
            if (date == null) {
                throwInvalidArgument(0);
            }
            try {
                date = parseDate(input);
            } catch (Throwable ignored) {
                return false;
            }
        }
        try {
            Object bound = date;
            if (flowGuard != null) {
                if (bound == null) {
                    return false;
                }
                bound = reference;
            }
            Predicate predicate = toDatePredicate(bound);
            Object[] args = StringDecryptor.pack(addDays(date, 1));
            Method testMethod = StringDecryptor.lookup(-3162998945303393810L, seed);
            boolean result;
            try {
                result = (Boolean) testMethod.invoke(predicate, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return result;
        } catch (Throwable ignored) {
            return false;
        }
    }

    private static Object parseDate(final Object input) throws Throwable {
        final long seed = 113921253538092L;
        if (input == null) {
            return null;
        }
        Object[] args = StringDecryptor.emptyArgs();
        Method formatMethod = StringDecryptor.lookup(8746442804104249100L, seed);
        DateFormat format;
        try {
            format = (DateFormat) formatMethod.invoke(null, args);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        return format.parse(String.valueOf(input));
    }

    private static NotificationData createNotification(final NotificationLevel level, final int days, @NlsContexts.NotificationContent final String content) {
        return new LevelNotification(level, days, content);
    }

    private static NotificationData createMessage(@NlsContexts.NotificationContent final String content) {
        return new MessageNotification(content);
    }

    private static NotificationData createWithLevel(final Candidate candidate, final int level) {
        return new ControllerListener(candidate, level);
    }

    private static NotificationData createWithValue(final Candidate candidate, final Object value) {
        return new ItemCallback(candidate, value);
    }

    /**
     * Builds a predicate that compares the given date with the tested one through a {@link Date} method.
     */
    private static Predicate toDatePredicate(final Object dateObj) {
        try {
            final long seed = 30649150467484L;
            Object[] args = StringDecryptor.pack(null, new Class[]{Predicate.class}, (InvocationHandler) (instance, called, callArgs) -> {
                long innerSeed = 98589423979370L;
                Method compareMethod = Date.class.getMethod(decode(1550295960 - 5317, 1550295960 + 5259, (int) innerSeed), Date.class);
                Object[] compareArgs = StringDecryptor.pack(dateObj, new Object[]{callArgs[0]});
                Method invokeMethod = StringDecryptor.lookup(5414616317917694118L, innerSeed);
                try {
                    return invokeMethod.invoke(compareMethod, compareArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            });
            Method proxyMethod = StringDecryptor.lookup(-1318594593538926815L, seed);
            Object proxy;
            try {
                proxy = proxyMethod.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return (Predicate) Predicate.class.cast(proxy);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static boolean resolveBoolean(final byte[] bytes) throws Throwable {
        final long seed = 39846095705764L;
        return String.valueOf(JsonStreamDecoder.decode(bytes, BindTarget.of(decode(-1684118430 - -11953, 1684118430 - 27479, (int) seed))))
                .startsWith(decode(-1684118430 - -11952, -1684118430 - -25672, (int) seed));
    }

    private static Object addDays(final Object dateObj, final int amount) {
        try {
            final long seed = 113665709712883L;
            final GregorianCalendar calendar = new GregorianCalendar();
            Object[] timeArgs = StringDecryptor.pack((Date) Date.class.cast(dateObj));
            Method setTimeMethod = StringDecryptor.lookup(2719428510375871364L, seed);
            try {
                setTimeMethod.invoke(calendar, timeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] addArgs = StringDecryptor.pack(5, amount);
            Method addMethod = StringDecryptor.lookup(2719396655837246737L, seed);
            try {
                addMethod.invoke(calendar, addArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] resultArgs = StringDecryptor.emptyArgs();
            Method getTimeMethod = StringDecryptor.lookup(2720184463533066437L, seed);
            try {
                return (Date) getTimeMethod.invoke(calendar, resultArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static int daysBetween(final Object startObj, final Object endObj) {
        try {
            final long seed = 83494813145206L;
            final ChronoUnit unit = ChronoUnit.DAYS;
            Date startDate = (Date) Date.class.cast(startObj);
            Object[] startArgs = StringDecryptor.emptyArgs();
            Method startMethod = StringDecryptor.lookup(-7477954110032741693L, seed);
            Instant start;
            try {
                start = (Instant) startMethod.invoke(startDate, startArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Date endDate = (Date) Date.class.cast(endObj);
            Object[] endArgs = StringDecryptor.emptyArgs();
            Method endMethod = StringDecryptor.lookup(-7477954110032741693L, seed);
            Instant end;
            try {
                end = (Instant) endMethod.invoke(endDate, endArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return (int) unit.between(start, end);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static void throwInvalidArgument(final int code) {
        final long seed = 110053438625707L;
        final String detail = String.format(decode(803328030 + (char) -32267, -803328030 - 25858, (int) seed),
                decode(803328030 + (char) -32270, -803328030 - 13739, (int) seed),
                decode(803328030 + (char) -32269, -803328030 - 27415, (int) seed),
                decode(803328030 + (char) -32264, -803328030 - 15746, (int) seed));
        throw new IllegalArgumentException(detail);
    }

    private static String decode(int index, int key, int seed) {
        int slot = (index ^ seed ^ 0xffffc5a1) & 0xffff;
        if (decryptedStrings[slot] == null) {
            char[] chars = encryptedStrings[slot].toCharArray();
            int offset;
            switch (chars[0] & 0xff) {
                case 0: offset = 180; break;
                case 1: offset = 211; break;
                case 2: offset = 247; break;
                case 3: offset = 194; break;
                case 4: offset = 160; break;
                case 5: offset = 77; break;
                case 6: offset = 164; break;
                case 7: offset = 16; break;
                case 8: offset = 185; break;
                case 9: offset = 107; break;
                case 10: offset = 126; break;
                case 11: offset = 101; break;
                case 12: offset = 10; break;
                case 13: offset = 24; break;
                case 14: offset = 250; break;
                case 15: offset = 202; break;
                case 16: offset = 22; break;
                case 17: offset = 21; break;
                case 18: offset = 5; break;
                case 19: offset = 253; break;
                case 20: offset = 219; break;
                case 21: offset = 89; break;
                case 22: offset = 229; break;
                case 23: offset = 116; break;
                case 24: offset = 58; break;
                case 25: offset = 127; break;
                case 26: offset = 244; break;
                case 27: offset = 255; break;
                case 28: offset = 2; break;
                case 29: offset = 20; break;
                case 30: offset = 148; break;
                case 31: offset = 231; break;
                case 32: offset = 52; break;
                case 33: offset = 111; break;
                case 34: offset = 254; break;
                case 35: offset = 243; break;
                case 36: offset = 125; break;
                case 37: offset = 174; break;
                case 38: offset = 19; break;
                case 39: offset = 118; break;
                case 40: offset = 17; break;
                case 41: offset = 49; break;
                case 42: offset = 91; break;
                case 43: offset = 201; break;
                case 44: offset = 39; break;
                case 45: offset = 204; break;
                case 46: offset = 197; break;
                case 47: offset = 54; break;
                case 48: offset = 96; break;
                case 49: offset = 75; break;
                case 50: offset = 171; break;
                case 51: offset = 198; break;
                case 52: offset = 251; break;
                case 53: offset = 0; break;
                case 54: offset = 65; break;
                case 55: offset = 134; break;
                case 56: offset = 207; break;
                case 57: offset = 241; break;
                case 58: offset = 80; break;
                case 59: offset = 242; break;
                case 60: offset = 106; break;
                case 61: offset = 210; break;
                case 62: offset = 85; break;
                case 63: offset = 234; break;
                case 64: offset = 152; break;
                case 65: offset = 38; break;
                case 66: offset = 143; break;
                case 67: offset = 128; break;
                case 68: offset = 48; break;
                case 69: offset = 138; break;
                case 70: offset = 90; break;
                case 71: offset = 94; break;
                case 72: offset = 130; break;
                case 73: offset = 32; break;
                case 74: offset = 95; break;
                case 75: offset = 50; break;
                case 76: offset = 149; break;
                case 77: offset = 173; break;
                case 78: offset = 190; break;
                case 79: offset = 137; break;
                case 80: offset = 154; break;
                case 81: offset = 146; break;
                case 82: offset = 14; break;
                case 83: offset = 40; break;
                case 84: offset = 34; break;
                case 85: offset = 245; break;
                case 86: offset = 135; break;
                case 87: offset = 72; break;
                case 88: offset = 6; break;
                case 89: offset = 230; break;
                case 90: offset = 114; break;
                case 91: offset = 140; break;
                case 92: offset = 225; break;
                case 93: offset = 162; break;
                case 94: offset = 33; break;
                case 95: offset = 23; break;
                case 96: offset = 158; break;
                case 97: offset = 74; break;
                case 98: offset = 1; break;
                case 99: offset = 178; break;
                case 100: offset = 51; break;
                case 101: offset = 214; break;
                case 102: offset = 220; break;
                case 103: offset = 145; break;
                case 104: offset = 249; break;
                case 105: offset = 112; break;
                case 106: offset = 144; break;
                case 107: offset = 121; break;
                case 108: offset = 87; break;
                case 109: offset = 86; break;
                case 110: offset = 193; break;
                case 111: offset = 218; break;
                case 112: offset = 235; break;
                case 113: offset = 129; break;
                case 114: offset = 3; break;
                case 115: offset = 29; break;
                case 116: offset = 123; break;
                case 117: offset = 212; break;
                case 118: offset = 84; break;
                case 119: offset = 141; break;
                case 120: offset = 45; break;
                case 121: offset = 208; break;
                case 122: offset = 192; break;
                case 123: offset = 169; break;
                case 124: offset = 188; break;
                case 125: offset = 199; break;
                case 126: offset = 175; break;
                case 127: offset = 181; break;
                case 128: offset = 98; break;
                case 129: offset = 28; break;
                case 130: offset = 35; break;
                case 131: offset = 100; break;
                case 132: offset = 76; break;
                case 133: offset = 69; break;
                case 134: offset = 55; break;
                case 135: offset = 8; break;
                case 136: offset = 73; break;
                case 137: offset = 228; break;
                case 138: offset = 191; break;
                case 139: offset = 124; break;
                case 140: offset = 78; break;
                case 141: offset = 68; break;
                case 142: offset = 161; break;
                case 143: offset = 222; break;
                case 144: offset = 103; break;
                case 145: offset = 4; break;
                case 146: offset = 159; break;
                case 147: offset = 92; break;
                case 148: offset = 46; break;
                case 149: offset = 15; break;
                case 150: offset = 203; break;
                case 151: offset = 224; break;
                case 152: offset = 44; break;
                case 153: offset = 102; break;
                case 154: offset = 64; break;
                case 155: offset = 155; break;
                case 156: offset = 216; break;
                case 157: offset = 206; break;
                case 158: offset = 136; break;
                case 159: offset = 109; break;
                case 160: offset = 221; break;
                case 161: offset = 213; break;
                case 162: offset = 177; break;
                case 163: offset = 104; break;
                case 164: offset = 131; break;
                case 165: offset = 132; break;
                case 166: offset = 237; break;
                case 167: offset = 120; break;
                case 168: offset = 57; break;
                case 169: offset = 117; break;
                case 170: offset = 233; break;
                case 171: offset = 195; break;
                case 172: offset = 43; break;
                case 173: offset = 122; break;
                case 174: offset = 93; break;
                case 175: offset = 108; break;
                case 176: offset = 147; break;
                case 177: offset = 41; break;
                case 178: offset = 70; break;
                case 179: offset = 151; break;
                case 180: offset = 47; break;
                case 181: offset = 82; break;
                case 182: offset = 71; break;
                case 183: offset = 36; break;
                case 184: offset = 42; break;
                case 185: offset = 142; break;
                case 186: offset = 113; break;
                case 187: offset = 119; break;
                case 188: offset = 172; break;
                case 189: offset = 31; break;
                case 190: offset = 13; break;
                case 191: offset = 81; break;
                case 192: offset = 189; break;
                case 193: offset = 83; break;
                case 194: offset = 63; break;
                case 195: offset = 37; break;
                case 196: offset = 115; break;
                case 197: offset = 25; break;
                case 198: offset = 163; break;
                case 199: offset = 186; break;
                case 200: offset = 236; break;
                case 201: offset = 9; break;
                case 202: offset = 239; break;
                case 203: offset = 139; break;
                case 204: offset = 179; break;
                case 205: offset = 12; break;
                case 206: offset = 133; break;
                case 207: offset = 246; break;
                case 208: offset = 166; break;
                case 209: offset = 167; break;
                case 210: offset = 157; break;
                case 211: offset = 153; break;
                case 212: offset = 26; break;
                case 213: offset = 97; break;
                case 214: offset = 196; break;
                case 215: offset = 88; break;
                case 216: offset = 30; break;
                case 217: offset = 18; break;
                case 218: offset = 105; break;
                case 219: offset = 209; break;
                case 220: offset = 238; break;
                case 221: offset = 226; break;
                case 222: offset = 252; break;
                case 223: offset = 170; break;
                case 224: offset = 182; break;
                case 225: offset = 11; break;
                case 226: offset = 60; break;
                case 227: offset = 215; break;
                case 228: offset = 62; break;
                case 229: offset = 99; break;
                case 230: offset = 227; break;
                case 231: offset = 176; break;
                case 232: offset = 150; break;
                case 233: offset = 168; break;
                case 234: offset = 156; break;
                case 235: offset = 217; break;
                case 236: offset = 59; break;
                case 237: offset = 67; break;
                case 238: offset = 165; break;
                case 239: offset = 61; break;
                case 240: offset = 110; break;
                case 241: offset = 248; break;
                case 242: offset = 183; break;
                case 243: offset = 79; break;
                case 244: offset = 205; break;
                case 245: offset = 232; break;
                case 246: offset = 27; break;
                case 247: offset = 200; break;
                case 248: offset = 56; break;
                case 249: offset = 7; break;
                case 250: offset = 187; break;
                case 251: offset = 66; break;
                case 252: offset = 53; break;
                case 253: offset = 223; break;
                case 254: offset = 240; break;
                default: offset = 184; break;
            }
            int mixed;
            int evenKey = ((mixed = key ^ seed) & 0xff) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int i = 0; i < chars.length; i++) {
                char c = chars[i];
                if (i % 2 == 0) {
                    chars[i] = (char) (c ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (c ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            decryptedStrings[slot] = new String(chars).intern();
        }
        return decryptedStrings[slot];
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
