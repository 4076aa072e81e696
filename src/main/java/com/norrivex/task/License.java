package com.norrivex.task;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Random;
import java.util.function.Function;

import com.norrivex.common.model.BaseModel;
import com.norrivex.core.license.LicenseException;
import org.jetbrains.annotations.NotNull;

public final class License extends BaseModel implements LicenseInfo {
    @NotNull
    private final String key;
    @NotNull
    private final String productId;
    @NotNull
    private final Date issueDate;
    @NotNull
    private final Date expiryDate;
    private final SignedEntryValidator token;
    private static final String[] decodedStrings;
    private static final String[] cache;

    // Unpacks the two string blocks into the table read by decode().
    static {
        String[] strings = new String[14];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        char chunkLength = '\u0006';
        int pos = -1;
        int mask = 27;
        boolean lastBlock = false;
        while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            int index = 0;
            do {
                int salt;
                switch (index % 7) {
                    case 0:
                        salt = 77;
                        break;
                    case 1:
                        salt = 35;
                        break;
                    case 2:
                        salt = 74;
                        break;
                    case 3:
                        salt = 37;
                        break;
                    case 4:
                        salt = 84;
                        break;
                    case 5:
                        salt = 35;
                        break;
                    default:
                        salt = 2;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (mask ^ salt));
                index++;
            } while (index < chars.length);
            strings[count++] = new String(chars).intern();
            if ((pos += chunkLength) < dataLength) {
                chunkLength = data.charAt(pos);
                continue;
            }
            if (lastBlock) {
                break;
            }
            data = "";
            dataLength = data.length();
            chunkLength = '\u0015';
            pos = -1;
            mask = 2;
            lastBlock = true;
        }
        decodedStrings = strings;
        cache = new String[14];
    }

    public License(@NotNull String licenseKey, @NotNull String productId, @NotNull Date issueDate, Date expiryDate) throws LicenseException {
        long seed = 49246375495572L;
        long verifyKey = seed ^ 0x2eee3c85589L;
        boolean enabled = Flags.isEnabled();
        if (licenseKey == null) {
            fail(0);
        }

        if (productId == null) {
            fail(1);
        }

        if (issueDate == null) {
            fail(2);
        }

        super();

        try {
            this.key = licenseKey;
            this.productId = productId;
            this.issueDate = issueDate;
            this.expiryDate = expiryDate;
            Random random = new Random(System.nanoTime());
            boolean coinFlip = (Boolean) invoke(ReflectionHelper.method(-4059765983895579834L, seed), random, ReflectionHelper.noArgs());
            boolean tampered = coinFlip;
            if (tampered && enabled) {
                tampered = isRejectedByProxy(licenseKey, seed);
            }
            if (tampered) {
                throw new LicenseException("");
            }

            SignedEntryValidator validator = new SignedEntryValidator(licenseKey);
            Object expiryBound = validator.validate(new ExpressionVisitor());
            if (enabled) {
                if (expiryBound != Boolean.TRUE) {
                    throw new LicenseException("");
                }
                expiryBound = validator.validate(new Scheduled());
            }

            char checksum = Codec.checksum(Codec.normalize(String.valueOf(expiryBound)));
            if (enabled) {
                if ("".charAt(0) != checksum) {
                    if ("".charAt(0) != checksum || !Boolean.TRUE.equals(validator.validate(new Carrier()))) {
                        throw new LicenseException("");
                    }

                    String signed = String.valueOf(validator.validate(new Counted()));
                    if (!signed.startsWith(decode(-280489800 + 2420, -280489800 + 17550, (int) seed))) {
                        throw new LicenseException("");
                    }

                    int colon = signed.indexOf(58, decode(-280489800 + 2421, -280489800 + 2261, (int) seed).length());
                    if (colon <= decode(-280489800 + 2421, -280489800 + 2261, (int) seed).length()) {
                        throw new LicenseException("");
                    }

                    Object hmacObj = invoke(ReflectionHelper.method(-4059683799842675142L, seed), null, ReflectionHelper.noArgs());
                    byte[] hmacBytes = (byte[]) invoke(ReflectionHelper.method(-4059841100718915947L, seed), hmacObj, ReflectionHelper.args(signed.substring(decode(-280489800 + 2421, -280489800 + 2261, (int) seed).length(), colon).getBytes(StandardCharsets.UTF_8)));
                    boolean verified = (Boolean) invoke(ReflectionHelper.method(-4059618348329528674L, seed), null, ReflectionHelper.args(new Decryptor(this, hmacBytes), KeyMaterial.value().getBytes(StandardCharsets.UTF_8), verifyKey));
                    if (!verified) {
                        throw new LicenseException("");
                    }
                }

                // The proxy check runs here when it was skipped above.
                if (!coinFlip && isRejectedByProxy(licenseKey, seed)) {
                    throw new LicenseException("");
                }
            } else if ("".charAt(0) != 0) {
                throw new LicenseException("");
            }

            this.token = validator;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static boolean isRejectedByProxy(String licenseKey, long seed) throws Throwable {
        Function function = (Function) Function.class.cast(invoke(ReflectionHelper.method(-4061320279262295049L, seed), null, ReflectionHelper.args((Object) null, new Class[]{Function.class}, ProxyHandler.INSTANCE)));
        Object transformed = invoke(ReflectionHelper.method(-4061764862412643565L, seed), function, ReflectionHelper.args(licenseKey));
        return Boolean.TRUE.equals(new SignedEntryValidator(transformed).validate(new ExpressionVisitor()));
    }

    private static Object invoke(Method method, Object target, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    @Override
    @NotNull
    public String getKey() {
        try {
            String value = this.key;
            if (value == null) {
                fail(3);
            }

            return value;
        } catch (IllegalArgumentException e) {
            throw e;
        }
    }

    @Override
    @NotNull
    public SignedEntryValidator getToken() {
        try {
            SignedEntryValidator value = this.token;
            if (value == null) {
                fail(4);
            }

            return value;
        } catch (IllegalArgumentException e) {
            throw e;
        }
    }

    @Override
    @NotNull
    public String getProductId() {
        try {
            String value = this.productId;
            if (value == null) {
                fail(5);
            }

            return value;
        } catch (IllegalArgumentException e) {
            throw e;
        }
    }

    @Override
    @NotNull
    public Date getIssueDate() {
        try {
            Date value = this.issueDate;
            if (value == null) {
                fail(6);
            }

            return value;
        } catch (IllegalArgumentException e) {
            throw e;
        }
    }

    @Override
    public boolean isExpired() {
        return this.checkValid(true);
    }

    @Override
    public boolean checkValid(boolean online) {
        try {
            boolean active = Flags.isActive();

            try {
                boolean valid = Boolean.TRUE.equals(this.token.validate(new ExpiryCheck(this.getProductId(), this.issueDate, this.expiryDate, online)));
                return active ? valid : !valid;
            } catch (IllegalArgumentException e) {
                throw e;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
    }

    @Override
    public Date getExpiryDate() {
        return (Date) token.validate(new Bounded(getProductId()));
    }

    @Override
    public String getDescription() {
        return this.describe();
    }

    @Override
    public boolean isTrial() {
        boolean enabled = Flags.isEnabled();

        try {
            char kind = Codec.kind(Codec.normalize(String.valueOf(this.getToken().validate(new Scheduled()))));
            if (enabled) {
                kind = kind == 'E' ? '\u0001' : '\0';
            }

            return (kind & 1) != 0;
        } catch (IllegalArgumentException e) {
            throw e;
        }
    }

    @Override
    public boolean isRevoked() {
        return Boolean.TRUE.equals(this.token.validate(new RevocationQuery()));
    }

    @Override
    public boolean isPremium() {
        boolean enabled = Flags.isEnabled();

        try {
            char kind = Codec.kind(Codec.normalize(String.valueOf(this.getToken().validate(new Scheduled()))));
            if (enabled) {
                kind = kind == 'P' ? '\u0001' : '\0';
            }

            return (kind & 1) != 0;
        } catch (IllegalArgumentException e) {
            throw e;
        }
    }

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public boolean supportsOffline() {
        return false;
    }

    @Override
    public boolean isOneTime() {
        boolean enabled = Flags.isEnabled();

        try {
            char kind = Codec.kind(Codec.normalize(String.valueOf(this.getToken().validate(new Scheduled()))));
            if (enabled) {
                kind = kind == 'O' ? '\u0001' : '\0';
            }

            return (kind & 1) != 0;
        } catch (IllegalArgumentException e) {
            throw e;
        }
    }

    @Override
    public Date getLastChecked() {
        boolean active = Flags.isActive();
        Date date = Codec.parseDate(String.valueOf(this.token.validate(new Scheduled())));

        try {
            if (active) {
                return date;
            } else {
                date = date != null ? date : new Date();
                return date;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
    }

    // Reports a null value for a @NotNull parameter (0-2) or return value (3-6).
    private static void fail(int code) {
        long seed = 103062935499999L;
        boolean enabled = Flags.isEnabled();
        String format;
        switch (code) {
            case 3:
            case 4:
            case 5:
            case 6:
                format = decode(-900319830 - -(char) -3142, -900188760 + -(char) -9061, (int) seed);
                break;
            default:
                format = decode(-900319830 - -(char) -3141, -900319830 - -(char) -276, (int) seed);
                break;
        }

        int size;
        if (!enabled) {
            size = code;
        } else {
            switch (code) {
                case 3:
                case 4:
                case 5:
                case 6:
                    size = 2;
                    break;
                default:
                    size = 3;
                    break;
            }
        }

        Object[] args = new Object[size];
        if (enabled) {
            switch (code) {
                case 1:
                    args[0] = decode(-900319830 - -(char) -3144, 900319830 - (char) -11112, (int) seed);
                    break;
                case 2:
                    args[0] = decode(-900319830 - -(char) -3145, -900319830 - -(char) -4957, (int) seed);
                    break;
                case 3:
                case 4:
                case 5:
                case 6:
                    args[0] = decode(-900319830 - -(char) -3146, 900188760 + (char) -3025, (int) seed);
                    break;
                default:
                    args[0] = decode(-900319830 - -(char) -3143, 900319830 - (char) -964, (int) seed);
                    break;
            }
        }

        // Each case falls through to the next one when the flag is off.
        switch (code) {
            default:
                args[1] = decode(-900319830 - -(char) -3131, -900188760 + -(char) -11172, (int) seed);
                if (enabled) {
                    break;
                }
            case 3:
                args[1] = decode(-900319830 - -(char) -3132, -900319830 - -(char) -705, (int) seed);
                if (enabled) {
                    break;
                }
            case 4:
                args[1] = decode(-900319830 - -(char) -3133, 900319830 - (char) -4018, (int) seed);
                if (enabled) {
                    break;
                }
            case 5:
                args[1] = decode(-900319830 - -(char) -3134, 900319830 - (char) -7782, (int) seed);
                if (enabled) {
                    break;
                }
            case 6:
                args[1] = decode(-900319830 - -(char) -3135, 900188760 + (char) -8723, (int) seed);
        }

        switch (code) {
            case 3:
            case 4:
            case 5:
            case 6:
                break;
            default:
                args[2] = decode(-900319830 - -(char) -3136, 900319830 - (char) -9738, (int) seed);
                break;
        }

        String message = String.format(format, args);
        RuntimeException exception;
        switch (code) {
            case 3:
            case 4:
            case 5:
            case 6:
                exception = new IllegalStateException(message);
                break;
            default:
                exception = new IllegalArgumentException(message);
                break;
        }

        throw exception;
    }

    private static String decode(int index, int seed, int key) {
        int slot = (index ^ key ^ 0xffffddb8) & 0xffff;
        if (cache[slot] == null) {
            char[] chars = decodedStrings[slot].toCharArray();
            int shift;
            switch (chars[0] & 0xff) {
                case 0:
                    shift = 249;
                    break;
                case 1:
                    shift = 69;
                    break;
                case 2:
                    shift = 32;
                    break;
                case 3:
                    shift = 145;
                    break;
                case 4:
                    shift = 162;
                    break;
                case 5:
                    shift = 168;
                    break;
                case 6:
                    shift = 19;
                    break;
                case 7:
                    shift = 170;
                    break;
                case 8:
                    shift = 148;
                    break;
                case 9:
                    shift = 30;
                    break;
                case 10:
                    shift = 22;
                    break;
                case 11:
                    shift = 220;
                    break;
                case 12:
                    shift = 252;
                    break;
                case 13:
                    shift = 116;
                    break;
                case 14:
                    shift = 119;
                    break;
                case 15:
                    shift = 88;
                    break;
                case 16:
                    shift = 169;
                    break;
                case 17:
                    shift = 191;
                    break;
                case 18:
                    shift = 60;
                    break;
                case 19:
                    shift = 239;
                    break;
                case 20:
                    shift = 72;
                    break;
                case 21:
                    shift = 241;
                    break;
                case 22:
                    shift = 142;
                    break;
                case 23:
                    shift = 253;
                    break;
                case 24:
                    shift = 125;
                    break;
                case 25:
                    shift = 174;
                    break;
                case 26:
                    shift = 243;
                    break;
                case 27:
                    shift = 143;
                    break;
                case 28:
                    shift = 67;
                    break;
                case 29:
                    shift = 112;
                    break;
                case 30:
                    shift = 121;
                    break;
                case 31:
                    shift = 99;
                    break;
                case 32:
                    shift = 109;
                    break;
                case 33:
                    shift = 245;
                    break;
                case 34:
                    shift = 47;
                    break;
                case 35:
                    shift = 222;
                    break;
                case 36:
                    shift = 203;
                    break;
                case 37:
                    shift = 212;
                    break;
                case 38:
                    shift = 173;
                    break;
                case 39:
                    shift = 195;
                    break;
                case 40:
                    shift = 206;
                    break;
                case 41:
                    shift = 128;
                    break;
                case 42:
                    shift = 39;
                    break;
                case 43:
                    shift = 158;
                    break;
                case 44:
                    shift = 134;
                    break;
                case 45:
                    shift = 214;
                    break;
                case 46:
                    shift = 237;
                    break;
                case 47:
                    shift = 124;
                    break;
                case 48:
                    shift = 44;
                    break;
                case 49:
                    shift = 248;
                    break;
                case 50:
                    shift = 132;
                    break;
                case 51:
                    shift = 161;
                    break;
                case 52:
                    shift = 75;
                    break;
                case 53:
                    shift = 232;
                    break;
                case 54:
                    shift = 38;
                    break;
                case 55:
                    shift = 77;
                    break;
                case 56:
                    shift = 50;
                    break;
                case 57:
                    shift = 136;
                    break;
                case 58:
                    shift = 229;
                    break;
                case 59:
                    shift = 230;
                    break;
                case 60:
                    shift = 86;
                    break;
                case 61:
                    shift = 231;
                    break;
                case 62:
                    shift = 182;
                    break;
                case 63:
                    shift = 184;
                    break;
                case 64:
                    shift = 117;
                    break;
                case 65:
                    shift = 126;
                    break;
                case 66:
                    shift = 221;
                    break;
                case 67:
                    shift = 20;
                    break;
                case 68:
                    shift = 165;
                    break;
                case 69:
                    shift = 104;
                    break;
                case 70:
                    shift = 58;
                    break;
                case 71:
                    shift = 29;
                    break;
                case 72:
                    shift = 130;
                    break;
                case 73:
                    shift = 114;
                    break;
                case 74:
                    shift = 164;
                    break;
                case 75:
                    shift = 97;
                    break;
                case 76:
                    shift = 246;
                    break;
                case 77:
                    shift = 163;
                    break;
                case 78:
                    shift = 179;
                    break;
                case 79:
                    shift = 201;
                    break;
                case 80:
                    shift = 234;
                    break;
                case 81:
                    shift = 155;
                    break;
                case 82:
                    shift = 81;
                    break;
                case 83:
                    shift = 190;
                    break;
                case 84:
                    shift = 37;
                    break;
                case 85:
                    shift = 254;
                    break;
                case 86:
                    shift = 24;
                    break;
                case 87:
                    shift = 82;
                    break;
                case 88:
                    shift = 68;
                    break;
                case 89:
                    shift = 185;
                    break;
                case 90:
                    shift = 14;
                    break;
                case 91:
                    shift = 54;
                    break;
                case 92:
                    shift = 156;
                    break;
                case 93:
                    shift = 31;
                    break;
                case 94:
                    shift = 28;
                    break;
                case 95:
                    shift = 197;
                    break;
                case 96:
                    shift = 202;
                    break;
                case 97:
                    shift = 66;
                    break;
                case 98:
                    shift = 45;
                    break;
                case 99:
                    shift = 87;
                    break;
                case 100:
                    shift = 208;
                    break;
                case 101:
                    shift = 40;
                    break;
                case 102:
                    shift = 56;
                    break;
                case 103:
                    shift = 157;
                    break;
                case 104:
                    shift = 247;
                    break;
                case 105:
                    shift = 92;
                    break;
                case 106:
                    shift = 57;
                    break;
                case 107:
                    shift = 0;
                    break;
                case 108:
                    shift = 151;
                    break;
                case 109:
                    shift = 127;
                    break;
                case 110:
                    shift = 209;
                    break;
                case 111:
                    shift = 27;
                    break;
                case 112:
                    shift = 150;
                    break;
                case 113:
                    shift = 129;
                    break;
                case 114:
                    shift = 111;
                    break;
                case 115:
                    shift = 255;
                    break;
                case 116:
                    shift = 181;
                    break;
                case 117:
                    shift = 93;
                    break;
                case 118:
                    shift = 175;
                    break;
                case 119:
                    shift = 138;
                    break;
                case 120:
                    shift = 90;
                    break;
                case 121:
                    shift = 118;
                    break;
                case 122:
                    shift = 10;
                    break;
                case 123:
                    shift = 193;
                    break;
                case 124:
                    shift = 224;
                    break;
                case 125:
                    shift = 94;
                    break;
                case 126:
                    shift = 3;
                    break;
                case 127:
                    shift = 153;
                    break;
                case 128:
                    shift = 144;
                    break;
                case 129:
                    shift = 65;
                    break;
                case 130:
                    shift = 25;
                    break;
                case 131:
                    shift = 71;
                    break;
                case 132:
                    shift = 152;
                    break;
                case 133:
                    shift = 187;
                    break;
                case 134:
                    shift = 133;
                    break;
                case 135:
                    shift = 35;
                    break;
                case 136:
                    shift = 215;
                    break;
                case 137:
                    shift = 236;
                    break;
                case 138:
                    shift = 159;
                    break;
                case 139:
                    shift = 186;
                    break;
                case 140:
                    shift = 78;
                    break;
                case 141:
                    shift = 91;
                    break;
                case 142:
                    shift = 171;
                    break;
                case 143:
                    shift = 42;
                    break;
                case 144:
                    shift = 101;
                    break;
                case 145:
                    shift = 102;
                    break;
                case 146:
                    shift = 207;
                    break;
                case 147:
                    shift = 146;
                    break;
                case 148:
                    shift = 105;
                    break;
                case 149:
                    shift = 34;
                    break;
                case 150:
                    shift = 131;
                    break;
                case 151:
                    shift = 120;
                    break;
                case 152:
                    shift = 238;
                    break;
                case 153:
                    shift = 242;
                    break;
                case 154:
                    shift = 166;
                    break;
                case 155:
                    shift = 59;
                    break;
                case 156:
                    shift = 11;
                    break;
                case 157:
                    shift = 64;
                    break;
                case 158:
                    shift = 15;
                    break;
                case 159:
                    shift = 6;
                    break;
                case 160:
                    shift = 108;
                    break;
                case 161:
                    shift = 107;
                    break;
                case 162:
                    shift = 1;
                    break;
                case 163:
                    shift = 33;
                    break;
                case 164:
                    shift = 41;
                    break;
                case 165:
                    shift = 16;
                    break;
                case 166:
                    shift = 103;
                    break;
                case 167:
                    shift = 233;
                    break;
                case 168:
                    shift = 110;
                    break;
                case 169:
                    shift = 80;
                    break;
                case 170:
                    shift = 46;
                    break;
                case 171:
                    shift = 26;
                    break;
                case 172:
                    shift = 17;
                    break;
                case 173:
                    shift = 135;
                    break;
                case 174:
                    shift = 123;
                    break;
                case 175:
                    shift = 211;
                    break;
                case 176:
                    shift = 84;
                    break;
                case 177:
                    shift = 4;
                    break;
                case 178:
                    shift = 219;
                    break;
                case 179:
                    shift = 79;
                    break;
                case 180:
                    shift = 188;
                    break;
                case 181:
                    shift = 205;
                    break;
                case 182:
                    shift = 137;
                    break;
                case 183:
                    shift = 149;
                    break;
                case 184:
                    shift = 89;
                    break;
                case 185:
                    shift = 204;
                    break;
                case 186:
                    shift = 51;
                    break;
                case 187:
                    shift = 52;
                    break;
                case 188:
                    shift = 100;
                    break;
                case 189:
                    shift = 196;
                    break;
                case 190:
                    shift = 63;
                    break;
                case 191:
                    shift = 53;
                    break;
                case 192:
                    shift = 9;
                    break;
                case 193:
                    shift = 189;
                    break;
                case 194:
                    shift = 12;
                    break;
                case 195:
                    shift = 147;
                    break;
                case 196:
                    shift = 240;
                    break;
                case 197:
                    shift = 192;
                    break;
                case 198:
                    shift = 73;
                    break;
                case 199:
                    shift = 250;
                    break;
                case 200:
                    shift = 8;
                    break;
                case 201:
                    shift = 43;
                    break;
                case 202:
                    shift = 213;
                    break;
                case 203:
                    shift = 141;
                    break;
                case 204:
                    shift = 183;
                    break;
                case 205:
                    shift = 98;
                    break;
                case 206:
                    shift = 21;
                    break;
                case 207:
                    shift = 7;
                    break;
                case 208:
                    shift = 227;
                    break;
                case 209:
                    shift = 210;
                    break;
                case 210:
                    shift = 106;
                    break;
                case 211:
                    shift = 178;
                    break;
                case 212:
                    shift = 194;
                    break;
                case 213:
                    shift = 48;
                    break;
                case 214:
                    shift = 36;
                    break;
                case 215:
                    shift = 177;
                    break;
                case 216:
                    shift = 225;
                    break;
                case 217:
                    shift = 55;
                    break;
                case 218:
                    shift = 23;
                    break;
                case 219:
                    shift = 176;
                    break;
                case 220:
                    shift = 199;
                    break;
                case 221:
                    shift = 85;
                    break;
                case 222:
                    shift = 62;
                    break;
                case 223:
                    shift = 74;
                    break;
                case 224:
                    shift = 180;
                    break;
                case 225:
                    shift = 218;
                    break;
                case 226:
                    shift = 115;
                    break;
                case 227:
                    shift = 251;
                    break;
                case 228:
                    shift = 198;
                    break;
                case 229:
                    shift = 122;
                    break;
                case 230:
                    shift = 235;
                    break;
                case 231:
                    shift = 226;
                    break;
                case 232:
                    shift = 83;
                    break;
                case 233:
                    shift = 76;
                    break;
                case 234:
                    shift = 160;
                    break;
                case 235:
                    shift = 113;
                    break;
                case 236:
                    shift = 140;
                    break;
                case 237:
                    shift = 244;
                    break;
                case 238:
                    shift = 216;
                    break;
                case 239:
                    shift = 13;
                    break;
                case 240:
                    shift = 95;
                    break;
                case 241:
                    shift = 172;
                    break;
                case 242:
                    shift = 18;
                    break;
                case 243:
                    shift = 217;
                    break;
                case 244:
                    shift = 2;
                    break;
                case 245:
                    shift = 49;
                    break;
                case 246:
                    shift = 223;
                    break;
                case 247:
                    shift = 200;
                    break;
                case 248:
                    shift = 154;
                    break;
                case 249:
                    shift = 167;
                    break;
                case 250:
                    shift = 61;
                    break;
                case 251:
                    shift = 139;
                    break;
                case 252:
                    shift = 70;
                    break;
                case 253:
                    shift = 96;
                    break;
                case 254:
                    shift = 228;
                    break;
                default:
                    shift = 5;
                    break;
            }

            int mixed = seed ^ key;
            int evenKey = (mixed & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }

            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }

            for (int n = 0; n < chars.length; ++n) {
                if (n % 2 == 0) {
                    chars[n] = (char) (chars[n] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[n]) & 0xff;
                } else {
                    chars[n] = (char) (chars[n] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[n]) & 0xff;
                }
            }

            cache[slot] = new String(chars).intern();
        }

        return cache[slot];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
