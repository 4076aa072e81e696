package com.app.notify;

import com.app.common.model.LicenseData;
import com.B.H.B.CheckException;
import com.B.H.B.Checks;
import com.app.ide.core.Messages;
import com.app.ide.core.Product;
import com.B.H.B.feedback.LicenseStateHolder;
import com.B.H.B.feedback.LicenseStateImpl;
import com.login.ui.LoginState;
import com.app.ide.core.session.BinaryRecord;
import com.account.session.EventSource;
import com.account.session.LicenseComponent;
import com.account.session.ListenerEvent;
import com.account.session.TrialComponent;
import com.app.ide.core.stats.ActivationStatus;
import com.app.ide.core.stats.DialogEvent;
import com.app.ide.core.stats.UsageEvent;
import com.app.ide.core.stats.UsageTracker;
import com.intellij.ide.BrowserUtil;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.net.HttpConfigurable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;

public class TrialLicenseActions {
    private static final Logger LOG;
    private final List<Consumer<String>> listeners;
    @NotNull
    private final TaskCallable context;
    @NotNull
    private final LicenseStateHolder licenseState;
    @NotNull
    private final UsageTracker usageTracker;
    @NotNull
    private final Runnable onFinished;
    private static final String[] strings;
    private static final String[] stringCache;

    // Decodes the encrypted string table read by decryptString.
    static {
        long seed = 24860920701672L;
        String[] decoded = new String[15];
        int count = 0;
        String source = "";
        int sourceLength = source.length();
        char chunkLength = '\u0016';
        int position = -1;
        outer:
        while (true) {
            if (source.isEmpty()) break;
            int xorKey = 88;
            int phase = -1;
            position++;
            String chunk = source.substring(position, position + chunkLength);
            while (true) {
                char[] chars = chunk.toCharArray();
                int charIndex = 0;
                do {
                    int mask = switch (charIndex % 7) {
                        case 0 -> 123;
                        case 1 -> 118;
                        case 2 -> 24;
                        case 3 -> 35;
                        case 4 -> 18;
                        case 5 -> 43;
                        default -> 98;
                    };
                    chars[charIndex] = (char) (chars[charIndex] ^ (xorKey ^ mask));
                    charIndex++;
                } while (charIndex < chars.length);
                decoded[count++] = new String(chars).intern();
                position += chunkLength;
                if (position < sourceLength) {
                    chunkLength = source.charAt(position);
                    if (phase != 0) {
                        continue outer;
                    }
                } else {
                    if (phase == 0) {
                        break outer;
                    }
                    source = "";
                    sourceLength = source.length();
                    chunkLength = '\u000f';
                    position = -1;
                }
                xorKey = 78;
                position++;
                chunk = source.substring(position, position + chunkLength);
                phase = 0;
            }
        }
        strings = decoded;
        stringCache = new String[15];
        LOG = Logger.getInstance(decryptString(1650040230 - (char) -12513, 1649909160 + (char) -2422, (int) seed));
    }

    public TrialLicenseActions(@NotNull TaskCallable context, @NotNull UsageTracker usageTracker, @NotNull Runnable onFinished) {
        if (context == null) {
            reportNull(0);
        }
        if (usageTracker == null) {
            reportNull(1);
        }
        if (onFinished == null) {
            reportNull(2);
        }
        this.listeners = new ArrayList<>();
        this.context = context;
        this.licenseState = new LicenseStateImpl(context.getAccountService(), EventSource.OTHER);
        this.onFinished = onFinished;
        this.usageTracker = usageTracker;
    }

