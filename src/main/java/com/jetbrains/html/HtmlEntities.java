/*
 * Converts text to HTML entity form and back, using a table that maps entity names to character
 * codes. escape and escapeTo work one char at a time: a char with a mapped name becomes '&', the
 * name and ';'; any other char above 127 becomes a prefix from decodeString, its decimal code and
 * ';'; everything else is copied unchanged. unescape and unescapeTo scan for '&' and the next ';',
 * then resolve the text between them as decimal, hexadecimal or named, or copy it back unchanged.
 * The static initializer fills strings, then cache, then the two escape tables through
 * decodeString, and last builds INSTANCE from those tables; decodeString reads strings and cache,
 * so that order is required.
 */
package com.jetbrains.html;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;

/**
 * HtmlEntities maps entity names to character codes and back, and uses this
 * mapping to escape text as HTML and to unescape HTML data.
 */
class HtmlEntities {
    /**
     * Rows of name/code pairs for addEntities: index 0 is the entity name and index 1 is its code
     * as decimal text. Built in the static initializer from four pairs of decodeString calls,
     * before INSTANCE exists.
     */
    private static final String[][] BASIC_ESCAPES;

    /**
     * One more name/code row in the same layout as BASIC_ESCAPES, added to INSTANCE after the
     * basic rows.
     */
    private static final String[][] APOS_ESCAPES;

    /**
     * Shared instance created at the end of the static initializer, after both escape tables are
     * built, and filled from BASIC_ESCAPES and then APOS_ESCAPES.
     */
    public static final HtmlEntities INSTANCE;

    /**
     * Map from Strings to Integer objects.
     */
    EntityMap entityMap = new EntityMapImpl();

    /**
     * Add an entity to this escaping map.
     *
     * @param name  name of Entity to add
     * @param value value of Entity to add
     */
    public void addEntity(String name, int value) {
        // Every lookup in this class goes through entityMap, so an entity added here affects both
        // escaping and unescaping on this instance.
        entityMap.addEntity(name, value);
    }

    /**
     * Add entities to this escaping map.
     *
     * @param entityArray array of Entities to add
     */
    public void addEntities(String[][] entityArray) {
        // Each row must hold at least two elements, or indexing it throws
        // ArrayIndexOutOfBoundsException; a null array or null row throws NullPointerException.
        for (String[] anEntityArray : entityArray) {
            // Rows whose code text has length zero are skipped rather than passed to
            // Integer.parseInt, which would throw on them.
            if (anEntityArray[1].isEmpty()) continue;
            // A code that is not a decimal integer throws NumberFormatException and stops the
            // loop; rows before it stay added and later rows are never added.
            addEntity(anEntityArray[0], Integer.parseInt(anEntityArray[1]));
        }
    }

    /**
     * Returns the name of the Entity mapped to a particular integer value or
     * null if not found.
     *
     * @param value numeric value of Entity being retrieved for name lookup
     * @return Entity name or null if not found
     */
    public String getEntityName(int value) {
        // escapeTo passes a char here, which widens to its UTF-16 code unit, so only codes 0 to
        // 65535 are ever looked up from escaping.
        return entityMap.getEntityName(value);
    }

    /**
     * Returns the value of the Entity mapped to a particular name.
     *
     * @param name Entity name being retrieved for value lookup
     * @return Entity value
     */
    public int getEntityCode(String name) {
        // unescapeTo treats -1 as "no such entity" and then writes the entity back as text, so an
        // unknown name must come back as -1 to be kept verbatim.
        return entityMap.getEntityCode(name);
    }

