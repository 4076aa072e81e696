package com.app.startup.plugins.license;

import com.account.session.JsonStreamDecoder;
import com.account.session.Selector;
import com.app.startup.plugins.LicenseBundle;
import com.app.startup.plugins.LicenseChecker;
import com.app.startup.plugins.ReflectionHelper;
import com.app.startup.security.SecretStore;
import com.intellij.openapi.util.NlsContexts;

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

public final class ValidationRule implements LicenseChecker {

    private final Object delegate;
    private static final int RETRY_LIMIT = 3;
    public static final String label;
    private static final String[] strings;
    private static final String[] stringCache;

    // Builds the encrypted string table; each chunk is XOR-decoded, the second part with another key.
    static {
        long seed = 68231904612465L;
        String[] decoded = new String[31];
        int count = 0;
        String data = "";
        int dataLength = ""
                .length();
        char chunkLength = '\u000b';
        int position = -1;
        boolean secondPart = false;
        while (true) {
            int key = secondPart ? 54 : 61;
            position++;
            if (data.isEmpty()) break;
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 71;
                        break;
                    case 1:
                        mask = 2;
                        break;
                    case 2:
                        mask = 27;
                        break;
                    case 3:
                        mask = 109;
                        break;
                    case 4:
                        mask = 31;
                        break;
                    case 5:
                        mask = 74;
                        break;
                    default:
                        mask = 49;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((position += chunkLength) < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            if (secondPart) {
                break;
            }
            data = "";
            dataLength = ""
                    .length();
            chunkLength = '\u000b';
            position = -1;
            secondPart = true;
        }
        strings = decoded;
        stringCache = new String[31];
        label = decode(2054132754, 2054153755, (int) seed);
    }

    public ValidationRule(Object impl) {
        delegate = new com.jetbrains.html.L<>(impl);
    }

    @Override
    public Object getValue(Object query) {
        return checkLicense(query);
    }

    // Library and JDK calls are resolved reflectively by id.
    public Object checkLicense(Object licenseData) {
        long seed = 51341058754868L;
        long secretSeed = seed ^ 0x32320fa795ddL;
        long secretKey = seed ^ 0x127fdc9c9baL;
        long keyBits = seed ^ 0x143fd45784ecL;
        int keyHigh = (int) (keyBits >>> 32);
        int keyMiddle = (int) (keyBits << 32 >>> 48);
        int keyLow = (int) (keyBits << 48 >>> 48);
        long chainSeed = seed ^ 0x426a83f2db35L;
        long trustSeed = seed ^ 0x79951160a42aL;
        long rsaSeed = seed ^ 0x6e0d384553a8L;
        long verifySeed = seed ^ 0x70025b1f0740L;
        try {
            Object[] delegateArgs = ReflectionHelper.args((com.jetbrains.html.L) delegate);
            Method unwrapMethod = ReflectionHelper.resolveMethod(-3962121663733676406L, seed);
            Object rawKey;
            try {
                rawKey = unwrapMethod.invoke(null, delegateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (licenseData instanceof RawKeyQuery) {
                return rawKey;
            }
            Object[] decoderArgs = ReflectionHelper.args(null, new Class[]{Function.class}, KeyDataDecoder.HANDLER);
            Method decoderProxyMethod = ReflectionHelper.resolveMethod(-3962307158155273285L, seed);
            Object decoderProxy;
            try {
                decoderProxy = decoderProxyMethod.invoke(null, decoderArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Function decoder = (Function) decoderProxy;
            Object[] rawKeyArgs = ReflectionHelper.args(rawKey);
            Method decodeMethod = ReflectionHelper.resolveMethod(-3962788855136351004L, seed);
            Object keyParts;
            try {
                keyParts = decodeMethod.invoke(decoder, rawKeyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object[] payloadPartArgs = ReflectionHelper.args(keyParts, 1);
            Method payloadPartMethod = ReflectionHelper.resolveMethod(-3962105094888898997L, seed);
            Object payloadPart;
            try {
                payloadPart = payloadPartMethod.invoke(null, payloadPartArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] payloadBytesArgs = ReflectionHelper.args(String.valueOf(payloadPart).getBytes(StandardCharsets.UTF_8));
            Method payloadBytesMethod = ReflectionHelper.resolveMethod(-3959746571296662891L, seed);
            byte[] payload;
            try {
                payload = (byte[]) payloadBytesMethod.invoke(null, payloadBytesArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object[] signaturePartArgs = ReflectionHelper.args(keyParts, 2);
            Method signaturePartMethod = ReflectionHelper.resolveMethod(-3962105094888898997L, seed);
            Object signaturePart;
            try {
                signaturePart = signaturePartMethod.invoke(null, signaturePartArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] signatureBytesArgs = ReflectionHelper.args(String.valueOf(signaturePart).getBytes(StandardCharsets.UTF_8));
            Method signatureBytesMethod = ReflectionHelper.resolveMethod(-3959746571296662891L, seed);
            byte[] signatureBytes;
            try {
                signatureBytes = (byte[]) signatureBytesMethod.invoke(null, signatureBytesArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            com.jetbrains.certificates.CertificateValidator certificateSource = com.jetbrains.certificates.CertificateValidator.fromPem(keyHigh, keyMiddle, (short) keyLow,
                    (String) SecretStore.forSeed(secretSeed).get(secretKey));

            Object[] certificatePartArgs = ReflectionHelper.args(keyParts, 3);
            Method certificatePartMethod = ReflectionHelper.resolveMethod(-3962105094888898997L, seed);
            Object certificatePart;
            try {
                certificatePart = certificatePartMethod.invoke(null, certificatePartArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] certificateBytesArgs = ReflectionHelper.args(String.valueOf(certificatePart).getBytes(StandardCharsets.UTF_8));
            Method certificateBytesMethod = ReflectionHelper.resolveMethod(-3959746571296662891L, seed);
            byte[] certificateBytes;
            try {
                certificateBytes = (byte[]) certificateBytesMethod.invoke(null, certificateBytesArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object[] trustedSetArgs = ReflectionHelper.noArgs();
            Method trustedSetMethod = ReflectionHelper.resolveMethod(-3959653934837917314L, seed);
            Set trustedSet;
            try {
                trustedSet = (Set) trustedSetMethod.invoke(null, trustedSetArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] chainArgs = ReflectionHelper.args(com.jetbrains.html.L.class.cast(
                    certificateSource.verifyChain(certificateBytes, trustedSet, false, chainSeed)));
            Method chainMethod = ReflectionHelper.resolveMethod(-3962121663733676406L, seed);
            Object chainResult;
            try {
                chainResult = chainMethod.invoke(null, chainArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Certificate certificate = Certificate.class.cast(chainResult);

            Object[] trustArgs = ReflectionHelper.args(trustSeed,
                    decode(-980272530 + -(char) -21211, 980272530 + (char) -28866, (int) seed));
            Method trustMethod = ReflectionHelper.resolveMethod(-3959627047425756187L, seed);
            com.jetbrains.html.ResponsePair trust;
            try {
                trust = (com.jetbrains.html.ResponsePair) trustMethod.invoke(null, trustArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            boolean verified = false;
            boolean verifiedWithKey = false;
            if (trust != null) {
                Object[] keyArgs = ReflectionHelper.noArgs();
                Method keyMethod = ReflectionHelper.resolveMethod(-3959522295434411782L, seed);
                PublicKey certificateKey;
                try {
                    certificateKey = (PublicKey) keyMethod.invoke(certificate, keyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (certificateKey instanceof RSAPublicKey) {
                    Object[] rsaKeyArgs = ReflectionHelper.noArgs();
                    Method rsaKeyMethod = ReflectionHelper.resolveMethod(-3959522295434411782L, seed);
                    PublicKey publicKey;
                    try {
                        publicKey = (PublicKey) rsaKeyMethod.invoke(certificate, rsaKeyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    RSAPublicKey rsaKey = RSAPublicKey.class.cast(publicKey);
                    Object[] modulusArgs = ReflectionHelper.noArgs();
                    Method modulusMethod = ReflectionHelper.resolveMethod(-3959482507232295402L, seed);
                    BigInteger modulus;
                    try {
                        modulus = (BigInteger) modulusMethod.invoke(rsaKey, modulusArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] exponentArgs = ReflectionHelper.noArgs();
                    Method exponentMethod = ReflectionHelper.resolveMethod(-3959380361168491959L, seed);
                    BigInteger exponent;
                    try {
                        exponent = (BigInteger) exponentMethod.invoke(rsaKey, exponentArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] verifyArgs = ReflectionHelper.args(trust, verifySeed,
                            new com.jetbrains.html.crypto.engine.rsa.params.RsaKey(false, rsaSeed, modulus, exponent), payload, signatureBytes);
                    Method verifyMethod = ReflectionHelper.resolveMethod(-3959314940516632628L, seed);
                    try {
                        verified = (Boolean) verifyMethod.invoke(null, verifyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    verifiedWithKey = true;
                }
            }
            if (!verifiedWithKey) {
                Object[] signatureArgs = ReflectionHelper.args(
                        decode(-980272530 + -(char) -21210, 980272530 + (char) -23610, (int) seed));
                Method signatureMethod = ReflectionHelper.resolveMethod(-3959293017999383566L, seed);
                Signature signature;
                try {
                    signature = (Signature) signatureMethod.invoke(null, signatureArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] initArgs = ReflectionHelper.args(certificate);
                Method initMethod = ReflectionHelper.resolveMethod(-3959192099592185813L, seed);
                try {
                    initMethod.invoke(signature, initArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] updateArgs = ReflectionHelper.args(payload);
                Method updateMethod = ReflectionHelper.resolveMethod(-3959146355844741948L, seed);
                try {
                    updateMethod.invoke(signature, updateArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] checkArgs = ReflectionHelper.args(signatureBytes);
                Method checkMethod = ReflectionHelper.resolveMethod(-3959037761470390097L, seed);
                try {
                    verified = (Boolean) checkMethod.invoke(signature, checkArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            if (!verified) {
                return null;
            }

            Object keyId = JsonStreamDecoder.decode(payload,
                    Selector.of(decode(-980272530 + -(char) -21213, 980272530 + 29840, (int) seed)));
            Object[] idPartArgs = ReflectionHelper.args(keyParts, 0);
            Method idPartMethod = ReflectionHelper.resolveMethod(-3962105094888898997L, seed);
            Object idPart;
            try {
                idPart = idPartMethod.invoke(null, idPartArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (!idPart.equals(keyId)) {
                return null;
            }

            if (licenseData instanceof ValidityQuery) {
                return Boolean.TRUE;
            }
            if (licenseData instanceof KeyIdQuery) {
                return keyId;
            }
            if (licenseData instanceof OwnerQuery) {
                return JsonStreamDecoder.decode(payload,
                        Selector.of(decode(-980272530 + -(char) -21212, 980272530 + 24394, (int) seed)));
            }
            if (licenseData instanceof HolderQuery) {
                return JsonStreamDecoder.decode(payload,
                        Selector.of(decode(-980272530 + -(char) -21215, 980272530 + 30878, (int) seed)));
            }
            if (licenseData instanceof ContactQuery) {
                return JsonStreamDecoder.decode(payload,
                        Selector.of(decode(-980272530 + -(char) -21214, -980272530 + -(char) -31886, (int) seed)));
            }
            if (licenseData instanceof RestrictionQuery) {
                return JsonStreamDecoder.decode(payload,
                        Selector.of(decode(-980272530 + -(char) -21217, 980272530 + 25381, (int) seed)));
            }
            if (licenseData instanceof FlagQuery) {
                return Boolean.valueOf(String.valueOf(JsonStreamDecoder.decode(payload,
                        Selector.of(decode(-980272530 + -(char) -21216, -980272530 - 15507, (int) seed)))));
            }
            if (licenseData instanceof MetadataQuery) {
                return JsonStreamDecoder.decode(payload,
                        Selector.of(decode(-980272530 + -(char) -21203, -980272530 - 30414, (int) seed)));
            }
            if (licenseData instanceof ChecksumQuery) {
                return JsonStreamDecoder.decode(payload,
                        Selector.of(decode(-980272530 + -(char) -21202, -980272530 - 23558, (int) seed)));
            }
            if (licenseData instanceof ScopedFlagQuery) {
                return Boolean.parseBoolean(String.valueOf(JsonStreamDecoder.decodeNamed(payload,
                        Selector.of(decode(-980272530 + -(char) -21205, -980272530 - 26751, (int) seed)),
                        ((ScopedFlagQuery) licenseData).code())));
            }
            boolean optionFlag = Boolean.parseBoolean(String.valueOf(JsonStreamDecoder.decode(payload,
                    Selector.of(decode(-980272530 + -(char) -21204, -980272530 - 25978, (int) seed)))));
            if (licenseData instanceof OptionFlagQuery) {
                return optionFlag;
            }
            if (licenseData instanceof MarkerQuery) {
                return startsWithMarker(payload);
            }
            Object graceValue = JsonStreamDecoder.decode(payload,
                    Selector.of(decode(-980272530 + -(char) -21207, 980272530 + 15635, (int) seed)));
            int graceDays = graceValue == null ? 0 : (int) Float.parseFloat(String.valueOf(graceValue));
            if (licenseData instanceof GraceDaysQuery) {
                return graceDays;
            }
            if (licenseData instanceof ProductDateQuery) {
                return parseDate(JsonStreamDecoder.decodeAll(payload, Selector.of(((ProductDateQuery) licenseData).code()),
                        Selector.of(decode(-980272530 + -(char) -21206, 980272530 + 19123, (int) seed))));
            }
            if (licenseData instanceof ProductValidUntilQuery) {
                Object endDate = parseDate(JsonStreamDecoder.decodeAll(payload,
                        Selector.of(((ProductValidUntilQuery) licenseData).code()),
                        Selector.of(decode(-980272530 + -(char) -21209, -980272530 + -(char) -26857, (int) seed))));
                if (endDate == null) {
                    return null;
                }
                return addDays(endDate, 1);
            }
            if (licenseData instanceof ProductSecondaryDateQuery) {
                return parseDate(JsonStreamDecoder.decodeAll(payload,
                        Selector.of(((ProductSecondaryDateQuery) licenseData).code()),
                        Selector.of(decode(-980272530 + -(char) -21208, -980272530 - 30835, (int) seed))));
            }
            if (licenseData instanceof ProductCoverageQuery) {
                ProductCoverageQuery conditionLicenseData = (ProductCoverageQuery) licenseData;
                return isWithin(JsonStreamDecoder.decodeAll(payload, Selector.of(conditionLicenseData.code()),
                        Selector.of(decode(-980272530 + -(char) -21227, -980272530 - 15877, (int) seed))),
                        conditionLicenseData.date());
            }
            if (licenseData instanceof ProductValueQuery) {
                Selector actionKey = Selector.of(((ProductValueQuery) licenseData).code());
                return actionKey.select(JsonStreamDecoder.decodeAll(payload, actionKey,
                        Selector.of(decode(-980272530 + -(char) -21226, -980272530 + -(char) -28666, (int) seed))));
            }
            if (licenseData instanceof ProductCheck) {
                ProductCheck licenseCheckData = (ProductCheck) licenseData;
                Object productEntry = JsonStreamDecoder.decodeAll(payload, Selector.of(licenseCheckData.code()),
                        Selector.of(decode(-980272530 + -(char) -21229, 980272530 + (char) -28458, (int) seed)),
                        Selector.of(decode(-980272530 + -(char) -21209, -980272530 + -(char) -26857, (int) seed)),
                        Selector.of(decode(-980272530 + -(char) -21227, -980272530 - 15877, (int) seed)));
                if (productEntry == null) {
                    return false;
                }
                if (!licenseCheckData.code().equals(Object[].class.cast(productEntry)[0])) {
                    return false;
                }
                Object expiry = parseDate(Object[].class.cast(productEntry)[1]);
                if (expiry == null) {
                    return true;
                }
                Object validUntil = addDays(expiry, 1);
                Predicate nowPredicate = toPredicate(new Date());
                Object[] nowArgs = ReflectionHelper.args(validUntil);
                Method nowTestMethod = ReflectionHelper.resolveMethod(-3962202994765733172L, seed);
                boolean active;
                try {
                    active = (Boolean) nowTestMethod.invoke(nowPredicate, nowArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (active) {
                    Predicate secondaryPredicate = toPredicate(licenseCheckData.secondaryDate());
                    Object[] primaryArgs = ReflectionHelper.args(licenseCheckData.primaryDate());
                    Method secondaryTestMethod = ReflectionHelper.resolveMethod(-3962202994765733172L, seed);
                    boolean useSecondary;
                    try {
                        useSecondary = (Boolean) secondaryTestMethod.invoke(secondaryPredicate, primaryArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Date referenceDate = useSecondary ? licenseCheckData.secondaryDate() : licenseCheckData.primaryDate();
                    Predicate referencePredicate = toPredicate(referenceDate);
                    Object checkedDate = graceDays > 0 ? addDays(validUntil, graceDays) : validUntil;
                    Object[] checkedArgs = ReflectionHelper.args(checkedDate);
                    Method referenceTestMethod = ReflectionHelper.resolveMethod(-3962202994765733172L, seed);
                    boolean valid;
                    try {
                        valid = (Boolean) referenceTestMethod.invoke(referencePredicate, checkedArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    return valid;
                }
                if (graceDays > 0 && licenseCheckData.allowsGrace()) {
                    Object graceStart = addDays(new Date(), -graceDays);
                    Predicate gracePredicate = toPredicate(graceStart);
                    Object[] graceArgs = ReflectionHelper.args(validUntil);
                    Method graceTestMethod = ReflectionHelper.resolveMethod(-3962202994765733172L, seed);
                    boolean inGrace;
                    try {
                        inGrace = (Boolean) graceTestMethod.invoke(gracePredicate, graceArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (inGrace) {
                        Predicate primaryPredicate = toPredicate(licenseCheckData.primaryDate());
                        Object[] extendedArgs = ReflectionHelper.args(addDays(validUntil, graceDays));
                        Method primaryTestMethod = ReflectionHelper.resolveMethod(-3962202994765733172L, seed);
                        boolean valid;
                        try {
                            valid = (Boolean) primaryTestMethod.invoke(primaryPredicate, extendedArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        return valid;
                    }
                }
                return isWithin(Object[].class.cast(productEntry)[2], licenseCheckData.primaryDate());
            }
            if (!(licenseData instanceof ProductNoticeQuery)) {
                return null;
            }

            ProductNoticeQuery versionLicenseData = (ProductNoticeQuery) licenseData;
            Object productEntry = JsonStreamDecoder.decodeAll(payload, Selector.of(versionLicenseData.code()),
                    Selector.of(decode(-980272530 + -(char) -21229, 980272530 + (char) -28458, (int) seed)),
                    Selector.of(decode(-980272530 + -(char) -21227, -980272530 - 15877, (int) seed)),
                    Selector.of(decode(-980272530 + -(char) -21209, -980272530 + -(char) -26857, (int) seed)));
            if (productEntry == null) {
                return null;
            }
            if (!versionLicenseData.code().equals(Object[].class.cast(productEntry)[0])) {
                return null;
            }
            if (isWithin(Object[].class.cast(productEntry)[1], versionLicenseData.date())) {
                return null;
            }
            Object expiry = parseDate(Object[].class.cast(productEntry)[2]);
            if (expiry == null) {
                return null;
            }
            Object validUntil = addDays(expiry, 1);
            Date currentDate = new Date();
            Predicate isActiveChecker = toPredicate(currentDate);
            Object[] validUntilArgs = ReflectionHelper.args(validUntil);
            Method activeTestMethod = ReflectionHelper.resolveMethod(-3962202994765733172L, seed);
            boolean active;
            try {
                active = (Boolean) activeTestMethod.invoke(isActiveChecker, validUntilArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (active) {
                if (optionFlag) {
                    return null;
                }
                Object twoWeeksBefore = addDays(expiry, -14);
                Object[] twoWeeksArgs = ReflectionHelper.args(twoWeeksBefore);
                Method twoWeeksTestMethod = ReflectionHelper.resolveMethod(-3962202994765733172L, seed);
                boolean beforeTwoWeeks;
                try {
                    beforeTwoWeeks = (Boolean) twoWeeksTestMethod.invoke(isActiveChecker, twoWeeksArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (beforeTwoWeeks) {
                    return null;
                }
                Object twelveDaysBefore = addDays(expiry, -12);
                Object[] twelveDaysArgs = ReflectionHelper.args(twelveDaysBefore);
                Method twelveDaysTestMethod = ReflectionHelper.resolveMethod(-3962202994765733172L, seed);
                boolean beforeTwelveDays;
                try {
                    beforeTwelveDays = (Boolean) twelveDaysTestMethod.invoke(isActiveChecker, twelveDaysArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (beforeTwelveDays) {
                    NoticeLevel level = NoticeLevel.INFO;
                    int daysLeft = daysBetween(currentDate, validUntil);
                    String messageKey = decode(-980272530 + -(char) -21228, 980272530 + 15774, (int) seed);
                    Object[] messageArgs = new Object[2];
                    messageArgs[0] = versionLicenseData.displayName();
                    Object[] formatterArgs = ReflectionHelper.args(null, new Class[]{Function.class}, DateDisplay.HANDLER);
                    Method formatterMethod = ReflectionHelper.resolveMethod(-3962307158155273285L, seed);
                    Object formatterProxy;
                    try {
                        formatterProxy = formatterMethod.invoke(null, formatterArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Function formatter = Function.class.cast(formatterProxy);
                    Object[] expiryArgs = ReflectionHelper.args(expiry);
                    Method formatMethod = ReflectionHelper.resolveMethod(-3962788855136351004L, seed);
                    Object formattedExpiry;
                    try {
                        formattedExpiry = formatMethod.invoke(formatter, expiryArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    messageArgs[1] = formattedExpiry;
                    return createNotification(level, daysLeft, LicenseBundle.message(messageKey, messageArgs));
                }
                Object weekBefore = addDays(expiry, -7);
                Object[] weekArgs = ReflectionHelper.args(weekBefore);
                Method weekTestMethod = ReflectionHelper.resolveMethod(-3962202994765733172L, seed);
                boolean beforeWeek;
                try {
                    beforeWeek = (Boolean) weekTestMethod.invoke(isActiveChecker, weekArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (beforeWeek) {
                    return null;
                }
                if (startsWithMarker(payload)) {
                    return createIntervalNotification(versionLicenseData, daysBetween(currentDate, validUntil));
                }
                NoticeLevel level = NoticeLevel.WARN;
                int daysLeft = daysBetween(currentDate, validUntil);
                String messageKey = decode(-980272530 + -(char) -21231, -980272530 + -(char) -24489, (int) seed);
                Object[] messageArgs = new Object[2];
                messageArgs[0] = versionLicenseData.displayName();
                Object[] formatterArgs = ReflectionHelper.args(null, new Class[]{Function.class}, DateDisplay.HANDLER);
                Method formatterMethod = ReflectionHelper.resolveMethod(-3962307158155273285L, seed);
                Object formatterProxy;
                try {
                    formatterProxy = formatterMethod.invoke(null, formatterArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Function formatter = Function.class.cast(formatterProxy);
                Object[] expiryArgs = ReflectionHelper.args(expiry);
                Method formatMethod = ReflectionHelper.resolveMethod(-3962788855136351004L, seed);
                Object formattedExpiry;
                try {
                    formattedExpiry = formatMethod.invoke(formatter, expiryArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                messageArgs[1] = formattedExpiry;
                return createNotification(level, daysLeft, LicenseBundle.message(messageKey, messageArgs));
            }
            if (graceDays > 0) {
                Object graceStart = addDays(currentDate, -graceDays);
                Predicate gracePredicate = toPredicate(graceStart);
                Object[] graceArgs = ReflectionHelper.args(validUntil);
                Method graceTestMethod = ReflectionHelper.resolveMethod(-3962202994765733172L, seed);
                boolean inGrace;
                try {
                    inGrace = (Boolean) graceTestMethod.invoke(gracePredicate, graceArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (!inGrace) {
                    return null;
                }
                Object graceEnd = addDays(expiry, graceDays);
                if (startsWithMarker(payload)) {
                    return createObjectNotification(versionLicenseData, graceEnd);
                }
                if (optionFlag) {
                    int warningDays = Math.max(0, Math.min(3, graceDays - 3));
                    Object[] warningArgs = ReflectionHelper.args(addDays(validUntil, warningDays));
                    Method warningTestMethod = ReflectionHelper.resolveMethod(-3962202994765733172L, seed);
                    boolean beforeWarning;
                    try {
                        beforeWarning = (Boolean) warningTestMethod.invoke(isActiveChecker, warningArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (!beforeWarning) {
                        String messageKey = decode(-980272530 + -(char) -21230, 980272530 + 24500, (int) seed);
                        Object[] messageArgs = new Object[2];
                        messageArgs[0] = versionLicenseData.displayName();
                        Object[] formatterArgs = ReflectionHelper.args(null, new Class[]{Function.class}, DateDisplay.HANDLER);
                        Method formatterMethod = ReflectionHelper.resolveMethod(-3962307158155273285L, seed);
                        Object formatterProxy;
                        try {
                            formatterProxy = formatterMethod.invoke(null, formatterArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Function formatter = (Function) formatterProxy;
                        Object[] graceEndArgs = ReflectionHelper.args(graceEnd);
                        Method formatMethod = ReflectionHelper.resolveMethod(-3962788855136351004L, seed);
                        Object formattedGraceEnd;
                        try {
                            formattedGraceEnd = formatMethod.invoke(formatter, graceEndArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        messageArgs[1] = formattedGraceEnd;
                        return createSimpleNotification(LicenseBundle.message(messageKey, messageArgs));
                    }
                    return null;
                }
                String messageKey = decode(-980272530 + -(char) -21233, 980272530 + (char) -22625, (int) seed);
                Object[] messageArgs = new Object[3];
                messageArgs[0] = versionLicenseData.displayName();
                Object[] formatterArgs = ReflectionHelper.args(null, new Class[]{Function.class}, DateDisplay.HANDLER);
                Method formatterMethod = ReflectionHelper.resolveMethod(-3962307158155273285L, seed);
                Object formatterProxy;
                try {
                    formatterProxy = formatterMethod.invoke(null, formatterArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Function formatter = (Function) formatterProxy;
                Object[] expiryArgs = ReflectionHelper.args(expiry);
                Method formatMethod = ReflectionHelper.resolveMethod(-3962788855136351004L, seed);
                Object formattedExpiry;
                try {
                    formattedExpiry = formatMethod.invoke(formatter, expiryArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                messageArgs[1] = formattedExpiry;
                Object[] secondFormatterArgs = ReflectionHelper.args(null, new Class[]{Function.class}, DateDisplay.HANDLER);
                Method secondFormatterMethod = ReflectionHelper.resolveMethod(-3962307158155273285L, seed);
                Object secondFormatterProxy;
                try {
                    secondFormatterProxy = secondFormatterMethod.invoke(null, secondFormatterArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Function secondFormatter = (Function) secondFormatterProxy;
                Object[] graceEndArgs = ReflectionHelper.args(graceEnd);
                Method secondFormatMethod = ReflectionHelper.resolveMethod(-3962788855136351004L, seed);
                Object formattedGraceEnd;
                try {
                    formattedGraceEnd = secondFormatMethod.invoke(secondFormatter, graceEndArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                messageArgs[2] = formattedGraceEnd;
                return createSimpleNotification(LicenseBundle.message(messageKey, messageArgs));
            }
            return null;
        } catch (Throwable e1) {
            return null;
        }
    }

    private static boolean isWithin(Object expirationDate, @NotNull Object currentDate) {
        long seed = 65203791714369L;
        Object expirationTime;
        try {
            expirationTime = parseDate(expirationDate);
        } catch (Throwable e) {
            return false;
        }
        try {
            if (expirationTime == null) {
                return false;
            }
            Predicate isValid = toPredicate(currentDate);
            Object[] testArgs = ReflectionHelper.args(addDays(expirationTime, 1));
            Method testMethod = ReflectionHelper.resolveMethod(-2848957073767926855L, seed);
            boolean valid;
            try {
                valid = (Boolean) testMethod.invoke(isValid, testArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return valid;
        } catch (Throwable e) {
            return false;
        }
    }

    private static Object parseDate(Object dateStr) throws Throwable {
        long seed = 22851307981295L;
        if (dateStr == null) {
            return null;
        }
        Object[] formatArgs = ReflectionHelper.noArgs();
        Method formatMethod = ReflectionHelper.resolveMethod(5320414252665704081L, seed);
        DateFormat dateFormat;
        try {
            dateFormat = (DateFormat) formatMethod.invoke(null, formatArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        return dateFormat.parse(String.valueOf(dateStr));
    }

    private static LicenseNotice createNotification(NoticeLevel messageType, int daysLeft,
                                                    @NlsContexts.NotificationContent String message) {
        return new LevelNotice(messageType, daysLeft, message);
    }

    private static LicenseNotice createSimpleNotification(@NlsContexts.NotificationContent String messageContent) {
        return new MessageNotice(messageContent);
    }

    private static LicenseNotice createIntervalNotification(ProductNoticeQuery licenseCheckData, int daysLeft) {
        return new DaysLeftNotice(licenseCheckData, daysLeft);
    }

    private static LicenseNotice createObjectNotification(ProductNoticeQuery instance, Object any) {
        return new DateNotice(instance, any);
    }

    // Builds a Predicate proxy that compares the given date with the tested one through a Date method.
    private static Predicate toPredicate(Object d) {
        try {
            long seed = 96419325765095L;
            Object[] proxyArgs = ReflectionHelper.args(null, new Class[]{Predicate.class},
                    (InvocationHandler) (proxy, invokedMethod, arguments) -> {
                        long handlerSeed = 17073283739302L;
                        Method comparison = Date.class.getMethod(
                                decode(788779260 - 26170, -788779260 - -31635, (int) handlerSeed), Date.class);
                        Object[] invokeArgs = ReflectionHelper.args(d, new Object[]{arguments[0]});
                        Method invokeMethod = ReflectionHelper.resolveMethod(3358012081835069612L, handlerSeed);
                        try {
                            return invokeMethod.invoke(comparison, invokeArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    });
            Method proxyMethod = ReflectionHelper.resolveMethod(7336495333223069544L, seed);
            Object predicate;
            try {
                predicate = proxyMethod.invoke(null, proxyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return Predicate.class.cast(predicate);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static boolean startsWithMarker(byte[] token) throws Throwable {
        long seed = 130597775846450L;
        return String.valueOf(JsonStreamDecoder.decode(token, Selector.of(decode(705287670 + 4706, -705287670 - 5627, (int) seed))))
                .startsWith(decode(705287670 + 4705, 705287670 + 127, (int) seed));
    }

    private static Object addDays(Object date, int days) {
        try {
            long seed = 35772780104171L;
            GregorianCalendar calendar = new GregorianCalendar();
            Object[] timeArgs = ReflectionHelper.args(Date.class.cast(date));
            Method setTimeMethod = ReflectionHelper.resolveMethod(-3904592044215016505L, seed);
            try {
                setTimeMethod.invoke(calendar, timeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] addArgs = ReflectionHelper.args(5, days);
            Method addMethod = ReflectionHelper.resolveMethod(-3904510738654367608L, seed);
            try {
                addMethod.invoke(calendar, addArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] getTimeArgs = ReflectionHelper.noArgs();
            Method getTimeMethod = ReflectionHelper.resolveMethod(-3904418390932223346L, seed);
            try {
                return (Date) getTimeMethod.invoke(calendar, getTimeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static int daysBetween(Object startDate, Object endDate) {
        try {
            long seed = 23539926778938L;
            ChronoUnit unit = ChronoUnit.DAYS;
            Date start = Date.class.cast(startDate);
            Object[] startArgs = ReflectionHelper.noArgs();
            Method startMethod = ReflectionHelper.resolveMethod(4900456148785877499L, seed);
            Instant startInstant;
            try {
                startInstant = (Instant) startMethod.invoke(start, startArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Date end = Date.class.cast(endDate);
            Object[] endArgs = ReflectionHelper.noArgs();
            Method endMethod = ReflectionHelper.resolveMethod(4900456148785877499L, seed);
            Instant endInstant;
            try {
                endInstant = (Instant) endMethod.invoke(end, endArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return (int) unit.between(startInstant, endInstant);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Decrypts an entry of the string table once and caches it.
    private static String decode(int seedHi, int seedLo, int seed) {
        int key = (seedHi ^ seed ^ 0x447d) & 0xFFFF;
        if (strings[key] == null) return "";
        if (stringCache[key] == null) {
            char[] chars = strings[key].toCharArray();
            int first = chars[0] & 0xFF;

            final int[] LUT = {
                    79, 121, 57, 94, 151, 42, 48, 60, 132, 126, 112, 246, 207, 134, 252, 37,
                    230, 144, 128, 187, 196, 23, 165, 205, 212, 183, 178, 168, 167, 72, 24, 52,
                    221, 251, 18, 210, 101, 46, 19, 182, 108, 244, 146, 160, 7, 6, 237, 254,
                    240, 255, 225, 215, 250, 97, 104, 90, 43, 227, 211, 58, 145, 98, 74, 185,
                    25, 67, 233, 117, 247, 232, 107, 201, 5, 66, 140, 213, 137, 41, 111, 173,
                    129, 162, 9, 156, 242, 32, 75, 190, 180, 163, 118, 169, 153, 219, 220, 177,
                    33, 96, 78, 50, 45, 56, 136, 55, 193, 34, 77, 30, 119, 135, 176, 110,
                    71, 31, 229, 166, 139, 103, 100, 238, 226, 224, 35, 154, 47, 83, 202, 29,
                    38, 150, 198, 22, 17, 158, 191, 179, 12, 208, 85, 62, 122, 161, 131, 243,
                    40, 149, 84, 65, 192, 70, 223, 245, 147, 248, 239, 157, 203, 3, 28, 16,
                    241, 194, 209, 125, 200, 0, 49, 44, 218, 87, 59, 76, 159, 82, 80, 68,
                    11, 133, 217, 253, 170, 99, 171, 81, 51, 120, 15, 21, 116, 69, 13, 234,
                    36, 216, 88, 130, 54, 102, 20, 61, 106, 174, 199, 115, 127, 113, 138, 123,
                    10, 235, 172, 206, 26, 86, 53, 228, 64, 222, 141, 204, 109, 249, 148, 95,
                    105, 143, 89, 1, 152, 214, 186, 8, 92, 181, 2, 155, 164, 184, 175, 124,
                    142, 91, 27, 231, 114, 63, 4, 14, 188, 195, 39, 93, 189, 73, 197, 236
            };

            int offset = LUT[first];
            int mixed = seedLo ^ seed;

            int keyLo = (mixed & 0xFF) - offset;
            if (keyLo < 0) keyLo += 256;

            int keyHi = ((mixed & 0xFFFF) >>> 8) - offset;
            if (keyHi < 0) keyHi += 256;

            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ keyLo);
                    keyLo = ((keyLo >>> 3 | keyLo << 5) ^ chars[i]) & 0xFF;
                } else {
                    chars[i] = (char) (chars[i] ^ keyHi);
                    keyHi = ((keyHi >>> 3 | keyHi << 5) ^ chars[i]) & 0xFF;
                }
            }
            stringCache[key] = new String(chars).intern();
        }
        return stringCache[key];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
