package com.norrivex.task;

import com.intellij.ide.IdeEventQueue;
import com.intellij.util.concurrency.AppExecutorUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

import com.norrivex.ClientContext;

class IdleCheckTask {
    final DisposableNode node;
    @NotNull
    final UrlEntry entry;
    private final AtomicBoolean running;
    private final AtomicBoolean stopped;
    private long lastIdleTime;
    private static final String[] encryptedStrings;
    private static final String[] decryptedStrings;

    // Splits the packed blobs into length-prefixed parts and unmasks each part.
    static {
        String[] parts = new String[6];
        int count = 0;
        String blob = "";
        int blobLength = ""
                .length();
        char partLength = '\u001f';
        int offset = -1;
        int blobKey = 87;
        boolean secondBlob = false;
        while (true) {
            offset++;
            char[] chars = blob.substring(offset, offset + partLength).toCharArray();
            int position = 0;
            do {
                int mask;
                switch (position % 7) {
                    case 0:
                        mask = 85;
                        break;
                    case 1:
                        mask = 67;
                        break;
                    case 2:
                        mask = 94;
                        break;
                    case 3:
                        mask = 4;
                        break;
                    case 4:
                        mask = 72;
                        break;
                    case 5:
                        mask = 110;
                        break;
                    default:
                        mask = 124;
                        break;
                }
                chars[position] = (char) (chars[position] ^ (blobKey ^ mask));
                position++;
            } while (position < chars.length);
            parts[count++] = new String(chars).intern();
            offset += partLength;
            if (offset < blobLength) {
                partLength = blob.charAt(offset);
                continue;
            }
            if (secondBlob) {
                break;
            }
            blob = "";
            blobLength = ""
                    .length();
            partLength = '\u000e';
            offset = -1;
            blobKey = 45;
            secondBlob = true;
        }
        encryptedStrings = parts;
        decryptedStrings = new String[6];
    }

    IdleCheckTask(@NotNull DisposableNode node, UrlEntry entry) {
        this.node = node;
        running = new AtomicBoolean(false);
        stopped = new AtomicBoolean(false);
        lastIdleTime = -1;
        this.entry = entry;
    }

