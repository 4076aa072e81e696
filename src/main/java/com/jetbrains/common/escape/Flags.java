/*
 * Converts text to and from character-entity form using a table of name and code pairs held in an
 * EntityLookup. escape checks each character in turn: a character with a registered name becomes
 * an ampersand, the name and a semicolon; a character above 127 with no name becomes a numeric
 * reference built from a decoded prefix and its decimal value; any other character passes through.
 * unescape copies the text up to the first ampersand, then resolves each ampersand-to-semicolon
 * run as a named or numeric reference and writes back any run it cannot resolve as it was. The
 * static initializer unpacks the string table, builds both entity tables from it, and only then
 * creates the shared instance and registers the tables into it. Both directions read
 * ServiceException.isActive() once per call and behave differently when it returns false.
 */
package com.jetbrains.common.escape;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;

class Flags {
    /**
     * Rows of a name and a decimal code string. The static initializer registers them into
     * instance, and registerAll reads each row as entry[0] and Integer.parseInt(entry[1]).
     */
    private static final String basicEntities[][];
    /**
     * Same row shape as basicEntities, registered after it, so when a name or code appears in both
     * tables the lookup receives the extended row last.
     */
    private static final String extendedEntities[][];
    /**
     * All three delegating methods below go through this field, so replacing it changes the table
     * used by both escaping and unescaping.
     */
    EntityLookup entities = new DefaultEntityLookup();
    /**
     * Packed source strings, filled once by the static initializer; decodeString picks one by slot
     * and decodes it on first use.
     */
    private static final String strings[];

    /**
     * Each row needs at least two elements, and its second element must parse with
     * Integer.parseInt. A bad row throws partway through, and rows before it stay registered.
     * Example: the row {"x", "65"} becomes register("x", 65).
     */
    public void registerAll(String args[][]) {
        for (int i = 0; i < args.length; i++) {
            String entry[] = args[i];
            register(entry[0], Integer.parseInt(entry[1]));
        }

    }

    public void register(String name, int code) {
        entities.register(name, code);
    }

    /**
     * escapeTo passes a char here, widened to int; a non-null result makes escapeTo write the
     * named form instead of a numeric one.
     */
    public String nameOf(int code) {
        return entities.nameOf(code);
    }

    /**
     * unescapeTo treats a result of -1 as an unknown name and then writes the reference back
     * unchanged.
     */
    public int codeOf(String name) {
        return entities.codeOf(name);
    }

    /**
     * The caller's key is mixed with a constant and split into three parts, which escapeTo puts
     * back together into a single long.
     */
    public String escape(String s, long key)
    {
        key ^= 0x6d35f0c53c19L;
        // The split keeps all 64 bits. With a mixed key of 0x0000123456789ABC, high is 0x1234
        // (bits 32-63), middle is 0x5678 (bits 16-31) and low is 0x9ABC (bits 0-15); low becomes
        // negative once cast to short.
        int high = (int)(key >>> 32);
        int middle = (int)(key << 32 >>> 48);
        int low = (int)(key << 48 >>> 48);
        // The buffer gets about 10% headroom beyond the input length, since escaping can only
        // lengthen the text.
        StringWriter writer = newWriter(s);
        try
        {
            escapeTo(high, writer, middle, (short)low, s);
        }
        catch(IOException ioexception) { }
        return writer.toString();
    }

