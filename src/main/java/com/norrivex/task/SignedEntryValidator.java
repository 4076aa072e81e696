package com.norrivex.task;

import com.app.core.common.Localizer;
import com.agreement.update.Clock;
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

/** Checks the signed data behind the wrapped value and answers typed queries about it. */
public final class SignedEntryValidator {
    public static final String label;
    private static final int RETRY_LIMIT = 3;
    private final Object wrapped;
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    static {
        final long key = 110684207468155L;

        String[] strings = new String[31];
        int stringsCount = 0;

        String string = "";
        int length = "".length();
        char c = '\u000B';
        int index = -1;
        int seed = 79;
        boolean lastBlock = false;

        // Two blocks of length-prefixed chunks; the first uses seed 79, the second seed 109
        while (true) {
            index++;
            char[] fragmentChars = string.substring(index, index + c).toCharArray();
            int fragmentIdx = 0;
            do {
                int decodeChar;
                switch (fragmentIdx % 7) {
                    case 0:
                        decodeChar = 7;
                        break;
                    case 1:
                        decodeChar = 108;
                        break;
                    case 2:
                        decodeChar = 98;
                        break;
                    case 3:
                        decodeChar = 125;
                        break;
                    case 4:
                        decodeChar = 92;
                        break;
                    case 5:
                        decodeChar = 46;
                        break;
                    default:
                        decodeChar = 47;
                        break;
                }
                fragmentChars[fragmentIdx] = (char) (fragmentChars[fragmentIdx] ^ (seed ^ decodeChar));
                fragmentIdx++;
            } while (fragmentIdx < fragmentChars.length);

            strings[stringsCount++] = new String(fragmentChars).intern();
            if ((index += c) < length) {
                c = string.charAt(index);
                continue;
            }
            if (lastBlock) {
                break;
            }
            string = "";
            length = "".length();
            c = '\u000B';
            index = -1;
            seed = 109;
            lastBlock = true;
        }

        encodedStrings = strings;
        decodedStrings = new String[31];
        label = decodeString(-1394706509, 1394721281, (int) key);
    }

    public SignedEntryValidator(Object wrapped) {
        this.wrapped = new com.jetbrains.http.E<>(wrapped);
    }

