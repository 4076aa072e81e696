package com.melrolin.cache;

import com.intellij.ide.IdeEventQueue;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.melrolin.cache.core.CertificateStore;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

class LicenseValidator {

    final AbstractSession session;

    @NotNull
    final LicenseSettings settings;

    private final AtomicBoolean started;
    private final AtomicBoolean suspended;

    private long lastCheckTime = -1L;

    private static final String[] encodedStrings;
    private static final String[] decryptedStrings;

    // Splits the two packed data strings into chunks and unmasks each chunk.
    static {
        String[] strings = new String[6];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        int chunkLength = '\u001f';
        int offset = -1;
        int key = 74;
        boolean secondPart = false;
        while (true) {
            offset++;
            char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 16;
                        break;
                    case 1:
                        mask = 85;
                        break;
                    case 2:
                        mask = 32;
                        break;
                    case 3:
                        mask = 103;
                        break;
                    case 4:
                        mask = 19;
                        break;
                    case 5:
                        mask = 61;
                        break;
                    default:
                        mask = 60;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            strings[count++] = new String(chars).intern();
            if ((offset += chunkLength) < dataLength) {
                chunkLength = data.charAt(offset);
                continue;
            }
            if (secondPart) {
                break;
            }
            data = "";
            dataLength = data.length();
            chunkLength = '\r';
            offset = -1;
            key = 94;
            secondPart = true;
        }
        encodedStrings = strings;
        decryptedStrings = new String[6];
    }

    LicenseValidator(AbstractSession session, @NotNull LicenseSettings settings) {
        this.session = session;
        started = new AtomicBoolean(false);
        suspended = new AtomicBoolean(false);
        this.settings = settings;
    }

    void validate() {
        if (suspended.getAndSet(true)) {
            return;
        }
        if (lastCheckTime <= 0L) {
            session.releaseTicket(settings);
        }
    }

    void scheduleCheck() {
        AppExecutorUtil.getAppScheduledExecutorService().execute(this::performCheck);
    }

    private static void runInBackground() {
        AppExecutorUtil.getAppExecutorService().execute(new BackgroundTask());
    }

    private static boolean isFlagSet() {
        long key = 65558499889132L;
        try {
            Class<?> clazz = Class.forName(decrypt(119142630 - 31451, -119142630 - -(char) -29272, (int) key));
            Field field = clazz.getDeclaredField(decrypt(119142630 - 31452, -119142630 - -(char) -28241, (int) key));
            return (Boolean) field.get(null);
        } catch (Throwable ignored) {
            return false;
        }
    }

    private static long getIdleTime2() {
        long key = 0x3382db1df384L ^ 0x785826a78a06L;
        int high = (int) (key >>> 32);
        int middle = (int) (key << 32 >>> 48);
        int low = (int) (key << 48 >>> 48);
        if (CertificateStore.isDisabled(high, middle, (short) low)) {
            return 0L;
        }
        return IdeEventQueue.getInstance().getIdleTime();
    }

    private void refreshState() {
        TicketState state = session.requestTicket(settings);
        if (state == TicketState.OK) {
            session.statusTracker.reset();
            session.refreshStatus();
            session.applyTicket(settings);
            return;
        }
        if (state == TicketState.VERIFICATION_FAILED) {
            // Verification failures are tolerated for twelve hours.
            if (session.verificationFailedSince <= 0L) {
                session.verificationFailedSince = System.currentTimeMillis();
            }
            if (Math.abs(System.currentTimeMillis() - session.verificationFailedSince) <= TimeUnit.HOURS.toMillis(12L)) {
                return;
            }
        }
        boolean sameSettings = !settings.isOffline() && settings.equals(session.getCurrentSettings());
        if (sameSettings) {
            session.invalidateLicense();
        } else {
            session.scheduleRetry();
        }
        session.updateState(settings.getId(), state == TicketState.DISCONNECTED, sameSettings || state == TicketState.DISCONNECTED);
    }

