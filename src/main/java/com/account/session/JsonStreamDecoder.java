package com.account.session;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Streaming JSON walker that feeds parser events to a {@link JsonHandler},
 * skipping objects and arrays the handler declines.
 */
public final class JsonStreamDecoder {

    // ── Public API ─────────────────────────────────────

    public static Object decode(byte[] payload, Selector selector) throws Throwable {
        return decodeNamed(payload, selector, null);
    }

    public static Object decodeNamed(byte[] payload, Selector entry, String name) throws Throwable {
        return JsonStreamDecoder.<ObjectResult>decodeInto(payload, new ObjectResult(name, entry)).result;
    }

    public static Object decodeAll(byte[] payload, Selector value, Selector... values) throws Throwable {
        return JsonStreamDecoder.<ArrayResult>decodeInto(payload, new ArrayResult(values, value)).result();
    }

    public static <T extends JsonHandler> T decodeInto(byte[] payload, T walker) throws Throwable {
        try {
            try (JsonParser parser = new JsonFactory().createParser(payload)) {
                if (parser.nextToken() != null) decodeObject(null, parser, walker);
            }
        }
        catch (ParseStop parseStop) {
            // A handler declined to go on; the handler is returned as it stands.
        }
        return walker;
    }

    // ── Walk helpers ───────────────────────────────────

    private static void decodeObject(String key, JsonParser parser, JsonHandler walker) throws IOException {
        JsonToken startToken = parser.currentToken();
        if (startToken == JsonToken.START_OBJECT) {
            if (walker.startObject(key)) {
                parser.nextToken();
                decodeFields(parser, walker);
            }
            else {
                parser.skipChildren();
            }

            JsonToken endToken = parser.currentToken();
            if (endToken == JsonToken.END_OBJECT) {
                if (walker.endObject(key)) {
                    parser.nextToken(); return;
                }
                throw new ParseStop();
            }
            throwUnexpected(endToken);
        }
        else {
            throwUnexpected(startToken);
        }
    }

    private static void decodeFields(JsonParser parser, JsonHandler walker) throws IOException {
        while (true) {
            JsonToken token = parser.currentToken();
            if (token == JsonToken.FIELD_NAME) {
                String name = parser.getCurrentName();
                parser.nextToken();
                decodeValue(name, parser, walker); continue;
            }
            if (token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY)
                break;
            throwUnexpected(token);
        }
    }

    private static void decodeValue(String key, JsonParser parser, JsonHandler walker) throws IOException {
        long messageKey = 54697769279526L;
        JsonToken valueToken = parser.currentToken();
        if (valueToken.isScalarValue()) {
            String value = parser.getText();
            if (walker.value(key, value)) {
                parser.nextToken();
            }
            else {
                throw new ParseStop();
            }
        }
        else if (valueToken == JsonToken.START_OBJECT) {
            decodeObject(key, parser, walker);
        }
        else if (valueToken == JsonToken.START_ARRAY) {
            decodeArray(key, parser, walker);
        }
        else {
            String tokenName = valueToken.name();
            throwError(decodeString(1360768740 - 8125, 1360768740 + 423, (int) messageKey) + tokenName);
        }
    }

    private static void decodeArray(String key, JsonParser parser, JsonHandler walker) throws IOException {
        JsonToken startToken = parser.currentToken();
        if (startToken == JsonToken.START_ARRAY) {
            if (walker.startArray(key)) {
                parser.nextToken();
                while (parser.currentToken() != JsonToken.END_ARRAY) {
                    decodeValue(null, parser, walker);
                }
            }
            else {
                parser.skipChildren();
            }

            JsonToken endToken = parser.currentToken();
            if (endToken == JsonToken.END_ARRAY) {
                if (walker.endArray(key)) {
                    parser.nextToken(); return;
                }
                throw new ParseStop();
            }
            throwUnexpected(endToken);
        }
        else {
            throwUnexpected(startToken);
        }
    }

    // ── Error helpers ──────────────────────────────────

