/*
 * Parses a JSON byte array with a streaming Jackson JsonParser and reports its structure to a
 * FieldVisitor by recursive descent. parse opens the parser and hands the root to readObject.
 * readObject and readArray call the visitor's enter and exit hooks around readFields or an
 * element-by-element readValue loop, and readValue sends each value to visitScalar, readObject or
 * readArray. Each read method expects the parser on the first token of its construct and leaves it
 * on the token after it; a visitor hook returning false raises SkipException, which parse
 * swallows, while bad structure raises ParseFailure through throwError.
 */
package com.norrivex.task;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * 负责创建 JsonParser、调用访问者，并把 <code>SkipException</code> 转成正常返回。
 */
final class JsonBinder {
    /**
     * Filled once by the static block; decode only reads entries from it by index.
     */
    private static final String[] stringTable;
    /**
     * One slot per stringTable entry, holding the decoded string; a null slot means decode has not
     * yet been asked for that index.
     */
    private static final String[] stringCache;

    // 解开加密的字符串表
    static {
        String[] decoded = new String[2];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        // packed is cut into chunks: the first is seventeen chars long, and each later chunk's
        // length is the char that follows the previous chunk. position starts at -1 so the first
        // increment lands on 0, and each later increment steps over that length char.
        char chunkLength = '\u0011';
        int position = -1;
        while (true) {
            position++;
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int key;
                switch (index % 7) {
                    case 0: key = 17; break;
                    case 1: key = 97; break;
                    case 2: key = 104; break;
                    case 3: key = 89; break;
                    case 4: key = 63; break;
                    case 5: key = 74; break;
                    default: key = 43; break;
                }
                // Each char is XORed with 48 XOR a key that repeats every seven positions, so
                // position 7 uses the same key as position 0.
                chars[index] = (char) (chars[index] ^ (48 ^ key));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            // Moves position onto the char after the chunk; if that is still inside packed it
            // gives the next chunk's length, otherwise the table is complete.
            if ((position += chunkLength) < packedLength) {
                chunkLength = packed.charAt(position);
            } else {
                break;
            }
        }
        stringTable = decoded;
        stringCache = new String[2];
    }

    /**
     * 把 data 解析成一个对象。
     * @param data 要解析的 JSON 数据。
     * @param binding 描述结果如何创建。
     * @return 创建出来的对象。
     */
    public static Object parse(byte[] data, Binding binding) throws Throwable {
        // Delegates to parseField with a null field path, so the result is whatever the
        // NamedBinding built from that null path collects.
        return parseField(data, binding, null);
    }
    
    /**
     * 把 data 解析成一个对象。
     * @param data 要解析的 JSON 数据。
     * @param binding 描述对象如何创建。
     * @param fieldPath 对应的 Field 路径。
     * @return 创建出来的字段值。
     */
    public static Object parseField(byte[] data, Binding binding, String fieldPath) throws Throwable {
        // Wraps binding in a NamedBinding keyed by fieldPath, runs the visitor parse, and returns
        // that binding's value field; after an early SkipException stop, value holds whatever was
        // set before the stop.
        return parse(data, new NamedBinding(fieldPath, binding)).value;
    }
    
    /**
     * 收集数据来自于几个字段的行为。
     * @param data 要解析的 JSON 数据。
     * @param result 描述对象如何创建。
     * @param values 对应结果的各个字段的创建描述。
     * @return 创建行为收集到的数据。
     */
    public static Object parseValues(byte[] data, Binding result, Binding... values) throws Throwable {
        // Same pattern with an ArrayBinding over all value bindings plus the result binding;
        // value() is called only after parse returns, so it sees everything collected, including
        // after an early stop.
        return parse(data, new ArrayBinding(values, result)).value();
    }
    
    /**
     * 用访问者收集 data 中的数据。
     * @param data 要解析的 JSON 数据。
     * @param visitor 收集的行为。
     * @return 传入的 visitor。
     */
    public static <V extends FieldVisitor> V parse(byte[] data, V visitor) throws Throwable {
        // The flag is read once, before the parser opens; a new JsonFactory is made for every
        // call.
        boolean activated = Flags.isActive();
        JsonFactory jf = new JsonFactory();
        // try-with-resources closes the parser on normal return, on SkipException and on
        // ParseFailure alike.
        try (JsonParser parser = jf.createParser(data)) {
            // nextToken moves onto the root token and returns null for input with no tokens, such
            // as only whitespace, leaving the visitor untouched. The root must be an object: a
            // root such as [1] or "x" reaches readObject on START_ARRAY or VALUE_STRING and ends
            // in throwUnexpectedToken. Reading happens only when Flags.isActive() returned false.
            if (!activated && parser.nextToken() != null) {
                readObject(null, parser, visitor);
            }
        } catch (SkipException e) {
            // 这个是正常退出逻辑
        }
        // Returns the same visitor instance so the caller can read what it collected; ParseFailure
        // and other IOExceptions are not caught and propagate.
        return visitor;
    }
    
