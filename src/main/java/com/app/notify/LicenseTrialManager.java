package com.app.notify;

import com.intellij.ide.BrowserUtil;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.net.HttpConfigurable;
import com.app.plugin.core.AssetFormatException;
import com.app.plugin.core.BaseAction;
import com.app.plugin.core.Disposable2;
import com.app.plugin.core.LicensedProduct;
import com.app.plugin.core.Text;
import com.app.plugin.core.auth.DefaultLoginController;
import com.login.ui.LoginController;
import com.login.ui.LoginState;
import com.app.startup.plugins.BinaryAsset;
import com.app.startup.plugins.LoginSource;
import com.app.startup.plugins.ReflectionHelper;
import com.app.plugin.core.services.ServiceDescriptor;
import com.app.plugin.core.services.ServiceHolder;
import com.app.plugin.core.services.TrialRequest;
import com.app.plugin.core.stats.TrialAction;
import com.app.plugin.core.stats.TrialFailure;
import com.app.plugin.core.stats.TrialScreen;
import com.app.plugin.core.stats.TrialUsageLogger;
import com.app.shared.assets.AssetRecord;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;

public class LicenseTrialManager {

    private static final Logger log;

    @NotNull
    private final LoginController tracker;
    @NotNull
    private final LicenseContext context;
    @NotNull
    private final Runnable onFinished;
    @NotNull
    private final TrialUsageLogger trialService;

    private final List<Consumer<String>> listeners = new ArrayList<>();

    private static final String[] encryptedStrings;
    private static final String[] decryptedStrings;

    // Decodes the encrypted string table
    static {
        long seed = 138959071577825L;
        String[] strings = new String[15];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        char chunkLength = '\u0016';
        int offset = -1;
        int key = 42;
        boolean secondPart = false;
        while (true) {
            offset++;
            char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 107;
                        break;
                    case 1:
                        mask = 114;
                        break;
                    case 2:
                        mask = 22;
                        break;
                    case 3:
                        mask = 92;
                        break;
                    case 4:
                        mask = 88;
                        break;
                    case 5:
                        mask = 113;
                        break;
                    default:
                        mask = 123;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            strings[count++] = new String(chars).intern();
            offset += chunkLength;
            if (offset < dataLength) {
                chunkLength = data.charAt(offset);
                continue;
            }
            if (secondPart) {
                break;
            }
            data = "";
            dataLength = "".length();
            chunkLength = '\u000f';
            offset = -1;
            key = 22;
            secondPart = true;
        }
        encryptedStrings = strings;
        decryptedStrings = new String[15];
        log = Logger.getInstance(decrypt(-300281370 - 31710, 300281370 + 4936, (int) seed));
    }

    public LicenseTrialManager(@NotNull LicenseContext context, @NotNull TrialUsageLogger trialService, @NotNull Runnable onFinished) {
        this.context = context;
        this.tracker = new DefaultLoginController(context.getOwner(), LoginSource.OTHER);
        this.onFinished = onFinished;
        this.trialService = trialService;
    }

    @NlsSafe
    @NotNull
    public String getFullApplicationName2() {
        return ApplicationInfoImpl.getShadowInstance().getFullApplicationName();
    }

    @NotNull
    public String getVersionName2() {
        return ApplicationInfoImpl.getShadowInstance().getVersionName();
    }

    public void openStartTrialLink(long __time) {
        long ___time = __time ^ 0x7d54cacdb1ebL;
        trialService.logAction((int) (___time >>> 32), (int) (___time << 32 >>> 48), TrialAction.StartTrialDialogLink, (short) (int) (___time << 48 >>> 48));
        BrowserUtil.browse(BaseAction.getInstance().getUrls().getTrialUrl(this.context.getProduct(), false));
    }