    private static void throwUnexpected(JsonToken token) throws IOException {
        long messageKey = 4879135471416L;
        String tokenName = token.name();
        throwError(decodeString(52559070 + (char) -9382, 52559070 + (char) -23435, (int) messageKey) + tokenName);
    }

    private static void throwError(String message) throws IOException {
        throw new DecodeException(message);
    }

    // ── String decryption ──────────────────────────────
    private static final String[] encodedStrings;
    private static final String[] decodedCache;

    static {
        String[] decodedValues = new String[2];
        int decodedValueIndex = 0;
        String source = "";
        int length = source.length();
        char chunkLength = (char)(73 - 7 * 8);
        int offset = -1;
        while (true) {
            offset++;
            if (source.isEmpty()) break;
            char[] chars = source.substring(offset, offset + chunkLength).toCharArray();
            int k = 0;
            do {
                chars[k] ^= 105 ^ "$\u0001(|]hw".charAt(k % 7);
                k++;
            } while (k < chars.length);
            decodedValues[decodedValueIndex++] = new String(chars).intern();
            if ((offset += chunkLength) >= length) {
                break;
            }
            chunkLength = source.charAt(offset);
        }
        encodedStrings = decodedValues;
        decodedCache = new String[2];
    }

    private static String decodeString(int slotKey, int seed, int mix) {
        int idx = (slotKey ^ mix ^ 12033) & 65535;
        if (encodedStrings[idx] == null) return "";
        if (decodedCache[idx] == null) {
            char[] chars = encodedStrings[idx].toCharArray();
            int b2;
            switch (chars[0] & 255) {
                case 0:
                    b2 = 168;
                    break;
                case 1:
                    b2 = 166;
                    break;
                case 2:
                    b2 = 80;
                    break;
                case 3:
                    b2 = 55;
                    break;
                case 4:
                    b2 = 124;
                    break;
                case 5:
                    b2 = 126;
                    break;
                case 6:
                    b2 = 150;
                    break;
                case 7:
                    b2 = 177;
                    break;
                case 8:
                    b2 = 45;
                    break;
                case 9:
                    b2 = 196;
                    break;
                case 10:
                    b2 = 205;
                    break;
                case 11:
                    b2 = 191;
                    break;
                case 12:
                    b2 = 188;
                    break;
                case 13:
                    b2 = 131;
                    break;
                case 14:
                    b2 = 248;
                    break;
                case 15:
                    b2 = 60;
                    break;
                case 16:
                    b2 = 234;
                    break;
                case 17:
                    b2 = 171;
                    break;
                case 18:
                    b2 = 72;
                    break;
                case 19:
                    b2 = 238;
                    break;
                case 20:
                    b2 = 24;
                    break;
                case 21:
                    b2 = 148;
                    break;
                case 22:
                    b2 = 10;
                    break;
                case 23:
                    b2 = 225;
                    break;
                case 24:
                    b2 = 36;
                    break;
                case 25:
                    b2 = 99;
                    break;
                case 26:
                    b2 = 162;
                    break;
                case 27:
                    b2 = 161;
                    break;
                case 28:
                    b2 = 56;
                    break;
                case 29:
                    b2 = 96;
                    break;
                case 30:
                    b2 = 111;
                    break;
                case 31:
                    b2 = 57;
                    break;
                case 32:
                    b2 = 81;
                    break;
                case 33:
                    b2 = 247;
                    break;
                case 34:
                    b2 = 112;
                    break;
                case 35:
                    b2 = 241;
                    break;
                case 36:
                    b2 = 159;
                    break;
                case 37:
                    b2 = 211;
                    break;
                case 38:
                    b2 = 69;
                    break;
                case 39:
                    b2 = 236;
                    break;
                case 40:
                    b2 = 232;
                    break;
                case 41:
                    b2 = 215;
                    break;
                case 42:
                    b2 = 7;
                    break;
                case 43:
                    b2 = 224;
                    break;
                case 44:
                    b2 = 42;
                    break;
                case 45:
                    b2 = 231;
                    break;
                case 46:
                    b2 = 22;
                    break;
                case 47:
                    b2 = 167;
                    break;
                case 48:
                    b2 = 64;
                    break;
                case 49:
                    b2 = 252;
                    break;
                case 50:
                    b2 = 68;
                    break;
                case 51:
                    b2 = 51;
                    break;
                case 52:
                    b2 = 94;
                    break;
                case 53:
                    b2 = 3;
                    break;
                case 54:
                    b2 = 41;
                    break;
                case 55:
                    b2 = 50;
                    break;
                case 56:
                    b2 = 172;
                    break;
                case 57:
                    b2 = 92;
                    break;
                case 58:
                    b2 = 180;
                    break;
                case 59:
                    b2 = 143;
                    break;
                case 60:
                    b2 = 182;
                    break;
                case 61:
                    b2 = 66;
                    break;
                case 62:
                    b2 = 130;
                    break;
                case 63:
                    b2 = 98;
                    break;
                case 64:
                    b2 = 75;
                    break;
                case 65:
                    b2 = 5;
                    break;
                case 66:
                    b2 = 221;
                    break;
                case 67:
                    b2 = 146;
                    break;
                case 68:
                    b2 = 154;
                    break;
                case 69:
                    b2 = 122;
                    break;
                case 70:
                    b2 = 194;
                    break;
                case 71:
                    b2 = 108;
                    break;
                case 72:
                    b2 = 29;
                    break;
                case 73:
                    b2 = 237;
                    break;
                case 74:
                    b2 = 17;
                    break;
                case 75:
                    b2 = 119;
                    break;
                case 76:
                    b2 = 63;
                    break;
                case 77:
                    b2 = 185;
                    break;
                case 78:
                    b2 = 38;
                    break;
                case 79:
                    b2 = 230;
                    break;
                case 80:
                    b2 = 136;
                    break;
                case 81:
                    b2 = 117;
                    break;
                case 82:
                    b2 = 140;
                    break;
                case 83:
                    b2 = 251;
                    break;
                case 84:
                    b2 = 249;
                    break;
                case 85:
                    b2 = 147;
                    break;
                case 86:
                    b2 = 174;
                    break;
                case 87:
                    b2 = 187;
                    break;
                case 88:
                    b2 = 137;
                    break;
                case 89:
                    b2 = 218;
                    break;
                case 90:
                    b2 = 114;
                    break;
                case 91:
                    b2 = 240;
                    break;
                case 92:
                    b2 = 239;
                    break;
                case 93:
                    b2 = 77;
                    break;
                case 94:
                    b2 = 4;
                    break;
                case 95:
                    b2 = 144;
                    break;
                case 96:
                    b2 = 34;
                    break;
                case 97:
                    b2 = 134;
                    break;
                case 98:
                    b2 = 200;
                    break;
                case 99:
                    b2 = 128;
                    break;
                case 100:
                    b2 = 43;
                    break;
                case 101:
                    b2 = 18;
                    break;
                case 102:
                    b2 = 123;
                    break;
                case 103:
                    b2 = 157;
                    break;
                case 104:
                    b2 = 1;
                    break;
                case 105:
                    b2 = 107;
                    break;
                case 106:
                    b2 = 219;
                    break;
                case 107:
                    b2 = 125;
                    break;
                case 108:
                    b2 = 26;
                    break;
                case 109:
                    b2 = 160;
                    break;
                case 110:
                    b2 = 13;
                    break;
                case 111:
                    b2 = 65;
                    break;
                case 112:
                    b2 = 179;
                    break;
                case 113:
                    b2 = 86;
                    break;
                case 114:
                    b2 = 228;
                    break;
                case 115:
                    b2 = 25;
                    break;
                case 116:
                    b2 = 250;
                    break;
                case 117:
                    b2 = 245;
                    break;
                case 118:
                    b2 = 173;
                    break;
                case 119:
                    b2 = 20;
                    break;
                case 120:
                    b2 = 90;
                    break;
                case 121:
                    b2 = 229;
                    break;
                case 122:
                    b2 = 83;
                    break;
                case 123:
                    b2 = 190;
                    break;
                case 124:
                    b2 = 89;
                    break;
                case 125:
                    b2 = 214;
                    break;
                case 126:
                    b2 = 208;
                    break;
                case 127:
                    b2 = 198;
                    break;
                case 128:
                    b2 = 21;
                    break;
                case 129:
                    b2 = 71;
                    break;
                case 130:
                    b2 = 142;
                    break;
                case 131:
                    b2 = 242;
                    break;
                case 132:
                    b2 = 193;
                    break;
                case 133:
                    b2 = 15;
                    break;
                case 134:
                    b2 = 47;
                    break;
                case 135:
                    b2 = 176;
                    break;
                case 136:
                    b2 = 110;
                    break;
                case 137:
                    b2 = 97;
                    break;
                case 138:
                    b2 = 12;
                    break;
                case 139:
                    b2 = 103;
                    break;
                case 140:
                    b2 = 170;
                    break;
                case 141:
                    b2 = 78;
                    break;
                case 142:
                    b2 = 30;
                    break;
                case 143:
                    b2 = 195;
                    break;
                case 144:
                    b2 = 139;
                    break;
                case 145:
                    b2 = 189;
                    break;
                case 146:
                    b2 = 183;
                    break;
                case 147:
                    b2 = 115;
                    break;
                case 148:
                    b2 = 156;
                    break;
                case 149:
                    b2 = 0;
                    break;
                case 150:
                    b2 = 138;
                    break;
                case 151:
                    b2 = 87;
                    break;
                case 152:
                    b2 = 53;
                    break;
                case 153:
                    b2 = 37;
                    break;
                case 154:
                    b2 = 199;
                    break;
                case 155:
                    b2 = 186;
                    break;
                case 156:
                    b2 = 54;
                    break;
                case 157:
                    b2 = 14;
                    break;
                case 158:
                    b2 = 220;
                    break;
                case 159:
                    b2 = 95;
                    break;
                case 160:
                    b2 = 33;
                    break;
                case 161:
                    b2 = 82;
                    break;
                case 162:
                    b2 = 62;
                    break;
                case 163:
                    b2 = 163;
                    break;
                case 164:
                    b2 = 73;
                    break;
                case 165:
                    b2 = 127;
                    break;
                case 166:
                    b2 = 84;
                    break;
                case 167:
                    b2 = 39;
                    break;
                case 168:
                    b2 = 246;
                    break;
                case 169:
                    b2 = 209;
                    break;
                case 170:
                    b2 = 109;
                    break;
                case 171:
                    b2 = 59;
                    break;
                case 172:
                    b2 = 222;
                    break;
                case 173:
                    b2 = 58;
                    break;
                case 174:
                    b2 = 158;
                    break;
                case 175:
                    b2 = 149;
                    break;
                case 176:
                    b2 = 235;
                    break;
                case 177:
                    b2 = 91;
                    break;
                case 178:
                    b2 = 204;
                    break;
                case 179:
                    b2 = 44;
                    break;
                case 180:
                    b2 = 19;
                    break;
                case 181:
                    b2 = 48;
                    break;
                case 182:
                    b2 = 153;
                    break;
                case 183:
                    b2 = 164;
                    break;
                case 184:
                    b2 = 165;
                    break;
                case 185:
                    b2 = 67;
                    break;
                case 186:
                    b2 = 101;
                    break;
                case 187:
                    b2 = 46;
                    break;
                case 188:
                    b2 = 31;
                    break;
                case 189:
                    b2 = 16;
                    break;
                case 190:
                    b2 = 253;
                    break;
                case 191:
                    b2 = 28;
                    break;
                case 192:
                    b2 = 118;
                    break;
                case 193:
                    b2 = 6;
                    break;
                case 194:
                    b2 = 216;
                    break;
                case 195:
                    b2 = 255;
                    break;
                case 196:
                    b2 = 100;
                    break;
                case 197:
                    b2 = 212;
                    break;
                case 198:
                    b2 = 93;
                    break;
                case 199:
                    b2 = 70;
                    break;
                case 200:
                    b2 = 227;
                    break;
                case 201:
                    b2 = 79;
                    break;
                case 202:
                    b2 = 206;
                    break;
                case 203:
                    b2 = 23;
                    break;
                case 204:
                    b2 = 133;
                    break;
                case 205:
                    b2 = 135;
                    break;
                case 206:
                    b2 = 145;
                    break;
                case 207:
                    b2 = 226;
                    break;
                case 208:
                    b2 = 169;
                    break;
                case 209:
                    b2 = 104;
                    break;
                case 210:
                    b2 = 32;
                    break;
                case 211:
                    b2 = 178;
                    break;
                case 212:
                    b2 = 106;
                    break;
                case 213:
                    b2 = 116;
                    break;
                case 214:
                    b2 = 155;
                    break;
                case 215:
                    b2 = 217;
                    break;
                case 216:
                    b2 = 223;
                    break;
                case 217:
                    b2 = 207;
                    break;
                case 218:
                    b2 = 40;
                    break;
                case 219:
                    b2 = 113;
                    break;
                case 220:
                    b2 = 61;
                    break;
                case 221:
                    b2 = 203;
                    break;
                case 222:
                    b2 = 120;
                    break;
                case 223:
                    b2 = 2;
                    break;
                case 224:
                    b2 = 254;
                    break;
                case 225:
                    b2 = 201;
                    break;
                case 226:
                    b2 = 197;
                    break;
                case 227:
                    b2 = 74;
                    break;
                case 228:
                    b2 = 9;
                    break;
                case 229:
                    b2 = 175;
                    break;
                case 230:
                    b2 = 244;
                    break;
                case 231:
                    b2 = 192;
                    break;
                case 232:
                    b2 = 202;
                    break;
                case 233:
                    b2 = 11;
                    break;
                case 234:
                    b2 = 88;
                    break;
                case 235:
                    b2 = 129;
                    break;
                case 236:
                    b2 = 49;
                    break;
                case 237:
                    b2 = 233;
                    break;
                case 238:
                    b2 = 102;
                    break;
                case 239:
                    b2 = 132;
                    break;
                case 240:
                    b2 = 141;
                    break;
                case 241:
                    b2 = 121;
                    break;
                case 242:
                    b2 = 105;
                    break;
                case 243:
                    b2 = 184;
                    break;
                case 244:
                    b2 = 52;
                    break;
                case 245:
                    b2 = 213;
                    break;
                case 246:
                    b2 = 152;
                    break;
                case 247:
                    b2 = 27;
                    break;
                case 248:
                    b2 = 35;
                    break;
                case 249:
                    b2 = 85;
                    break;
                case 250:
                    b2 = 210;
                    break;
                case 251:
                    b2 = 76;
                    break;
                case 252:
                    b2 = 243;
                    break;
                case 253:
                    b2 = 181;
                    break;
                case 254:
                    b2 = 8;
                    break;
                default:
                    b2 = 151;
                    break;
            }
            int base = b2;
            seed ^= mix;
            int dk = (seed & 255) - base;
            if (dk < 0)
                dk += 256;
            int di = ((seed & 65535) >>> 8) - base;
            if (di < 0)
                di += 256;
            for (int it = 0; it < chars.length; ++it) {
                int str = (it % 2);
                if (str == 0) {
                    chars[it] ^= dk;
                    dk = ((dk >>> 3 | dk << 5) ^ chars[it]) & 255;
                }
                else {
                    chars[it] ^= di;
                    di = ((di >>> 3 | di << 5) ^ chars[it]) & 255;
                }
            }
            decodedCache[idx] = new String(chars).intern();
        }
        return decodedCache[idx];
    }
}