    /**
     * 收集一个 Object 产生的数据。
     * @param name visitor 中使用的名称，在 array 内部取值的时候可空。
     * @param parser 读取 JSON 的逻辑，parser 当前位置为 Object 的开始。
     * @param visitor 收集数据的逻辑。
     */
    private static void readObject(String name, JsonParser parser, FieldVisitor visitor) throws IOException {
        // name is the field name for an object that is a field value, and null for an array
        // element or the root.
        boolean enabled = Flags.isEnabled();
        JsonToken token = parser.currentToken();
        if (enabled && token == JsonToken.START_OBJECT) {
            // enterObject decides whether to descend: on true the fields stream to the visitor, on
            // false skipChildren moves straight to the matching END_OBJECT and the visitor never
            // sees the contents.
            if (visitor.enterObject(name)) {
                parser.nextToken(); // 跳过 JsonToken.START_OBJECT
                readFields(parser, visitor);
            } else {
                parser.skipChildren(); // 进行跳过，不再处理 object 值
            }
            // Both branches are expected to end on END_OBJECT; readFields also stops on END_ARRAY,
            // and that case falls through to throwUnexpectedToken with END_ARRAY in the message.
            token = parser.currentToken();
            if (token == JsonToken.END_OBJECT) {
                // exitObject runs even when enterObject declined, so every enterObject call that
                // reaches the closing token is paired with an exitObject.
                if (visitor.exitObject(name)) {
                    // Steps past END_OBJECT so the caller finds the parser on the next field name,
                    // element or closing token.
                    parser.nextToken();
                    return;
                }
                // exitObject 返回 false 时终止整个解析
                throw new SkipException();
            }
        }
        // Reached when the start token is not START_OBJECT, when Flags.isEnabled() is false, or
        // when the object did not end on END_OBJECT.
        throwUnexpectedToken(token);
    }
    
    /**
     * 收集多个字段对应产生的数据。
     * @param parser 读取 JSON，读取的位置为 Field 的开始。
     * @param visitor 对字段收集的逻辑。
     */
    private static void readFields(JsonParser parser, FieldVisitor visitor) throws IOException {
        // The flag is read once; while it is false the loop runs until a closing token.
        boolean activated = Flags.isActive();
        do {
            JsonToken token = parser.currentToken();
            // For {"a":1,"b":[2]}, the first pass reads name a and calls readValue on 1, which
            // leaves the parser on FIELD_NAME b; the second pass reads b and its array, and the
            // third sees END_OBJECT and breaks.
            if (token == JsonToken.FIELD_NAME) {
                // The name must be taken before nextToken, since afterwards the parser sits on the
                // value.
                String current = parser.getCurrentName();
                parser.nextToken(); // 跳过 JsonToken.FIELD_NAME
                readValue(current, parser, visitor);
                if (activated) {
                    break;
                }
                // continue in a do-while jumps to the condition, so with activated false the loop
                // moves on to the next token.
                continue;
            }
            // The closing token is left unconsumed so readObject can check it and call exitObject;
            // for {} the first pass already breaks here.
            if (!activated && (token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY)) {
                break;
            }
            // Any other token in a field position ends parsing with a ParseFailure.
            throwUnexpectedToken(token);
        } while (!activated);
    }
    