    public void startTrial(Runnable license, Runnable onFinally, int _c, int _x, short __c) {
        // the three parts are recombined into the call key
        long _time = ((long) _c << 32) | (((long) _x << 48) >>> 32) | (((long) __c << 48) >>> 48);
        long time = _time ^ 0x51caf5009d5aL;
        long __time = _time ^ 0x5c0d6a1fdc9L;
        trialService.logTrialStarted(time);
        license.run();
        runAsync(() -> this.authenticate(0x6594b7b5df6fL ^ 0x541084753f2aL), (Consumer<AuthResult>) authData -> {
                    long seed = 46638003976282L;
                    long failureKey = seed ^ 0x23c139cd3d2eL;
                    int activeFreeLeft = (int) (failureKey >>> 32);
                    int licenseFreeLeft = (int) (failureKey << 32 >>> 48);
                    int trialDays = (int) (failureKey << 48 >>> 48);
                    long reportKey = seed ^ 0x6d4476f111ceL;
                    int reportKeyHigh = (int) (reportKey >>> 32);
                    int reportKeyMiddle = (int) (reportKey << 32 >>> 48);
                    int reportKeyLow = (int) (reportKey << 48 >>> 48);

                    if (authData.license == null) {
                        log.error(decrypt(-1045938600 - -(char) -21923, 1045938600 - 25558, (int) seed));
                        notifyListeners(activeFreeLeft, Text.message(decrypt(-1045938600 - -(char) -21924, -1045938600 - -21125, (int) seed)), licenseFreeLeft, TrialFailure.Other, (short) trialDays);
                        return;
                    }

                    try {
                        context.applyLicense(context.getProduct(), authData.asset);
                        onFinished.run();
                        reportTrialStatus(reportKeyHigh, reportKeyMiddle, (short) reportKeyLow);
                        context.setInProgress(false);
                    } catch (Exception error) {
                        log.error(error);
                        notifyListeners(activeFreeLeft, error.getMessage(), licenseFreeLeft, TrialFailure.Other, (short) trialDays);
                    } finally {
                        onFinally.run();
                    }
                },
                (Consumer<Exception>) exception -> {
                    long ___time = 0x521db9bec281L ^ 0x5bb641db07f5L;
                    int activeFreeLeft = (int) (___time >>> 32);
                    int licenseFreeLeft = (int) (___time << 32 >>> 48);
                    int trialDays = (int) (___time << 48 >>> 48);

                    log.error(exception);
                    String message = exception.getMessage();
                    if (exception instanceof AssetFormatException) {
                        AssetFormatException ex = (AssetFormatException) exception;
                        if (!StringUtil.isEmpty(ex.getDisplayMessage())) {
                            message = ex.getDisplayMessage();
                        }
                    }

                    TrialFailure errorCode;
                    if (exception instanceof TrialNotSupportedException) {
                        errorCode = TrialFailure.TrialNotSupported;
                    } else {
                        errorCode = TrialFailure.Other;
                    }

                    notifyListeners(activeFreeLeft, message, licenseFreeLeft, errorCode, (short) trialDays);
                    onFinally.run();
                }, __time);
    }

    private void reportTrialStatus(int activeFreeLeft, int licenseFreeLeft, short trialDays) {
        long _c = ((long) activeFreeLeft << 32) | (((long) licenseFreeLeft << 48) >>> 32) | (((long) trialDays << 48) >>> 48);
        long c = _c ^ 0x6ae8d536347aL;
        BaseAction z = BaseAction.getInstance();
        String spec = Integer.toString(z.getBuildInfo().getBaselineVersion());
        LicensedProduct product = context.getProduct();
        String productCode = product != null ? product.getCode() : null;
        String userId = tracker.getLoginInfo().getUserId();
        String target = z.getUrls().getAccountUrls().getTrialStartedUrl(c, productCode, spec, userId);
        if (target != null) {
            BrowserUtil.browse(target);
        }
    }

    public void completeTrial(long time) {
        long c = time ^ 0x20101f4869a6L;
        trialService.logClosed(c);
        onFinished.run();
    }

    public void openProxySettings(int _c, int _x, short __time, JComponent component) {
        long _time = (((long) _c << 32) | (((long) _x << 48) >>> 32) | (((long) __time << 48) >>> 48)) ^ 0x5e13b9dfd1e7L;
        trialService.logSettingsOpened(_time, TrialScreen.StartTrialDialog);
        HttpConfigurable.editConfigurable(component);
    }

    public void addListener(long localTime2, Consumer listener) {
        List list = listeners;
        Object[] arguments = ReflectionHelper.args(listener);
        Method method = ReflectionHelper.method(-758812553098341090L, localTime2);
        invoke(method, list, arguments);
    }

