package com.norrivex.task;

import com.norrivex.core.model.ActionContext;
import com.norrivex.core.model.Config;
import com.norrivex.core.model.PayloadAwareResource;
import com.norrivex.core.model.Resource;
import com.norrivex.service.account.AssetEntry;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ChildRegistry {

    @NotNull
    private final Config context;

    @NotNull
    private  final Collection<Resource<?>> children;

    @Nullable
    private volatile Resource<?> current;

    final AbstractPluginLoader loader;

    ChildRegistry(@NotNull final AbstractPluginLoader abstractPluginLoader, Config context) {
        this.loader = abstractPluginLoader;
        this.context = context;
        List<Resource<?>> l = List.of(new RootNode(context, abstractPluginLoader), new LeafNode(abstractPluginLoader,context), new AssetFactory(context, abstractPluginLoader), new ValueNode(context));

        if (!context.getActionContext().isRootNodeEnabled()) {
            l = l.stream().filter(ChildRegistry::isKindB).toList();
        }
        if (!context.getActionContext().isLeafNodeEnabled()) {
            l = l.stream()
                    .filter(ChildRegistry::isKindA)
                    .toList();
        }

        this.children = l;
    }

    public @NotNull ActionContext getInfo() {
        return context.getActionContext();
    }

    public @NotNull String getTitle() {
        return getInfo().getTitle();
    }

    public @NotNull String getKey() {
        return getInfo().getKey();
    }

    public @NotNull Date getTimestamp() {
        return getContext().getTimestamp();
    }

    public @NotNull Config getContext() {
        return context;
    }

    @Nullable
    public AssetEntry getCurrentPayload() {
        Resource<?> resource = getCurrent();
        return resource == null ? null : resource.getPayload();
    }

    @Nullable
    public Resource<?> getCurrent() {
        return current;
    }

    public void setCurrent(@Nullable Resource<?> current, boolean reset) {
        Resource<?> previousCurrent = this.current;
        this.current = current;
        if (reset && current instanceof PayloadAwareResource action) {
            AssetEntry payload = current.getPayload();
            try {
                action.applyPayload(payload);
            } catch (StateSignal ex) {
                String message = ex.getMessage() != null ? ex.getMessage() : decodeString(-778949010 - 27723, -778949010 - 19509, (int) 5038775615921L);
                AbstractPluginLoader.log.error(decodeString(-778949010 - 27724, 778949010 + (char) -30858, (int) 5038775615921L) + message, ex);
                loader.getErrorHandler().handleError(getInfo(), ex);
            }

        }
        if (previousCurrent == current) return;

        if (previousCurrent instanceof DisposableNode) {
            ((DisposableNode) previousCurrent).dispose();
        } else if (previousCurrent instanceof AssetFactory) {
            ((AssetFactory) previousCurrent).update(null);
        } else if (previousCurrent instanceof LeafNode) {
            ((LeafNode) previousCurrent).update(null);
        } else if (previousCurrent instanceof ValueNode) {
            ((ValueNode) previousCurrent).update(null);
        }
    }

    public @NotNull Collection<Resource<?>> getChildren() {
        return children;
    }

    public <T extends Resource<?>> T findChild(Class<T> clazz) {
        for (Iterator<Resource<?>> iterator = getChildren().iterator(); iterator.hasNext(); ) {
            Resource<?> resource = iterator.next();
            if (clazz.isAssignableFrom(resource.getClass())) {
                return clazz.cast(resource);
            }
        }
        return null;
    }

    private static boolean isKindA(Resource<?> it) {
        return !(it instanceof LeafNode);
    }

    private static boolean isKindB(Resource<?> it) {
        return !(it instanceof RootNode);
    }

    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    // Decodes the table entry selected by slot and salt once and caches the result
    private static String decodeString(int slot, int seed, int salt) {
        int hash = ((slot ^ salt ^ 0xffff8392) & 0xffff);
        if (decodedStrings[hash] == null) {
            char[] chars = encodedStrings[hash].toCharArray();
            char shift = switch (chars[0] & 255) {
                case 0 -> (char) 46;
                case 1 -> (char) 44;
                case 2 -> (char) 222;
                case 3 -> (char) 170;
                case 4 -> (char) 225;
                case 5 -> (char) 160;
                case 6 -> (char) 121;
                case 7 -> (char) 105;
                case 8 -> (char) 143;
                case 9 -> (char) 175;
                case 10 -> (char) 20;
                case 11 -> (char) 184;
                case 12 -> (char) 54;
                case 13 -> (char) 147;
                case 14 -> (char) 48;
                case 15 -> (char) 14;
                case 16 -> (char) 134;
                case 17 -> (char) 154;
                case 18 -> (char) 104;
                case 19 -> (char) 39;
                case 20 -> (char) 191;
                case 21 -> (char) 16;
                case 22 -> (char) 223;
                case 23 -> (char) 13;
                case 24 -> (char) 111;
                case 25 -> (char) 150;
                case 26 -> (char) 131;
                case 27 -> (char) 177;
                case 28 -> (char) 76;
                case 29 -> (char) 94;
                case 30 -> (char) 152;
                case 31 -> (char) 167;
                case 32 -> (char) 180;
                case 33 -> (char) 49;
                case 34 -> (char) 24;
                case 35 -> (char) 149;
                case 36 -> (char) 232;
                case 37 -> (char) 146;
                case 38 -> (char) 230;
                case 39 -> (char) 235;
                case 40 -> (char) 66;
                case 41 -> (char) 155;
                case 42 -> (char) 254;
                case 43 -> (char) 29;
                case 44 -> (char) 28;
                case 45 -> (char) 53;
                case 46 -> (char) 40;
                case 47 -> (char) 26;
                case 48 -> (char) 127;
                case 49 -> (char) 35;
                case 50 -> (char) 248;
                case 51 -> (char) 52;
                case 52 -> (char) 168;
                case 53 -> (char) 60;
                case 54 -> (char) 43;
                case 55 -> (char) 0;
                case 56 -> (char) 50;
                case 57 -> (char) 157;
                case 58 -> (char) 22;
                case 59 -> (char) 236;
                case 60 -> (char) 38;
                case 61 -> (char) 7;
                case 62 -> (char) 181;
                case 63 -> (char) 31;
                case 64 -> (char) 84;
                case 65 -> (char) 120;
                case 66 -> (char) 188;
                case 67 -> (char) 68;
                case 68 -> (char) 140;
                case 69 -> (char) 124;
                case 70 -> (char) 139;
                case 71 -> (char) 211;
                case 72 -> (char) 229;
                case 73 -> (char) 42;
                case 74 -> (char) 57;
                case 75 -> (char) 187;
                case 76 -> (char) 174;
                case 77 -> (char) 106;
                case 78 -> (char) 208;
                case 79 -> (char) 228;
                case 80 -> (char) 151;
                case 81 -> (char) 11;
                case 82 -> (char) 153;
                case 83 -> (char) 194;
                case 84 -> (char) 62;
                case 85 -> (char) 247;
                case 86 -> (char) 252;
                case 87 -> (char) 32;
                case 88 -> (char) 47;
                case 89 -> (char) 136;
                case 90 -> (char) 30;
                case 91 -> (char) 196;
                case 92 -> (char) 82;
                case 93 -> (char) 133;
                case 94 -> (char) 239;
                case 95 -> (char) 255;
                case 96 -> (char) 234;
                case 97 -> (char) 183;
                case 98 -> (char) 214;
                case 99 -> (char) 192;
                case 100 -> (char) 103;
                case 101 -> (char) 3;
                case 102 -> (char) 83;
                case 103 -> (char) 209;
                case 104 -> (char) 161;
                case 105 -> (char) 17;
                case 106 -> (char) 176;
                case 107 -> (char) 117;
                case 108 -> (char) 202;
                case 109 -> (char) 213;
                case 110 -> (char) 158;
                case 111 -> (char) 204;
                case 112 -> (char) 97;
                case 113 -> (char) 21;
                case 114 -> (char) 241;
                case 115 -> (char) 74;
                case 116 -> (char) 90;
                case 117 -> (char) 98;
                case 118 -> (char) 78;
                case 119 -> (char) 246;
                case 120 -> (char) 193;
                case 121 -> (char) 27;
                case 122 -> (char) 207;
                case 123 -> (char) 130;
                case 124 -> (char) 217;
                case 125 -> (char) 169;
                case 126 -> (char) 243;
                case 127 -> (char) 227;
                case 128 -> (char) 70;
                case 129 -> (char) 63;
                case 130 -> (char) 5;
                case 131 -> (char) 75;
                case 132 -> (char) 55;
                case 133 -> (char) 179;
                case 134 -> (char) 205;
                case 135 -> (char) 164;
                case 136 -> (char) 201;
                case 137 -> (char) 237;
                case 138 -> (char) 80;
                case 139 -> (char) 244;
                case 140 -> (char) 6;
                case 141 -> (char) 110;
                case 142 -> (char) 231;
                case 143 -> (char) 185;
                case 144 -> (char) 156;
                case 145 -> (char) 198;
                case 146 -> (char) 12;
                case 147 -> (char) 59;
                case 148 -> (char) 144;
                case 149 -> (char) 172;
                case 150 -> (char) 233;
                case 151 -> (char) 58;
                case 152 -> (char) 89;
                case 153 -> (char) 145;
                case 154 -> (char) 163;
                case 155 -> (char) 23;
                case 156 -> (char) 125;
                case 157 -> (char) 238;
                case 158 -> (char) 249;
                case 159 -> (char) 240;
                case 160 -> (char) 250;
                case 161 -> (char) 15;
                case 162 -> (char) 36;
                case 163 -> (char) 142;
                case 164 -> (char) 137;
                case 165 -> (char) 129;
                case 166 -> (char) 224;
                case 167 -> (char) 25;
                case 168 -> (char) 206;
                case 169 -> (char) 220;
                case 170 -> (char) 10;
                case 171 -> (char) 34;
                case 172 -> (char) 9;
                case 173 -> (char) 93;
                case 174 -> (char) 72;
                case 175 -> (char) 37;
                case 176 -> (char) 226;
                case 177 -> (char) 245;
                case 178 -> (char) 102;
                case 179 -> (char) 19;
                case 180 -> (char) 119;
                case 181 -> (char) 203;
                case 182 -> (char) 4;
                case 183 -> (char) 162;
                case 184 -> (char) 67;
                case 185 -> (char) 33;
                case 186 -> (char) 114;
                case 187 -> (char) 109;
                case 188 -> (char) 65;
                case 189 -> (char) 122;
                case 190 -> (char) 221;
                case 191 -> (char) 61;
                case 192 -> (char) 116;
                case 193 -> (char) 85;
                case 194 -> (char) 73;
                case 195 -> (char) 135;
                case 196 -> (char) 219;
                case 197 -> (char) 182;
                case 198 -> (char) 8;
                case 199 -> (char) 107;
                case 200 -> (char) 251;
                case 201 -> (char) 108;
                case 202 -> (char) 165;
                case 203 -> (char) 101;
                case 204 -> (char) 99;
                case 205 -> (char) 200;
                case 206 -> (char) 212;
                case 207 -> (char) 218;
                case 208 -> (char) 81;
                case 209 -> (char) 95;
                case 210 -> (char) 51;
                case 211 -> (char) 64;
                case 212 -> (char) 115;
                case 213 -> (char) 77;
                case 214 -> (char) 159;
                case 215 -> (char) 112;
                case 216 -> (char) 199;
                case 217 -> (char) 96;
                case 218 -> (char) 123;
                case 219 -> (char) 242;
                case 220 -> (char) 210;
                case 221 -> (char) 138;
                case 222 -> (char) 71;
                case 223 -> (char) 197;
                case 224 -> (char) 118;
                case 225 -> (char) 173;
                case 226 -> (char) 195;
                case 227 -> (char) 18;
                case 228 -> (char) 79;
                case 229 -> (char) 189;
                case 230 -> (char) 2;
                case 231 -> (char) 253;
                case 232 -> (char) 1;
                case 233 -> (char) 148;
                case 234 -> (char) 41;
                case 235 -> (char) 166;
                case 236 -> (char) 100;
                case 237 -> (char) 178;
                case 238 -> (char) 132;
                case 239 -> (char) 113;
                case 240 -> (char) 141;
                case 241 -> (char) 91;
                case 242 -> (char) 69;
                case 243 -> (char) 128;
                case 244 -> (char) 87;
                case 245 -> (char) 190;
                case 246 -> (char) 171;
                case 247 -> (char) 56;
                case 248 -> (char) 86;
                case 249 -> (char) 186;
                case 250 -> (char) 215;
                case 251 -> (char) 88;
                case 252 -> (char) 92;
                case 253 -> (char) 216;
                case 254 -> (char) 45;
                default -> (char) 126;
            };
            int mixed = seed ^ salt;
            int evenKey = (mixed & 255) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 65535) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    evenKey = (((evenKey >>> 3) | (evenKey << 5)) ^ chars[i]) & 255;
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = (((oddKey >>> 3) | (oddKey << 5)) ^ chars[i]) & 255;
                }
            }
            decodedStrings[hash] = new String(chars).intern();
        }
        return decodedStrings[hash];
    }

    // Unpacks two length-prefixed blocks of masked strings into the table
    static {
        int size = 14;
        String[] table = new String[size];
        int filled = 0;
        String packed = "";
        int packedLength = "".length();
        char partLength = 3;
        int pos = -1;
        int key = 89;
        boolean lastBlock = false;
        while (true) {
            pos++;
            char[] chars = packed.substring(pos, pos + partLength).toCharArray();
            int i = 0;
            do {
                int mask = switch (i % 7) {
                    case 0 -> 125;
                    case 1 -> 7;
                    case 2 -> 89;
                    case 3 -> 84;
                    case 4 -> 9;
                    case 5 -> 77;
                    default -> 72;
                };
                chars[i] = (char) (chars[i] ^ (key ^ mask));
                i++;
            } while (i < chars.length);
            table[filled++] = new String(chars).intern();
            pos += partLength;
            if (pos < packedLength) {
                partLength = packed.charAt(pos);
                continue;
            }
            if (lastBlock) {
                break;
            }
            packed = "";
            packedLength = "".length();
            partLength = '\n';
            pos = -1;
            key = 109;
            lastBlock = true;
        }
        encodedStrings = table;
        decodedStrings = new String[size];
    }

}
