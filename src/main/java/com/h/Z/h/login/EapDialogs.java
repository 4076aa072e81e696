package com.h.Z.h.login;

import com.melrolin.cache.SessionManager;
import com.melrolin.cache.LoginSource;
import com.melrolin.cache.LoginResult;
import com.melrolin.cache.Deferred2;
import com.plugin.ide.core.cache.ReflectionCalls;
import com.selbenor.LoginData;
import com.intellij.ide.IdeBundle;
import com.intellij.ide.gdpr.Consent;
import com.intellij.ide.gdpr.ConsentOptions;
import com.intellij.ide.ui.laf.LafManagerImpl;
import com.intellij.idea.SplashManagerKt;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.SystemInfoRt;
import com.intellij.ui.JBColor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EapDialogs {
    public static void showEapDialog(SessionManager sessionManager, @NotNull @NlsSafe long j, @NotNull @NlsSafe String str) {
        long j2 = j ^ 0x54f2bc12ca0eL;
        showDialogForContext(sessionManager, DialogContext.EAPContext, str, j2);
    }

    public static void showConsentDialog(@NotNull @NlsSafe String str, long j) {
        long j2 = j ^ 0xd14d598f751L;
        long j3 = j ^ 0xd1c4629a7f4L;
        Consent consentFetchConsent = fetchConsent(j2);
        if (consentFetchConsent != null) {
            DialogWrapper dialogWrapperCreateConsentDialog = createConsentDialog(j3, str, consentFetchConsent);
            SplashManagerKt.hideSplash();
            dialogWrapperCreateConsentDialog.show();
        }
    }

    public static void showContextDialog(long j, SessionManager sessionManager, DialogContext dialogContext) {
        showDialogForContext(sessionManager, dialogContext, getVersionName2(), j ^ 0x1c96aa1a4dc9L);
    }

    public static void showDialogForContext(SessionManager sessionManager, DialogContext dialogContext, @NotNull @NlsSafe String str, long j) {
        long j2 = j ^ 0xffb57f18b4cL;
        DialogWrapper dialogWrapperCreateLoginDialog = createLoginDialog(sessionManager, j2, dialogContext, str);
        SplashManagerKt.hideSplash();
        dialogWrapperCreateLoginDialog.show();
    }

    public static void showManualLogin(LoginController loginController, long j, @Nullable boolean z, @Nullable String str) {
        runManualLogin(loginController, z, j ^ 0x39d2112582f0L, str, getVersionName2());
    }

    public static void runManualLogin(LoginController loginController, boolean z, @Nullable long j, @Nullable @NlsSafe String str, @NotNull @NlsSafe String str2) {
        long j2 = j ^ 0x5e92ad7a2735L;
        long j3 = j ^ 0x37c88769b704L;
        int i = (int) (j3 >>> 32);
        int i2 = (int) ((j3 << 32) >>> 48);
        int i3 = (int) ((j3 << 48) >>> 48);
        DialogWrapper dialogWrapperCreateDialogWithHost = createDialogWithHost(j2, loginController, DialogContext.ManualLoginContext, str2);
        loginController.setStatus(z, i, i2, str, (short) i3);
        dialogWrapperCreateDialogWithHost.show();
    }

    private static CompletableFuture<LoginResult<LoginData>> loginAsync(SessionManager sessionManager, LoginSource loginSource, boolean z, @Nullable String str, @NotNull @NlsSafe String str2) {
        CompletableFuture<LoginResult<LoginData>> completableFuture = new CompletableFuture<>();
        SwingUtilities.invokeLater(() -> {
            long j = 22568200888891L;
            long j2 = j ^ 0x40a88b7ab6faL;
            int i = (int) (j2 >>> 32);
            int i2 = (int) ((j2 << 32) >>> 48);
            int i3 = (int) ((j2 << 48) >>> 48);
            long j3 = j ^ 0x37101e8298d9L;
            LoginController loginControllerLoginDialogImpl = new LoginDialogImpl(sessionManager, loginSource);
            loginControllerLoginDialogImpl.setResultCallback(new FutureCallback(completableFuture), i, i2, (short) i3);
            runManualLogin(loginControllerLoginDialogImpl, z, j3, str, str2);
        });
        return completableFuture;
    }

    @NlsSafe
    private static String getVersionName2() {
        return ApplicationInfoImpl.getShadowInstance().getVersionName();
    }

    // True when the result is missing, has no data or payload, or asks to be prompted again.
    private static boolean isLoginSuccessful(LoginResult<LoginData> loginResult) {
        if (loginResult == null) {
            return true;
        }
        LoginData loginData = (LoginData) loginResult.getData();
        return loginData == null || loginData.getPayload() == null || loginResult.shouldPrompt();
    }

    @Nullable
    static Consent fetchConsent(long j) {
        try {
            List consents = (List) ConsentOptions.getInstance().getConsents(ConsentOptions.condEAPFeedbackConsent()).getFirst();
            Object[] objArrEmptyArgs = ReflectionCalls.emptyArgs();
            Method methodResolveMethod = ReflectionCalls.resolveMethod(-5858788724083702980L, j);
            Iterator it;
            try {
                it = (Iterator) methodResolveMethod.invoke(consents, objArrEmptyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] objArrEmptyArgs2 = ReflectionCalls.emptyArgs();
            Method methodResolveMethod2 = ReflectionCalls.resolveMethod(-5858299706585184510L, j);
            boolean booleanValue;
            try {
                booleanValue = (Boolean) methodResolveMethod2.invoke(it, objArrEmptyArgs2);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (!booleanValue) {
                return null;
            }
            Object[] objArrEmptyArgs3 = ReflectionCalls.emptyArgs();
            Method methodResolveMethod3 = ReflectionCalls.resolveMethod(-5858084945002673778L, j);
            try {
                return (Consent) methodResolveMethod3.invoke(it, objArrEmptyArgs3);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static DialogWrapper createLoginDialog(SessionManager sessionManager, long j, @NotNull @NlsSafe DialogContext dialogContext, @NotNull @NlsSafe String str) {
        return createDialogWithHost(j ^ 0x3bb204872964L, new LoginDialogImpl(sessionManager, LoginSource.EAP), dialogContext, str);
    }

    private static DialogWrapper createDialogWithHost(long j, LoginController loginController, @NotNull @NlsSafe DialogContext dialogContext, @NotNull @NlsSafe String str) {
        long j2 = j ^ 0x21839eca8e70L;
        int i = (int) (j2 >>> 32);
        int i2 = (int) ((j2 << 32) >>> 48);
        int i3 = (int) ((j2 << 48) >>> 48);
        return buildDialog(str, i, i2, () -> {
            return new DialogSupplier(loginController, dialogContext, 0x73ce58ee0070L ^ 0x32fd262263d2L, str);
        }, (short) i3);
    }

    private static DialogWrapper createConsentDialog(@NotNull @NlsSafe long j, @NotNull @NlsSafe String str, Consent consent) {
        long j2 = j ^ 0x600b3092d81L;
        int i = (int) (j2 >>> 32);
        int i2 = (int) ((j2 << 32) >>> 48);
        int i3 = (int) ((j2 << 48) >>> 48);
        return buildDialog(str, i, i2, () -> {
            return new ConsentDialog(str, 0x488ab01e3413L ^ 0x2dbba6ad458bL, consent);
        }, (short) i3);
    }

    private static DialogWrapper buildDialog(@NotNull @NlsSafe String str, @NotNull int i, int i2, @NotNull Supplier supplier, short s) {
        try {
            // The three parts are put back together into the original key.
            long j = (long) i << 32;
            long j2 = (long) i2 << 48;
            long j3 = ((long) s << 48) >>> 48;
            if (SystemInfoRt.isMac) {
                LafManagerImpl.installMacOSXFonts(UIManager.getDefaults());
            }
            Object[] objArrEmptyArgs = ReflectionCalls.emptyArgs();
            Method methodResolveMethod = ReflectionCalls.resolveMethod(-3204043426729939673L, j | (j2 >>> 32) | j3);
            DialogWrapper dialogWrapper;
            try {
                dialogWrapper = (DialogWrapper) methodResolveMethod.invoke(supplier, objArrEmptyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            dialogWrapper.setSize(600, 500);
            dialogWrapper.getContentPanel().setBackground(JBColor.background());
            dialogWrapper.getRootPane().setBackground(JBColor.background());
            dialogWrapper.setResizable(false);
            dialogWrapper.setTitle(IdeBundle.message(lookupString(-1129692330 - -(char) -17676, -1129692330 - -26514, (int) (j | (j2 >>> 32) | j3)), str));
            dialogWrapper.getWindow().addWindowListener(new DialogCloseListener(dialogWrapper));
            return dialogWrapper;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static LoginResult awaitLoginResult(Deferred2 deferred2) {
        return (LoginResult) deferred2.get(30000L, TimeUnit.MILLISECONDS);
    }

    private static CompletionStage continueLogin(SessionManager sessionManager, LoginSource loginSource, String str, LoginResult loginResult) {
        try {
            if (isLoginSuccessful(loginResult)) {
                return loginAsync(sessionManager, loginSource, false, loginResult.getMessage(), str);
            }
            Object[] objArrPack = ReflectionCalls.pack(loginResult);
            Method methodResolveMethod = ReflectionCalls.resolveMethod(-8992226551875764069L, 70453461222246L);
            try {
                return (CompletableFuture) methodResolveMethod.invoke(null, objArrPack);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static IllegalArgumentException passThrough(IllegalArgumentException illegalArgumentException) {
        return illegalArgumentException;
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable th) throws T {
        throw (T) th;
    }

    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    static {
        encodedStrings = initializeStringTable();
        decodedStrings = new String[15];
    }

    // Splits the packed tables into parts and undoes the per-character xor of each part.
    private static String[] initializeStringTable() {
        String[] table = new String[15];
        int i = 0;
        String str = "";
        int length = "".length();
        int i2 = 18;
        int i3 = -1;
        outer:
        while (true) {
            int i4 = 23;
            i3++;
            String strSubstring = str.substring(i3, i3 + i2);
            int mode = -1;
            while (true) {
                char[] charArray = strSubstring.toCharArray();
                int length2 = charArray.length;
                int i5 = 0;
                do {
                    int mask;
                    switch (i5 % 7) {
                        case 0:
                            mask = 63;
                            break;
                        case 1:
                            mask = 49;
                            break;
                        case 2:
                            mask = 59;
                            break;
                        case 3:
                            mask = 88;
                            break;
                        case 4:
                            mask = 7;
                            break;
                        case 5:
                            mask = 83;
                            break;
                        default:
                            mask = 34;
                            break;
                    }
                    charArray[i5] = (char) (charArray[i5] ^ (i4 ^ mask));
                    i5++;
                } while (i5 < length2);
                String strIntern = new String(charArray).intern();
                switch (mode) {
                    case 0:
                        table[i++] = strIntern;
                        if ((i3 += i2) < length) {
                            i2 = str.charAt(i3);
                            break;
                        }
                        return table;
                    default:
                        table[i++] = strIntern;
                        if ((i3 += i2) < length) {
                            i2 = str.charAt(i3);
                            continue outer;
                        }
                        str = "";
                        length = "".length();
                        i2 = 20;
                        i3 = -1;
                        break;
                }
                i4 = 127;
                i3++;
                strSubstring = str.substring(i3, i3 + i2);
                mode = 0;
            }
        }
    }

    private static String lookupString(int i, int i2, int i3) {
        int i4 = (i ^ i3 ^ 0x2ded) & 0xffff;
        if (decodedStrings[i4] == null) {
            char[] charArray = encodedStrings[i4].toCharArray();
            int i6 = 72;
            switch (charArray[0] & 255) {
                case 0:
                    i6 = 61;
                    break;
                case 1:
                    i6 = 58;
                    break;
                case 2:
                    i6 = 140;
                    break;
                case 3:
                    i6 = 161;
                    break;
                case 4:
                    i6 = 175;
                    break;
                case 5:
                    i6 = 252;
                    break;
                case 6:
                    i6 = 110;
                    break;
                case 7:
                    i6 = 33;
                    break;
                case 8:
                    i6 = 6;
                    break;
                case 9:
                    i6 = 20;
                    break;
                case 10:
                    i6 = 25;
                    break;
                case 11:
                    i6 = 176;
                    break;
                case 12:
                    i6 = 239;
                    break;
                case 13:
                    i6 = 178;
                    break;
                case 14:
                    i6 = 145;
                    break;
                case 15:
                    i6 = 50;
                    break;
                case 16:
                    i6 = 209;
                    break;
                case 17:
                    i6 = 167;
                    break;
                case 18:
                    i6 = 174;
                    break;
                case 19:
                    i6 = 31;
                    break;
                case 20:
                    i6 = 238;
                    break;
                case 21:
                    i6 = 215;
                    break;
                case 22:
                    i6 = 19;
                    break;
                case 23:
                    i6 = 2;
                    break;
                case 24:
                    i6 = 193;
                    break;
                case 25:
                    i6 = 233;
                    break;
                case 26:
                    i6 = 217;
                    break;
                case 27:
                    i6 = 95;
                    break;
                case 28:
                    i6 = 88;
                    break;
                case 29:
                    i6 = 232;
                    break;
                case 30:
                    i6 = 39;
                    break;
                case 31:
                    i6 = 151;
                    break;
                case 32:
                    i6 = 229;
                    break;
                case 33:
                    i6 = 139;
                    break;
                case 34:
                    i6 = 214;
                    break;
                case 35:
                    i6 = 131;
                    break;
                case 36:
                    i6 = 146;
                    break;
                case 37:
                    i6 = 254;
                    break;
                case 38:
                    i6 = 102;
                    break;
                case 39:
                    i6 = 227;
                    break;
                case 40:
                    i6 = 125;
                    break;
                case 41:
                    i6 = 248;
                    break;
                case 42:
                    i6 = 202;
                    break;
                case 43:
                    i6 = 117;
                    break;
                case 44:
                    i6 = 200;
                    break;
                case 45:
                    i6 = 100;
                    break;
                case 46:
                    i6 = 160;
                    break;
                case 47:
                    i6 = 21;
                    break;
                case 48:
                    i6 = 143;
                    break;
                case 49:
                    i6 = 85;
                    break;
                case 50:
                    i6 = 196;
                    break;
                case 51:
                    i6 = 48;
                    break;
                case 52:
                    i6 = 205;
                    break;
                case 53:
                    i6 = 223;
                    break;
                case 54:
                    i6 = 76;
                    break;
                case 55:
                    i6 = 186;
                    break;
                case 56:
                    i6 = 15;
                    break;
                case 57:
                    i6 = 23;
                    break;
                case 58:
                    i6 = 121;
                    break;
                case 59:
                    i6 = 199;
                    break;
                case 60:
                    i6 = 133;
                    break;
                case 61:
                    i6 = 237;
                    break;
                case 62:
                    i6 = 226;
                    break;
                case 63:
                    i6 = 127;
                    break;
                case 64:
                    i6 = 104;
                    break;
                case 65:
                    i6 = 42;
                    break;
                case 66:
                    i6 = 60;
                    break;
                case 67:
                    i6 = 68;
                    break;
                case 68:
                    i6 = 67;
                    break;
                case 69:
                    i6 = 147;
                    break;
                case 70:
                    i6 = 122;
                    break;
                case 71:
                    i6 = 94;
                    break;
                case 72:
                    i6 = 10;
                    break;
                case 73:
                    i6 = 234;
                    break;
                case 74:
                    i6 = 177;
                    break;
                case 75:
                    i6 = 74;
                    break;
                case 76:
                    i6 = 213;
                    break;
                case 77:
                    i6 = 28;
                    break;
                case 78:
                    i6 = 203;
                    break;
                case 79:
                    i6 = 173;
                    break;
                case 80:
                    i6 = 103;
                    break;
                case 81:
                    i6 = 156;
                    break;
                case 82:
                    i6 = 153;
                    break;
                case 83:
                    i6 = 46;
                    break;
                case 84:
                    i6 = 183;
                    break;
                case 85:
                    i6 = 44;
                    break;
                case 86:
                    i6 = 158;
                    break;
                case 87:
                    i6 = 155;
                    break;
                case 88:
                    i6 = 73;
                    break;
                case 89:
                    i6 = 32;
                    break;
                case 90:
                    i6 = 30;
                    break;
                case 91:
                    i6 = 201;
                    break;
                case 92:
                    i6 = 49;
                    break;
                case 93:
                    i6 = 27;
                    break;
                case 94:
                    i6 = 12;
                    break;
                case 95:
                    i6 = 230;
                    break;
                case 96:
                    i6 = 150;
                    break;
                case 97:
                    i6 = 194;
                    break;
                case 98:
                    i6 = 251;
                    break;
                case 99:
                    i6 = 154;
                    break;
                case 100:
                    i6 = 78;
                    break;
                case 101:
                    i6 = 101;
                    break;
                case 102:
                    i6 = 96;
                    break;
                case 103:
                    i6 = 250;
                    break;
                case 104:
                    i6 = 228;
                    break;
                case 105:
                    i6 = 164;
                    break;
                case 106:
                    i6 = 208;
                    break;
                case 107:
                    i6 = 105;
                    break;
                case 108:
                    i6 = 84;
                    break;
                case 109:
                    i6 = 188;
                    break;
                case 110:
                    i6 = 38;
                    break;
                case 111:
                    i6 = 220;
                    break;
                case 112:
                    i6 = 115;
                    break;
                case 113:
                    i6 = 106;
                    break;
                case 114:
                    i6 = 52;
                    break;
                case 115:
                    i6 = 218;
                    break;
                case 116:
                    i6 = 119;
                    break;
                case 117:
                    i6 = 207;
                    break;
                case 118:
                    i6 = 87;
                    break;
                case 119:
                    i6 = 63;
                    break;
                case 120:
                    i6 = 112;
                    break;
                case 121:
                    i6 = 99;
                    break;
                case 122:
                    i6 = 35;
                    break;
                case 123:
                    i6 = 253;
                    break;
                case 124:
                    i6 = 198;
                    break;
                case 125:
                    i6 = 148;
                    break;
                case 126:
                    i6 = 113;
                    break;
                case 127:
                    i6 = 142;
                    break;
                case 128:
                    i6 = 245;
                    break;
                case 129:
                    i6 = 222;
                    break;
                case 130:
                    i6 = 210;
                    break;
                case 131:
                    i6 = 91;
                    break;
                case 132:
                    i6 = 136;
                    break;
                case 133:
                    i6 = 8;
                    break;
                case 134:
                    i6 = 4;
                    break;
                case 135:
                    i6 = 111;
                    break;
                case 136:
                    i6 = 236;
                    break;
                case 137:
                    i6 = 53;
                    break;
                case 138:
                    i6 = 24;
                    break;
                case 139:
                    i6 = 107;
                    break;
                case 140:
                    i6 = 16;
                    break;
                case 141:
                    i6 = 135;
                    break;
                case 142:
                    i6 = 141;
                    break;
                case 143:
                    i6 = 190;
                    break;
                case 144:
                    i6 = 182;
                    break;
                case 145:
                    i6 = 191;
                    break;
                case 146:
                    i6 = 197;
                    break;
                case 147:
                    i6 = 162;
                    break;
                case 148:
                    i6 = 55;
                    break;
                case 149:
                    i6 = 246;
                    break;
                case 150:
                    i6 = 163;
                    break;
                case 151:
                    i6 = 82;
                    break;
                case 152:
                    i6 = 75;
                    break;
                case 153:
                    i6 = 81;
                    break;
                case 154:
                    i6 = 149;
                    break;
                case 155:
                    i6 = 242;
                    break;
                case 156:
                    i6 = 118;
                    break;
                case 157:
                    i6 = 255;
                    break;
                case 158:
                    i6 = 90;
                    break;
                case 159:
                    i6 = 187;
                    break;
                case 160:
                    i6 = 181;
                    break;
                case 161:
                    i6 = 29;
                    break;
                case 162:
                    i6 = 34;
                    break;
                case 163:
                    i6 = 138;
                    break;
                case 164:
                    i6 = 69;
                    break;
                case 165:
                    i6 = 97;
                    break;
                case 166:
                    i6 = 71;
                    break;
                case 167:
                    i6 = 206;
                    break;
                case 168:
                    i6 = 93;
                    break;
                case 169:
                    i6 = 171;
                    break;
                case 170:
                    i6 = 134;
                    break;
                case 171:
                    i6 = 41;
                    break;
                case 172:
                    i6 = 249;
                    break;
                case 173:
                    i6 = 22;
                    break;
                case 174:
                    i6 = 231;
                    break;
                case 175:
                    i6 = 66;
                    break;
                case 176:
                    i6 = 36;
                    break;
                case 177:
                    i6 = 166;
                    break;
                case 178:
                    i6 = 241;
                    break;
                case 179:
                    i6 = 80;
                    break;
                case 180:
                    i6 = 65;
                    break;
                case 181:
                    i6 = 129;
                    break;
                case 182:
                    i6 = 137;
                    break;
                case 183:
                    i6 = 126;
                    break;
                case 184:
                    i6 = 165;
                    break;
                case 185:
                    i6 = 3;
                    break;
                case 186:
                    i6 = 240;
                    break;
                case 187:
                    i6 = 1;
                    break;
                case 188:
                    i6 = 109;
                    break;
                case 189:
                    i6 = 168;
                    break;
                case 190:
                    i6 = 247;
                    break;
                case 191:
                    i6 = 54;
                    break;
                case 192:
                    i6 = 192;
                    break;
                case 193:
                    i6 = 211;
                    break;
                case 194:
                    i6 = 170;
                    break;
                case 195:
                    i6 = 89;
                    break;
                case 196:
                    i6 = 224;
                    break;
                case 197:
                    i6 = 9;
                    break;
                case 198:
                    i6 = 123;
                    break;
                case 199:
                    i6 = 169;
                    break;
                case 200:
                    i6 = 172;
                    break;
                case 201:
                    i6 = 184;
                    break;
                case 202:
                    i6 = 14;
                    break;
                case 203:
                    i6 = 185;
                    break;
                case 204:
                    i6 = 132;
                    break;
                case 205:
                    i6 = 152;
                    break;
                case 206:
                    i6 = 17;
                    break;
                case 207:
                    i6 = 13;
                    break;
                case 208:
                    i6 = 243;
                    break;
                case 209:
                    i6 = 159;
                    break;
                case 210:
                    i6 = 0;
                    break;
                case 211:
                    i6 = 59;
                    break;
                case 212:
                    i6 = 120;
                    break;
                case 213:
                    i6 = 157;
                    break;
                case 214:
                    i6 = 124;
                    break;
                case 215:
                    i6 = 5;
                    break;
                case 216:
                    i6 = 144;
                    break;
                case 217:
                    i6 = 92;
                    break;
                case 218:
                    i6 = 51;
                    break;
                case 219:
                    i6 = 128;
                    break;
                case 220:
                    i6 = 235;
                    break;
                case 221:
                    i6 = 195;
                    break;
                case 222:
                    i6 = 70;
                    break;
                case 223:
                    i6 = 26;
                    break;
                case 224:
                    i6 = 130;
                    break;
                case 225:
                    i6 = 11;
                    break;
                case 226:
                    i6 = 57;
                    break;
                case 227:
                    i6 = 108;
                    break;
                case 228:
                    i6 = 43;
                    break;
                case 229:
                    i6 = 244;
                    break;
                case 230:
                    i6 = 83;
                    break;
                case 231:
                    i6 = 18;
                    break;
                case 232:
                    i6 = 98;
                    break;
                case 233:
                    i6 = 40;
                    break;
                case 234:
                    i6 = 114;
                    break;
                case 235:
                    i6 = 225;
                    break;
                case 236:
                    i6 = 64;
                    break;
                case 237:
                    i6 = 189;
                    break;
                case 238:
                    i6 = 86;
                    break;
                case 239:
                    i6 = 45;
                    break;
                case 240:
                    i6 = 179;
                    break;
                case 241:
                    i6 = 216;
                    break;
                case 242:
                    i6 = 7;
                    break;
                case 243:
                    i6 = 116;
                    break;
                case 244:
                    i6 = 56;
                    break;
                case 245:
                    i6 = 37;
                    break;
                case 246:
                    i6 = 180;
                    break;
                case 247:
                    i6 = 219;
                    break;
                case 248:
                    i6 = 204;
                    break;
                case 249:
                    i6 = 77;
                    break;
                case 250:
                    i6 = 79;
                    break;
                case 251:
                    i6 = 212;
                    break;
                case 252:
                    i6 = 221;
                    break;
                case 253:
                    i6 = 47;
                    break;
                case 254:
                    i6 = 62;
                    break;
            }
            int i7 = i6;
            int i8 = i2 ^ i3;
            int i9 = (i8 & 255) - i7;
            if (i9 < 0) {
                i9 += 256;
            }
            int i10 = ((65535 & i8) >>> 8) - i7;
            if (i10 < 0) {
                i10 += 256;
            }
            // Two rolling keys alternate over even and odd positions.
            for (int i11 = 0; i11 < charArray.length; i11++) {
                if (i11 % 2 == 0) {
                    charArray[i11] = (char) (charArray[i11] ^ i9);
                    i9 = (((i9 >>> 3) | (i9 << 5)) ^ charArray[i11]) & 255;
                } else {
                    charArray[i11] = (char) (charArray[i11] ^ i10);
                    i10 = (((i10 >>> 3) | (i10 << 5)) ^ charArray[i11]) & 255;
                }
            }
            decodedStrings[i4] = new String(charArray).intern();
        }
        return decodedStrings[i4];
    }
}