    private AuthResult authenticate(long time) throws AssetFormatException {
        long _time = time ^ 0x6a293efee90L;
        long __time = time ^ 0x491a1560250L;

        if (tracker.getState() == LoginState.LOGGED_IN) {
            ServiceHolder descriptor = findActiveSession(_time, context);
            if (descriptor == null) {
                throw new TrialNotSupportedException(Text.message(decrypt(868338750 - (char) -9322, -868207680 + -(char) -16900, (int) time)));
            }
            LoginInfo loginData = tracker.getLoginInfo();
            Object[] noArguments = ReflectionHelper.noArgs();
            Method method = ReflectionHelper.method(-2304463637940813478L, time);
            List entries = (List) invoke(method, null, noArguments);
            descriptor.attach(new TrialRequest(loginData, true, entries));
            BinaryAsset binaryAsset = descriptor.getAsset();
            return new AuthResult(descriptor, binaryAsset);
        }

        ServiceDescriptor license = findEligibleLicense(context, __time);
        if (license != null) {
            license.selectPlan(license.getDefaultPlan());
        } else {
            throw new TrialNotSupportedException(Text.message(decrypt(868338750 - (char) -9323, 868207680 + (char) -11225, (int) time)));
        }

        AssetRecord record = license.getRecord();
        return new AuthResult(license, record);
    }

    private void notifyListeners(int activeAcLeft, String message, int licenseFreeLeft, TrialFailure errorCode, short trialDays) {
        long _e = ((long) activeAcLeft << 32) | (((long) licenseFreeLeft << 48) >>> 32) | (((long) trialDays << 48) >>> 48);
        long e = _e ^ 0x32071e9573a2L;
        trialService.logFailure(e, errorCode);
        listeners.forEach(listener -> {
            long __e = 96509486832564L;
            Object[] arguments = ReflectionHelper.args(message);
            Method method = ReflectionHelper.method(2016558808259092336L, __e);
            invoke(method, listener, arguments);
        });
    }

    private static ServiceHolder findActiveSession(long ___time, LicenseContext context) {
        Collection all = context.getLicenses(context.getProduct());
        Object[] noArguments = ReflectionHelper.noArgs();
        Method method = ReflectionHelper.method(1046790823779879269L, ___time);
        Object elements = invoke(method, all, noArguments);
        Object[] predicateArguments = ReflectionHelper.args((Predicate<Disposable2>) instance -> instance instanceof ServiceHolder);
        Method predicateMethod = ReflectionHelper.method(1045184542750143517L, ___time);
        Object matching = invoke(predicateMethod, elements, predicateArguments);
        Object[] mapperArguments = ReflectionHelper.args((Function<Disposable2, ServiceHolder>) instance -> (ServiceHolder) instance);
        Method mapperMethod = ReflectionHelper.method(1045291682294494012L, ___time);
        Object mapped = invoke(mapperMethod, matching, mapperArguments);
        Object[] pickArguments = ReflectionHelper.noArgs();
        Method pickMethod = ReflectionHelper.method(1045361002520536825L, ___time);
        Object found = invoke(pickMethod, mapped, pickArguments);
        Object[] fallbackArguments = ReflectionHelper.args(null);
        Method fallbackMethod = ReflectionHelper.method(1045239314892019381L, ___time);
        return (ServiceHolder) invoke(fallbackMethod, found, fallbackArguments);
    }

    private static ServiceDescriptor findEligibleLicense(LicenseContext context, long ___time) {
        Collection all = context.getLicenses(context.getProduct());
        Object[] noArguments = ReflectionHelper.noArgs();
        Method method = ReflectionHelper.method(-2141760112452164187L, ___time);
        Object elements = invoke(method, all, noArguments);
        Object[] predicateArguments = ReflectionHelper.args((Predicate<Disposable2>) instance -> instance instanceof ServiceDescriptor);
        Method predicateMethod = ReflectionHelper.method(-2143361583707842339L, ___time);
        Object matching = invoke(predicateMethod, elements, predicateArguments);
        Object[] mapperArguments = ReflectionHelper.args((Function<Disposable2, ServiceDescriptor>) instance -> (ServiceDescriptor) instance);
        Method mapperMethod = ReflectionHelper.method(-2143259272729026564L, ___time);
        Object mapped = invoke(mapperMethod, matching, mapperArguments);
        Object[] pickArguments = ReflectionHelper.noArgs();
        Method pickMethod = ReflectionHelper.method(-2143189539094427079L, ___time);
        Object found = invoke(pickMethod, mapped, pickArguments);
        Object[] fallbackArguments = ReflectionHelper.args(null);
        Method fallbackMethod = ReflectionHelper.method(-2143311356650014091L, ___time);
        return (ServiceDescriptor) invoke(fallbackMethod, found, fallbackArguments);
    }