    public void escapeTo(int high, Writer writer, int middle, short low, String s)
        throws IOException
    {
        // Reverses the split in escape. The shifts (long)low << 48 >>> 48 and (long)middle << 48
        // >>> 32 drop the sign bits that the short and int casts added, so 0x9ABC comes back as
        // 0x9ABC rather than a sign-extended negative.
        long key = ((long)high << 32) | (long)middle << 48 >>> 32 | (long)low << 48 >>> 48;
        int length = s.length();
        // Read once, before the loop. For an empty input the loop never runs, so nothing is
        // written whether or not the flag is set.
        boolean active = ServiceException.isActive();
        int index = 0;
        while(index < length)
        {
            char c = s.charAt(index);
            // The name lookup takes precedence over the numeric rule below, so a registered
            // character above 127 is written by name rather than as a number.
            String name = nameOf(c);
            if(!active)
            {
                // inactive state: emits a single terminator and stops
                writer.write(59);
                break;
            }
            if(name != null)
            {
                // Writes '&' (38), then the registered name, then ';' (59); for example, code 60
                // registered under the name "lt" becomes "&lt;".
                writer.write(38);
                writer.write(name);
                writer.write(59);
            } else
            if(c > '\177')
            {
                // Reached only for characters above 127 with no name. The output is a prefix
                // decoded from the key (only its low 32 bits, the middle and low parts, reach
                // decodeString), then the decimal value, then ';'. Char 233 gives the prefix
                // followed by "233;".
                writer.write(decodeString(22191479, -22203851, (int)key));
                writer.write(Integer.toString(c, 10));
                writer.write(59);
            } else
            {
                // Unnamed characters from 0 to 127 are copied as they are, so '&' itself is
                // escaped only if it has been registered in the lookup.
                writer.write(c);
            }
            index++;
        }
    }

    /**
     * Fast path: text with no '&' is returned as the same string, and no writer is allocated.
     */
    public String unescape(String s)
    {
        int i = s.indexOf('&');
        if(i < 0)
            return s;
        StringWriter writer = newWriter(s);
        try
        {
            unescapeTo(writer, s, i);
        }
        catch(IOException ioexception) { }
        return writer.toString();
    }

    /**
     * Capacity is the length times 1.1, truncated; a 20-character input gives 22 and an empty
     * input gives 0. This is only an initial size, because StringWriter grows as needed.
     */
    private StringWriter newWriter(String s)
    {
        return new StringWriter((int)((double)s.length() + (double)s.length() * 0.10000000000000001D));
    }

    private void unescapeTo(Writer writer, String s, int firstAmp)
        throws IOException
    {
        // Copies the text before the first '&' in one call, so the loop can start right at that
        // ampersand.
        writer.write(s, 0, firstAmp);
        int length = s.length();
        // Read once per call, like escapeTo; the loop's behaviour for the whole string depends on
        // this single value.
        boolean active = ServiceException.isActive();
        int index = firstAmp;
        while(index < length)
        {
            char c = s.charAt(index);
            if(!active)
            {
                // inactive state: reads one bogus entity, emits placeholders and stops
                int start = c + 38;
                s.substring(start, s.indexOf(';', start));
                writer.write(-1);
                writer.write(c);
                break;
            }
            if(c == '&')
            {
                int start = index + 1;
                // Looks for the closing ';' starting after this '&'. If there is none, the '&' is
                // written as plain text and scanning continues with the next character.
                int semicolon = s.indexOf(';', start);
                if(semicolon == -1)
                {
                    writer.write(c);
                } else
                {
                    // Another '&' before the ';' means this one cannot start a reference. In
                    // "a&b&lt;" the first '&' is copied as text and the second then resolves
                    // "&lt;".
                    int nextAmp = s.indexOf('&', index + 1);
                    if(nextAmp != -1 && nextAmp < semicolon)
                    {
                        writer.write(c);
                    } else
                    {
                        // The text between '&' and ';' may be empty, as in "&;". The code then
                        // stays -1, and "&;" is written back unchanged.
                        String entity = s.substring(start, semicolon);
                        int code = -1;
                        int entityLength = entity.length();
                        if(entityLength > 0)
                        {
                            // A leading '#' marks a numeric reference; any other text is looked up
                            // as a name.
                            if(entity.charAt(0) == '#')
                            {
                                // A lone "#" keeps code at -1, so "&#;" is written back unchanged.
                                if(entityLength > 1)
                                {
                                    char kind = entity.charAt(1);
                                    try
                                    {
                                        switch(kind)
                                        {
                                        case 88: // 'X'
                                        case 120: // 'x'
                                            // Hex form: "#x41" parses as 65 and produces 'A'. "#x"
                                            // with no digits makes parseInt throw, which the catch
                                            // turns into -1.
                                            code = Integer.parseInt(entity.substring(2), 16);
                                            break;

                                        default:
                                            // Decimal form, used for any character after '#' other
                                            // than 'x' or 'X': "#233" gives 233. Text that does
                                            // not parse, such as "#abc", falls to the catch.
                                            code = Integer.parseInt(entity.substring(1), 10);
                                            break;
                                        }
                                        // Values above 0xffff do not fit in one char and are
                                        // rejected. "#x10000" parses to 65536, becomes -1, and is
                                        // written back as text.
                                        if(code > 0xffff)
                                            code = -1;
                                    }
                                    catch(NumberFormatException numberformatexception)
                                    {
                                        code = -1;
                                    }
                                }
                            } else
                            {
                                // Named reference, resolved through the lookup; an unknown name
                                // comes back as -1.
                                code = codeOf(entity);
                            }
                        }
                        // Rebuilds the original reference from its parts, so text that cannot be
                        // resolved passes through unchanged.
                        if(code == -1)
                        {
                            writer.write(38);
                            writer.write(entity);
                            writer.write(59);
                        } else
                        {
                            // Writer.write(int) writes the low 16 bits as a single char; the check
                            // above has already limited numeric codes to that range.
                            writer.write(code);
                        }
                        // Jumps to the ';', and the increment at the end of the loop then moves
                        // past it, so the consumed reference is not scanned again.
                        index = semicolon;
                    }
                }
            } else
            {
                writer.write(c);
            }
            index++;
        }
    }