    /**
     * 处理以 parser 当前所在位置为开始点的值。
     * @param name visitor 中使用的名称，name 在 array 环境下为空。
     * @param parser 读取 JSON，读取的位置为值的开始。
     * @param visitor 对值读取收集数据的逻辑。
     */
    private static void readValue(String name, JsonParser parser, FieldVisitor visitor) throws IOException {
        // Only the low 32 bits of this literal reach decode, through the int cast.
        long seed = 110469141138974L;
        boolean enabled = Flags.isEnabled();
        JsonToken token = parser.currentToken();
        // Strings, numbers, true, false and null are all scalars and all reach the visitor as
        // getText(), so 12 arrives as "12" and null as "null".
        if (enabled && token.isScalarValue()) {
            if (visitor.visitScalar(name, parser.getText())) {
                // Steps past the scalar so the parser sits on the next field name, element or
                // closing token.
                parser.nextToken();
                return;
            }
            throw new SkipException();
        }
        // SkipException 控制提前退出逻辑
        if (enabled && token == JsonToken.START_OBJECT) {
            // readObject consumes the whole object including END_OBJECT, so nothing more is needed
            // here.
            readObject(name, parser, visitor);
            return;
        }
        // 未启用时 START_OBJECT 也交给 readArray 处理
        if (enabled ? token == JsonToken.START_ARRAY : token == JsonToken.START_OBJECT) {
            // readArray rejects any start token other than START_ARRAY, so a START_OBJECT passed
            // here ends in its throwUnexpectedToken.
            readArray(name, parser, visitor);
            if (enabled) {
                return;
            }
        }
        // Reached for any token not handled above; the token's enum name, such as END_OBJECT, is
        // appended to a message prefix taken from the string table.
        String tk = token.name();
        throwError(decode(1712691690 - 7466, 1712691690 - 13891, (int) seed) + tk);
    }

    /**
     * 取得数组数据。
     * @param name visitor 中使用的名称，如果在 object 环境下，为对应的 field name，如果在 array 环境下为 null。
     * @param parser 读取 JSON，读取的位置为 array 的整个值的开始。
     * @param visitor 对数组收集数据的逻辑。
     */
    private static void readArray(String name, JsonParser parser, FieldVisitor visitor) throws IOException {
        // The flag is read once; the array body is read only while it is false.
        boolean activated = Flags.isActive();
        JsonToken token = parser.currentToken();
        if (!activated && token == JsonToken.START_ARRAY) {
            // Same pairing as objects: enterArray true streams each element, false skips to the
            // matching END_ARRAY, and exitArray runs in both cases.
            if (visitor.enterArray(name)) {
                parser.nextToken(); // Jump to an array element
                // Each readValue leaves the parser on the next element or on END_ARRAY, so
                // [1,[2],3] takes three passes with a null name each time, and [] takes none
                // before exitArray.
                while (parser.currentToken() != JsonToken.END_ARRAY) {
                    readValue(null, parser, visitor);
                }
            } else {
                parser.skipChildren();
            }
            token = parser.currentToken();
            if (token == JsonToken.END_ARRAY) {
                if (visitor.exitArray(name)) {
                    parser.nextToken();
                    return;
                }
                // A false exitArray stops the whole parse, not just this array; parse catches the
                // SkipException and returns normally.
                throw new SkipException();
            }
        }
        // Reached for a start token other than START_ARRAY, when Flags.isActive() is true, or when
        // the array did not end on END_ARRAY.
        throwUnexpectedToken(token);
    }

    /**
     * Structural errors from readObject, readFields and readArray end here, with a message made of
     * a decoded prefix plus the token's enum name.
     */
    private static void throwUnexpectedToken(JsonToken token) throws IOException {
        long seed = 102562856551406L;
        String tk = token.name();
        throwError(decode(962447010 + 27279, 962447010 + 19132, (int) seed) + tk);
    }

    /**
     * Always throws, so no caller continues past a call to it.
     */
    private static void throwError(String message) throws IOException {
        throw new ParseFailure(message);
    }