    public Object validate(Object info) {
        long key = 139936949683047L;
        long clockKey = key ^ 0x1e2904c29413L;
        long valueKey = key ^ 0x497030b5be4L;
        long verifierKey = key ^ 0x37f288dfc94bL;
        long certificateKey = key ^ 0x7ea413b48764L;
        long blobKey = key ^ 0x7d5b73d9036cL;
        long paramsKey = key ^ 0x67d18e90efd6L;
        int paramsHigh = (int) (paramsKey >>> 32);
        int paramsLow = (int) (paramsKey << 32 >>> 32);
        long checkKey = key ^ 0x760748da0ab5L;
        boolean flag = Flags.isEnabled();
        try {
            Object[] arguments = ReflectionHelper.args((com.jetbrains.http.E) this.wrapped);
            Method method = ReflectionHelper.method(4850569238907562584L, key);
            Object unwrapped = method.invoke(null, arguments);

            // Stamped queries get the unwrapped value; everything else works on the mapped data
            Object data = info;
            if (flag) {
                if (data instanceof Stamped) {
                    return unwrapped;
                }
                arguments = ReflectionHelper.args(null, new Class[]{Function.class}, Mapper.HANDLER);
                method = ReflectionHelper.method(4850404521750400772L, key);
                Function mapper = (Function) method.invoke(null, arguments);
                arguments = ReflectionHelper.args(unwrapped);
                method = ReflectionHelper.method(4851192564266674144L, key);
                data = method.invoke(mapper, arguments);
            }

            arguments = ReflectionHelper.args(data, 1);
            method = ReflectionHelper.method(4854733135838595873L, key);
            Object payloadText = method.invoke(null, arguments);
            arguments = ReflectionHelper.args(String.valueOf(payloadText).getBytes(StandardCharsets.UTF_8));
            method = ReflectionHelper.method(4854601033069384113L, key);
            byte[] payload = (byte[]) method.invoke(null, arguments);

            arguments = ReflectionHelper.args(data, 2);
            method = ReflectionHelper.method(4854733135838595873L, key);
            Object signatureText = method.invoke(null, arguments);
            arguments = ReflectionHelper.args(String.valueOf(signatureText).getBytes(StandardCharsets.UTF_8));
            method = ReflectionHelper.method(4854601033069384113L, key);
            byte[] signatureBytes = (byte[]) method.invoke(null, arguments);

            com.jetbrains.certificate.D verifier = com.jetbrains.certificate.D.j((String) Clock.get(clockKey).value(valueKey), verifierKey);
            Class certificateClass = Certificate.class;
            Class entryClass = com.jetbrains.http.E.class;

            arguments = ReflectionHelper.args(data, 3);
            method = ReflectionHelper.method(4854733135838595873L, key);
            Object certificateText = method.invoke(null, arguments);
            arguments = ReflectionHelper.args(String.valueOf(certificateText).getBytes(StandardCharsets.UTF_8));
            method = ReflectionHelper.method(4854601033069384113L, key);
            byte[] certificateBytes = (byte[]) method.invoke(null, arguments);

            arguments = ReflectionHelper.noArgs();
            method = ReflectionHelper.method(4854874225996106315L, key);
            Set set = (Set) method.invoke(null, arguments);

            arguments = ReflectionHelper.args((com.jetbrains.http.E) entryClass.cast(
                    verifier.j(certificateBytes, set, certificateKey, false)));
            method = ReflectionHelper.method(4850569238907562584L, key);
            Object certificateObject = method.invoke(null, arguments);
            Certificate certificate = (Certificate) certificateClass.cast(certificateObject);

            arguments = ReflectionHelper.args(blobKey,
                    decodeString(-1674681390 + -(char) -5855, -1674681390 + -(char) -5177, (int) key));
            method = ReflectionHelper.method(4854792897282036446L, key);
            com.jetbrains.t.t.j5 blob = (com.jetbrains.t.t.j5) method.invoke(null, arguments);

            // RSA keys are checked against the blob; otherwise a plain signature check is used
            boolean verified = false;
            boolean useSignature = true;
            if (blob != null) {
                arguments = ReflectionHelper.noArgs();
                method = ReflectionHelper.method(4854429584483235887L, key);
                Object publicKey = (PublicKey) method.invoke(certificate, arguments);
                boolean rsa = true;
                if (flag) {
                    if (publicKey instanceof RSAPublicKey) {
                        Class rsaClass = RSAPublicKey.class;
                        arguments = ReflectionHelper.noArgs();
                        method = ReflectionHelper.method(4854429584483235887L, key);
                        PublicKey rsaPublicKey = (PublicKey) method.invoke(certificate, arguments);
                        publicKey = rsaClass.cast(rsaPublicKey);
                    } else {
                        rsa = false;
                    }
                }
                if (rsa) {
                    RSAPublicKey rsaKey = (RSAPublicKey) publicKey;
                    arguments = ReflectionHelper.noArgs();
                    method = ReflectionHelper.method(4854324270869201044L, key);
                    BigInteger firstComponent = (BigInteger) method.invoke(rsaKey, arguments);
                    arguments = ReflectionHelper.noArgs();
                    method = ReflectionHelper.method(4854576427497008474L, key);
                    BigInteger secondComponent = (BigInteger) method.invoke(rsaKey, arguments);
                    arguments = ReflectionHelper.args(checkKey, blob,
                            new com.jetbrains.t.t.j.j.D.n.D(false, paramsHigh, firstComponent, secondComponent, paramsLow),
                            payload, signatureBytes);
                    method = ReflectionHelper.method(4854485856327456647L, key);
                    verified = (Boolean) method.invoke(null, arguments);
                    if (flag) {
                        useSignature = false;
                    }
                }
            }
            if (useSignature) {
                arguments = ReflectionHelper.args(
                        decodeString(-1674681390 + -(char) -5854, 1674812460 - (char) -9139, (int) key));
                method = ReflectionHelper.method(4854149827089503967L, key);
                Signature signature = (Signature) method.invoke(null, arguments);
                arguments = ReflectionHelper.args(certificate);
                method = ReflectionHelper.method(4854081422064218024L, key);
                method.invoke(signature, arguments);
                arguments = ReflectionHelper.args(payload);
                method = ReflectionHelper.method(4854282848648185692L, key);
                method.invoke(signature, arguments);
                arguments = ReflectionHelper.args(signatureBytes);
                method = ReflectionHelper.method(4854208374607103655L, key);
                verified = (Boolean) method.invoke(signature, arguments);
            }

            boolean accepted = verified;
            Object identifier = null;
            if (flag) {
                if (!accepted) {
                    return null;
                }
                identifier = JsonBinder.parse(payload, Binding.of(
                        decodeString(-1674681390 + -(char) -5857, -1674812460 - -(char) -11378, (int) key)));
                arguments = ReflectionHelper.args(data, 0);
                method = ReflectionHelper.method(4854733135838595873L, key);
                Object expected = method.invoke(null, arguments);
                accepted = expected.equals(identifier);
            }
            if (!accepted) {
                return null;
            }

            boolean matches = info instanceof ValidityQuery;
            if (flag) {
                if (matches) {
                    return Boolean.TRUE;
                }
                if (info instanceof IdentifierQuery) {
                    return identifier;
                }
                if (info instanceof ValueQuery) {
                    return JsonBinder.parse(payload, Binding.of(
                            decodeString(-1674681390 + -(char) -5856, 1674812460 - (char) -721, (int) key)));
                }
                if (info instanceof DetailQuery) {
                    return JsonBinder.parse(payload, Binding.of(
                            decodeString(-1674681390 + -(char) -5859, -1674812460 - -(char) -24679, (int) key)));
                }
                if (info instanceof PropertyQuery) {
                    return JsonBinder.parse(payload, Binding.of(
                            decodeString(-1674681390 + -(char) -5858, -1674812460 - -(char) -11639, (int) key)));
                }
                if (info instanceof AttributeQuery) {
                    return JsonBinder.parse(payload, Binding.of(
                            decodeString(-1674681390 + -(char) -5861, -1674681390 + -(char) -7043, (int) key)));
                }
                if (info instanceof FlagQuery) {
                    return Boolean.valueOf(String.valueOf(JsonBinder.parse(payload, Binding.of(
                            decodeString(-1674681390 + -(char) -5860, -1674812460 - -(char) -20178, (int) key)))));
                }
                if (info instanceof InfoQuery) {
                    return JsonBinder.parse(payload, Binding.of(
                            decodeString(-1674681390 + -(char) -5863, -1674812460 - -(char) -14351, (int) key)));
                }
                if (info instanceof TextQuery) {
                    return JsonBinder.parse(payload, Binding.of(
                            decodeString(-1674681390 + -(char) -5862, -1674812460 - -(char) -7511, (int) key)));
                }
                if (info instanceof KeyedFlagQuery) {
                    return Boolean.parseBoolean(String.valueOf(JsonBinder.parse(payload, Binding.of(
                            decodeString(-1674681390 + -(char) -5865, -1674812460 - -(char) -17950, (int) key)),
                            ((KeyedFlagQuery) info).key())));
                }
                matches = Boolean.parseBoolean(String.valueOf(JsonBinder.parse(payload, Binding.of(
                        decodeString(-1674681390 + -(char) -5864, -1674812460 - -(char) -2012, (int) key)))));
            }
            boolean defaultFlag = matches;

            if (flag) {
                if (info instanceof DefaultFlagQuery) {
                    return defaultFlag;
                }
                if (info instanceof PrefixQuery) {
                    return hasPrefix(payload);
                }
            } else if (info instanceof DefaultFlagQuery) {
                return hasPrefix(payload);
            }
            Object rawDays = JsonBinder.parse(payload, Binding.of(
                    decodeString(-1674681390 + -(char) -5867, 1674681390 + (char) -6808, (int) key)));

            int days = 0;
            if (!flag || rawDays != null) {
                days = (int) Float.parseFloat(String.valueOf(rawDays));
            }

            boolean daysQuery = info instanceof DaysQuery;
            if (flag) {
                if (daysQuery) {
                    return days;
                }
                if (info instanceof DateQuery) {
                    return parseDate(JsonBinder.parse(payload, Binding.of(((DateQuery) info).path()), Binding.of(
                            decodeString(-1674681390 + -(char) -5866, -1674812460 - -(char) -5216, (int) key))));
                }
                if (info instanceof NextDayQuery) {
                    Object date = parseDate(JsonBinder.parse(payload, Binding.of(((NextDayQuery) info).path()),
                            Binding.of(decodeString(-1674681390 + -(char) -5869, -1674812460 - -(char) -4150,
                                    (int) key))));
                    if (date == null) {
                        return null;
                    }
                    return addDays(date, 1);
                }
                if (info instanceof RawDateQuery) {
                    return parseDate(JsonBinder.parse(payload, Binding.of(((RawDateQuery) info).path()), Binding.of(
                            decodeString(-1674681390 + -(char) -5868, 1674812460 - (char) -15882, (int) key))));
                }
                if (info instanceof DateMatchQuery) {
                    DateMatchQuery query = (DateMatchQuery) info;
                    return matchesDate(JsonBinder.parse(payload, Binding.of(query.path()), Binding.of(
                            decodeString(-1674681390 + -(char) -5839, -1674812460 - -(char) -6013, (int) key))),
                            query.date());
                }
                if (info instanceof BindingQuery) {
                    Binding binding = Binding.of(((BindingQuery) info).path());
                    return binding.apply(JsonBinder.parse(payload, binding, Binding.of(
                            decodeString(-1674681390 + -(char) -5838, 1674812460 - (char) -49, (int) key))));
                }
                if (info instanceof PeriodCheck) {
                    PeriodCheck check = (PeriodCheck) info;
                    Object entryData = JsonBinder.parse(payload, Binding.of(check.id()),
                            Binding.of(decodeString(-1674681390 + -(char) -5841, 1674681390 + (char) -4564, (int) key)),
                            Binding.of(decodeString(-1674681390 + -(char) -5869, -1674812460 - -(char) -4150, (int) key)),
                            Binding.of(decodeString(-1674681390 + -(char) -5839, -1674812460 - -(char) -6013, (int) key)));
                    if (entryData == null) {
                        return false;
                    }
                    Object id = check.id();
                    if (!((String) id).equals(((Object[]) Object[].class.cast(entryData))[0])) {
                        return false;
                    }
                    Object start = parseDate(((Object[]) Object[].class.cast(entryData))[1]);
                    if (start == null) {
                        return true;
                    }
                    Object end = addDays(start, 1);

                    Predicate nowCheck = toDatePredicate(new Date());
                    arguments = ReflectionHelper.args(end);
                    method = ReflectionHelper.method(4850604363236365862L, key);
                    boolean current = (Boolean) method.invoke(nowCheck, arguments);
                    if (current) {
                        Predicate limitCheck = toDatePredicate(check.limitDate());
                        arguments = ReflectionHelper.args(check.date());
                        method = ReflectionHelper.method(4850604363236365862L, key);
                        boolean useLimit = (Boolean) method.invoke(limitCheck, arguments);
                        Date limit;
                        if (useLimit) {
                            limit = check.limitDate();
                        } else {
                            limit = check.date();
                        }
                        Predicate predicate = toDatePredicate(limit);
                        Object target = days > 0 ? addDays(end, days) : end;
                        arguments = ReflectionHelper.args(target);
                        method = ReflectionHelper.method(4850604363236365862L, key);
                        boolean result = (Boolean) method.invoke(predicate, arguments);
                        return result;
                    }
                    if (days > 0 && check.isLenient()) {
                        Object shifted = addDays(new Date(), -days);
                        Predicate shiftedCheck = toDatePredicate(shifted);
                        arguments = ReflectionHelper.args(end);
                        method = ReflectionHelper.method(4850604363236365862L, key);
                        boolean withinShift = (Boolean) method.invoke(shiftedCheck, arguments);
                        if (withinShift) {
                            Predicate predicate = toDatePredicate(check.date());
                            arguments = ReflectionHelper.args(addDays(end, days));
                            method = ReflectionHelper.method(4850604363236365862L, key);
                            boolean result = (Boolean) method.invoke(predicate, arguments);
                            return result;
                        }
                    }
                    return matchesDate(((Object[]) Object[].class.cast(entryData))[2], check.date());
                }
                if (!(info instanceof Entryish)) {
                    return null;
                }
            } else if (!daysQuery) {
                return null;
            }

            Entryish entry = (Entryish) info;
            Object entryData = JsonBinder.parse(payload, Binding.of(entry.id()),
                    Binding.of(decodeString(-1674681390 + -(char) -5841, 1674681390 + (char) -4564, (int) key)),
                    Binding.of(decodeString(-1674681390 + -(char) -5839, -1674812460 - -(char) -6013, (int) key)),
                    Binding.of(decodeString(-1674681390 + -(char) -5869, -1674812460 - -(char) -4150, (int) key)));
            if (entryData == null) {
                return null;
            }
            boolean matched = entry.id().equals(((Object[]) Object[].class.cast(entryData))[0]);
            if (flag) {
                if (!matched) {
                    return null;
                }
                matched = matchesDate(((Object[]) Object[].class.cast(entryData))[1], entry.date());
            }
            if (matched) {
                return null;
            }
            Object start = parseDate(((Object[]) Object[].class.cast(entryData))[2]);

            Object end = start;
            if (flag) {
                if (start == null) {
                    return null;
                }
                end = addDays(start, 1);
            }

            Date now = new Date();
            Predicate predicate = toDatePredicate(now);
            arguments = ReflectionHelper.args(end);
            method = ReflectionHelper.method(4850604363236365862L, key);
            int remaining = ((Boolean) method.invoke(predicate, arguments)) ? 1 : 0;
            if (flag) {
                if (remaining != 0) {
                    if (defaultFlag) {
                        return null;
                    }
                    Object earlier = addDays(start, -14);
                    arguments = ReflectionHelper.args(earlier);
                    method = ReflectionHelper.method(4850604363236365862L, key);
                    boolean passed = (Boolean) method.invoke(predicate, arguments);
                    if (passed) {
                        return null;
                    }

                    earlier = addDays(start, -12);
                    arguments = ReflectionHelper.args(earlier);
                    method = ReflectionHelper.method(4850604363236365862L, key);
                    passed = (Boolean) method.invoke(predicate, arguments);
                    if (passed) {
                        LogLevel level = LogLevel.INFO;
                        int delay = daysBetween(now, end);
                        String template = decodeString(-1674681390 + -(char) -5840, 1674812460 - (char) -4615,
                                (int) key);
                        Object[] values = new Object[2];
                        values[0] = entry.name();
                        arguments = ReflectionHelper.args(null, new Class[]{Function.class}, DateLabel.HANDLER);
                        method = ReflectionHelper.method(4850404521750400772L, key);
                        Function formatter = Function.class.cast(method.invoke(null, arguments));
                        arguments = ReflectionHelper.args(start);
                        method = ReflectionHelper.method(4851192564266674144L, key);
                        values[1] = method.invoke(formatter, arguments);
                        return newLogRecord(level, delay, Localizer.message(template, values));
                    }

                    earlier = addDays(start, -7);
                    arguments = ReflectionHelper.args(earlier);
                    method = ReflectionHelper.method(4850604363236365862L, key);
                    passed = (Boolean) method.invoke(predicate, arguments);
                    if (passed) {
                        return null;
                    }
                    if (hasPrefix(payload)) {
                        return newDelayed(entry, daysBetween(now, end));
                    }

                    LogLevel level = LogLevel.WARN;
                    int delay = daysBetween(now, end);
                    String template = decodeString(-1674681390 + -(char) -5843, -1674812460 - -(char) -19341,
                            (int) key);
                    Object[] values = new Object[2];
                    values[0] = entry.name();
                    arguments = ReflectionHelper.args(null, new Class[]{Function.class}, DateLabel.HANDLER);
                    method = ReflectionHelper.method(4850404521750400772L, key);
                    Function formatter = Function.class.cast(method.invoke(null, arguments));
                    arguments = ReflectionHelper.args(start);
                    method = ReflectionHelper.method(4851192564266674144L, key);
                    values[1] = method.invoke(formatter, arguments);
                    return newLogRecord(level, delay, Localizer.message(template, values));
                }
                remaining = days;
            }

            if (remaining > 0) {
                Object since = addDays(now, -days);
                Object deadline = toDatePredicate(since);
                if (flag) {
                    arguments = ReflectionHelper.args(end);
                    method = ReflectionHelper.method(4850604363236365862L, key);
                    boolean withinRange = (Boolean) method.invoke(deadline, arguments);
                    if (!withinRange) {
                        return null;
                    }
                    deadline = addDays(start, days);
                }

                int offset = hasPrefix(payload) ? 1 : 0;
                boolean checkOffset = true;
                if (flag) {
                    if (offset != 0) {
                        return newPending(entry, deadline);
                    }
                    offset = defaultFlag ? 1 : 0;
                    if (offset != 0) {
                        offset = Math.max(0, Math.min(3, days - 3));
                    } else {
                        checkOffset = false;
                    }
                }
                if (checkOffset) {
                    arguments = ReflectionHelper.args(addDays(end, offset));
                    method = ReflectionHelper.method(4850604363236365862L, key);
                    boolean inside = (Boolean) method.invoke(predicate, arguments);
                    if (!inside) {
                        String template = decodeString(-1674681390 + -(char) -5842, 1674812460 - (char) -4133,
                                (int) key);
                        Object[] values = new Object[2];
                        values[0] = entry.name();
                        arguments = ReflectionHelper.args(null, new Class[]{Function.class}, DateLabel.HANDLER);
                        method = ReflectionHelper.method(4850404521750400772L, key);
                        Function formatter = (Function) method.invoke(null, arguments);
                        arguments = ReflectionHelper.args(deadline);
                        method = ReflectionHelper.method(4851192564266674144L, key);
                        values[1] = method.invoke(formatter, arguments);
                        return newMessage(Localizer.message(template, values));
                    }
                    if (flag) {
                        return null;
                    }
                }

                String template = decodeString(-1674681390 + -(char) -5845, -1674812460 - -(char) -6845, (int) key);
                Object[] values = new Object[3];
                values[0] = entry.name();
                arguments = ReflectionHelper.args(null, new Class[]{Function.class}, DateLabel.HANDLER);
                method = ReflectionHelper.method(4850404521750400772L, key);
                Function formatter = (Function) method.invoke(null, arguments);
                arguments = ReflectionHelper.args(start);
                method = ReflectionHelper.method(4851192564266674144L, key);
                values[1] = method.invoke(formatter, arguments);
                arguments = ReflectionHelper.args(null, new Class[]{Function.class}, DateLabel.HANDLER);
                method = ReflectionHelper.method(4850404521750400772L, key);
                Function deadlineFormatter = (Function) method.invoke(null, arguments);
                arguments = ReflectionHelper.args(deadline);
                method = ReflectionHelper.method(4851192564266674144L, key);
                values[2] = method.invoke(deadlineFormatter, arguments);
                return newMessage(Localizer.message(template, values));
            }
            return null;
        } catch (Throwable invocation) {
            return null;
        }
    }