    @NlsSafe
    @NotNull
    public String getAppFullName() {
        try {
            try {
                ApplicationInfoImpl shadowInstance = ApplicationInfoImpl.getShadowInstance();
                String fullName = shadowInstance.getFullApplicationName();
                if (fullName == null) reportNull(3);
                return fullName;
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @NotNull
    public String getVersionName() {
        try {
            try {
                ApplicationInfoImpl shadowInstance = ApplicationInfoImpl.getShadowInstance();
                String versionName = shadowInstance.getVersionName();
                if (versionName == null) reportNull(4);
                return versionName;
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public void openTrialLink(long key) {
        this.usageTracker.trackEvent(key ^ 0x7ca0780e20b9L, UsageEvent.StartTrialDialogLink);
        BrowserUtil.browse(Checks.getInstance().getUrls().getTrialUrl(this.context.getProduct(), false));
    }

    public void activateTrial(Runnable onStart, char keyHigh, Runnable onComplete, long keyLow) {
        long key = (long) keyHigh << 48 | keyLow << 16 >>> 16;
        long trackKey = key ^ 0x453fabf21721L;
        long callbackKey = key ^ 0x499b60b7ad50L;
        this.usageTracker.trackTrialStarted(trackKey);
        onStart.run();
        runInBackground(() -> loadSession(0x2f8ee0b3abcdL ^ 0x1d09571d715cL), callbackKey, result -> {
            long resultKey = 58254124843955L;
            long failureKey = resultKey ^ 0x4e241e3d9d8bL;
            long urlKey = resultKey ^ 0x6cb8ddfb001fL;
            if (!NotificationBridge.isEnabled()) {
                return;
            }
            if (result.component == null) {
                LOG.error(decryptString(1483450260 - 30650, -1483450260 - -16273, (int) resultKey));
                notifyListeners(Messages.message(decryptString(1483450260 - 30649, -1483450260 - -31629, (int) resultKey), new Object[0]),
                        failureKey, ActivationStatus.Other);
                return;
            }
            try {
                this.context.applyLicense(this.context.getProduct(), result.license);
                this.onFinished.run();
                openLicenseUrl(urlKey);
                this.context.setActive(false);
            } catch (Exception e) {
                LOG.error(e);
                notifyListeners(e.getMessage(), failureKey, ActivationStatus.Other);
            } finally {
                onComplete.run();
            }
        }, error -> {
            long failureKey = 0x3d04da7e1d94L ^ 0x47db9c2883acL;
            boolean enabled = NotificationBridge.isEnabled();
            LOG.error(error);
            String message = error.getMessage();
            boolean notSupported;
            if (enabled) {
                if (error instanceof CheckException) {
                    CheckException checkException = (CheckException) error;
                    if (!StringUtil.isEmpty(checkException.getUserMessage())) {
                        message = checkException.getUserMessage();
                    }
                }
                notSupported = error instanceof TrialNotSupportedException;
            } else {
                notSupported = error instanceof CheckException;
            }
            ActivationStatus status = notSupported ? ActivationStatus.TrialNotSupported : ActivationStatus.Other;
            notifyListeners(message, failureKey, status);
            onComplete.run();
        });
    }

    private void openLicenseUrl(long key) {
        long urlKey = key ^ 0x1b129a9a8f05L;
        Checks checks = Checks.getInstance();
        boolean testMode = NotificationBridge.isTestMode();
        String buildNumber = Integer.toString(checks.getBuildInfo().getBuildNumber());
        Product product = this.context.getProduct();
        String productCode = (testMode || product != null) ? product.getCode() : null;
        String husk = this.licenseState.getAccountInfo().getHusk();
        String href = checks.getUrls().getLicenseUrls().buildUrl(productCode, buildNumber, urlKey, husk);
        if (testMode || href != null) {
            BrowserUtil.browse(href);
        }
    }

    public void skipLicense(long key) {
        long skipKey = key ^ 0x46218d561460L;
        this.usageTracker.trackSkipped((char) (int) (skipKey >>> 48), skipKey << 16 >>> 16);
        this.onFinished.run();
    }

    public void openProxySettings(JComponent component, long key) {
        this.usageTracker.trackDialog(key ^ 0x6d2f94a99651L, DialogEvent.StartTrialDialog);
        HttpConfigurable.editConfigurable(component);
    }

    public void addListener(Consumer<String> listener, long key) {
        this.listeners.add(listener);
    }

    private ActivationResult loadSession(long key) throws CheckException {
        long componentKey = key ^ 0x1c982f9e4789L;
        int keyHigh = (int) (componentKey >>> 48);
        long keyLow = componentKey << 16 >>> 16;
        long stateKey = key ^ 0xfe2cd7ed1fbL;
        boolean testMode = NotificationBridge.isTestMode();
        if (!testMode && this.licenseState.getLoginState() == LoginState.LOGGED_IN) {
            TrialComponent component = findLicenseComponent((char) keyHigh, this.context, keyLow);
            if (component == null) {
                throw new TrialNotSupportedException(Messages.message(
                        decryptString(-1213314990 - -(char) -20824, 1213314990 - (char) -26614, (int) key), new Object[0]));
            }
            AccountInfo accountInfo = this.licenseState.getAccountInfo();
            component.update(new ListenerEvent(accountInfo, true, List.of()));
            BinaryRecord record = component.getRecord();
            return new ActivationResult(component, record);
        }
        LicenseComponent license = findLicenseState(stateKey, this.context);
        if (!testMode) {
            if (license == null) {
                throw new TrialNotSupportedException(Messages.message(
                        decryptString(-1213314990 - -(char) -20823, 1213314990 - (char) -19368, (int) key), new Object[0]));
            }
            license.setValue(license.getDefaultValue());
        }
        LicenseData licenseData = license.getLicenseData();
        return new ActivationResult(license, licenseData);
    }

    private void notifyListeners(String message, long key, ActivationStatus activationStatus) {
        this.usageTracker.trackFailure(activationStatus, key ^ 0x2cabdbbdb8a2L);
        this.listeners.forEach(listener -> listener.accept(message));
    }

    private static TrialComponent findLicenseComponent(char keyHigh, TaskCallable context, long keyLow) {
        return (TrialComponent) context.getComponents(context.getProduct()).stream()
                .filter(component -> component instanceof TrialComponent)
                .map(component -> (TrialComponent) component)
                .findFirst()
                .orElse(null);
    }

    private static LicenseComponent findLicenseState(long key, TaskCallable context) {
        return (LicenseComponent) context.getComponents(context.getProduct()).stream()
                .filter(component -> component instanceof LicenseComponent)
                .map(component -> (LicenseComponent) component)
                .findFirst()
                .orElse(null);
    }

    // Runs the task on a pooled thread and hands its result or failure back on the EDT.
    private static void runInBackground(Callable<ActivationResult> task, long key, Consumer<ActivationResult> onSuccess,
                                        Consumer<Exception> onError) {
        Application application = ApplicationManager.getApplication();
        application.executeOnPooledThread(() -> {
            try {
                ActivationResult result = task.call();
                SwingUtilities.invokeLater(() -> onSuccess.accept(result));
            } catch (Exception e) {
                SwingUtilities.invokeLater(() -> onError.accept(e));
            }
        });
    }

    // Throws the exception for a null @NotNull parameter (0-2) or return value (3-4).
    private static void reportNull(int index) {
        long key = 98109448944929L;
        boolean testMode = NotificationBridge.isTestMode();
        String format;
        switch (index) {
            case 3:
            case 4:
                format = decryptString(-489022170 - -13350, -489022170 - 5945, (int) key);
                break;
            default:
                format = decryptString(-489022170 - -13353, -489022170 - -11319, (int) key);
                break;
        }
        int size;
        if (testMode) {
            size = index;
        } else {
            switch (index) {
                case 3:
                case 4:
                    size = 2;
                    break;
                default:
                    size = 3;
                    break;
            }
        }
        Object[] args = new Object[size];
        if (!testMode) {
            switch (index) {
                case 1:
                    args[0] = decryptString(-489022170 - -13340, 489022170 - 18026, (int) key);
                    break;
                case 2:
                    args[0] = decryptString(-489022170 - -13341, -489022170 - -21704, (int) key);
                    break;
                case 3:
                case 4:
                    args[0] = decryptString(-489022170 - -13338, -489022170 - 1782, (int) key);
                    break;
                default:
                    args[0] = decryptString(-489022170 - -13351, 489022170 - 11874, (int) key);
                    break;
            }
        }
        switch (index) {
            case 3:
                args[1] = decryptString(-489022170 - -13344, -489022170 - 4303, (int) key);
                if (testMode) {
                    args[1] = decryptString(-489022170 - -13345, 489022170 - 2596, (int) key);
                }
                break;
            case 4:
                args[1] = decryptString(-489022170 - -13345, 489022170 - 2596, (int) key);
                break;
            default:
                args[1] = decryptString(-489022170 - -13339, -489022170 - -15740, (int) key);
                if (testMode) {
                    args[1] = decryptString(-489022170 - -13344, -489022170 - 4303, (int) key);
                    args[1] = decryptString(-489022170 - -13345, 489022170 - 2596, (int) key);
                }
                break;
        }
        switch (index) {
            case 3:
            case 4:
                break;
            default:
                args[2] = decryptString(-489022170 - -13342, -489022170 - 2871, (int) key);
                break;
        }
        String message = String.format(format, args);
        RuntimeException exception;
        switch (index) {
            case 3:
            case 4:
                exception = new IllegalStateException(message);
                break;
            default:
                exception = new IllegalArgumentException(message);
                break;
        }
        throw exception;
    }

    private static Exception passThrough(Exception exception) {
        return exception;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    // Decrypts the table entry selected by the keys and caches the result.
    private static String decryptString(int indexKey, int cipherKey, int seed) {
        int index = (indexKey ^ seed ^ 0x2c6b) & 0xffff;
        if (strings[index] == null) return "";
        if (stringCache[index] == null) {
            char[] cipherChars = strings[index].toCharArray();
            int base = switch (cipherChars[0] & 0xff) {
                case 0 -> 176;
                case 1 -> 85;
                case 2 -> 126;
                case 3 -> 177;
                case 4 -> 107;
                case 5 -> 114;
                case 6 -> 86;
                case 7 -> 94;
                case 8 -> 73;
                case 9 -> 154;
                case 10 -> 210;
                case 11 -> 90;
                case 12 -> 129;
                case 13 -> 140;
                case 14 -> 124;
                case 15 -> 113;
                case 16 -> 145;
                case 17 -> 191;
                case 18 -> 97;
                case 19 -> 111;
                case 20 -> 31;
                case 21 -> 49;
                case 22 -> 222;
                case 23 -> 198;
                case 24 -> 66;
                case 25 -> 12;
                case 26 -> 225;
                case 27 -> 157;
                case 28 -> 153;
                case 29 -> 211;
                case 30 -> 199;
                case 31 -> 11;
                case 32 -> 209;
                case 33 -> 213;
                case 34 -> 141;
                case 35 -> 196;
                case 36 -> 83;
                case 37 -> 184;
                case 38 -> 194;
                case 39 -> 63;
                case 40 -> 250;
                case 41 -> 151;
                case 42 -> 231;
                case 43 -> 99;
                case 44 -> 37;
                case 45 -> 249;
                case 46 -> 55;
                case 47 -> 101;
                case 48 -> 193;
                case 49 -> 100;
                case 50 -> 72;
                case 51 -> 237;
                case 52 -> 1;
                case 53 -> 161;
                case 54 -> 58;
                case 55 -> 47;
                case 56 -> 3;
                case 57 -> 89;
                case 58 -> 197;
                case 59 -> 59;
                case 60 -> 38;
                case 61 -> 82;
                case 62 -> 232;
                case 63 -> 93;
                case 64 -> 245;
                case 65 -> 146;
                case 66 -> 19;
                case 67 -> 137;
                case 68 -> 68;
                case 69 -> 50;
                case 70 -> 164;
                case 71 -> 212;
                case 72 -> 220;
                case 73 -> 163;
                case 74 -> 180;
                case 75 -> 125;
                case 76 -> 224;
                case 77 -> 80;
                case 78 -> 136;
                case 79 -> 91;
                case 80 -> 227;
                case 81 -> 40;
                case 82 -> 41;
                case 83 -> 251;
                case 84 -> 10;
                case 85 -> 33;
                case 86 -> 35;
                case 87 -> 69;
                case 88 -> 79;
                case 89 -> 128;
                case 90 -> 186;
                case 91 -> 165;
                case 92 -> 218;
                case 93 -> 252;
                case 94 -> 23;
                case 95 -> 253;
                case 96 -> 103;
                case 97 -> 67;
                case 98 -> 248;
                case 99 -> 117;
                case 100 -> 74;
                case 101 -> 155;
                case 102 -> 102;
                case 103 -> 119;
                case 104 -> 147;
                case 105 -> 42;
                case 106 -> 78;
                case 107 -> 123;
                case 108 -> 169;
                case 109 -> 15;
                case 110 -> 43;
                case 111 -> 7;
                case 112 -> 34;
                case 113 -> 96;
                case 114 -> 57;
                case 115 -> 98;
                case 116 -> 133;
                case 117 -> 156;
                case 118 -> 226;
                case 119 -> 142;
                case 120 -> 60;
                case 121 -> 149;
                case 122 -> 217;
                case 123 -> 170;
                case 124 -> 44;
                case 125 -> 175;
                case 126 -> 2;
                case 127 -> 159;
                case 128 -> 122;
                case 129 -> 215;
                case 130 -> 4;
                case 131 -> 25;
                case 132 -> 179;
                case 133 -> 109;
                case 134 -> 181;
                case 135 -> 75;
                case 136 -> 135;
                case 137 -> 70;
                case 138 -> 228;
                case 139 -> 139;
                case 140 -> 200;
                case 141 -> 223;
                case 142 -> 201;
                case 143 -> 76;
                case 144 -> 105;
                case 145 -> 61;
                case 146 -> 9;
                case 147 -> 13;
                case 148 -> 54;
                case 149 -> 106;
                case 150 -> 26;
                case 151 -> 88;
                case 152 -> 172;
                case 153 -> 203;
                case 154 -> 16;
                case 155 -> 238;
                case 156 -> 138;
                case 157 -> 14;
                case 158 -> 21;
                case 159 -> 144;
                case 160 -> 84;
                case 161 -> 221;
                case 162 -> 28;
                case 163 -> 152;
                case 164 -> 27;
                case 165 -> 6;
                case 166 -> 174;
                case 167 -> 77;
                case 168 -> 104;
                case 169 -> 219;
                case 170 -> 81;
                case 171 -> 230;
                case 172 -> 17;
                case 173 -> 45;
                case 174 -> 56;
                case 175 -> 18;
                case 176 -> 190;
                case 177 -> 182;
                case 178 -> 118;
                case 179 -> 206;
                case 180 -> 246;
                case 181 -> 150;
                case 182 -> 235;
                case 183 -> 205;
                case 184 -> 110;
                case 185 -> 234;
                case 186 -> 29;
                case 187 -> 173;
                case 188 -> 24;
                case 189 -> 112;
                case 190 -> 189;
                case 191 -> 208;
                case 192 -> 20;
                case 193 -> 116;
                case 194 -> 160;
                case 195 -> 39;
                case 196 -> 130;
                case 197 -> 240;
                case 198 -> 254;
                case 199 -> 0;
                case 200 -> 239;
                case 201 -> 204;
                case 202 -> 178;
                case 203 -> 183;
                case 204 -> 71;
                case 205 -> 185;
                case 206 -> 51;
                case 207 -> 241;
                case 208 -> 167;
                case 209 -> 36;
                case 210 -> 188;
                case 211 -> 202;
                case 212 -> 120;
                case 213 -> 171;
                case 214 -> 216;
                case 215 -> 65;
                case 216 -> 52;
                case 217 -> 166;
                case 218 -> 255;
                case 219 -> 195;
                case 220 -> 247;
                case 221 -> 92;
                case 222 -> 46;
                case 223 -> 244;
                case 224 -> 131;
                case 225 -> 53;
                case 226 -> 87;
                case 227 -> 158;
                case 228 -> 236;
                case 229 -> 127;
                case 230 -> 143;
                case 231 -> 32;
                case 232 -> 168;
                case 233 -> 8;
                case 234 -> 5;
                case 235 -> 22;
                case 236 -> 30;
                case 237 -> 62;
                case 238 -> 132;
                case 239 -> 243;
                case 240 -> 108;
                case 241 -> 214;
                case 242 -> 162;
                case 243 -> 207;
                case 244 -> 64;
                case 245 -> 95;
                case 246 -> 115;
                case 247 -> 233;
                case 248 -> 229;
                case 249 -> 148;
                case 250 -> 121;
                case 251 -> 242;
                case 252 -> 48;
                case 253 -> 134;
                case 254 -> 187;
                default -> 192;
            };
            int mixedKey = cipherKey ^ seed;
            int evenKey = (mixedKey & 0xff) - base;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixedKey & 0xffff) >>> 8) - base;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int i = 0; i < cipherChars.length; i++) {
                if (i % 2 == 0) {
                    cipherChars[i] = (char) (cipherChars[i] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ cipherChars[i]) & 0xff;
                } else {
                    cipherChars[i] = (char) (cipherChars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ cipherChars[i]) & 0xff;
                }
            }
            stringCache[index] = new String(cipherChars).intern();
        }
        return stringCache[index];
    }
}