    // 按需解出字符串表中的一项并缓存
    private static String decode(int first, int second, int seed) {
        // The low 16 bits of first ^ seed ^ 0xfffff2de select the entry; the result must be a
        // valid stringTable index or the lookup throws ArrayIndexOutOfBoundsException.
        int index = (first ^ seed ^ 0xfffff2de) & 0xffff;
        // An entry is decoded at most once per slot; later calls return the cached string
        // directly.
        if (stringCache[index] == null) {
            char[] chars = stringTable[index].toCharArray();
            int shift;
            // The low byte of the entry's first char selects a shift from this fixed table; the
            // cases cover 0 to 254 and default takes 255.
            switch (chars[0] & 0xff) {
                case 0: shift = 87; break;
                case 1: shift = 122; break;
                case 2: shift = 248; break;
                case 3: shift = 67; break;
                case 4: shift = 157; break;
                case 5: shift = 184; break;
                case 6: shift = 130; break;
                case 7: shift = 215; break;
                case 8: shift = 14; break;
                case 9: shift = 250; break;
                case 10: shift = 88; break;
                case 11: shift = 244; break;
                case 12: shift = 108; break;
                case 13: shift = 162; break;
                case 14: shift = 243; break;
                case 15: shift = 135; break;
                case 16: shift = 46; break;
                case 17: shift = 115; break;
                case 18: shift = 97; break;
                case 19: shift = 23; break;
                case 20: shift = 233; break;
                case 21: shift = 142; break;
                case 22: shift = 57; break;
                case 23: shift = 205; break;
                case 24: shift = 66; break;
                case 25: shift = 75; break;
                case 26: shift = 76; break;
                case 27: shift = 247; break;
                case 28: shift = 185; break;
                case 29: shift = 36; break;
                case 30: shift = 211; break;
                case 31: shift = 187; break;
                case 32: shift = 217; break;
                case 33: shift = 241; break;
                case 34: shift = 109; break;
                case 35: shift = 128; break;
                case 36: shift = 0; break;
                case 37: shift = 176; break;
                case 38: shift = 164; break;
                case 39: shift = 246; break;
                case 40: shift = 93; break;
                case 41: shift = 169; break;
                case 42: shift = 5; break;
                case 43: shift = 56; break;
                case 44: shift = 227; break;
                case 45: shift = 193; break;
                case 46: shift = 192; break;
                case 47: shift = 152; break;
                case 48: shift = 107; break;
                case 49: shift = 33; break;
                case 50: shift = 91; break;
                case 51: shift = 139; break;
                case 52: shift = 242; break;
                case 53: shift = 225; break;
                case 54: shift = 165; break;
                case 55: shift = 133; break;
                case 56: shift = 64; break;
                case 57: shift = 89; break;
                case 58: shift = 45; break;
                case 59: shift = 18; break;
                case 60: shift = 163; break;
                case 61: shift = 11; break;
                case 62: shift = 19; break;
                case 63: shift = 86; break;
                case 64: shift = 95; break;
                case 65: shift = 191; break;
                case 66: shift = 202; break;
                case 67: shift = 98; break;
                case 68: shift = 74; break;
                case 69: shift = 147; break;
                case 70: shift = 7; break;
                case 71: shift = 173; break;
                case 72: shift = 35; break;
                case 73: shift = 83; break;
                case 74: shift = 195; break;
                case 75: shift = 213; break;
                case 76: shift = 138; break;
                case 77: shift = 79; break;
                case 78: shift = 189; break;
                case 79: shift = 13; break;
                case 80: shift = 6; break;
                case 81: shift = 28; break;
                case 82: shift = 119; break;
                case 83: shift = 55; break;
                case 84: shift = 114; break;
                case 85: shift = 50; break;
                case 86: shift = 254; break;
                case 87: shift = 1; break;
                case 88: shift = 100; break;
                case 89: shift = 234; break;
                case 90: shift = 124; break;
                case 91: shift = 137; break;
                case 92: shift = 170; break;
                case 93: shift = 52; break;
                case 94: shift = 72; break;
                case 95: shift = 62; break;
                case 96: shift = 103; break;
                case 97: shift = 174; break;
                case 98: shift = 116; break;
                case 99: shift = 222; break;
                case 100: shift = 146; break;
                case 101: shift = 253; break;
                case 102: shift = 180; break;
                case 103: shift = 117; break;
                case 104: shift = 77; break;
                case 105: shift = 120; break;
                case 106: shift = 44; break;
                case 107: shift = 73; break;
                case 108: shift = 199; break;
                case 109: shift = 198; break;
                case 110: shift = 207; break;
                case 111: shift = 125; break;
                case 112: shift = 220; break;
                case 113: shift = 82; break;
                case 114: shift = 167; break;
                case 115: shift = 53; break;
                case 116: shift = 134; break;
                case 117: shift = 212; break;
                case 118: shift = 8; break;
                case 119: shift = 177; break;
                case 120: shift = 65; break;
                case 121: shift = 171; break;
                case 122: shift = 178; break;
                case 123: shift = 203; break;
                case 124: shift = 251; break;
                case 125: shift = 9; break;
                case 126: shift = 156; break;
                case 127: shift = 239; break;
                case 128: shift = 149; break;
                case 129: shift = 218; break;
                case 130: shift = 123; break;
                case 131: shift = 92; break;
                case 132: shift = 78; break;
                case 133: shift = 70; break;
                case 134: shift = 216; break;
                case 135: shift = 238; break;
                case 136: shift = 29; break;
                case 137: shift = 223; break;
                case 138: shift = 226; break;
                case 139: shift = 145; break;
                case 140: shift = 154; break;
                case 141: shift = 37; break;
                case 142: shift = 186; break;
                case 143: shift = 140; break;
                case 144: shift = 15; break;
                case 145: shift = 201; break;
                case 146: shift = 42; break;
                case 147: shift = 172; break;
                case 148: shift = 200; break;
                case 149: shift = 182; break;
                case 150: shift = 4; break;
                case 151: shift = 49; break;
                case 152: shift = 236; break;
                case 153: shift = 21; break;
                case 154: shift = 175; break;
                case 155: shift = 196; break;
                case 156: shift = 237; break;
                case 157: shift = 231; break;
                case 158: shift = 68; break;
                case 159: shift = 60; break;
                case 160: shift = 27; break;
                case 161: shift = 194; break;
                case 162: shift = 47; break;
                case 163: shift = 121; break;
                case 164: shift = 208; break;
                case 165: shift = 136; break;
                case 166: shift = 159; break;
                case 167: shift = 16; break;
                case 168: shift = 12; break;
                case 169: shift = 102; break;
                case 170: shift = 179; break;
                case 171: shift = 141; break;
                case 172: shift = 150; break;
                case 173: shift = 151; break;
                case 174: shift = 25; break;
                case 175: shift = 235; break;
                case 176: shift = 230; break;
                case 177: shift = 252; break;
                case 178: shift = 214; break;
                case 179: shift = 126; break;
                case 180: shift = 132; break;
                case 181: shift = 131; break;
                case 182: shift = 161; break;
                case 183: shift = 32; break;
                case 184: shift = 206; break;
                case 185: shift = 168; break;
                case 186: shift = 2; break;
                case 187: shift = 40; break;
                case 188: shift = 160; break;
                case 189: shift = 54; break;
                case 190: shift = 22; break;
                case 191: shift = 80; break;
                case 192: shift = 99; break;
                case 193: shift = 41; break;
                case 194: shift = 197; break;
                case 195: shift = 143; break;
                case 196: shift = 105; break;
                case 197: shift = 63; break;
                case 198: shift = 20; break;
                case 199: shift = 224; break;
                case 200: shift = 104; break;
                case 201: shift = 3; break;
                case 202: shift = 229; break;
                case 203: shift = 112; break;
                case 204: shift = 59; break;
                case 205: shift = 166; break;
                case 206: shift = 61; break;
                case 207: shift = 232; break;
                case 208: shift = 85; break;
                case 209: shift = 155; break;
                case 210: shift = 110; break;
                case 211: shift = 31; break;
                case 212: shift = 17; break;
                case 213: shift = 204; break;
                case 214: shift = 249; break;
                case 215: shift = 240; break;
                case 216: shift = 129; break;
                case 217: shift = 144; break;
                case 218: shift = 39; break;
                case 219: shift = 10; break;
                case 220: shift = 158; break;
                case 221: shift = 69; break;
                case 222: shift = 81; break;
                case 223: shift = 34; break;
                case 224: shift = 94; break;
                case 225: shift = 209; break;
                case 226: shift = 221; break;
                case 227: shift = 183; break;
                case 228: shift = 181; break;
                case 229: shift = 188; break;
                case 230: shift = 228; break;
                case 231: shift = 58; break;
                case 232: shift = 43; break;
                case 233: shift = 210; break;
                case 234: shift = 111; break;
                case 235: shift = 84; break;
                case 236: shift = 30; break;
                case 237: shift = 38; break;
                case 238: shift = 106; break;
                case 239: shift = 127; break;
                case 240: shift = 118; break;
                case 241: shift = 148; break;
                case 242: shift = 255; break;
                case 243: shift = 24; break;
                case 244: shift = 245; break;
                case 245: shift = 96; break;
                case 246: shift = 113; break;
                case 247: shift = 71; break;
                case 248: shift = 101; break;
                case 249: shift = 219; break;
                case 250: shift = 48; break;
                case 251: shift = 90; break;
                case 252: shift = 190; break;
                case 253: shift = 26; break;
                case 254: shift = 51; break;
                default: shift = 153; break;
            }
            int mixed = second ^ seed;
            // Both keys come from second ^ seed: the low byte for even positions, the next byte
            // for odd positions, each reduced by shift and wrapped into 0..255; a low byte of 10
            // with shift 20 gives -10, which becomes 246.
            int evenKey = (mixed & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // The first char, which chose the shift, is decoded too.
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    // After each char the key is rotated right by three within eight bits and
                    // XORed with the decoded char, so each output char depends on all earlier
                    // chars of the same parity; a key of 1 rotates to 32 before that XOR.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            // Interned and stored so the next call with the same index skips the work.
            stringCache[index] = new String(chars).intern();
        }
        return stringCache[index];
    }
}