    /**
     * Escapes the given text by converting all characters that have a named entity.
     * Other characters above 127 are written as numeric entities, the rest are copied as is.
     *
     * @param text      text to escape as HTML
     * @param stringKey key for the encoded strings used while escaping
     * @return HTML data with entities
     */
    public String escape(String text, long stringKey) {
        // Only the low 32 bits of writerKey matter, because escapeTo casts it to int before
        // handing it to decodeString as the key.
        long writerKey = stringKey ^ 0x5d1ed1878370L;
        // The buffer starts at about 110% of the input length, leaving room for entities that
        // lengthen the text without an early resize.
        StringWriter stringWriter = newStringWriter(text);
        try {
            // StringWriter does not throw IOException, so the empty catch block only satisfies the
            // checked exception that escapeTo declares.
            escapeTo(stringWriter, writerKey, text);
        } catch (IOException ignored) {

        }
        // The result holds everything escapeTo wrote; for an empty text the loop does nothing and
        // an empty result comes back.
        return stringWriter.toString();
    }

    /**
     * Escapes the given text by converting all characters that have a named entity
     * and outputs result to the provided writer.
     * Other characters above 127 are written as numeric entities, the rest are copied as is.
     *
     * @param writer    writer receiving the HTML data
     * @param stringKey key for the encoded strings used while escaping
     * @param text      text to escape as HTML
     */
    public void escapeTo(Writer writer, long stringKey, String text) throws IOException {
        // A null text throws NullPointerException here. The loop walks UTF-16 code units, so a
        // character outside the basic plane is handled as two surrogates, each above 127; with no
        // entity for them, U+1F600 is written as two numeric forms with codes 55357 and 56832.
        int len = text.length();
        for (int j = 0; j < len; j++) {
            char c = text.charAt(j);
            // The named lookup runs first for every char, so a mapped name wins over the numeric
            // form even for chars above 127.
            String entityName = getEntityName(c);
            if (entityName == null) {
                if (c > 127) {
                    // The prefix comes from decodeString with fixed code and salt arguments and
                    // the caller's key; after the first call the same cached String is returned
                    // for that table slot.
                    writer.write(decodeString(1868009640 + (char) -32498, -1868009640 + -(char) -23706, (int) stringKey));
                    // The code is written in base 10 with no padding: 'é' (233) gives the digits
                    // 233 followed by ';'.
                    writer.write(Integer.toString(c, 10));
                    writer.write(';');
                } else {
                    // Chars from 0 to 127 without a mapped name are copied raw, so which ASCII
                    // characters get escaped depends entirely on the entity map's contents.
                    writer.write(c);
                }
            } else {
                // Named form: '&', the name as stored in the map, and ';'.
                writer.write('&');
                writer.write(entityName);
                writer.write(';');
            }
        }
    }

    /**
     * Unescapes the given HTML data by converting HTML entities to the corresponding characters.
     * The rest of the characters are copied as is.
     *
     * @param htmlData HTML data with entities
     * @return original HTML without entities
     */
    public String unescape(String htmlData) {
        // Text with no '&' cannot contain an entity, so the same String is returned without
        // allocating a writer.
        int firstEscape = htmlData.indexOf('&');
        if (firstEscape < 0) {
            return htmlData;
        }
        // Sized from the input even though unescaping can only shorten the text or keep its
        // length.
        StringWriter writer = newStringWriter(htmlData);
        try {
            // Passing firstEscape lets unescapeTo copy the leading plain text in one write instead
            // of scanning it again.
            unescapeTo(writer, htmlData, firstEscape);
        } catch (IOException ignored) {

        }
        // As in escape, StringWriter never throws IOException, so the catch block is never
        // entered.
        return writer.toString();
    }

    private StringWriter newStringWriter(String text) {
        // The capacity is truncated to an int: a 15-char text gives 16.5, so 16; an empty text
        // gives 0.
        return new StringWriter((int) (text.length() + text.length() * 0.1));
    }

