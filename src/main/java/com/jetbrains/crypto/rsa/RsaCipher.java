package com.jetbrains.crypto.rsa;

import com.jetbrains.vendor.lib.shaded.security.crypto.keys.CrtPrivateKey;
import com.jetbrains.vendor.lib.shaded.security.crypto.keys.KeyWrapper;
import com.jetbrains.vendor.lib.shaded.security.crypto.keys.RsaKey;
import com.jetbrains.vendor.lib.shaded.security.crypto.CryptoException;
import com.jetbrains.vendor.lib.shaded.security.crypto.Dispatcher;
import com.jetbrains.vendor.lib.shaded.security.crypto.KeySource;
import com.jetbrains.vendor.lib.shaded.security.crypto.Mode;
import com.jetbrains.vendor.lib.shaded.security.crypto.service.Packet;
import com.jetbrains.vendor.lib.shaded.security.crypto.service.PacketCodec;
import com.jetbrains.vendor.lib.shaded.security.util.ArrayWiper;
import com.app.startup.plugins.ReflectionHelper;
import com.app.startup.plugins.BaseAction;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;

class RsaCipher {
    private RsaKey key;

    private boolean encrypting;

    private static final String[] strings;

    private static final String[] cache;

    static {
        // Unpacks the length-prefixed, XOR-masked string table.
        String[] decoded = new String[3];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\u0003';
        int offset = -1;
        while (true) {
            if (packed.isEmpty()) break;
            offset++;
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int pos = 0;
            do {
                int mask;
                switch (pos % 7) {
                    case 0:
                        mask = 121;
                        break;
                    case 1:
                        mask = 112;
                        break;
                    case 2:
                        mask = 90;
                        break;
                    case 3:
                        mask = 10;
                        break;
                    case 4:
                        mask = 90;
                        break;
                    case 5:
                        mask = 69;
                        break;
                    default:
                        mask = 99;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ (17 ^ mask));
                pos++;
            } while (pos < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((offset += chunkLength) < packedLength) {
                chunkLength = packed.charAt(offset);
                continue;
            }
            break;
        }
        strings = decoded;
        cache = new String[3];
    }

    public void init(boolean encrypt, long seed, KeySource param) {
        long mixed = seed ^ 0x7BC16DCA23BEL;
        int rC = (int) (mixed >>> 32);
        int JH = (int) (mixed << 32 >>> 48);
        int xj = (int) (mixed << 48 >>> 48);
        long serviceSeed = seed ^ 0x4E844A00243AL;
        boolean flag = Flags.primary();
        if (flag || param instanceof KeyWrapper) {
            this.key = (RsaKey) ((KeyWrapper) param).unwrap();
            if (flag) {
                key = (RsaKey) param;
            }
        } else {
            key = (RsaKey) param;
        }
        encrypting = encrypt;
        Dispatcher.submit
                (new Packet(
                        decodeString(-1987545480 - 20632,
                                1987545480 + 3430,
                                (int) seed),
                        serviceSeed,
                        PacketCodec.strengthOf(key.modulus(),
                                rC, JH, (short) xj),
                        key,
                        resolveMode(key.isPrivate(),
                                encrypt)));
        if (BaseAction.stateCode() != 0) {
            return;
        }
        Flags.update(!flag);
    }

    public int byteLength(int high, int middle, short low) {
        try {
            long seed = (long) high << 32 | (long) middle << 48 >>> 32 | (long) low << 48 >>> 48;
            boolean flag = Flags.primary();
            BigInteger modulus = key.modulus();
            Object[] args = ReflectionHelper.noArgs();
            Method method = ReflectionHelper.resolve(-5805161898231346680L, seed);
            int bits = (Integer) invoke(method, modulus, args);
            if (flag) {
                return encrypting ? 1 : 0;
            }
            return (bits + 7) / 8 -
                    (encrypting ?
                            1 :
                            0);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public int paddedLength(long seed) {
        try {
            boolean flag = Flags.primary();
            BigInteger modulus = key.modulus();
            Object[] args = ReflectionHelper.noArgs();
            Method method = ReflectionHelper.resolve(4042778511390498173L, seed);
            int bits = (Integer) invoke(method, modulus, args);
            if (flag) {
                return encrypting ? 1 : 0;
            }
            return (bits + 7) / 8 -
                    (encrypting ?
                            0 :
                            1);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public BigInteger fromBytes(byte[] data, long seed, int off, int len)
            throws Throwable {
        long mixed = seed ^ 0xFA7CAFBDL;
        int rC = (int) (mixed >>> 32);
        int JH = (int) (mixed << 32 >>> 48);
        int xj = (int) (mixed << 48 >>> 48);
        boolean flag = Flags.primary();
        int limit = byteLength(rC, JH, (short) xj) + 1;
        if (!flag) {
            if (len > limit) {
                throw new CryptoException(decodeString(-2084406210 - -11840,
                        2084406210 - 30556,
                        (int) seed));
            }
            limit = byteLength(rC, JH, (short) xj) + 1;
        }
        int state;
        if (len != limit) {
            state = off;
        } else if (flag) {
            state = encrypting ? 1 : 0;
        } else if (encrypting) {
            state = off;
        } else {
            throw new CryptoException(decodeString(-2084406210 - -11839,
                    2084406210 - 18484,
                    (int) seed));
        }
        byte[] input;
        if (flag) {
            byte[] b = new byte[state];
            System.arraycopy(data, off, b, 0, len);
            int counter = BaseAction.getCounter();
            counter++;
            BaseAction.setCounter(counter);
            input = data;
        } else if (off != 0 || len != data.length) {
            byte[] b = new byte[len];
            System.arraycopy(data, off, b, 0, len);
            input = b;
        } else {
            input = data;
        }
        BigInteger bigI = new BigInteger(1, input);
        if (flag) {
            return bigI;
        }
        Object[] args = ReflectionHelper.args(key.modulus());
        Method method = ReflectionHelper.resolve(60179744695529855L, seed);
        int comparison = (Integer) invoke(method, bigI, args);
        if (comparison < 0) {
            return bigI;
        }
        throw new CryptoException(decodeString(-2084406210 - -11839,
                2084406210 - 18484,
                (int) seed));
    }

    public byte[] toBytes(BigInteger bigI, long seed) throws Throwable {
        long sizeSeed = seed ^ 0x3536F4018236L;
        boolean flag = Flags.secondary();
        Object[] args = ReflectionHelper.noArgs();
        Method method = ReflectionHelper.resolve(-5030693186383714411L, seed);
        byte[] a = (byte[]) invoke(method, bigI, args);
        byte[] result;
        if (!flag) {
            result = new byte[encrypting ? 1 : 0];
            System.arraycopy(a,
                    0,
                    result,
                    0,
                    result.length);
        } else if (encrypting) {
            // Drop a leading zero byte or left-pad to the output block size; no wipe here.
            if (a[0] == 0 && a.length > paddedLength(sizeSeed)) {
                byte[] unpadded = new byte[a.length - 1];
                System.arraycopy(a,
                        1,
                        unpadded,
                        0,
                        unpadded.length);
                return unpadded;
            }
            if (a.length < paddedLength(sizeSeed)) {
                byte[] padded = new byte[paddedLength(sizeSeed)];
                System.arraycopy(a,
                        0,
                        padded,
                        padded.length - a.length,
                        a.length);
                return padded;
            }
            return a;
        } else if (a[0] == 0) {
            result = new byte[a.length - 1];
            System.arraycopy(a,
                    1,
                    result,
                    0,
                    result.length);
        } else {
            result = new byte[a.length];
            System.arraycopy(a,
                    0,
                    result,
                    0,
                    result.length);
        }
        ArrayWiper.fill(a, (byte) 0);
        return result;
    }

    public BigInteger crtPrivateOp(BigInteger val, long seed) throws Throwable {
        boolean flag = Flags.primary();
        RsaKey current = this.key;
        if (!flag && !(current instanceof CrtPrivateKey)) {
            Object[] args = ReflectionHelper.args(this.key.exponent(), this.key.modulus());
            Method method = ReflectionHelper.resolve(-8689065809534565829L, seed);
            return (BigInteger) invoke(method, val, args);
        }
        CrtPrivateKey crtKey = (CrtPrivateKey) current;
        BigInteger p = crtKey.firstPrime();
        BigInteger q = crtKey.secondPrime();
        BigInteger expP = crtKey.firstExponent();
        BigInteger expQ = crtKey.secondExponent();
        BigInteger coeff = crtKey.coefficient();

        // Result modulo the first prime.
        Object[] args = ReflectionHelper.args(p);
        Method method = ReflectionHelper.resolve(-8689502624298644661L, seed);
        Object reducedP = invoke(method, val, args);
        args = ReflectionHelper.args(expP, p);
        method = ReflectionHelper.resolve(-8689065809534565829L, seed);
        BigInteger partP = (BigInteger) invoke(method, reducedP, args);

        // Result modulo the second prime.
        args = ReflectionHelper.args(q);
        method = ReflectionHelper.resolve(-8689502624298644661L, seed);
        Object reducedQ = invoke(method, val, args);
        args = ReflectionHelper.args(expQ, q);
        method = ReflectionHelper.resolve(-8689065809534565829L, seed);
        BigInteger partQ = (BigInteger) invoke(method, reducedQ, args);

        // Recombine both parts.
        args = ReflectionHelper.args(partQ);
        method = ReflectionHelper.resolve(-8688875373224912995L, seed);
        BigInteger combined = (BigInteger) invoke(method, partP, args);
        args = ReflectionHelper.args(coeff);
        method = ReflectionHelper.resolve(-8688791705208945816L, seed);
        combined = (BigInteger) invoke(method, combined, args);
        args = ReflectionHelper.args(p);
        method = ReflectionHelper.resolve(-8688325509123022010L, seed);
        combined = (BigInteger) invoke(method, combined, args);
        args = ReflectionHelper.args(q);
        method = ReflectionHelper.resolve(-8688791705208945816L, seed);
        combined = (BigInteger) invoke(method, combined, args);
        args = ReflectionHelper.args(partQ);
        method = ReflectionHelper.resolve(-8689043117436037990L, seed);
        return (BigInteger) invoke(method, combined, args);
    }

    private static Object invoke(Method method, Object target, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable exc) throws T {
        throw (T) exc;
    }

    private Mode resolveMode(boolean privateKey, boolean encrypt) {
        if (Flags.primary()) {
            return privateKey ? Mode.VERIFYING : Mode.DECRYPTION;
        }
        if ((privateKey &&
                encrypt)) {
            return Mode.SIGNING;
        } else if ((!privateKey &&
                encrypt)) {
            return Mode.ENCRYPTION;
        } else if ((!privateKey &&
                !encrypt)) {
            return Mode.VERIFYING;
        } else {
            return Mode.DECRYPTION;
        }
    }

    private static String decodeString(int first, int second, int third) {
        if (strings[0] == null) return "";
        int index = (first ^ third ^ 0xFFFFAAD1) & 0xFFFF;
        if (cache[index] == null) {
            char[] arr = strings[index].toCharArray();
            int shift;
            switch (arr[0] & 0xFF) {
                case 0:
                    shift = 0x42;
                    break;
                case 1:
                    shift = 0xE3;
                    break;
                case 2:
                    shift = 0x5B;
                    break;
                case 3:
                    shift = 0xB7;
                    break;
                case 4:
                    shift = 0x7B;
                    break;
                case 5:
                    shift = 0x45;
                    break;
                case 6:
                    shift = 0xF1;
                    break;
                case 7:
                    shift = 0x4D;
                    break;
                case 8:
                    shift = 0xCE;
                    break;
                case 9:
                    shift = 0x28;
                    break;
                case 10:
                    shift = 0x6F;
                    break;
                case 11:
                    shift = 0x9;
                    break;
                case 12:
                    shift = 0xFF;
                    break;
                case 13:
                    shift = 0xD9;
                    break;
                case 14:
                    shift = 0x6E;
                    break;
                case 15:
                    shift = 0x2E;
                    break;
                case 16:
                    shift = 0x8C;
                    break;
                case 17:
                    shift = 0x83;
                    break;
                case 18:
                    shift = 0x3A;
                    break;
                case 19:
                    shift = 0xF7;
                    break;
                case 20:
                    shift = 0x7E;
                    break;
                case 21:
                    shift = 0x53;
                    break;
                case 22:
                    shift = 0xB2;
                    break;
                case 23:
                    shift = 0x94;
                    break;
                case 24:
                    shift = 0x27;
                    break;
                case 25:
                    shift = 0xBC;
                    break;
                case 26:
                    shift = 0x86;
                    break;
                case 27:
                    shift = 0x64;
                    break;
                case 28:
                    shift = 0x22;
                    break;
                case 29:
                    shift = 0x35;
                    break;
                case 30:
                    shift = 0x92;
                    break;
                case 31:
                    shift = 0xAB;
                    break;
                case 32:
                    shift = 0x6;
                    break;
                case 33:
                    shift = 0xAA;
                    break;
                case 34:
                    shift = 0x2A;
                    break;
                case 35:
                    shift = 0xBE;
                    break;
                case 36:
                    shift = 0xEF;
                    break;
                case 37:
                    shift = 0x17;
                    break;
                case 38:
                    shift = 0x8E;
                    break;
                case 39:
                    shift = 0xFC;
                    break;
                case 40:
                    shift = 0x37;
                    break;
                case 41:
                    shift = 0x79;
                    break;
                case 42:
                    shift = 0x88;
                    break;
                case 43:
                    shift = 0x4;
                    break;
                case 44:
                    shift = 0x61;
                    break;
                case 45:
                    shift = 0x18;
                    break;
                case 46:
                    shift = 0x74;
                    break;
                case 47:
                    shift = 0x71;
                    break;
                case 48:
                    shift = 0x57;
                    break;
                case 49:
                    shift = 0xB5;
                    break;
                case 50:
                    shift = 0x1A;
                    break;
                case 51:
                    shift = 0x16;
                    break;
                case 52:
                    shift = 0xCF;
                    break;
                case 53:
                    shift = 0x84;
                    break;
                case 54:
                    shift = 0x5C;
                    break;
                case 55:
                    shift = 0x4E;
                    break;
                case 56:
                    shift = 0x1D;
                    break;
                case 57:
                    shift = 0xB;
                    break;
                case 58:
                    shift = 0xD;
                    break;
                case 59:
                    shift = 0x2C;
                    break;
                case 60:
                    shift = 0xAE;
                    break;
                case 61:
                    shift = 0xED;
                    break;
                case 62:
                    shift = 0x96;
                    break;
                case 63:
                    shift = 0x7A;
                    break;
                case 64:
                    shift = 0xB0;
                    break;
                case 65:
                    shift = 0x6B;
                    break;
                case 66:
                    shift = 0xB1;
                    break;
                case 67:
                    shift = 0x98;
                    break;
                case 68:
                    shift = 0xD6;
                    break;
                case 69:
                    shift = 0xA3;
                    break;
                case 70:
                    shift = 0xE0;
                    break;
                case 71:
                    shift = 0xFA;
                    break;
                case 72:
                    shift = 0x25;
                    break;
                case 73:
                    shift = 0xF2;
                    break;
                case 74:
                    shift = 0x3E;
                    break;
                case 75:
                    shift = 0xEA;
                    break;
                case 76:
                    shift = 0xA2;
                    break;
                case 77:
                    shift = 0xD0;
                    break;
                case 78:
                    shift = 0x54;
                    break;
                case 79:
                    shift = 0x90;
                    break;
                case 80:
                    shift = 0xA4;
                    break;
                case 81:
                    shift = 0xB3;
                    break;
                case 82:
                    shift = 0xE9;
                    break;
                case 83:
                    shift = 0x3C;
                    break;
                case 84:
                    shift = 0x68;
                    break;
                case 85:
                    shift = 0x60;
                    break;
                case 86:
                    shift = 0x70;
                    break;
                case 87:
                    shift = 0x5;
                    break;
                case 88:
                    shift = 0x69;
                    break;
                case 89:
                    shift = 0x80;
                    break;
                case 90:
                    shift = 0x8F;
                    break;
                case 91:
                    shift = 0x91;
                    break;
                case 92:
                    shift = 0x81;
                    break;
                case 93:
                    shift = 0xDF;
                    break;
                case 94:
                    shift = 0xA;
                    break;
                case 95:
                    shift = 0x8A;
                    break;
                case 96:
                    shift = 0xF3;
                    break;
                case 97:
                    shift = 0x2B;
                    break;
                case 98:
                    shift = 0xB4;
                    break;
                case 99:
                    shift = 0x7;
                    break;
                case 100:
                    shift = 0x65;
                    break;
                case 101:
                    shift = 0x6A;
                    break;
                case 102:
                    shift = 0x39;
                    break;
                case 103:
                    shift = 0xB8;
                    break;
                case 104:
                    shift = 0xCD;
                    break;
                case 105:
                    shift = 0x36;
                    break;
                case 106:
                    shift = 0xC8;
                    break;
                case 107:
                    shift = 0xD5;
                    break;
                case 108:
                    shift = 0x12;
                    break;
                case 109:
                    shift = 0xC6;
                    break;
                case 110:
                    shift = 0xEB;
                    break;
                case 111:
                    shift = 0xDD;
                    break;
                case 112:
                    shift = 0x6C;
                    break;
                case 113:
                    shift = 0xA6;
                    break;
                case 114:
                    shift = 0x31;
                    break;
                case 115:
                    shift = 0xC7;
                    break;
                case 116:
                    shift = 0xAF;
                    break;
                case 117:
                    shift = 0x1;
                    break;
                case 118:
                    shift = 0xA5;
                    break;
                case 119:
                    shift = 0x66;
                    break;
                case 120:
                    shift = 0xE1;
                    break;
                case 121:
                    shift = 0xEE;
                    break;
                case 122:
                    shift = 0x89;
                    break;
                case 123:
                    shift = 0xEC;
                    break;
                case 124:
                    shift = 0x3B;
                    break;
                case 125:
                    shift = 0x95;
                    break;
                case 126:
                    shift = 0x50;
                    break;
                case 127:
                    shift = 0x72;
                    break;
                case 128:
                    shift = 0x56;
                    break;
                case 129:
                    shift = 0xB9;
                    break;
                case 130:
                    shift = 0xC;
                    break;
                case 131:
                    shift = 0x97;
                    break;
                case 132:
                    shift = 0x7F;
                    break;
                case 133:
                    shift = 0x9F;
                    break;
                case 134:
                    shift = 0x1C;
                    break;
                case 135:
                    shift = 0xB6;
                    break;
                case 136:
                    shift = 0x73;
                    break;
                case 137:
                    shift = 0xFD;
                    break;
                case 138:
                    shift = 0xA1;
                    break;
                case 139:
                    shift = 0x1E;
                    break;
                case 140:
                    shift = 0x15;
                    break;
                case 141:
                    shift = 0xDC;
                    break;
                case 142:
                    shift = 0xC9;
                    break;
                case 143:
                    shift = 0x47;
                    break;
                case 144:
                    shift = 0xC0;
                    break;
                case 145:
                    shift = 0xF4;
                    break;
                case 146:
                    shift = 0xF9;
                    break;
                case 147:
                    shift = 0xE8;
                    break;
                case 148:
                    shift = 0x40;
                    break;
                case 149:
                    shift = 0xD1;
                    break;
                case 150:
                    shift = 0x51;
                    break;
                case 151:
                    shift = 0xAD;
                    break;
                case 152:
                    shift = 0xE7;
                    break;
                case 153:
                    shift = 0x14;
                    break;
                case 154:
                    shift = 0x9B;
                    break;
                case 155:
                    shift = 0xFE;
                    break;
                case 156:
                    shift = 0x55;
                    break;
                case 157:
                    shift = 0xCB;
                    break;
                case 158:
                    shift = 0x19;
                    break;
                case 159:
                    shift = 0x9A;
                    break;
                case 160:
                    shift = 0x7D;
                    break;
                case 161:
                    shift = 0x8;
                    break;
                case 162:
                    shift = 0xC3;
                    break;
                case 163:
                    shift = 0x8B;
                    break;
                case 164:
                    shift = 0xBF;
                    break;
                case 165:
                    shift = 0x5F;
                    break;
                case 166:
                    shift = 0x5A;
                    break;
                case 167:
                    shift = 0xAC;
                    break;
                case 168:
                    shift = 0x29;
                    break;
                case 169:
                    shift = 0xA7;
                    break;
                case 170:
                    shift = 0x1F;
                    break;
                case 171:
                    shift = 0x20;
                    break;
                case 172:
                    shift = 0xFB;
                    break;
                case 173:
                    shift = 0x46;
                    break;
                case 174:
                    shift = 0x21;
                    break;
                case 175:
                    shift = 0x11;
                    break;
                case 176:
                    shift = 0xF5;
                    break;
                case 177:
                    shift = 0xF6;
                    break;
                case 178:
                    shift = 0xA8;
                    break;
                case 179:
                    shift = 0x93;
                    break;
                case 180:
                    shift = 0x3F;
                    break;
                case 181:
                    shift = 0x0;
                    break;
                case 182:
                    shift = 0x24;
                    break;
                case 183:
                    shift = 0x4A;
                    break;
                case 184:
                    shift = 0xA0;
                    break;
                case 185:
                    shift = 0xD3;
                    break;
                case 186:
                    shift = 0x5D;
                    break;
                case 187:
                    shift = 0x38;
                    break;
                case 188:
                    shift = 0x8D;
                    break;
                case 189:
                    shift = 0x32;
                    break;
                case 190:
                    shift = 0x82;
                    break;
                case 191:
                    shift = 0x41;
                    break;
                case 192:
                    shift = 0x44;
                    break;
                case 193:
                    shift = 0xBD;
                    break;
                case 194:
                    shift = 0xF0;
                    break;
                case 195:
                    shift = 0xBA;
                    break;
                case 196:
                    shift = 0x87;
                    break;
                case 197:
                    shift = 0x7C;
                    break;
                case 198:
                    shift = 0x9C;
                    break;
                case 199:
                    shift = 0x4B;
                    break;
                case 200:
                    shift = 0xC5;
                    break;
                case 201:
                    shift = 0x77;
                    break;
                case 202:
                    shift = 0xE;
                    break;
                case 203:
                    shift = 0x58;
                    break;
                case 204:
                    shift = 0xE2;
                    break;
                case 205:
                    shift = 0x49;
                    break;
                case 206:
                    shift = 0x63;
                    break;
                case 207:
                    shift = 0xCC;
                    break;
                case 208:
                    shift = 0x43;
                    break;
                case 209:
                    shift = 0x76;
                    break;
                case 210:
                    shift = 0x1B;
                    break;
                case 211:
                    shift = 0x9D;
                    break;
                case 212:
                    shift = 0xF;
                    break;
                case 213:
                    shift = 0x48;
                    break;
                case 214:
                    shift = 0x67;
                    break;
                case 215:
                    shift = 0x3D;
                    break;
                case 216:
                    shift = 0xE6;
                    break;
                case 217:
                    shift = 0xC2;
                    break;
                case 218:
                    shift = 0x62;
                    break;
                case 219:
                    shift = 0x13;
                    break;
                case 220:
                    shift = 0xC1;
                    break;
                case 221:
                    shift = 0x52;
                    break;
                case 222:
                    shift = 0x10;
                    break;
                case 223:
                    shift = 0xD7;
                    break;
                case 224:
                    shift = 0xDA;
                    break;
                case 225:
                    shift = 0x30;
                    break;
                case 226:
                    shift = 0xCA;
                    break;
                case 227:
                    shift = 0x5E;
                    break;
                case 228:
                    shift = 0x2F;
                    break;
                case 229:
                    shift = 0x3;
                    break;
                case 230:
                    shift = 0xDB;
                    break;
                case 231:
                    shift = 0xE4;
                    break;
                case 232:
                    shift = 0x9E;
                    break;
                case 233:
                    shift = 0x59;
                    break;
                case 234:
                    shift = 0xE5;
                    break;
                case 235:
                    shift = 0x99;
                    break;
                case 236:
                    shift = 0xDE;
                    break;
                case 237:
                    shift = 0x2D;
                    break;
                case 238:
                    shift = 0xBB;
                    break;
                case 239:
                    shift = 0x34;
                    break;
                case 240:
                    shift = 0xD4;
                    break;
                case 241:
                    shift = 0xD2;
                    break;
                case 242:
                    shift = 0x85;
                    break;
                case 243:
                    shift = 0xC4;
                    break;
                case 244:
                    shift = 0x26;
                    break;
                case 245:
                    shift = 0x2;
                    break;
                case 246:
                    shift = 0xD8;
                    break;
                case 247:
                    shift = 0x4C;
                    break;
                case 248:
                    shift = 0x6D;
                    break;
                case 249:
                    shift = 0x75;
                    break;
                case 250:
                    shift = 0xF8;
                    break;
                case 251:
                    shift = 0xA9;
                    break;
                case 252:
                    shift = 0x33;
                    break;
                case 253:
                    shift = 0x23;
                    break;
                case 254:
                    shift = 0x78;
                    break;
                default:
                    shift = 0x4F;
                    break;
            }
            int mixed = second ^ third;
            int evenKey = (mixed & 0xFF) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xFFFF) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int i = 0; i < arr.length; i++) {
                if (i % 2 == 0) {
                    arr[i] = (char) (arr[i] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ arr[i]) & 0xFF;
                } else {
                    arr[i] = (char) (arr[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ arr[i]) & 0xFF;
                }
            }
            cache[index] = new String(arr).intern();
        }
        return cache[index];
    }
}