    private static void runAsync(Callable license, Consumer onSuccess, Consumer onError, long _time) {
        Application application = ApplicationManager.getApplication();
        Object[] arguments = ReflectionHelper.args((Runnable) () -> {
            long __time = 42147079498405L;
            try {
                Object[] noArguments = ReflectionHelper.noArgs();
                Method callMethod = ReflectionHelper.method(-6129392274833992766L, __time);
                Object result = invoke(callMethod, license, noArguments);
                SwingUtilities.invokeLater(() -> {
                    long successKey = 101489812558846L;
                    Object[] successArguments = ReflectionHelper.args(result);
                    Method successMethod = ReflectionHelper.method(-3191281892433324230L, successKey);
                    invoke(successMethod, onSuccess, successArguments);
                });
            } catch (Exception error) {
                SwingUtilities.invokeLater(() -> {
                    long errorKey = 86537259325375L;
                    Object[] errorArguments = ReflectionHelper.args(error);
                    Method errorMethod = ReflectionHelper.method(1726946836805309307L, errorKey);
                    invoke(errorMethod, onError, errorArguments);
                });
            }
        });
        Method method = ReflectionHelper.method(7999582250207839300L, _time);
        invoke(method, application, arguments);
    }

    private static String decrypt(int __key1, int __key2, int key3) {
        int slot = (__key1 ^ key3 ^ 0x10ed) & 0xffff;
        if (decryptedStrings[slot] == null) {
            char[] chars = encryptedStrings[slot].toCharArray();
            int key1;
            switch (chars[0] & 0xff) {
                case 0:
                    key1 = 148;
                    break;
                case 1:
                    key1 = 131;
                    break;
                case 2:
                    key1 = 67;
                    break;
                case 3:
                    key1 = 152;
                    break;
                case 4:
                    key1 = 220;
                    break;
                case 5:
                    key1 = 86;
                    break;
                case 6:
                    key1 = 243;
                    break;
                case 7:
                    key1 = 221;
                    break;
                case 8:
                    key1 = 236;
                    break;
                case 9:
                    key1 = 50;
                    break;
                case 10:
                    key1 = 37;
                    break;
                case 11:
                    key1 = 197;
                    break;
                case 12:
                    key1 = 10;
                    break;
                case 13:
                    key1 = 190;
                    break;
                case 14:
                    key1 = 16;
                    break;
                case 15:
                    key1 = 29;
                    break;
                case 16:
                    key1 = 23;
                    break;
                case 17:
                    key1 = 84;
                    break;
                case 18:
                    key1 = 183;
                    break;
                case 19:
                    key1 = 253;
                    break;
                case 20:
                    key1 = 119;
                    break;
                case 21:
                    key1 = 111;
                    break;
                case 22:
                    key1 = 217;
                    break;
                case 23:
                    key1 = 78;
                    break;
                case 24:
                    key1 = 63;
                    break;
                case 25:
                    key1 = 173;
                    break;
                case 26:
                    key1 = 35;
                    break;
                case 27:
                    key1 = 41;
                    break;
                case 28:
                    key1 = 230;
                    break;
                case 29:
                    key1 = 6;
                    break;
                case 30:
                    key1 = 169;
                    break;
                case 31:
                    key1 = 79;
                    break;
                case 32:
                    key1 = 49;
                    break;
                case 33:
                    key1 = 209;
                    break;
                case 34:
                    key1 = 140;
                    break;
                case 35:
                    key1 = 40;
                    break;
                case 36:
                    key1 = 92;
                    break;
                case 37:
                    key1 = 97;
                    break;
                case 38:
                    key1 = 81;
                    break;
                case 39:
                    key1 = 242;
                    break;
                case 40:
                    key1 = 199;
                    break;
                case 41:
                    key1 = 149;
                    break;
                case 42:
                    key1 = 120;
                    break;
                case 43:
                    key1 = 15;
                    break;
                case 44:
                    key1 = 33;
                    break;
                case 45:
                    key1 = 162;
                    break;
                case 46:
                    key1 = 128;
                    break;
                case 47:
                    key1 = 62;
                    break;
                case 48:
                    key1 = 80;
                    break;
                case 49:
                    key1 = 112;
                    break;
                case 50:
                    key1 = 214;
                    break;
                case 51:
                    key1 = 103;
                    break;
                case 52:
                    key1 = 8;
                    break;
                case 53:
                    key1 = 60;
                    break;
                case 54:
                    key1 = 168;
                    break;
                case 55:
                    key1 = 13;
                    break;
                case 56:
                    key1 = 4;
                    break;
                case 57:
                    key1 = 83;
                    break;
                case 58:
                    key1 = 158;
                    break;
                case 59:
                    key1 = 147;
                    break;
                case 60:
                    key1 = 77;
                    break;
                case 61:
                    key1 = 228;
                    break;
                case 62:
                    key1 = 185;
                    break;
                case 63:
                    key1 = 104;
                    break;
                case 64:
                    key1 = 163;
                    break;
                case 65:
                    key1 = 106;
                    break;
                case 66:
                    key1 = 150;
                    break;
                case 67:
                    key1 = 36;
                    break;
                case 68:
                    key1 = 55;
                    break;
                case 69:
                    key1 = 161;
                    break;
                case 70:
                    key1 = 85;
                    break;
                case 71:
                    key1 = 198;
                    break;
                case 72:
                    key1 = 193;
                    break;
                case 73:
                    key1 = 51;
                    break;
                case 74:
                    key1 = 204;
                    break;
                case 75:
                    key1 = 146;
                    break;
                case 76:
                    key1 = 154;
                    break;
                case 77:
                    key1 = 239;
                    break;
                case 78:
                    key1 = 245;
                    break;
                case 79:
                    key1 = 127;
                    break;
                case 80:
                    key1 = 134;
                    break;
                case 81:
                    key1 = 250;
                    break;
                case 82:
                    key1 = 224;
                    break;
                case 83:
                    key1 = 91;
                    break;
                case 84:
                    key1 = 1;
                    break;
                case 85:
                    key1 = 126;
                    break;
                case 86:
                    key1 = 205;
                    break;
                case 87:
                    key1 = 24;
                    break;
                case 88:
                    key1 = 96;
                    break;
                case 89:
                    key1 = 231;
                    break;
                case 90:
                    key1 = 194;
                    break;
                case 91:
                    key1 = 75;
                    break;
                case 92:
                    key1 = 244;
                    break;
                case 93:
                    key1 = 218;
                    break;
                case 94:
                    key1 = 38;
                    break;
                case 95:
                    key1 = 132;
                    break;
                case 96:
                    key1 = 45;
                    break;
                case 97:
                    key1 = 208;
                    break;
                case 98:
                    key1 = 12;
                    break;
                case 99:
                    key1 = 110;
                    break;
                case 100:
                    key1 = 159;
                    break;
                case 101:
                    key1 = 215;
                    break;
                case 102:
                    key1 = 18;
                    break;
                case 103:
                    key1 = 136;
                    break;
                case 104:
                    key1 = 167;
                    break;
                case 105:
                    key1 = 222;
                    break;
                case 106:
                    key1 = 240;
                    break;
                case 107:
                    key1 = 203;
                    break;
                case 108:
                    key1 = 133;
                    break;
                case 109:
                    key1 = 170;
                    break;
                case 110:
                    key1 = 100;
                    break;
                case 111:
                    key1 = 9;
                    break;
                case 112:
                    key1 = 48;
                    break;
                case 113:
                    key1 = 0;
                    break;
                case 114:
                    key1 = 94;
                    break;
                case 115:
                    key1 = 56;
                    break;
                case 116:
                    key1 = 28;
                    break;
                case 117:
                    key1 = 27;
                    break;
                case 118:
                    key1 = 172;
                    break;
                case 119:
                    key1 = 114;
                    break;
                case 120:
                    key1 = 58;
                    break;
                case 121:
                    key1 = 125;
                    break;
                case 122:
                    key1 = 5;
                    break;
                case 123:
                    key1 = 32;
                    break;
                case 124:
                    key1 = 156;
                    break;
                case 125:
                    key1 = 188;
                    break;
                case 126:
                    key1 = 107;
                    break;
                case 127:
                    key1 = 108;
                    break;
                case 128:
                    key1 = 135;
                    break;
                case 129:
                    key1 = 241;
                    break;
                case 130:
                    key1 = 88;
                    break;
                case 131:
                    key1 = 137;
                    break;
                case 132:
                    key1 = 121;
                    break;
                case 133:
                    key1 = 189;
                    break;
                case 134:
                    key1 = 47;
                    break;
                case 135:
                    key1 = 255;
                    break;
                case 136:
                    key1 = 177;
                    break;
                case 137:
                    key1 = 53;
                    break;
                case 138:
                    key1 = 20;
                    break;
                case 139:
                    key1 = 166;
                    break;
                case 140:
                    key1 = 138;
                    break;
                case 141:
                    key1 = 210;
                    break;
                case 142:
                    key1 = 74;
                    break;
                case 143:
                    key1 = 223;
                    break;
                case 144:
                    key1 = 87;
                    break;
                case 145:
                    key1 = 246;
                    break;
                case 146:
                    key1 = 117;
                    break;
                case 147:
                    key1 = 26;
                    break;
                case 148:
                    key1 = 225;
                    break;
                case 149:
                    key1 = 171;
                    break;
                case 150:
                    key1 = 76;
                    break;
                case 151:
                    key1 = 71;
                    break;
                case 152:
                    key1 = 157;
                    break;
                case 153:
                    key1 = 144;
                    break;
                case 154:
                    key1 = 95;
                    break;
                case 155:
                    key1 = 61;
                    break;
                case 156:
                    key1 = 99;
                    break;
                case 157:
                    key1 = 175;
                    break;
                case 158:
                    key1 = 25;
                    break;
                case 159:
                    key1 = 3;
                    break;
                case 160:
                    key1 = 248;
                    break;
                case 161:
                    key1 = 101;
                    break;
                case 162:
                    key1 = 68;
                    break;
                case 163:
                    key1 = 118;
                    break;
                case 164:
                    key1 = 182;
                    break;
                case 165:
                    key1 = 44;
                    break;
                case 166:
                    key1 = 151;
                    break;
                case 167:
                    key1 = 19;
                    break;
                case 168:
                    key1 = 235;
                    break;
                case 169:
                    key1 = 200;
                    break;
                case 170:
                    key1 = 64;
                    break;
                case 171:
                    key1 = 105;
                    break;
                case 172:
                    key1 = 57;
                    break;
                case 173:
                    key1 = 229;
                    break;
                case 174:
                    key1 = 46;
                    break;
                case 175:
                    key1 = 207;
                    break;
                case 176:
                    key1 = 226;
                    break;
                case 177:
                    key1 = 191;
                    break;
                case 178:
                    key1 = 153;
                    break;
                case 179:
                    key1 = 21;
                    break;
                case 180:
                    key1 = 89;
                    break;
                case 181:
                    key1 = 186;
                    break;
                case 182:
                    key1 = 192;
                    break;
                case 183:
                    key1 = 187;
                    break;
                case 184:
                    key1 = 232;
                    break;
                case 185:
                    key1 = 143;
                    break;
                case 186:
                    key1 = 7;
                    break;
                case 187:
                    key1 = 82;
                    break;
                case 188:
                    key1 = 237;
                    break;
                case 189:
                    key1 = 52;
                    break;
                case 190:
                    key1 = 73;
                    break;
                case 191:
                    key1 = 206;
                    break;
                case 192:
                    key1 = 196;
                    break;
                case 193:
                    key1 = 247;
                    break;
                case 194:
                    key1 = 124;
                    break;
                case 195:
                    key1 = 22;
                    break;
                case 196:
                    key1 = 176;
                    break;
                case 197:
                    key1 = 227;
                    break;
                case 198:
                    key1 = 14;
                    break;
                case 199:
                    key1 = 216;
                    break;
                case 200:
                    key1 = 174;
                    break;
                case 201:
                    key1 = 98;
                    break;
                case 202:
                    key1 = 238;
                    break;
                case 203:
                    key1 = 109;
                    break;
                case 204:
                    key1 = 201;
                    break;
                case 205:
                    key1 = 113;
                    break;
                case 206:
                    key1 = 178;
                    break;
                case 207:
                    key1 = 102;
                    break;
                case 208:
                    key1 = 59;
                    break;
                case 209:
                    key1 = 234;
                    break;
                case 210:
                    key1 = 42;
                    break;
                case 211:
                    key1 = 65;
                    break;
                case 212:
                    key1 = 90;
                    break;
                case 213:
                    key1 = 254;
                    break;
                case 214:
                    key1 = 195;
                    break;
                case 215:
                    key1 = 251;
                    break;
                case 216:
                    key1 = 165;
                    break;
                case 217:
                    key1 = 141;
                    break;
                case 218:
                    key1 = 69;
                    break;
                case 219:
                    key1 = 179;
                    break;
                case 220:
                    key1 = 219;
                    break;
                case 221:
                    key1 = 202;
                    break;
                case 222:
                    key1 = 164;
                    break;
                case 223:
                    key1 = 70;
                    break;
                case 224:
                    key1 = 212;
                    break;
                case 225:
                    key1 = 155;
                    break;
                case 226:
                    key1 = 72;
                    break;
                case 227:
                    key1 = 213;
                    break;
                case 228:
                    key1 = 142;
                    break;
                case 229:
                    key1 = 66;
                    break;
                case 230:
                    key1 = 11;
                    break;
                case 231:
                    key1 = 129;
                    break;
                case 232:
                    key1 = 130;
                    break;
                case 233:
                    key1 = 30;
                    break;
                case 234:
                    key1 = 233;
                    break;
                case 235:
                    key1 = 43;
                    break;
                case 236:
                    key1 = 93;
                    break;
                case 237:
                    key1 = 181;
                    break;
                case 238:
                    key1 = 160;
                    break;
                case 239:
                    key1 = 34;
                    break;
                case 240:
                    key1 = 2;
                    break;
                case 241:
                    key1 = 17;
                    break;
                case 242:
                    key1 = 122;
                    break;
                case 243:
                    key1 = 123;
                    break;
                case 244:
                    key1 = 54;
                    break;
                case 245:
                    key1 = 252;
                    break;
                case 246:
                    key1 = 145;
                    break;
                case 247:
                    key1 = 180;
                    break;
                case 248:
                    key1 = 115;
                    break;
                case 249:
                    key1 = 31;
                    break;
                case 250:
                    key1 = 139;
                    break;
                case 251:
                    key1 = 249;
                    break;
                case 252:
                    key1 = 184;
                    break;
                case 253:
                    key1 = 39;
                    break;
                case 254:
                    key1 = 211;
                    break;
                default:
                    key1 = 116;
                    break;
            }
            int key12 = key1;
            int mixed = __key2 ^ key3;
            int decryptIndex = (mixed & 0xff) - key12;
            if (decryptIndex < 0) {
                decryptIndex += 256;
            }
            int key2 = ((mixed & 0xffff) >>> 8) - key12;
            if (key2 < 0) {
                key2 += 256;
            }
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ decryptIndex);
                    decryptIndex = ((decryptIndex >>> 3 | decryptIndex << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ key2);
                    key2 = ((key2 >>> 3 | key2 << 5) ^ chars[i]) & 0xff;
                }
            }
            decryptedStrings[slot] = new String(chars).intern();
        }
        return decryptedStrings[slot];
    }

    // Calls a resolved method and rethrows whatever it throws unchanged
    private static Object invoke(Method method, Object target, Object[] arguments) {
        try {
            return method.invoke(target, arguments);
        } catch (InvocationTargetException e) {
            throw sneakyThrow(e.getTargetException());
        } catch (IllegalAccessException e) {
            throw sneakyThrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