    /**
     * Unescapes the given HTML data by converting HTML entities to the corresponding characters,
     * and writes result to the provided writer.
     * The rest of the characters are copied as is.
     *
     * @param writer      writer receiving the unescaped text
     * @param htmlData    HTML data with entities
     * @param firstEscape index of the first '&' in the data
     * @throws IOException if writing fails
     */
    private void unescapeTo(Writer writer, String htmlData, int firstEscape) throws IOException {
        // Everything before the first '&' holds no entity and is copied in one call.
        writer.write(htmlData, 0, firstEscape);
        int len = htmlData.length();
        // The loop variable is also moved inside the body to the closing ';', so each entity is
        // consumed in one iteration.
        for (int index = firstEscape; index < len; index++) {
            char charAt = htmlData.charAt(index);
            if (charAt == '&') {
                int nameStart = index + 1;
                // The search starts after the '&', so an '&' immediately followed by ';' gives an
                // empty entity name rather than a miss.
                int semicolonIndex = htmlData.indexOf(';', nameStart);
                if (semicolonIndex == -1) {
                    // No terminating ';': copy the '&' as is.
                    writer.write(charAt);
                    // Once no ';' is left in the data, every later '&' also ends up here and is
                    // copied unchanged.
                    continue;
                }
                // For "&a&b;" the first '&' finds another '&' before the ';', so it and "a" are
                // copied as text and the second '&' then starts the entity "b".
                int nextAmpersand = htmlData.indexOf('&', index + 1);
                if (nextAmpersand != -1 && nextAmpersand < semicolonIndex) {
                    // Another '&' comes before the ';': this one does not start an entity.
                    writer.write(charAt);
                    continue;
                }

                /*
                 * Now that the weird case is handled, simply unescape the found Entity.
                 */
                String entity = htmlData.substring(nameStart, semicolonIndex);
                // -1 marks "not resolved"; any case below that cannot produce a char code leaves
                // it at -1 so the original text is written back.
                int entityValue = -1;
                int entityLength = entity.length();
                // "&;" gives an empty name, keeps -1 and is written back as "&;".
                if (entityLength > 0) {
                    if (entity.charAt(0) == '#') {
                        // "&#;" has only the '#', so it is not parsed and is written back
                        // unchanged.
                        if (entityLength > 1) {
                            char radixChar = entity.charAt(1);
                            try {
                                switch (radixChar) {
                                    case 'X':
                                    case 'x':
                                        // Hex digits start after "#x" or "#X": "&#x41;" gives 65,
                                        // written as 'A'. "&#x;" leaves nothing to parse, so
                                        // parseInt throws and the entity is kept as text.
                                        entityValue = Integer.parseInt(entity.substring(2), 16);
                                        break;
                                    default:
                                        // Any other second char is parsed as decimal from just
                                        // after '#': "&#65;" gives 65. Text such as "&#6a;" throws
                                        // NumberFormatException and is kept.
                                        entityValue = Integer.parseInt(entity.substring(1), 10);
                                        break;
                                }
                                // Make sure that it will fit into a Java char
                                if (entityValue > 65535) {
                                    // Writer.write(int) keeps only the low 16 bits, so a larger
                                    // value such as 128512 would be written as an unrelated char;
                                    // such entities are kept as text instead.
                                    entityValue = -1;
                                }
                            } catch (NumberFormatException e) {
                                // Malformed numbers are not an error: the entity falls through to
                                // the verbatim copy below.
                                entityValue = -1;
                            }
                        }
                    } else {
                        // Names without '#' are resolved through the entity map; whatever the map
                        // returns other than -1 is written as a single char.
                        entityValue = getEntityCode(entity);
                    }
                }

                // Write to the writer.
                if (entityValue == -1) {
                    // An unresolved entity is written back exactly as it appeared, from '&'
                    // through ';'.
                    writer.write('&');
                    writer.write(entity);
                    writer.write(';');
                } else {
                    // Writer.write(int) writes one char from the low 16 bits of the resolved code.
                    writer.write(entityValue);
                }
                // With the loop's own increment, scanning resumes at the char right after the ';'.
                index = semicolonIndex;
            } else {
                // Chars outside entities, including the text between entities, are copied one at a
                // time.
                writer.write(charAt);
            }
        }
    }