    private static boolean matchesDate(Object value, @NotNull Object reference) {
        try {
            long key = 81353612914594L;
            boolean flag = Flags.isEnabled();
            Object parsed = reference;
            if (flag) {
                try {
                    parsed = parseDate(value);
                } catch (Throwable e) {
                    return false;
                }
            }
            try {
                Object base = parsed;
                if (flag) {
                    if (parsed == null) {
                        return false;
                    }
                    base = reference;
                }
                Predicate predicate = toDatePredicate(base);
                Object[] arguments = ReflectionHelper.args(addDays(parsed, 1));
                Method method = ReflectionHelper.method(-1182766373324555549L, key);
                boolean result = (Boolean) method.invoke(predicate, arguments);
                return result;
            } catch (Throwable e) {
                return false;
            }
        } catch (Throwable invocation) {
            throw rethrowUnchecked(invocation);
        }
    }

    private static Object parseDate(Object value) throws Throwable {
        long key = 2994931826005L;
        try {
            if (value == null) {
                return null;
            }
        } catch (Throwable e) {
            throw unwrap(e);
        }

        Object[] arguments = ReflectionHelper.noArgs();
        Method method = ReflectionHelper.method(-185161141417891537L, key);
        DateFormat format;
        try {
            format = (DateFormat) method.invoke(null, arguments);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        return format.parse(String.valueOf(value));
    }

    private static Notice newLogRecord(LogLevel level, int delay, @NlsContexts.NotificationContent String content) {
        return new InfoNotification(level, delay, content);
    }

    private static Notice newMessage(@NlsContexts.NotificationContent String content) {
        return new SimpleNotification(content);
    }

    private static Notice newDelayed(Entryish entry, int delay) {
        return new DelayedNotification(entry, delay);
    }

    private static Notice newPending(Entryish entry, Object remindAt) {
        return new PendingNotification(entry, remindAt);
    }

    private static Predicate toDatePredicate(Object date) {
        try {
            long key = 88517228626572L;
            Class predicateClass = Predicate.class;
            // The predicate calls a Date comparison method on the given date with the tested value
            Object[] arguments = ReflectionHelper.args(null, new Class[]{Predicate.class},
                    (InvocationHandler) (target, called, callArgs) -> {
                        long lambdaKey = 46592188892568L;
                        Method compare = Date.class.getMethod(
                                decodeString(383641890 + (char) -27851, -383641890 - 16896, (int) lambdaKey), Date.class);
                        Object[] invokeArgs = ReflectionHelper.args(date, new Object[]{callArgs[0]});
                        Method invoke = ReflectionHelper.method(5018221911405968179L, lambdaKey);
                        try {
                            return invoke.invoke(compare, invokeArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    });
            Method method = ReflectionHelper.method(196811425458736879L, key);
            Object proxy;
            try {
                proxy = method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return (Predicate) predicateClass.cast(proxy);
        } catch (Throwable invocation) {
            throw rethrowUnchecked(invocation);
        }
    }

    private static boolean hasPrefix(byte[] payload) throws Throwable {
        long key = 85403841262475L;
        return String.valueOf(JsonBinder.parse(payload, Binding.of(
                        decodeString(-1583456670 - -27624, 1583456670 - (char) -28484, (int) key))))
                .startsWith(decodeString(-1583456670 - -27619, 1583456670 - 23796, (int) key));
    }

    private static Object addDays(Object date, int days) {
        try {
            long key = 40175863802091L;
            GregorianCalendar calendar = new GregorianCalendar();
            Object[] arguments = ReflectionHelper.args((Date) Date.class.cast(date));
            Method method = ReflectionHelper.method(2940927621826804179L, key);
            try {
                method.invoke(calendar, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            arguments = ReflectionHelper.args(5, days);
            method = ReflectionHelper.method(2941031964289340748L, key);
            try {
                method.invoke(calendar, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            arguments = ReflectionHelper.noArgs();
            method = ReflectionHelper.method(2941088926265937180L, key);
            try {
                return (Date) method.invoke(calendar, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable invocation) {
            throw rethrowUnchecked(invocation);
        }
    }

    private static int daysBetween(Object start, Object end) {
        try {
            long key = 101986222454553L;
            ChronoUnit unit = ChronoUnit.DAYS;
            Date startDate = (Date) Date.class.cast(start);
            Object[] arguments = ReflectionHelper.noArgs();
            Method method = ReflectionHelper.method(-5249683738332349892L, key);
            Instant startInstant;
            try {
                startInstant = (Instant) method.invoke(startDate, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Date endDate = (Date) Date.class.cast(end);
            arguments = ReflectionHelper.noArgs();
            method = ReflectionHelper.method(-5249683738332349892L, key);
            Instant endInstant;
            try {
                endInstant = (Instant) method.invoke(endDate, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return (int) unit.between(startInstant, endInstant);
        } catch (Throwable invocation) {
            throw rethrowUnchecked(invocation);
        }
    }

    private static Throwable unwrap(Throwable exception) {
        return exception;
    }

    private static String decodeString(int keyA, int keyB, int keyC) {
        int cacheOffset = keyA ^ keyC ^ 0x39D6;
        int index = cacheOffset & 0xFFFF;

        String data[] = decodedStrings;
        String result = data[index];

        if (result == null) {
            char values[] = encodedStrings[index].toCharArray();

            int value = 0;
            switch (values[0] & 0xFF) {
                case 0x00: {
                    value = 0xB2;
                    break;
                }

                case 0x01: {
                    value = 0x4D;
                    break;
                }

                case 0x02: {
                    value = 0x24;
                    break;
                }

                case 0x03: {
                    value = 0x8C;
                    break;
                }

                case 0x04: {
                    value = 0xA5;
                    break;
                }

                case 0x05: {
                    value = 0xD3;
                    break;
                }

                case 0x06: {
                    value = 0x72;
                    break;
                }

                case 0x07: {
                    value = 0x44;
                    break;
                }

                case 0x08: {
                    value = 0x3E;
                    break;
                }

                case 0x09: {
                    value = 0x04;
                    break;
                }

                case 0x0A: {
                    value = 0x99;
                    break;
                }

                case 0x0B: {
                    value = 0x02;
                    break;
                }

                case 0x0C: {
                    value = 0xA4;
                    break;
                }

                case 0x0D: {
                    value = 0x1B;
                    break;
                }

                case 0x0E: {
                    value = 0x83;
                    break;
                }

                case 0x0F: {
                    value = 0xF7;
                    break;
                }

                case 0x10: {
                    value = 0xCC;
                    break;
                }

                case 0x11: {
                    value = 0x94;
                    break;
                }

                case 0x12: {
                    value = 0x53;
                    break;
                }

                case 0x13: {
                    value = 0xF0;
                    break;
                }

                case 0x14: {
                    value = 0x4C;
                    break;
                }

                case 0x15: {
                    value = 0xAB;
                    break;
                }

                case 0x16: {
                    value = 0x25;
                    break;
                }

                case 0x17: {
                    value = 0x45;
                    break;
                }

                case 0x18: {
                    value = 0x4B;
                    break;
                }

                case 0x19: {
                    value = 0x79;
                    break;
                }

                case 0x1A: {
                    value = 0x8F;
                    break;
                }

                case 0x1B: {
                    value = 0xC3;
                    break;
                }

                case 0x1C: {
                    value = 0x85;
                    break;
                }

                case 0x1D: {
                    value = 0xBF;
                    break;
                }

                case 0x1E: {
                    value = 0x5F;
                    break;
                }

                case 0x1F: {
                    value = 0x98;
                    break;
                }

                case 0x20: {
                    value = 0x50;
                    break;
                }

                case 0x21: {
                    value = 0xDA;
                    break;
                }

                case 0x22: {
                    value = 0x58;
                    break;
                }

                case 0x23: {
                    value = 0xAE;
                    break;
                }

                case 0x24: {
                    value = 0x40;
                    break;
                }

                case 0x25: {
                    value = 0x0D;
                    break;
                }

                case 0x26: {
                    value = 0xB8;
                    break;
                }

                case 0x27: {
                    value = 0x4F;
                    break;
                }

                case 0x28: {
                    value = 0xDC;
                    break;
                }

                case 0x29: {
                    value = 0xBC;
                    break;
                }

                case 0x2A: {
                    value = 0xEF;
                    break;
                }

                case 0x2B: {
                    value = 0x14;
                    break;
                }

                case 0x2C: {
                    value = 0xCE;
                    break;
                }

                case 0x2D: {
                    value = 0x7D;
                    break;
                }

                case 0x2E: {
                    value = 0x09;
                    break;
                }

                case 0x2F: {
                    value = 0xBD;
                    break;
                }

                case 0x30: {
                    value = 0xC5;
                    break;
                }

                case 0x31: {
                    value = 0xE9;
                    break;
                }

                case 0x32: {
                    value = 0xE5;
                    break;
                }

                case 0x33: {
                    value = 0xDB;
                    break;
                }

                case 0x34: {
                    value = 0x18;
                    break;
                }

                case 0x35: {
                    value = 0x2D;
                    break;
                }

                case 0x36: {
                    value = 0xEB;
                    break;
                }

                case 0x37: {
                    value = 0x46;
                    break;
                }

                case 0x38: {
                    value = 0xDE;
                    break;
                }

                case 0x39: {
                    value = 0xFC;
                    break;
                }

                case 0x3A: {
                    value = 0x19;
                    break;
                }

                case 0x3B: {
                    value = 0x16;
                    break;
                }

                case 0x3C: {
                    value = 0xB1;
                    break;
                }

                case 0x3D: {
                    value = 0x0F;
                    break;
                }

                case 0x3E: {
                    value = 0x37;
                    break;
                }

                case 0x3F: {
                    value = 0x9A;
                    break;
                }

                case 0x40: {
                    value = 0xE3;
                    break;
                }

                case 0x41: {
                    value = 0x35;
                    break;
                }

                case 0x42: {
                    value = 0x6A;
                    break;
                }

                case 0x43: {
                    value = 0x0A;
                    break;
                }

                case 0x44: {
                    value = 0x77;
                    break;
                }

                case 0x45: {
                    value = 0x00;
                    break;
                }

                case 0x46: {
                    value = 0x1F;
                    break;
                }

                case 0x47: {
                    value = 0x15;
                    break;
                }

                case 0x48: {
                    value = 0x55;
                    break;
                }

                case 0x49: {
                    value = 0x6B;
                    break;
                }

                case 0x4A: {
                    value = 0x6F;
                    break;
                }

                case 0x4B: {
                    value = 0xF8;
                    break;
                }

                case 0x4C: {
                    value = 0xBB;
                    break;
                }

                case 0x4D: {
                    value = 0x22;
                    break;
                }

                case 0x4E: {
                    value = 0x01;
                    break;
                }

                case 0x4F: {
                    value = 0x90;
                    break;
                }

                case 0x50: {
                    value = 0xDF;
                    break;
                }

                case 0x51: {
                    value = 0x27;
                    break;
                }

                case 0x52: {
                    value = 0x9F;
                    break;
                }

                case 0x53: {
                    value = 0xA7;
                    break;
                }

                case 0x54: {
                    value = 0x9B;
                    break;
                }

                case 0x55: {
                    value = 0x62;
                    break;
                }

                case 0x56: {
                    value = 0x84;
                    break;
                }

                case 0x57: {
                    value = 0x95;
                    break;
                }

                case 0x58: {
                    value = 0x42;
                    break;
                }

                case 0x59: {
                    value = 0x0E;
                    break;
                }

                case 0x5A: {
                    value = 0x43;
                    break;
                }

                case 0x5B: {
                    value = 0xF3;
                    break;
                }

                case 0x5C: {
                    value = 0x91;
                    break;
                }

                case 0x5D: {
                    value = 0xFB;
                    break;
                }

                case 0x5E: {
                    value = 0xC6;
                    break;
                }

                case 0x5F: {
                    value = 0xC8;
                    break;
                }

                case 0x60: {
                    value = 0xB9;
                    break;
                }

                case 0x61: {
                    value = 0x82;
                    break;
                }

                case 0x62: {
                    value = 0x69;
                    break;
                }

                case 0x63: {
                    value = 0xD2;
                    break;
                }

                case 0x64: {
                    value = 0xA0;
                    break;
                }

                case 0x65: {
                    value = 0xC7;
                    break;
                }

                case 0x66: {
                    value = 0x20;
                    break;
                }

                case 0x67: {
                    value = 0xCB;
                    break;
                }

                case 0x68: {
                    value = 0x4E;
                    break;
                }

                case 0x69: {
                    value = 0xE6;
                    break;
                }

                case 0x6A: {
                    value = 0xE7;
                    break;
                }

                case 0x6B: {
                    value = 0xD0;
                    break;
                }

                case 0x6C: {
                    value = 0xA8;
                    break;
                }

                case 0x6D: {
                    value = 0x92;
                    break;
                }

                case 0x6E: {
                    value = 0x36;
                    break;
                }

                case 0x6F: {
                    value = 0xB6;
                    break;
                }

                case 0x70: {
                    value = 0x2B;
                    break;
                }

                case 0x71: {
                    value = 0x2E;
                    break;
                }

                case 0x72: {
                    value = 0xE1;
                    break;
                }

                case 0x73: {
                    value = 0x75;
                    break;
                }

                case 0x74: {
                    value = 0xDD;
                    break;
                }

                case 0x75: {
                    value = 0xFF;
                    break;
                }

                case 0x76: {
                    value = 0x93;
                    break;
                }

                case 0x77: {
                    value = 0x1D;
                    break;
                }

                case 0x78: {
                    value = 0x2A;
                    break;
                }

                case 0x79: {
                    value = 0xB7;
                    break;
                }

                case 0x7A: {
                    value = 0xD9;
                    break;
                }

                case 0x7B: {
                    value = 0xC9;
                    break;
                }

                case 0x7C: {
                    value = 0x7F;
                    break;
                }

                case 0x7D: {
                    value = 0x7A;
                    break;
                }

                case 0x7E: {
                    value = 0xC2;
                    break;
                }

                case 0x7F: {
                    value = 0x1A;
                    break;
                }

                case 0x80: {
                    value = 0x3C;
                    break;
                }

                case 0x81: {
                    value = 0x5A;
                    break;
                }

                case 0x82: {
                    value = 0x7C;
                    break;
                }

                case 0x83: {
                    value = 0x74;
                    break;
                }

                case 0x84: {
                    value = 0x47;
                    break;
                }

                case 0x85: {
                    value = 0x71;
                    break;
                }

                case 0x86: {
                    value = 0x1E;
                    break;
                }

                case 0x87: {
                    value = 0xA3;
                    break;
                }

                case 0x88: {
                    value = 0xF2;
                    break;
                }

                case 0x89: {
                    value = 0x87;
                    break;
                }

                case 0x8A: {
                    value = 0xAA;
                    break;
                }

                case 0x8B: {
                    value = 0x29;
                    break;
                }

                case 0x8C: {
                    value = 0x66;
                    break;
                }

                case 0x8D: {
                    value = 0xE8;
                    break;
                }

                case 0x8E: {
                    value = 0x9E;
                    break;
                }

                case 0x8F: {
                    value = 0x17;
                    break;
                }

                case 0x90: {
                    value = 0xB4;
                    break;
                }

                case 0x91: {
                    value = 0x73;
                    break;
                }

                case 0x92: {
                    value = 0x57;
                    break;
                }

                case 0x93: {
                    value = 0xFD;
                    break;
                }

                case 0x94: {
                    value = 0x8E;
                    break;
                }

                case 0x95: {
                    value = 0x2F;
                    break;
                }

                case 0x96: {
                    value = 0xD6;
                    break;
                }

                case 0x97: {
                    value = 0x65;
                    break;
                }

                case 0x98: {
                    value = 0x6C;
                    break;
                }

                case 0x99: {
                    value = 0x12;
                    break;
                }

                case 0x9A: {
                    value = 0xD7;
                    break;
                }

                case 0x9B: {
                    value = 0xBA;
                    break;
                }

                case 0x9C: {
                    value = 0xA6;
                    break;
                }

                case 0x9D: {
                    value = 0x0B;
                    break;
                }

                case 0x9E: {
                    value = 0xF1;
                    break;
                }

                case 0x9F: {
                    value = 0x3A;
                    break;
                }

                case 0xA0: {
                    value = 0xBE;
                    break;
                }

                case 0xA1: {
                    value = 0x8D;
                    break;
                }

                case 0xA2: {
                    value = 0x33;
                    break;
                }

                case 0xA3: {
                    value = 0x54;
                    break;
                }

                case 0xA4: {
                    value = 0x2C;
                    break;
                }

                case 0xA5: {
                    value = 0x3B;
                    break;
                }

                case 0xA6: {
                    value = 0xE0;
                    break;
                }

                case 0xA7: {
                    value = 0x9D;
                    break;
                }

                case 0xA8: {
                    value = 0x21;
                    break;
                }

                case 0xA9: {
                    value = 0x3F;
                    break;
                }

                case 0xAA: {
                    value = 0xAC;
                    break;
                }

                case 0xAB: {
                    value = 0x30;
                    break;
                }

                case 0xAC: {
                    value = 0xFE;
                    break;
                }

                case 0xAD: {
                    value = 0x05;
                    break;
                }

                case 0xAE: {
                    value = 0x5B;
                    break;
                }

                case 0xAF: {
                    value = 0x0C;
                    break;
                }

                case 0xB0: {
                    value = 0x7B;
                    break;
                }

                case 0xB1: {
                    value = 0x51;
                    break;
                }

                case 0xB2: {
                    value = 0x97;
                    break;
                }

                case 0xB3: {
                    value = 0xE4;
                    break;
                }

                case 0xB4: {
                    value = 0xA1;
                    break;
                }

                case 0xB5: {
                    value = 0x3D;
                    break;
                }

                case 0xB6: {
                    value = 0x34;
                    break;
                }

                case 0xB7: {
                    value = 0xA2;
                    break;
                }

                case 0xB8: {
                    value = 0x48;
                    break;
                }

                case 0xB9: {
                    value = 0x39;
                    break;
                }

                case 0xBA: {
                    value = 0x6E;
                    break;
                }

                case 0xBB: {
                    value = 0x89;
                    break;
                }

                case 0xBC: {
                    value = 0x68;
                    break;
                }

                case 0xBD: {
                    value = 0x5E;
                    break;
                }

                case 0xBE: {
                    value = 0x52;
                    break;
                }

                case 0xBF: {
                    value = 0x32;
                    break;
                }

                case 0xC0: {
                    value = 0xCA;
                    break;
                }

                case 0xC1: {
                    value = 0xE2;
                    break;
                }

                case 0xC2: {
                    value = 0xD4;
                    break;
                }

                case 0xC3: {
                    value = 0x61;
                    break;
                }

                case 0xC4: {
                    value = 0xD5;
                    break;
                }

                case 0xC5: {
                    value = 0x59;
                    break;
                }

                case 0xC6: {
                    value = 0x56;
                    break;
                }

                case 0xC7: {
                    value = 0x41;
                    break;
                }

                case 0xC8: {
                    value = 0x49;
                    break;
                }

                case 0xC9: {
                    value = 0x9C;
                    break;
                }

                case 0xCA: {
                    value = 0xFA;
                    break;
                }

                case 0xCB: {
                    value = 0x63;
                    break;
                }

                case 0xCC: {
                    value = 0xAF;
                    break;
                }

                case 0xCD: {
                    value = 0x86;
                    break;
                }

                case 0xCE: {
                    value = 0x23;
                    break;
                }

                case 0xCF: {
                    value = 0x60;
                    break;
                }

                case 0xD0: {
                    value = 0x64;
                    break;
                }

                case 0xD1: {
                    value = 0xF5;
                    break;
                }

                case 0xD2: {
                    value = 0xC0;
                    break;
                }

                case 0xD3: {
                    value = 0x6D;
                    break;
                }

                case 0xD4: {
                    value = 0xD8;
                    break;
                }

                case 0xD5: {
                    value = 0xF6;
                    break;
                }

                case 0xD6: {
                    value = 0x81;
                    break;
                }

                case 0xD7: {
                    value = 0x28;
                    break;
                }

                case 0xD8: {
                    value = 0x96;
                    break;
                }

                case 0xD9: {
                    value = 0x10;
                    break;
                }

                case 0xDA: {
                    value = 0xB3;
                    break;
                }

                case 0xDB: {
                    value = 0x67;
                    break;
                }

                case 0xDC: {
                    value = 0x13;
                    break;
                }

                case 0xDD: {
                    value = 0xED;
                    break;
                }

                case 0xDE: {
                    value = 0x70;
                    break;
                }

                case 0xDF: {
                    value = 0xCD;
                    break;
                }

                case 0xE0: {
                    value = 0x11;
                    break;
                }

                case 0xE1: {
                    value = 0xCF;
                    break;
                }

                case 0xE2: {
                    value = 0xEA;
                    break;
                }

                case 0xE3: {
                    value = 0x31;
                    break;
                }

                case 0xE4: {
                    value = 0xC1;
                    break;
                }

                case 0xE5: {
                    value = 0x7E;
                    break;
                }

                case 0xE6: {
                    value = 0xB5;
                    break;
                }

                case 0xE7: {
                    value = 0xF4;
                    break;
                }

                case 0xE8: {
                    value = 0x07;
                    break;
                }

                case 0xE9: {
                    value = 0x1C;
                    break;
                }

                case 0xEA: {
                    value = 0xC4;
                    break;
                }

                case 0xEB: {
                    value = 0x03;
                    break;
                }

                case 0xEC: {
                    value = 0x8B;
                    break;
                }

                case 0xED: {
                    value = 0x06;
                    break;
                }

                case 0xEE: {
                    value = 0x5D;
                    break;
                }

                case 0xEF: {
                    value = 0xF9;
                    break;
                }

                case 0xF0: {
                    value = 0xD1;
                    break;
                }

                case 0xF1: {
                    value = 0xEC;
                    break;
                }

                case 0xF2: {
                    value = 0xA9;
                    break;
                }

                case 0xF3: {
                    value = 0x38;
                    break;
                }

                case 0xF4: {
                    value = 0xAD;
                    break;
                }

                case 0xF5: {
                    value = 0x8A;
                    break;
                }

                case 0xF6: {
                    value = 0x76;
                    break;
                }

                case 0xF7: {
                    value = 0x5C;
                    break;
                }

                case 0xF8: {
                    value = 0x80;
                    break;
                }

                case 0xF9: {
                    value = 0xEE;
                    break;
                }

                case 0xFA: {
                    value = 0x4A;
                    break;
                }

                case 0xFB: {
                    value = 0x78;
                    break;
                }

                case 0xFC: {
                    value = 0xB0;
                    break;
                }

                case 0xFD: {
                    value = 0x26;
                    break;
                }

                case 0xFE: {
                    value = 0x08;
                    break;
                }

                default: {
                    value = 0x88;
                    break;
                }
            }

            int keyIndex = (keyB ^ keyC);
            int encByte = (keyIndex & 0xFF) - value;
            if (encByte < 0) {
                encByte += 0x100;
            }
            int encByte2 = ((keyIndex & 0xFFFF) >>> 8) - value;
            if (encByte2 < 0) {
                encByte2 += 0x100;
            }

            for (int i = 0; i < values.length; i++) {
                if (i % 2 == 0) {
                    values[i] = (char)(values[i] ^ encByte);
                    encByte = ((encByte >>> 0x3) | (encByte << 0x5)) ^ values[i];
                    encByte = encByte & 0xFF;
                }
                else {
                    values[i] = (char)(values[i] ^ encByte2);
                    encByte2 = ((encByte2 >>> 0x3) | (encByte2 << 0x5)) ^ values[i];
                    encByte2 = encByte2 & 0xFF;
                }
            }
            result = decodedStrings[index] = new String(values).intern();
        }

        return result;
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable exception) throws T {
        throw (T) exception;
    }
}