    private void performCheck() {
        if (started.getAndSet(true)) {
            return;
        }
        try {
            if (suspended.get()) {
                return;
            }
            if (lastCheckTime > 0L) {
                long idleTime = getIdleTime2();
                if (idleTime > lastCheckTime) {
                    lastCheckTime = idleTime;
                } else {
                    session.scheduleRetry();
                    session.updateState(settings.getId(), false, false);
                }
            } else if (isFlagSet()) {
                long idleTime = getIdleTime2();
                if (idleTime > 60000L && session.releaseTicket(settings)) {
                    lastCheckTime = idleTime;
                    runInBackground();
                } else {
                    refreshState();
                }
            } else {
                refreshState();
            }
        } finally {
            started.set(false);
        }
    }

    // Decodes an encoded string once and caches the result.
    private static String decrypt(int index, int seed, int key) {
        int slot = (index ^ key ^ 0x71e7) & 0xffff;
        if (decryptedStrings[slot] == null) {
            char[] cryptedString = encodedStrings[slot].toCharArray();
            int keyValue;
            switch (cryptedString[0] & 0xff) {
                case 0:
                    keyValue = 168;
                    break;
                case 1:
                    keyValue = 188;
                    break;
                case 2:
                    keyValue = 21;
                    break;
                case 3:
                    keyValue = 61;
                    break;
                case 4:
                    keyValue = 103;
                    break;
                case 5:
                    keyValue = 247;
                    break;
                case 6:
                    keyValue = 194;
                    break;
                case 7:
                    keyValue = 138;
                    break;
                case 8:
                    keyValue = 12;
                    break;
                case 9:
                    keyValue = 181;
                    break;
                case 10:
                    keyValue = 178;
                    break;
                case 11:
                    keyValue = 235;
                    break;
                case 12:
                    keyValue = 60;
                    break;
                case 13:
                    keyValue = 166;
                    break;
                case 14:
                    keyValue = 101;
                    break;
                case 15:
                    keyValue = 223;
                    break;
                case 16:
                    keyValue = 242;
                    break;
                case 17:
                    keyValue = 207;
                    break;
                case 18:
                    keyValue = 15;
                    break;
                case 19:
                    keyValue = 141;
                    break;
                case 20:
                    keyValue = 198;
                    break;
                case 21:
                    keyValue = 26;
                    break;
                case 22:
                    keyValue = 156;
                    break;
                case 23:
                    keyValue = 81;
                    break;
                case 24:
                    keyValue = 56;
                    break;
                case 25:
                    keyValue = 146;
                    break;
                case 26:
                    keyValue = 9;
                    break;
                case 27:
                    keyValue = 195;
                    break;
                case 28:
                    keyValue = 46;
                    break;
                case 29:
                    keyValue = 35;
                    break;
                case 30:
                    keyValue = 182;
                    break;
                case 31:
                    keyValue = 77;
                    break;
                case 32:
                    keyValue = 37;
                    break;
                case 33:
                    keyValue = 143;
                    break;
                case 34:
                    keyValue = 135;
                    break;
                case 35:
                    keyValue = 84;
                    break;
                case 36:
                    keyValue = 200;
                    break;
                case 37:
                    keyValue = 85;
                    break;
                case 38:
                    keyValue = 100;
                    break;
                case 39:
                    keyValue = 180;
                    break;
                case 40:
                    keyValue = 11;
                    break;
                case 41:
                    keyValue = 231;
                    break;
                case 42:
                    keyValue = 91;
                    break;
                case 43:
                    keyValue = 96;
                    break;
                case 44:
                    keyValue = 201;
                    break;
                case 45:
                    keyValue = 202;
                    break;
                case 46:
                    keyValue = 40;
                    break;
                case 47:
                    keyValue = 59;
                    break;
                case 48:
                    keyValue = 220;
                    break;
                case 49:
                    keyValue = 205;
                    break;
                case 50:
                    keyValue = 97;
                    break;
                case 51:
                    keyValue = 2;
                    break;
                case 52:
                    keyValue = 174;
                    break;
                case 53:
                    keyValue = 107;
                    break;
                case 54:
                    keyValue = 172;
                    break;
                case 55:
                    keyValue = 34;
                    break;
                case 56:
                    keyValue = 229;
                    break;
                case 57:
                    keyValue = 52;
                    break;
                case 58:
                    keyValue = 76;
                    break;
                case 59:
                    keyValue = 31;
                    break;
                case 60:
                    keyValue = 184;
                    break;
                case 61:
                    keyValue = 118;
                    break;
                case 62:
                    keyValue = 139;
                    break;
                case 63:
                    keyValue = 234;
                    break;
                case 64:
                    keyValue = 206;
                    break;
                case 65:
                    keyValue = 79;
                    break;
                case 66:
                    keyValue = 13;
                    break;
                case 67:
                    keyValue = 203;
                    break;
                case 68:
                    keyValue = 75;
                    break;
                case 69:
                    keyValue = 29;
                    break;
                case 70:
                    keyValue = 112;
                    break;
                case 71:
                    keyValue = 16;
                    break;
                case 72:
                    keyValue = 14;
                    break;
                case 73:
                    keyValue = 123;
                    break;
                case 74:
                    keyValue = 83;
                    break;
                case 75:
                    keyValue = 54;
                    break;
                case 76:
                    keyValue = 133;
                    break;
                case 77:
                    keyValue = 197;
                    break;
                case 78:
                    keyValue = 248;
                    break;
                case 79:
                    keyValue = 68;
                    break;
                case 80:
                    keyValue = 164;
                    break;
                case 81:
                    keyValue = 233;
                    break;
                case 82:
                    keyValue = 88;
                    break;
                case 83:
                    keyValue = 137;
                    break;
                case 84:
                    keyValue = 218;
                    break;
                case 85:
                    keyValue = 114;
                    break;
                case 86:
                    keyValue = 24;
                    break;
                case 87:
                    keyValue = 254;
                    break;
                case 88:
                    keyValue = 51;
                    break;
                case 89:
                    keyValue = 102;
                    break;
                case 90:
                    keyValue = 238;
                    break;
                case 91:
                    keyValue = 222;
                    break;
                case 92:
                    keyValue = 49;
                    break;
                case 93:
                    keyValue = 93;
                    break;
                case 94:
                    keyValue = 33;
                    break;
                case 95:
                    keyValue = 239;
                    break;
                case 96:
                    keyValue = 145;
                    break;
                case 97:
                    keyValue = 176;
                    break;
                case 98:
                    keyValue = 95;
                    break;
                case 99:
                    keyValue = 147;
                    break;
                case 100:
                    keyValue = 111;
                    break;
                case 101:
                    keyValue = 199;
                    break;
                case 102:
                    keyValue = 27;
                    break;
                case 103:
                    keyValue = 144;
                    break;
                case 104:
                    keyValue = 170;
                    break;
                case 105:
                    keyValue = 189;
                    break;
                case 106:
                    keyValue = 119;
                    break;
                case 107:
                    keyValue = 42;
                    break;
                case 108:
                    keyValue = 124;
                    break;
                case 109:
                    keyValue = 193;
                    break;
                case 110:
                    keyValue = 90;
                    break;
                case 111:
                    keyValue = 74;
                    break;
                case 112:
                    keyValue = 53;
                    break;
                case 113:
                    keyValue = 153;
                    break;
                case 114:
                    keyValue = 58;
                    break;
                case 115:
                    keyValue = 190;
                    break;
                case 116:
                    keyValue = 214;
                    break;
                case 117:
                    keyValue = 159;
                    break;
                case 118:
                    keyValue = 230;
                    break;
                case 119:
                    keyValue = 57;
                    break;
                case 120:
                    keyValue = 162;
                    break;
                case 121:
                    keyValue = 121;
                    break;
                case 122:
                    keyValue = 43;
                    break;
                case 123:
                    keyValue = 38;
                    break;
                case 124:
                    keyValue = 17;
                    break;
                case 125:
                    keyValue = 215;
                    break;
                case 126:
                    keyValue = 106;
                    break;
                case 127:
                    keyValue = 22;
                    break;
                case 128:
                    keyValue = 44;
                    break;
                case 129:
                    keyValue = 55;
                    break;
                case 130:
                    keyValue = 157;
                    break;
                case 131:
                    keyValue = 127;
                    break;
                case 132:
                    keyValue = 48;
                    break;
                case 133:
                    keyValue = 86;
                    break;
                case 134:
                    keyValue = 236;
                    break;
                case 135:
                    keyValue = 253;
                    break;
                case 136:
                    keyValue = 1;
                    break;
                case 137:
                    keyValue = 167;
                    break;
                case 138:
                    keyValue = 30;
                    break;
                case 139:
                    keyValue = 209;
                    break;
                case 140:
                    keyValue = 122;
                    break;
                case 141:
                    keyValue = 28;
                    break;
                case 142:
                    keyValue = 65;
                    break;
                case 143:
                    keyValue = 227;
                    break;
                case 144:
                    keyValue = 62;
                    break;
                case 145:
                    keyValue = 128;
                    break;
                case 146:
                    keyValue = 251;
                    break;
                case 147:
                    keyValue = 116;
                    break;
                case 148:
                    keyValue = 87;
                    break;
                case 149:
                    keyValue = 208;
                    break;
                case 150:
                    keyValue = 72;
                    break;
                case 151:
                    keyValue = 50;
                    break;
                case 152:
                    keyValue = 6;
                    break;
                case 153:
                    keyValue = 191;
                    break;
                case 154:
                    keyValue = 110;
                    break;
                case 155:
                    keyValue = 104;
                    break;
                case 156:
                    keyValue = 115;
                    break;
                case 157:
                    keyValue = 136;
                    break;
                case 158:
                    keyValue = 142;
                    break;
                case 159:
                    keyValue = 98;
                    break;
                case 160:
                    keyValue = 163;
                    break;
                case 161:
                    keyValue = 175;
                    break;
                case 162:
                    keyValue = 158;
                    break;
                case 163:
                    keyValue = 99;
                    break;
                case 164:
                    keyValue = 108;
                    break;
                case 165:
                    keyValue = 151;
                    break;
                case 166:
                    keyValue = 20;
                    break;
                case 167:
                    keyValue = 36;
                    break;
                case 168:
                    keyValue = 225;
                    break;
                case 169:
                    keyValue = 232;
                    break;
                case 170:
                    keyValue = 224;
                    break;
                case 171:
                    keyValue = 228;
                    break;
                case 172:
                    keyValue = 165;
                    break;
                case 173:
                    keyValue = 243;
                    break;
                case 174:
                    keyValue = 213;
                    break;
                case 175:
                    keyValue = 185;
                    break;
                case 176:
                    keyValue = 187;
                    break;
                case 177:
                    keyValue = 3;
                    break;
                case 178:
                    keyValue = 210;
                    break;
                case 179:
                    keyValue = 63;
                    break;
                case 180:
                    keyValue = 217;
                    break;
                case 181:
                    keyValue = 160;
                    break;
                case 182:
                    keyValue = 113;
                    break;
                case 183:
                    keyValue = 249;
                    break;
                case 184:
                    keyValue = 39;
                    break;
                case 185:
                    keyValue = 10;
                    break;
                case 186:
                    keyValue = 78;
                    break;
                case 187:
                    keyValue = 221;
                    break;
                case 188:
                    keyValue = 45;
                    break;
                case 189:
                    keyValue = 69;
                    break;
                case 190:
                    keyValue = 246;
                    break;
                case 191:
                    keyValue = 140;
                    break;
                case 192:
                    keyValue = 216;
                    break;
                case 193:
                    keyValue = 41;
                    break;
                case 194:
                    keyValue = 161;
                    break;
                case 195:
                    keyValue = 67;
                    break;
                case 196:
                    keyValue = 154;
                    break;
                case 197:
                    keyValue = 132;
                    break;
                case 198:
                    keyValue = 196;
                    break;
                case 199:
                    keyValue = 117;
                    break;
                case 200:
                    keyValue = 129;
                    break;
                case 201:
                    keyValue = 150;
                    break;
                case 202:
                    keyValue = 92;
                    break;
                case 203:
                    keyValue = 211;
                    break;
                case 204:
                    keyValue = 8;
                    break;
                case 205:
                    keyValue = 71;
                    break;
                case 206:
                    keyValue = 177;
                    break;
                case 207:
                    keyValue = 109;
                    break;
                case 208:
                    keyValue = 241;
                    break;
                case 209:
                    keyValue = 219;
                    break;
                case 210:
                    keyValue = 255;
                    break;
                case 211:
                    keyValue = 149;
                    break;
                case 212:
                    keyValue = 134;
                    break;
                case 213:
                    keyValue = 173;
                    break;
                case 214:
                    keyValue = 64;
                    break;
                case 215:
                    keyValue = 23;
                    break;
                case 216:
                    keyValue = 4;
                    break;
                case 217:
                    keyValue = 25;
                    break;
                case 218:
                    keyValue = 126;
                    break;
                case 219:
                    keyValue = 66;
                    break;
                case 220:
                    keyValue = 47;
                    break;
                case 221:
                    keyValue = 32;
                    break;
                case 222:
                    keyValue = 183;
                    break;
                case 223:
                    keyValue = 18;
                    break;
                case 224:
                    keyValue = 94;
                    break;
                case 225:
                    keyValue = 148;
                    break;
                case 226:
                    keyValue = 0;
                    break;
                case 227:
                    keyValue = 125;
                    break;
                case 228:
                    keyValue = 186;
                    break;
                case 229:
                    keyValue = 244;
                    break;
                case 230:
                    keyValue = 89;
                    break;
                case 231:
                    keyValue = 212;
                    break;
                case 232:
                    keyValue = 7;
                    break;
                case 233:
                    keyValue = 73;
                    break;
                case 234:
                    keyValue = 171;
                    break;
                case 235:
                    keyValue = 105;
                    break;
                case 236:
                    keyValue = 252;
                    break;
                case 237:
                    keyValue = 131;
                    break;
                case 238:
                    keyValue = 204;
                    break;
                case 239:
                    keyValue = 80;
                    break;
                case 240:
                    keyValue = 130;
                    break;
                case 241:
                    keyValue = 237;
                    break;
                case 242:
                    keyValue = 19;
                    break;
                case 243:
                    keyValue = 245;
                    break;
                case 244:
                    keyValue = 152;
                    break;
                case 245:
                    keyValue = 5;
                    break;
                case 246:
                    keyValue = 240;
                    break;
                case 247:
                    keyValue = 82;
                    break;
                case 248:
                    keyValue = 192;
                    break;
                case 249:
                    keyValue = 250;
                    break;
                case 250:
                    keyValue = 120;
                    break;
                case 251:
                    keyValue = 226;
                    break;
                case 252:
                    keyValue = 155;
                    break;
                case 253:
                    keyValue = 70;
                    break;
                case 254:
                    keyValue = 169;
                    break;
                default:
                    keyValue = 179;
                    break;
            }
            int mixed = seed ^ key;
            int evenKey = (mixed & 0xff) - keyValue;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - keyValue;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int i = 0; i < cryptedString.length; i++) {
                if (i % 2 == 0) {
                    cryptedString[i] = (char) (cryptedString[i] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ cryptedString[i]) & 0xff;
                } else {
                    cryptedString[i] = (char) (cryptedString[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ cryptedString[i]) & 0xff;
                }
            }
            decryptedStrings[slot] = new String(cryptedString).intern();
        }
        return decryptedStrings[slot];
    }

}