    /**
     * Returns the decoded text of one slot of strings, decoding it on first use and serving it
     * from cache afterwards. The slot is chosen by code and key, and salt together with key seeds
     * the per-char keys. The slot index must land inside the 11-entry tables, or the array access
     * throws ArrayIndexOutOfBoundsException.
     */
    private static String decodeString(int code, int salt, int key) {
        // When the first slot of strings is unset, no slot is read and every call returns the
        // empty string.
        if (strings[0] == null) return "";
        // The slot index keeps the low 16 bits of code XOR key XOR a fixed mask, so it can range
        // up to 65535 while the tables hold only 11 entries.
        int offset = (code ^ key ^ 0x65b7) & 0xffff;
        // A filled cache slot skips decoding entirely, so each slot is decoded at most once per
        // run of the class.
        if (cache[offset] == null) {
            // The encoded text for the slot is copied into a char array and decoded in place; its
            // first char selects the base below and is also decoded by the loop.
            char[] chars = strings[offset].toCharArray();
            int base;
            // The low byte of the first encoded char selects a base value from a fixed 256-entry
            // table; the base is subtracted from both starting keys.
            switch (chars[0] & 0xff) {
                case 0:
                    base = 234;
                    break;
                case 1:
                    base = 163;
                    break;
                case 2:
                    base = 89;
                    break;
                case 3:
                    base = 213;
                    break;
                case 4:
                    base = 77;
                    break;
                case 5:
                    base = 236;
                    break;
                case 6:
                    base = 80;
                    break;
                case 7:
                    base = 237;
                    break;
                case 8:
                    base = 63;
                    break;
                case 9:
                    base = 239;
                    break;
                case 10:
                    base = 219;
                    break;
                case 11:
                    base = 100;
                    break;
                case 12:
                    base = 64;
                    break;
                case 13:
                    base = 6;
                    break;
                case 14:
                    base = 178;
                    break;
                case 15:
                    base = 247;
                    break;
                case 16:
                    base = 13;
                    break;
                case 17:
                    base = 225;
                    break;
                case 18:
                    base = 180;
                    break;
                case 19:
                    base = 142;
                    break;
                case 20:
                    base = 18;
                    break;
                case 21:
                    base = 25;
                    break;
                case 22:
                    base = 15;
                    break;
                case 23:
                    base = 50;
                    break;
                case 24:
                    base = 92;
                    break;
                case 25:
                    base = 76;
                    break;
                case 26:
                    base = 16;
                    break;
                case 27:
                    base = 42;
                    break;
                case 28:
                    base = 199;
                    break;
                case 29:
                    base = 43;
                    break;
                case 30:
                    base = 79;
                    break;
                case 31:
                    base = 140;
                    break;
                case 32:
                    base = 143;
                    break;
                case 33:
                    base = 190;
                    break;
                case 34:
                    base = 187;
                    break;
                case 35:
                    base = 183;
                    break;
                case 36:
                    base = 101;
                    break;
                case 37:
                    base = 211;
                    break;
                case 38:
                    base = 145;
                    break;
                case 39:
                    base = 240;
                    break;
                case 40:
                    base = 222;
                    break;
                case 41:
                    base = 81;
                    break;
                case 42:
                    base = 242;
                    break;
                case 43:
                    base = 212;
                    break;
                case 44:
                    base = 200;
                    break;
                case 45:
                    base = 203;
                    break;
                case 46:
                    base = 193;
                    break;
                case 47:
                    base = 181;
                    break;
                case 48:
                    base = 159;
                    break;
                case 49:
                    base = 96;
                    break;
                case 50:
                    base = 84;
                    break;
                case 51:
                    base = 83;
                    break;
                case 52:
                    base = 226;
                    break;
                case 53:
                    base = 78;
                    break;
                case 54:
                    base = 27;
                    break;
                case 55:
                    base = 214;
                    break;
                case 56:
                    base = 205;
                    break;
                case 57:
                    base = 24;
                    break;
                case 58:
                    base = 220;
                    break;
                case 59:
                    base = 111;
                    break;
                case 60:
                    base = 186;
                    break;
                case 61:
                    base = 216;
                    break;
                case 62:
                    base = 146;
                    break;
                case 63:
                    base = 105;
                    break;
                case 64:
                    base = 0;
                    break;
                case 65:
                    base = 23;
                    break;
                case 66:
                    base = 115;
                    break;
                case 67:
                    base = 132;
                    break;
                case 68:
                    base = 126;
                    break;
                case 69:
                    base = 175;
                    break;
                case 70:
                    base = 221;
                    break;
                case 71:
                    base = 5;
                    break;
                case 72:
                    base = 160;
                    break;
                case 73:
                    base = 154;
                    break;
                case 74:
                    base = 173;
                    break;
                case 75:
                    base = 123;
                    break;
                case 76:
                    base = 109;
                    break;
                case 77:
                    base = 166;
                    break;
                case 78:
                    base = 149;
                    break;
                case 79:
                    base = 138;
                    break;
                case 80:
                    base = 1;
                    break;
                case 81:
                    base = 110;
                    break;
                case 82:
                    base = 34;
                    break;
                case 83:
                    base = 69;
                    break;
                case 84:
                    base = 14;
                    break;
                case 85:
                    base = 155;
                    break;
                case 86:
                    base = 122;
                    break;
                case 87:
                    base = 227;
                    break;
                case 88:
                    base = 165;
                    break;
                case 89:
                    base = 60;
                    break;
                case 90:
                    base = 172;
                    break;
                case 91:
                    base = 153;
                    break;
                case 92:
                    base = 124;
                    break;
                case 93:
                    base = 170;
                    break;
                case 94:
                    base = 46;
                    break;
                case 95:
                    base = 251;
                    break;
                case 96:
                    base = 253;
                    break;
                case 97:
                    base = 129;
                    break;
                case 98:
                    base = 70;
                    break;
                case 99:
                    base = 67;
                    break;
                case 100:
                    base = 164;
                    break;
                case 101:
                    base = 210;
                    break;
                case 102:
                    base = 61;
                    break;
                case 103:
                    base = 47;
                    break;
                case 104:
                    base = 167;
                    break;
                case 105:
                    base = 151;
                    break;
                case 106:
                    base = 246;
                    break;
                case 107:
                    base = 229;
                    break;
                case 108:
                    base = 38;
                    break;
                case 109:
                    base = 33;
                    break;
                case 110:
                    base = 49;
                    break;
                case 111:
                    base = 217;
                    break;
                case 112:
                    base = 117;
                    break;
                case 113:
                    base = 230;
                    break;
                case 114:
                    base = 72;
                    break;
                case 115:
                    base = 19;
                    break;
                case 116:
                    base = 161;
                    break;
                case 117:
                    base = 12;
                    break;
                case 118:
                    base = 182;
                    break;
                case 119:
                    base = 128;
                    break;
                case 120:
                    base = 241;
                    break;
                case 121:
                    base = 56;
                    break;
                case 122:
                    base = 29;
                    break;
                case 123:
                    base = 168;
                    break;
                case 124:
                    base = 74;
                    break;
                case 125:
                    base = 133;
                    break;
                case 126:
                    base = 37;
                    break;
                case 127:
                    base = 208;
                    break;
                case 128:
                    base = 233;
                    break;
                case 129:
                    base = 139;
                    break;
                case 130:
                    base = 86;
                    break;
                case 131:
                    base = 99;
                    break;
                case 132:
                    base = 116;
                    break;
                case 133:
                    base = 108;
                    break;
                case 134:
                    base = 207;
                    break;
                case 135:
                    base = 28;
                    break;
                case 136:
                    base = 53;
                    break;
                case 137:
                    base = 114;
                    break;
                case 138:
                    base = 119;
                    break;
                case 139:
                    base = 107;
                    break;
                case 140:
                    base = 255;
                    break;
                case 141:
                    base = 87;
                    break;
                case 142:
                    base = 121;
                    break;
                case 143:
                    base = 40;
                    break;
                case 144:
                    base = 3;
                    break;
                case 145:
                    base = 252;
                    break;
                case 146:
                    base = 176;
                    break;
                case 147:
                    base = 206;
                    break;
                case 148:
                    base = 59;
                    break;
                case 149:
                    base = 177;
                    break;
                case 150:
                    base = 21;
                    break;
                case 151:
                    base = 90;
                    break;
                case 152:
                    base = 141;
                    break;
                case 153:
                    base = 30;
                    break;
                case 154:
                    base = 17;
                    break;
                case 155:
                    base = 82;
                    break;
                case 156:
                    base = 248;
                    break;
                case 157:
                    base = 9;
                    break;
                case 158:
                    base = 44;
                    break;
                case 159:
                    base = 188;
                    break;
                case 160:
                    base = 95;
                    break;
                case 161:
                    base = 158;
                    break;
                case 162:
                    base = 198;
                    break;
                case 163:
                    base = 135;
                    break;
                case 164:
                    base = 32;
                    break;
                case 165:
                    base = 130;
                    break;
                case 166:
                    base = 179;
                    break;
                case 167:
                    base = 171;
                    break;
                case 168:
                    base = 250;
                    break;
                case 169:
                    base = 202;
                    break;
                case 170:
                    base = 244;
                    break;
                case 171:
                    base = 10;
                    break;
                case 172:
                    base = 150;
                    break;
                case 173:
                    base = 73;
                    break;
                case 174:
                    base = 20;
                    break;
                case 175:
                    base = 58;
                    break;
                case 176:
                    base = 185;
                    break;
                case 177:
                    base = 156;
                    break;
                case 178:
                    base = 7;
                    break;
                case 179:
                    base = 223;
                    break;
                case 180:
                    base = 215;
                    break;
                case 181:
                    base = 2;
                    break;
                case 182:
                    base = 218;
                    break;
                case 183:
                    base = 228;
                    break;
                case 184:
                    base = 192;
                    break;
                case 185:
                    base = 169;
                    break;
                case 186:
                    base = 162;
                    break;
                case 187:
                    base = 238;
                    break;
                case 188:
                    base = 71;
                    break;
                case 189:
                    base = 136;
                    break;
                case 190:
                    base = 103;
                    break;
                case 191:
                    base = 127;
                    break;
                case 192:
                    base = 201;
                    break;
                case 193:
                    base = 249;
                    break;
                case 194:
                    base = 85;
                    break;
                case 195:
                    base = 204;
                    break;
                case 196:
                    base = 48;
                    break;
                case 197:
                    base = 65;
                    break;
                case 198:
                    base = 45;
                    break;
                case 199:
                    base = 75;
                    break;
                case 200:
                    base = 197;
                    break;
                case 201:
                    base = 191;
                    break;
                case 202:
                    base = 51;
                    break;
                case 203:
                    base = 243;
                    break;
                case 204:
                    base = 36;
                    break;
                case 205:
                    base = 194;
                    break;
                case 206:
                    base = 57;
                    break;
                case 207:
                    base = 131;
                    break;
                case 208:
                    base = 157;
                    break;
                case 209:
                    base = 184;
                    break;
                case 210:
                    base = 174;
                    break;
                case 211:
                    base = 147;
                    break;
                case 212:
                    base = 55;
                    break;
                case 213:
                    base = 102;
                    break;
                case 214:
                    base = 254;
                    break;
                case 215:
                    base = 232;
                    break;
                case 216:
                    base = 235;
                    break;
                case 217:
                    base = 196;
                    break;
                case 218:
                    base = 113;
                    break;
                case 219:
                    base = 31;
                    break;
                case 220:
                    base = 52;
                    break;
                case 221:
                    base = 98;
                    break;
                case 222:
                    base = 94;
                    break;
                case 223:
                    base = 148;
                    break;
                case 224:
                    base = 68;
                    break;
                case 225:
                    base = 97;
                    break;
                case 226:
                    base = 231;
                    break;
                case 227:
                    base = 4;
                    break;
                case 228:
                    base = 8;
                    break;
                case 229:
                    base = 104;
                    break;
                case 230:
                    base = 93;
                    break;
                case 231:
                    base = 189;
                    break;
                case 232:
                    base = 152;
                    break;
                case 233:
                    base = 137;
                    break;
                case 234:
                    base = 88;
                    break;
                case 235:
                    base = 22;
                    break;
                case 236:
                    base = 91;
                    break;
                case 237:
                    base = 26;
                    break;
                case 238:
                    base = 134;
                    break;
                case 239:
                    base = 144;
                    break;
                case 240:
                    base = 35;
                    break;
                case 241:
                    base = 209;
                    break;
                case 242:
                    base = 39;
                    break;
                case 243:
                    base = 11;
                    break;
                case 244:
                    base = 245;
                    break;
                case 245:
                    base = 120;
                    break;
                case 246:
                    base = 224;
                    break;
                case 247:
                    base = 54;
                    break;
                case 248:
                    base = 66;
                    break;
                case 249:
                    base = 125;
                    break;
                case 250:
                    base = 195;
                    break;
                case 251:
                    base = 118;
                    break;
                case 252:
                    base = 106;
                    break;
                case 253:
                    base = 41;
                    break;
                case 254:
                    base = 112;
                    break;
                default:
                    base = 62;
                    break;
            }
            // salt and key are combined once; its low byte seeds the even-position key and its
            // second byte the odd-position key.
            int mix = salt ^ key;
            // The subtraction can go negative, and adding 256 wraps it back into 0 to 255: a low
            // byte of 10 with a base of 234 gives -224, so 32.
            int evenKey = (mix & 0xff) - base;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // The second byte is shifted down before the same subtract-and-wrap step, so both keys
            // start in the range 0 to 255.
            int oddKey = ((mix & 0xffff) >>> 8) - base;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions each use their own rolling key.
            for (int k4 = 0; k4 < chars.length; k4++) {
                // Two independent key streams alternate over positions 0, 2, 4 and 1, 3, 5, so one
                // key's updates never affect the other's chars.
                if ((k4 % 2) == 0) {
                    chars[k4] = (char) (chars[k4] ^ evenKey);
                    // After each use the key is rotated right by three within 8 bits and XORed
                    // with the decoded char, so every output depends on the chars before it at the
                    // same parity: key 1 rotates to 32 before that XOR.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[k4]) & 0xff;
                } else {
                    chars[k4] = (char) (chars[k4] ^ oddKey);
                    // The odd-position key follows the same rotate-and-mix rule, driven only by
                    // the decoded odd-position chars.
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[k4]) & 0xff;
                }
            }
            // The result is interned and stored, so later calls for this slot return the same
            // String instance without decoding.
            cache[offset] = new String(chars).intern();
        }
        // Both the fresh and the cached paths return this slot's entry.
        return cache[offset];
    }

    /**
     * Encoded source text per slot, filled by the static initializer before any decodeString call
     * reads it.
     */
    private static final String[] strings;

    /**
     * Decoded results, one per slot of strings and with the same 11 entries, filled lazily by
     * decodeString.
     */
    private static final String[] cache;

    static {
        // Only the low 32 bits of seed reach decodeString, through the (int) casts below.
        long seed = 57740564105744L;
        // Segments are stored in reading order; more than 11 segments would overflow this array.
        String[] decoded = new String[11];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        // Length of the first segment of the current block; after it each segment's length is read
        // from the char just before that segment.
        int segmentLength = 2;
        // Starts at -1 because the loop increments position before cutting each segment, so the
        // first segment begins at index 0.
        int position = -1;
        // Per-block key combined with the cycling masks below; the second block uses its own
        // value.
        int segmentKey = 13;
        boolean lastBlock = false;
        // Each segment is preceded by its length; the table is read from two blocks.
        while (true) {
            if (data.isEmpty()) break;
            position++;
            // Cuts the next segment; the char at position, just before it, held its length and is
            // skipped.
            char[] chars = data.substring(position, position + segmentLength).toCharArray();
            int index = 0;
            do {
                int mask;
                // The mask cycles with period 7 over positions within a segment, so position 9
                // uses the same mask as position 2.
                switch (index % 7) {
                    case 0:
                        mask = 24;
                        break;
                    case 1:
                        mask = 14;
                        break;
                    case 2:
                        mask = 17;
                        break;
                    case 3:
                        mask = 22;
                        break;
                    case 4:
                        mask = 7;
                        break;
                    case 5:
                        mask = 6;
                        break;
                    default:
                        mask = 88;
                        break;
                }
                // Each char is XORed with the block key combined with its position's mask,
                // decoding the segment in place.
                chars[index] = (char) (chars[index] ^ (segmentKey ^ mask));
                index++;
            } while (index < chars.length);
            // Segments from both blocks go into one sequence, so slot numbers continue across the
            // block change.
            decoded[count++] = new String(chars).intern();
            position += segmentLength;
            // A char after the segment means another segment follows, and that char gives its
            // length.
            if (position < dataLength) {
                segmentLength = data.charAt(position);
                continue;
            }
            // Reaching the end of the second block ends the reader.
            if (lastBlock) {
                break;
            }
            // The reader switches to the second block with a fresh position, its own first-segment
            // length of 4 and its own key, and marks it as the last block.
            data = "";
            dataLength = "".length();
            segmentLength = 4;
            position = -1;
            segmentKey = 123;
            lastBlock = true;
        }
        // strings must be set before the decodeString calls below, which read it; cache is set
        // right after for the same reason.
        strings = decoded;
        // Sized to match strings, so any slot valid for strings is also valid for cache.
        cache = new String[11];
        // Each row pairs a name with its decimal code text for addEntities; both parts come from
        // decodeString with the same seed-derived key.
        BASIC_ESCAPES = new String[][]{
                {decodeString(-976209360 - -13686, -976209360 - -5434, (int) seed),
                        decodeString(-976209360 - -13685, -976209360 - -8491, (int) seed)},
                {decodeString(-976209360 - -13684, 976209360 - 4892, (int) seed),
                        decodeString(-976209360 - -13683, -976209360 - 5681, (int) seed)},
                {decodeString(-976209360 - -13682, -976209360 - -473, (int) seed),
                        decodeString(-976209360 - -13681, -976209360 - -15096, (int) seed)},
                {decodeString(-976209360 - -13680, 976209360 + 2074, (int) seed),
                        decodeString(-976209360 - -13695, -976209360 - 10386, (int) seed)}};
        // Built after BASIC_ESCAPES with the same key and added to INSTANCE after those rows.
        APOS_ESCAPES = new String[][]{
                {decodeString(-976209360 - -13694, 976209360 - 6105, (int) seed),
                        decodeString(-976209360 - -13693, -976209360 - -4037, (int) seed)}};
        // Created only after both tables exist, so addEntities never sees an unassigned array; the
        // basic rows are added first, then the single APOS row.
        INSTANCE = new HtmlEntities();
        INSTANCE.addEntities(BASIC_ESCAPES);
        INSTANCE.addEntities(APOS_ESCAPES);
    }
}