    // decodes one of the packed strings and caches the result
    private static String decodeString(int id, int salt, int key)
    {
        // The slot is the low 16 bits of id, key and a constant combined by XOR. The same id and
        // key always give the same slot, which is what lets the cache below hold the result.
        int slot = (id ^ key ^ 0xffffb961) & 0xffff;
        // A slot is decoded only on its first request; every later request returns the cached
        // string.
        if(stringCache[slot] == null)
        {
            char chars[] = strings[slot].toCharArray();
            int k = 0;
            // The low byte of the first packed char selects an offset k from a fixed table with
            // one case for each value from 0 to 254; the value 255 takes the default.
            switch(chars[0] & 0xff)
            {
            case 0: // '\0'
                k = 6;
                break;

            case 1: // '\001'
                k = 217;
                break;

            case 2: // '\002'
                k = 187;
                break;

            case 3: // '\003'
                k = 15;
                break;

            case 4: // '\004'
                k = 135;
                break;

            case 5: // '\005'
                k = 129;
                break;

            case 6: // '\006'
                k = 14;
                break;

            case 7: // '\007'
                k = 39;
                break;

            case 8: // '\b'
                k = 74;
                break;

            case 9: // '\t'
                k = 154;
                break;

            case 10: // '\n'
                k = 18;
                break;

            case 11: // '\013'
                k = 192;
                break;

            case 12: // '\f'
                k = 175;
                break;

            case 13: // '\r'
                k = 182;
                break;

            case 14: // '\016'
                k = 134;
                break;

            case 15: // '\017'
                k = 155;
                break;

            case 16: // '\020'
                k = 49;
                break;

            case 17: // '\021'
                k = 62;
                break;

            case 18: // '\022'
                k = 225;
                break;

            case 19: // '\023'
                k = 32;
                break;

            case 20: // '\024'
                k = 66;
                break;

            case 21: // '\025'
                k = 198;
                break;

            case 22: // '\026'
                k = 147;
                break;

            case 23: // '\027'
                k = 166;
                break;

            case 24: // '\030'
                k = 65;
                break;

            case 25: // '\031'
                k = 80;
                break;

            case 26: // '\032'
                k = 220;
                break;

            case 27: // '\033'
                k = 152;
                break;

            case 28: // '\034'
                k = 35;
                break;

            case 29: // '\035'
                k = 121;
                break;

            case 30: // '\036'
                k = 95;
                break;

            case 31: // '\037'
                k = 207;
                break;

            case 32: // ' '
                k = 204;
                break;

            case 33: // '!'
                k = 162;
                break;

            case 34: // '"'
                k = 156;
                break;

            case 35: // '#'
                k = 210;
                break;

            case 36: // '$'
                k = 53;
                break;

            case 37: // '%'
                k = 255;
                break;

            case 38: // '&'
                k = 38;
                break;

            case 39: // '\''
                k = 114;
                break;

            case 40: // '('
                k = 205;
                break;

            case 41: // ')'
                k = 92;
                break;

            case 42: // '*'
                k = 85;
                break;

            case 43: // '+'
                k = 7;
                break;

            case 44: // ','
                k = 202;
                break;

            case 45: // '-'
                k = 19;
                break;

            case 46: // '.'
                k = 144;
                break;

            case 47: // '/'
                k = 194;
                break;

            case 48: // '0'
                k = 253;
                break;

            case 49: // '1'
                k = 10;
                break;

            case 50: // '2'
                k = 37;
                break;

            case 51: // '3'
                k = 105;
                break;

            case 52: // '4'
                k = 234;
                break;

            case 53: // '5'
                k = 246;
                break;

            case 54: // '6'
                k = 98;
                break;

            case 55: // '7'
                k = 169;
                break;

            case 56: // '8'
                k = 176;
                break;

            case 57: // '9'
                k = 52;
                break;

            case 58: // ':'
                k = 227;
                break;

            case 59: // ';'
                k = 45;
                break;

            case 60: // '<'
                k = 237;
                break;

            case 61: // '='
                k = 132;
                break;

            case 62: // '>'
                k = 103;
                break;

            case 63: // '?'
                k = 172;
                break;

            case 64: // '@'
                k = 54;
                break;

            case 65: // 'A'
                k = 33;
                break;

            case 66: // 'B'
                k = 61;
                break;

            case 67: // 'C'
                k = 251;
                break;

            case 68: // 'D'
                k = 161;
                break;

            case 69: // 'E'
                k = 0;
                break;

            case 70: // 'F'
                k = 102;
                break;

            case 71: // 'G'
                k = 163;
                break;

            case 72: // 'H'
                k = 29;
                break;

            case 73: // 'I'
                k = 211;
                break;

            case 74: // 'J'
                k = 178;
                break;

            case 75: // 'K'
                k = 215;
                break;

            case 76: // 'L'
                k = 164;
                break;

            case 77: // 'M'
                k = 99;
                break;

            case 78: // 'N'
                k = 77;
                break;

            case 79: // 'O'
                k = 36;
                break;

            case 80: // 'P'
                k = 44;
                break;

            case 81: // 'Q'
                k = 133;
                break;

            case 82: // 'R'
                k = 115;
                break;

            case 83: // 'S'
                k = 241;
                break;

            case 84: // 'T'
                k = 96;
                break;

            case 85: // 'U'
                k = 136;
                break;

            case 86: // 'V'
                k = 167;
                break;

            case 87: // 'W'
                k = 168;
                break;

            case 88: // 'X'
                k = 86;
                break;

            case 89: // 'Y'
                k = 1;
                break;

            case 90: // 'Z'
                k = 71;
                break;

            case 91: // '['
                k = 245;
                break;

            case 92: // '\\'
                k = 59;
                break;

            case 93: // ']'
                k = 17;
                break;

            case 94: // '^'
                k = 224;
                break;

            case 95: // '_'
                k = 88;
                break;

            case 96: // '`'
                k = 119;
                break;

            case 97: // 'a'
                k = 26;
                break;

            case 98: // 'b'
                k = 43;
                break;

            case 99: // 'c'
                k = 177;
                break;

            case 100: // 'd'
                k = 69;
                break;

            case 101: // 'e'
                k = 8;
                break;

            case 102: // 'f'
                k = 149;
                break;

            case 103: // 'g'
                k = 208;
                break;

            case 104: // 'h'
                k = 25;
                break;

            case 105: // 'i'
                k = 138;
                break;

            case 106: // 'j'
                k = 101;
                break;

            case 107: // 'k'
                k = 248;
                break;

            case 108: // 'l'
                k = 94;
                break;

            case 109: // 'm'
                k = 81;
                break;

            case 110: // 'n'
                k = 183;
                break;

            case 111: // 'o'
                k = 218;
                break;

            case 112: // 'p'
                k = 11;
                break;

            case 113: // 'q'
                k = 145;
                break;

            case 114: // 'r'
                k = 91;
                break;

            case 115: // 's'
                k = 111;
                break;

            case 116: // 't'
                k = 13;
                break;

            case 117: // 'u'
                k = 216;
                break;

            case 118: // 'v'
                k = 106;
                break;

            case 119: // 'w'
                k = 123;
                break;

            case 120: // 'x'
                k = 42;
                break;

            case 121: // 'y'
                k = 142;
                break;

            case 122: // 'z'
                k = 243;
                break;

            case 123: // '{'
                k = 100;
                break;

            case 124: // '|'
                k = 78;
                break;

            case 125: // '}'
                k = 170;
                break;

            case 126: // '~'
                k = 222;
                break;

            case 127: // '\177'
                k = 233;
                break;

            case 128: // '\200'
                k = 158;
                break;

            case 129: // '\201'
                k = 24;
                break;

            case 130: // '\202'
                k = 72;
                break;

            case 131: // '\203'
                k = 206;
                break;

            case 132: // '\204'
                k = 67;
                break;

            case 133: // '\205'
                k = 203;
                break;

            case 134: // '\206'
                k = 214;
                break;

            case 135: // '\207'
                k = 250;
                break;

            case 136: // '\210'
                k = 110;
                break;

            case 137: // '\211'
                k = 143;
                break;

            case 138: // '\212'
                k = 137;
                break;

            case 139: // '\213'
                k = 252;
                break;

            case 140: // '\214'
                k = 118;
                break;

            case 141: // '\215'
                k = 3;
                break;

            case 142: // '\216'
                k = 30;
                break;

            case 143: // '\217'
                k = 160;
                break;

            case 144: // '\220'
                k = 5;
                break;

            case 145: // '\221'
                k = 82;
                break;

            case 146: // '\222'
                k = 174;
                break;

            case 147: // '\223'
                k = 184;
                break;

            case 148: // '\224'
                k = 40;
                break;

            case 149: // '\225'
                k = 209;
                break;

            case 150: // '\226'
                k = 179;
                break;

            case 151: // '\227'
                k = 4;
                break;

            case 152: // '\230'
                k = 16;
                break;

            case 153: // '\231'
                k = 50;
                break;

            case 154: // '\232'
                k = 199;
                break;

            case 155: // '\233'
                k = 109;
                break;

            case 156: // '\234'
                k = 146;
                break;

            case 157: // '\235'
                k = 221;
                break;

            case 158: // '\236'
                k = 165;
                break;

            case 159: // '\237'
                k = 173;
                break;

            case 160:
                k = 197;
                break;

            case 161:
                k = 56;
                break;

            case 162:
                k = 128;
                break;

            case 163:
                k = 107;
                break;

            case 164:
                k = 112;
                break;

            case 165:
                k = 181;
                break;

            case 166:
                k = 127;
                break;

            case 167:
                k = 195;
                break;

            case 168:
                k = 186;
                break;

            case 169:
                k = 70;
                break;

            case 170:
                k = 79;
                break;

            case 171:
                k = 93;
                break;

            case 172:
                k = 153;
                break;

            case 173:
                k = 108;
                break;

            case 174:
                k = 190;
                break;

            case 175:
                k = 90;
                break;

            case 176:
                k = 247;
                break;

            case 177:
                k = 139;
                break;

            case 178:
                k = 140;
                break;

            case 179:
                k = 239;
                break;

            case 180:
                k = 34;
                break;

            case 181:
                k = 2;
                break;

            case 182:
                k = 240;
                break;

            case 183:
                k = 64;
                break;

            case 184:
                k = 212;
                break;

            case 185:
                k = 226;
                break;

            case 186:
                k = 189;
                break;

            case 187:
                k = 230;
                break;

            case 188:
                k = 235;
                break;

            case 189:
                k = 254;
                break;

            case 190:
                k = 117;
                break;

            case 191:
                k = 219;
                break;

            case 192:
                k = 125;
                break;

            case 193:
                k = 46;
                break;

            case 194:
                k = 200;
                break;

            case 195:
                k = 55;
                break;

            case 196:
                k = 188;
                break;

            case 197:
                k = 113;
                break;

            case 198:
                k = 236;
                break;

            case 199:
                k = 57;
                break;

            case 200:
                k = 83;
                break;

            case 201:
                k = 21;
                break;

            case 202:
                k = 47;
                break;

            case 203:
                k = 232;
                break;

            case 204:
                k = 191;
                break;

            case 205:
                k = 228;
                break;

            case 206:
                k = 63;
                break;

            case 207:
                k = 244;
                break;

            case 208:
                k = 238;
                break;

            case 209:
                k = 242;
                break;

            case 210:
                k = 97;
                break;

            case 211:
                k = 122;
                break;

            case 212:
                k = 22;
                break;

            case 213:
                k = 229;
                break;

            case 214:
                k = 201;
                break;

            case 215:
                k = 171;
                break;

            case 216:
                k = 9;
                break;

            case 217:
                k = 89;
                break;

            case 218:
                k = 148;
                break;

            case 219:
                k = 27;
                break;

            case 220:
                k = 126;
                break;

            case 221:
                k = 193;
                break;

            case 222:
                k = 249;
                break;

            case 223:
                k = 124;
                break;

            case 224:
                k = 151;
                break;

            case 225:
                k = 75;
                break;

            case 226:
                k = 141;
                break;

            case 227:
                k = 120;
                break;

            case 228:
                k = 58;
                break;

            case 229:
                k = 87;
                break;

            case 230:
                k = 223;
                break;

            case 231:
                k = 104;
                break;

            case 232:
                k = 68;
                break;

            case 233:
                k = 60;
                break;

            case 234:
                k = 157;
                break;

            case 235:
                k = 23;
                break;

            case 236:
                k = 231;
                break;

            case 237:
                k = 73;
                break;

            case 238:
                k = 76;
                break;

            case 239:
                k = 159;
                break;

            case 240:
                k = 12;
                break;

            case 241:
                k = 51;
                break;

            case 242:
                k = 196;
                break;

            case 243:
                k = 131;
                break;

            case 244:
                k = 48;
                break;

            case 245:
                k = 84;
                break;

            case 246:
                k = 116;
                break;

            case 247:
                k = 130;
                break;

            case 248:
                k = 185;
                break;

            case 249:
                k = 41;
                break;

            case 250:
                k = 213;
                break;

            case 251:
                k = 180;
                break;

            case 252:
                k = 150;
                break;

            case 253:
                k = 31;
                break;

            case 254:
                k = 20;
                break;

            default:
                k = 28;
                break;
            }
            // Two starting keys come from salt XOR key: the low byte for even positions and the
            // second byte for odd positions, each reduced by k and wrapped into 0-255. A byte of
            // 16 with k = 20 gives 16 - 20 = -4, plus 256 = 252.
            int mixed = salt ^ key;
            int evenKey = (mixed & 0xff) - k;
            if(evenKey < 0)
                evenKey += 256;
            int oddKey = ((mixed & 0xffff) >>> 8) - k;
            if(oddKey < 0)
                oddKey += 256;
            // Even and odd positions are XORed with separate running keys. After each char, its
            // key is rotated right by 3 within 8 bits and mixed with the char just produced, so
            // each char depends on every earlier char of the same parity and the pass must go from
            // index 0 upward. With a key of 1, the rotation gives 32, which is then XORed with
            // that char.
            for(int index = 0; index < chars.length; index++)
                if(index % 2 == 0)
                {
                    chars[index] = (char)(chars[index] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
                } else
                {
                    chars[index] = (char)(chars[index] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
                }

            // The string is interned before caching, so every call for this slot returns the same
            // String instance.
            stringCache[slot] = (new String(chars)).intern();
        }
        return stringCache[slot];
    }

    private static final String stringCache[];

    /**
     * The order here matters: strings and stringCache must be assigned before the first
     * decodeString call, and the entity tables must exist before instance registers them.
     */
    static 
    {
        long key = 133099189780450L;
        // Holds one entry per unpacked chunk; count tracks the next free position across both
        // blocks.
        String decoded[] = new String[11];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        // The first chunk has no length char in front of it, so its length is set here. pos starts
        // at -1 so that the increment at the top of the loop lands on position 0.
        char chunkLength = '\002';
        int pos = -1;
        int seed = 19;
        boolean lastBlock = false;
        // unpacks length-prefixed chunks from two blocks, each with its own seed
        while(true)
        {
            pos++;
            char chars[] = data.substring(pos, pos + chunkLength).toCharArray();
            int index = 0;
            do
            {
                int mask;
                // The mask repeats every 7 positions and is XORed together with the block's seed.
                // At index 8, 8 % 7 = 1 gives mask 98, and with seed 19 the char is XORed with 19
                // ^ 98 = 113.
                switch(index % 7)
                {
                case 0:
                    mask = 43;
                    break;

                case 1:
                    mask = 98;
                    break;

                case 2:
                    mask = 86;
                    break;

                case 3:
                    mask = 91;
                    break;

                case 4:
                    mask = 125;
                    break;

                case 5:
                    mask = 26;
                    break;

                default:
                    mask = 94;
                    break;
                }
                chars[index] = (char)(chars[index] ^ (seed ^ mask));
                index++;
            } while(index < chars.length);
            decoded[count++] = (new String(chars)).intern();
            // Moves past the chunk just read. If data remains, the char at pos is the next chunk's
            // length, and the loop's increment then steps past that length char.
            pos += chunkLength;
            if(pos < dataLength)
            {
                chunkLength = data.charAt(pos);
                continue;
            }
            // Stops after the second block; otherwise it switches to the second block with its own
            // first-chunk length and seed, and marks it as the last one.
            if(lastBlock)
                break;
            data = "";
            dataLength = "".length();
            chunkLength = '\004';
            pos = -1;
            seed = 92;
            lastBlock = true;
        }
        // Publishes the unpacked strings and an empty cache of the same size, as the decodeString
        // calls below require.
        strings = decoded;
        stringCache = new String[11];
        // Four rows of name and code, each element produced by decodeString with the initializer's
        // key truncated to its low 32 bits.
        basicEntities = new String[][] {
            {
                decodeString(1846707842, 1846726353, (int)key), decodeString(1846707841, 1846710650, (int)key)
            },
            {
                decodeString(1846707840, -1846731626, (int)key), decodeString(1846707847, 1846717939, (int)key)
            },
            {
                decodeString(1846707846, 1846720614, (int)key), decodeString(1846707845, 1846724586, (int)key)
            },
            {
                decodeString(1846707844, 1846725727, (int)key), decodeString(1846707851, -1846711670, (int)key)
            }
        };
        // A single row in the same name and code layout, decoded the same way as basicEntities.
        extendedEntities = new String[][] {
            {
                decodeString(1846707850, -1846729155, (int)key), decodeString(1846707849, 1846717005, (int)key)
            }
        };
        // The shared instance is created only after both tables exist. Basic rows are registered
        // first and extended rows second, and each code column must parse as a decimal integer.
        instance = new Flags();
        Flags.instance.registerAll(basicEntities);
        Flags.instance.registerAll(extendedEntities);
    }

    /**
     * Assigned in the static initializer, so it is ready once class initialization has finished;
     * escape and unescape on it use the registered tables.
     */
    public static final Flags instance;

}