    void tick() {
        try {
            long key = 4210207072314L;
            boolean flag = Flags.enabled();
            Object[] args = ReflectionHelper.arguments(true);
            Method method = ReflectionHelper.resolve(-6915066686612038136L, key);
            boolean wasStopped;
            try {
                wasStopped = (Boolean) method.invoke(this.stopped, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (flag || wasStopped || this.lastIdleTime > 0L) {
                return;
            }
            node.disconnect(this.entry);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    void scheduleCheck() {
        try {
            long key = 3525834765367L;
            Object[] args = ReflectionHelper.arguments((Runnable) this::onScheduledRun);
            Method method = ReflectionHelper.resolve(-863553879689176389L, key);
            try {
                method.invoke(AppExecutorUtil.getAppScheduledExecutorService(), args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    private static void runInBackground() {
        try {
            long key = 20182961641967L;
            Object[] args = ReflectionHelper.arguments(new BackgroundJob());
            Method method = ReflectionHelper.resolve(6464764695968944267L, key);
            try {
                method.invoke(AppExecutorUtil.getAppExecutorService(), args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Reads a boolean static field looked up by name; any failure counts as false.
    private static boolean readFlagField() {
        long key = 128071008172067L;

        try {
            Field field = Class.forName(decrypt(621665010 - (char) -15693, 621665010 - (char) -30974, (int) key))
                    .getDeclaredField(decrypt(621665010 - (char) -15692, 621665010 - 31767, (int) key));
            Object[] args = ReflectionHelper.arguments(null);
            Method method = ReflectionHelper.resolve(-5166481087565138873L, key);
            return (Boolean) method.invoke(field, args);
        } catch (Throwable e) {
            return false;
        }
    }

    private static long idleTime() {
        long key = 0x2b9425ba7eb6L ^ 0x4dd7c96ff279L;

        try {
            if (ClientContext.isSuspended(key)) {
                return 0L;
            }
        } catch (IllegalArgumentException e) {
            throw passThrough(e);
        }

        return IdeEventQueue.getInstance().getIdleTime();
    }

    private void validate() {
        boolean flag = Flags.enabled();
        VerificationStatus status = node.verify(this.entry);
        if (!flag) {
            if (status == VerificationStatus.OK) {
                node.checker.reset();
                node.clearFailure();
                node.onVerified(this.entry);
                return;
            }
        }

        boolean due = true;
        if (!flag && status == VerificationStatus.VERIFICATION_FAILED) {
            // The first failure starts a 12-hour grace period.
            if (node.failedSince <= 0L) {
                node.failedSince = System.currentTimeMillis();
            }
            due = Math.abs(System.currentTimeMillis() - node.failedSince) > 43200000L;
        }

        boolean primary = due;
        if (!flag) {
            if (!due) {
                return;
            }

            primary = !this.entry.isExcluded() && this.entry.equals(node.getActiveEntry());
            if (primary) {
                node.activate();
            } else {
                node.reconnect();
            }
        }

        node.updateStatus(this.entry.getUrl(), status == VerificationStatus.DISCONNECTED,
                primary || (!flag && status == VerificationStatus.DISCONNECTED));
    }

    private void onScheduledRun() {
        try {
            long key = 69467586250551L;
            boolean flag = Flags.enabled();
            Object[] args = ReflectionHelper.arguments(true);
            Method method = ReflectionHelper.resolve(5117641163652921605L, key);
            boolean check;
            try {
                check = (Boolean) method.invoke(this.running, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Another run is still in progress.
            if (!flag && check) {
                return;
            }

            try {
                if (!flag) {
                    args = ReflectionHelper.emptyArguments();
                    method = ReflectionHelper.resolve(5150230253613631815L, key);
                    try {
                        check = (Boolean) method.invoke(this.stopped, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (check) {
                        return;
                    }

                    if (this.lastIdleTime > 0L) {
                        long idleTime = idleTime();
                        if (idleTime > this.lastIdleTime) {
                            this.lastIdleTime = idleTime;
                        } else {
                            // Idle time went down: the user is back.
                            node.reconnect();
                            node.updateStatus(this.entry.getUrl(), false, false);
                        }
                        return;
                    }

                    check = readFlagField();
                }

                if (check) {
                    long idleTime = idleTime();
                    boolean disconnected;
                    if (flag) {
                        disconnected = idleTime != 60000L;
                    } else {
                        // Idle for more than a minute.
                        disconnected = idleTime > 60000L && node.disconnect(this.entry);
                    }

                    if (disconnected) {
                        this.lastIdleTime = idleTime;
                        runInBackground();
                        if (!flag) {
                            return;
                        }
                    }

                    this.validate();
                    if (!flag) {
                        return;
                    }
                }

                this.validate();
            } finally {
                Object[] resetArgs = ReflectionHelper.arguments(false);
                Method reset = ReflectionHelper.resolve(5117738106668594493L, key);
                try {
                    reset.invoke(this.running, resetArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    private static IllegalArgumentException passThrough(IllegalArgumentException e) {
        return e;
    }

    // Decodes the string at the slot picked by index and key, caching the result.
    private static String decrypt(int index, int seed, int key) {
        int slot = (index ^ key ^ 0xffffa01c) & '\uffff';
        if (decryptedStrings[slot] == null) {
            char[] chars = encryptedStrings[slot].toCharArray();
            int shift;
            switch (chars[0] & 255) {
                case 0:
                    shift = 77;
                    break;
                case 1:
                    shift = 68;
                    break;
                case 2:
                    shift = 251;
                    break;
                case 3:
                    shift = 28;
                    break;
                case 4:
                    shift = 170;
                    break;
                case 5:
                    shift = 195;
                    break;
                case 6:
                    shift = 103;
                    break;
                case 7:
                    shift = 92;
                    break;
                case 8:
                    shift = 104;
                    break;
                case 9:
                    shift = 27;
                    break;
                case 10:
                    shift = 15;
                    break;
                case 11:
                    shift = 113;
                    break;
                case 12:
                    shift = 73;
                    break;
                case 13:
                    shift = 180;
                    break;
                case 14:
                    shift = 153;
                    break;
                case 15:
                    shift = 145;
                    break;
                case 16:
                    shift = 203;
                    break;
                case 17:
                    shift = 10;
                    break;
                case 18:
                    shift = 194;
                    break;
                case 19:
                    shift = 152;
                    break;
                case 20:
                    shift = 121;
                    break;
                case 21:
                    shift = 166;
                    break;
                case 22:
                    shift = 6;
                    break;
                case 23:
                    shift = 174;
                    break;
                case 24:
                    shift = 49;
                    break;
                case 25:
                    shift = 62;
                    break;
                case 26:
                    shift = 126;
                    break;
                case 27:
                    shift = 148;
                    break;
                case 28:
                    shift = 57;
                    break;
                case 29:
                    shift = 222;
                    break;
                case 30:
                    shift = 206;
                    break;
                case 31:
                    shift = 85;
                    break;
                case 32:
                    shift = 132;
                    break;
                case 33:
                    shift = 47;
                    break;
                case 34:
                    shift = 197;
                    break;
                case 35:
                    shift = 75;
                    break;
                case 36:
                    shift = 51;
                    break;
                case 37:
                    shift = 207;
                    break;
                case 38:
                    shift = 117;
                    break;
                case 39:
                    shift = 72;
                    break;
                case 40:
                    shift = 44;
                    break;
                case 41:
                    shift = 19;
                    break;
                case 42:
                    shift = 59;
                    break;
                case 43:
                    shift = 208;
                    break;
                case 44:
                    shift = 146;
                    break;
                case 45:
                    shift = 66;
                    break;
                case 46:
                    shift = 111;
                    break;
                case 47:
                    shift = 192;
                    break;
                case 48:
                    shift = 82;
                    break;
                case 49:
                    shift = 221;
                    break;
                case 50:
                    shift = 235;
                    break;
                case 51:
                    shift = 11;
                    break;
                case 52:
                    shift = 63;
                    break;
                case 53:
                    shift = 177;
                    break;
                case 54:
                    shift = 136;
                    break;
                case 55:
                    shift = 71;
                    break;
                case 56:
                    shift = 185;
                    break;
                case 57:
                    shift = 40;
                    break;
                case 58:
                    shift = 87;
                    break;
                case 59:
                    shift = 225;
                    break;
                case 60:
                    shift = 211;
                    break;
                case 61:
                    shift = 20;
                    break;
                case 62:
                    shift = 147;
                    break;
                case 63:
                    shift = 119;
                    break;
                case 64:
                    shift = 9;
                    break;
                case 65:
                    shift = 52;
                    break;
                case 66:
                    shift = 198;
                    break;
                case 67:
                    shift = 158;
                    break;
                case 68:
                    shift = 247;
                    break;
                case 69:
                    shift = 89;
                    break;
                case 70:
                    shift = 58;
                    break;
                case 71:
                    shift = 79;
                    break;
                case 72:
                    shift = 96;
                    break;
                case 73:
                    shift = 114;
                    break;
                case 74:
                    shift = 93;
                    break;
                case 75:
                    shift = 34;
                    break;
                case 76:
                    shift = 80;
                    break;
                case 77:
                    shift = 226;
                    break;
                case 78:
                    shift = 253;
                    break;
                case 79:
                    shift = 191;
                    break;
                case 80:
                    shift = 110;
                    break;
                case 81:
                    shift = 30;
                    break;
                case 82:
                    shift = 97;
                    break;
                case 83:
                    shift = 168;
                    break;
                case 84:
                    shift = 142;
                    break;
                case 85:
                    shift = 37;
                    break;
                case 86:
                    shift = 190;
                    break;
                case 87:
                    shift = 140;
                    break;
                case 88:
                    shift = 38;
                    break;
                case 89:
                    shift = 201;
                    break;
                case 90:
                    shift = 248;
                    break;
                case 91:
                    shift = 33;
                    break;
                case 92:
                    shift = 228;
                    break;
                case 93:
                    shift = 24;
                    break;
                case 94:
                    shift = 249;
                    break;
                case 95:
                    shift = 18;
                    break;
                case 96:
                    shift = 183;
                    break;
                case 97:
                    shift = 245;
                    break;
                case 98:
                    shift = 99;
                    break;
                case 99:
                    shift = 186;
                    break;
                case 100:
                    shift = 22;
                    break;
                case 101:
                    shift = 231;
                    break;
                case 102:
                    shift = 252;
                    break;
                case 103:
                    shift = 151;
                    break;
                case 104:
                    shift = 243;
                    break;
                case 105:
                    shift = 229;
                    break;
                case 106:
                    shift = 220;
                    break;
                case 107:
                    shift = 39;
                    break;
                case 108:
                    shift = 12;
                    break;
                case 109:
                    shift = 182;
                    break;
                case 110:
                    shift = 53;
                    break;
                case 111:
                    shift = 81;
                    break;
                case 112:
                    shift = 50;
                    break;
                case 113:
                    shift = 212;
                    break;
                case 114:
                    shift = 21;
                    break;
                case 115:
                    shift = 223;
                    break;
                case 116:
                    shift = 2;
                    break;
                case 117:
                    shift = 234;
                    break;
                case 118:
                    shift = 169;
                    break;
                case 119:
                    shift = 0;
                    break;
                case 120:
                    shift = 86;
                    break;
                case 121:
                    shift = 98;
                    break;
                case 122:
                    shift = 129;
                    break;
                case 123:
                    shift = 35;
                    break;
                case 124:
                    shift = 102;
                    break;
                case 125:
                    shift = 74;
                    break;
                case 126:
                    shift = 7;
                    break;
                case 127:
                    shift = 255;
                    break;
                case 128:
                    shift = 109;
                    break;
                case 129:
                    shift = 124;
                    break;
                case 130:
                    shift = 242;
                    break;
                case 131:
                    shift = 41;
                    break;
                case 132:
                    shift = 187;
                    break;
                case 133:
                    shift = 165;
                    break;
                case 134:
                    shift = 173;
                    break;
                case 135:
                    shift = 176;
                    break;
                case 136:
                    shift = 224;
                    break;
                case 137:
                    shift = 8;
                    break;
                case 138:
                    shift = 199;
                    break;
                case 139:
                    shift = 76;
                    break;
                case 140:
                    shift = 54;
                    break;
                case 141:
                    shift = 106;
                    break;
                case 142:
                    shift = 171;
                    break;
                case 143:
                    shift = 3;
                    break;
                case 144:
                    shift = 127;
                    break;
                case 145:
                    shift = 26;
                    break;
                case 146:
                    shift = 67;
                    break;
                case 147:
                    shift = 88;
                    break;
                case 148:
                    shift = 143;
                    break;
                case 149:
                    shift = 200;
                    break;
                case 150:
                    shift = 65;
                    break;
                case 151:
                    shift = 189;
                    break;
                case 152:
                    shift = 108;
                    break;
                case 153:
                    shift = 217;
                    break;
                case 154:
                    shift = 161;
                    break;
                case 155:
                    shift = 188;
                    break;
                case 156:
                    shift = 232;
                    break;
                case 157:
                    shift = 101;
                    break;
                case 158:
                    shift = 159;
                    break;
                case 159:
                    shift = 141;
                    break;
                case 160:
                    shift = 137;
                    break;
                case 161:
                    shift = 196;
                    break;
                case 162:
                    shift = 205;
                    break;
                case 163:
                    shift = 162;
                    break;
                case 164:
                    shift = 78;
                    break;
                case 165:
                    shift = 219;
                    break;
                case 166:
                    shift = 138;
                    break;
                case 167:
                    shift = 230;
                    break;
                case 168:
                    shift = 29;
                    break;
                case 169:
                    shift = 160;
                    break;
                case 170:
                    shift = 123;
                    break;
                case 171:
                    shift = 48;
                    break;
                case 172:
                    shift = 105;
                    break;
                case 173:
                    shift = 227;
                    break;
                case 174:
                    shift = 83;
                    break;
                case 175:
                    shift = 250;
                    break;
                case 176:
                    shift = 42;
                    break;
                case 177:
                    shift = 4;
                    break;
                case 178:
                    shift = 61;
                    break;
                case 179:
                    shift = 94;
                    break;
                case 180:
                    shift = 184;
                    break;
                case 181:
                    shift = 238;
                    break;
                case 182:
                    shift = 91;
                    break;
                case 183:
                    shift = 43;
                    break;
                case 184:
                    shift = 128;
                    break;
                case 185:
                    shift = 69;
                    break;
                case 186:
                    shift = 5;
                    break;
                case 187:
                    shift = 70;
                    break;
                case 188:
                    shift = 14;
                    break;
                case 189:
                    shift = 244;
                    break;
                case 190:
                    shift = 193;
                    break;
                case 191:
                    shift = 233;
                    break;
                case 192:
                    shift = 55;
                    break;
                case 193:
                    shift = 64;
                    break;
                case 194:
                    shift = 135;
                    break;
                case 195:
                    shift = 23;
                    break;
                case 196:
                    shift = 215;
                    break;
                case 197:
                    shift = 16;
                    break;
                case 198:
                    shift = 163;
                    break;
                case 199:
                    shift = 133;
                    break;
                case 200:
                    shift = 204;
                    break;
                case 201:
                    shift = 179;
                    break;
                case 202:
                    shift = 236;
                    break;
                case 203:
                    shift = 239;
                    break;
                case 204:
                    shift = 112;
                    break;
                case 205:
                    shift = 157;
                    break;
                case 206:
                    shift = 156;
                    break;
                case 207:
                    shift = 149;
                    break;
                case 208:
                    shift = 120;
                    break;
                case 209:
                    shift = 246;
                    break;
                case 210:
                    shift = 90;
                    break;
                case 211:
                    shift = 134;
                    break;
                case 212:
                    shift = 125;
                    break;
                case 213:
                    shift = 118;
                    break;
                case 214:
                    shift = 46;
                    break;
                case 215:
                    shift = 155;
                    break;
                case 216:
                    shift = 122;
                    break;
                case 217:
                    shift = 45;
                    break;
                case 218:
                    shift = 130;
                    break;
                case 219:
                    shift = 56;
                    break;
                case 220:
                    shift = 237;
                    break;
                case 221:
                    shift = 164;
                    break;
                case 222:
                    shift = 254;
                    break;
                case 223:
                    shift = 172;
                    break;
                case 224:
                    shift = 144;
                    break;
                case 225:
                    shift = 216;
                    break;
                case 226:
                    shift = 100;
                    break;
                case 227:
                    shift = 240;
                    break;
                case 228:
                    shift = 107;
                    break;
                case 229:
                    shift = 175;
                    break;
                case 230:
                    shift = 167;
                    break;
                case 231:
                    shift = 95;
                    break;
                case 232:
                    shift = 1;
                    break;
                case 233:
                    shift = 210;
                    break;
                case 234:
                    shift = 150;
                    break;
                case 235:
                    shift = 115;
                    break;
                case 236:
                    shift = 36;
                    break;
                case 237:
                    shift = 131;
                    break;
                case 238:
                    shift = 213;
                    break;
                case 239:
                    shift = 60;
                    break;
                case 240:
                    shift = 25;
                    break;
                case 241:
                    shift = 31;
                    break;
                case 242:
                    shift = 181;
                    break;
                case 243:
                    shift = 116;
                    break;
                case 244:
                    shift = 32;
                    break;
                case 245:
                    shift = 209;
                    break;
                case 246:
                    shift = 218;
                    break;
                case 247:
                    shift = 13;
                    break;
                case 248:
                    shift = 154;
                    break;
                case 249:
                    shift = 202;
                    break;
                case 250:
                    shift = 17;
                    break;
                case 251:
                    shift = 84;
                    break;
                case 252:
                    shift = 214;
                    break;
                case 253:
                    shift = 241;
                    break;
                case 254:
                    shift = 139;
                    break;
                default:
                    shift = 178;
            }

            int mixed = seed ^ key;
            int evenKey = (mixed & 255) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }

            int oddKey = ((mixed & '\uffff') >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }

            for (int i = 0; i < chars.length; ++i) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 255;
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 255;
                }
            }

            decryptedStrings[slot] = new String(chars).intern();
        }

        return decryptedStrings[slot];
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
