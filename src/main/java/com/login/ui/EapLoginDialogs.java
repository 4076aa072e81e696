package com.login.ui;

import com.app.startup.plugins.AccountsFuture;
import com.app.startup.plugins.context.PluginContext;
import com.app.startup.plugins.LoginSource;
import com.app.startup.plugins.LoginState;
import com.app.startup.plugins.ReflectionHelper;
import com.app.notify.LoginInfo;
import com.intellij.ide.IdeBundle;
import com.intellij.ide.gdpr.Consent;
import com.intellij.ide.gdpr.ConsentOptions;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.platform.ide.bootstrap.SplashManagerKt;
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

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EapLoginDialogs {
  private static final String[] ENCODED_STRINGS;
  private static final String[] DECODED_STRINGS;

  static {
    String[] decoded = new String[15];
    int count = 0;
    String blob = "";
    int blobLength = "".length();
    char chunkLength = '\u0012';
    int position = -1;
    int key = 103;
    boolean secondBlob = false;
    while (true) {
      if (blob.isEmpty()) break;
      position++;
      String chunk = blob.substring(position, position + chunkLength);
      char[] chars = chunk.toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 52;
            break;
          case 1:
            mask = 10;
            break;
          case 2:
            mask = 95;
            break;
          case 3:
            mask = 74;
            break;
          case 4:
            mask = 51;
            break;
          case 5:
            mask = 124;
            break;
          default:
            mask = 45;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      if ((position += chunkLength) < blobLength) {
        // the next chunk's length is stored in front of it
        chunkLength = blob.charAt(position);
        continue;
      }
      if (secondBlob) {
        break;
      }
      blob = "";
      blobLength = "".length();
      chunkLength = '\u0014';
      position = -1;
      key = 54;
      secondBlob = true;
    }
    ENCODED_STRINGS = decoded;
    DECODED_STRINGS = new String[15];
  }
  
  public static void showEapFeedback(long key, @NotNull @NlsSafe PluginContext manager, @NotNull @NlsSafe String version) {
    long dialogKey = key ^ 0x7b50c27cca49L;
    showEapLoginDialog(dialogKey, manager, LoginContext.EAPContext, version);
  }
  
  public static void showConsentDialog(@NotNull @NlsSafe String title, int keyHigh, int keyMiddle, short keyLow) {
    // joins the split key parts back into one long
    long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    long consentKey = key ^ 0x37e042460c87L;
    long dialogKey = key ^ 0x70011ed8a238L;
    Consent consent = findConsent(consentKey);
    if (consent != null) {
      DialogWrapper dialog = buildConsentDialog(title, dialogKey, consent);
      SplashManagerKt.hideSplash();
      dialog.show();
    }
  }
  
  public static void showContextDialog(PluginContext manager, long key, LoginContext context) {
    showEapLoginDialog(key ^ 0x64dd544fa3b9L, manager, context, getVersionName());
  }
  
  public static void showEapLoginDialog(long key, PluginContext manager, @NotNull @NlsSafe LoginContext context, @NotNull @NlsSafe String version) {
    long dialogKey = key ^ 0x8de7297f24bL;
    DialogWrapper dialog = createDialog(dialogKey, manager, context, version);
    SplashManagerKt.hideSplash();
    dialog.show();
  }
  
  public static void showLoginTask(LoginController controller, boolean retry, @Nullable String message, long key) {
    long windowKey = key ^ 0x5044947a3975L;
    showLoginWindow(controller, retry, (int) (windowKey >>> 32), (int) (windowKey << 32 >>> 48), message, (short) (int) (windowKey << 48 >>> 48), getVersionName());
  }
  
  public static void showLoginWindow(LoginController controller, boolean retry, @Nullable int keyHigh, @NotNull @NlsSafe int keyMiddle, @Nullable String message, short keyLow, @NotNull @NlsSafe String version) {
    long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    long dialogKey = key ^ 0x112a5424bf8cL;
    long startKey = key ^ 0x1d1c55d740d6L;
    DialogWrapper dialog = buildLoginDialog(controller, LoginContext.ManualLoginContext, dialogKey, version);
    controller.resetState(startKey, retry, message);
    dialog.show();
  }
  
  private static CompletableFuture<LoginState<LoginInfo>> loginAsync(PluginContext manager, LoginSource source, boolean retry, @Nullable String message, @NotNull @NlsSafe String version) {
    CompletableFuture<LoginState<LoginInfo>> future = new CompletableFuture<>();
    SwingUtilities.invokeLater(() -> {
      long key = 66573028159033L;
      long callbackKey = key ^ 0x5884bd7697ffL;
      long windowKey = key ^ 0x3724352cecdeL;
      int keyHigh = (int) (windowKey >>> 32);
      int keyMiddle = (int) (windowKey << 32 >>> 48);
      int keyLow = (int) (windowKey << 48 >>> 48);
      LoginController controller = new DefaultLoginController(manager, source);
      controller.setCallback(new ResultCallback(future), callbackKey);
      showLoginWindow(controller, retry, keyHigh, keyMiddle, message, (short) keyLow, version);
    });
    return future;
  }

  @NlsSafe
  private static String getVersionName() {
    return ApplicationInfoImpl.getShadowInstance().getVersionName();
  }
  
  private static boolean isLoginValid(LoginState<LoginInfo> state) {
    boolean skipChecks = FlowControl.skipChecks();
    Object value = state;
    if (!skipChecks) {
      if (value == null) {
        return true;
      }
      value = state.getResult();
      if (value == null) {
        return true;
      }
      value = state.getResult();
    }
    if (((LoginInfo) value).getAccount() == null) {
      return true;
    }
    return state.isFailed();
  }
  
  @Nullable
  static Consent findConsent(long key) {
    try {
      boolean runChecks = FlowControl.runChecks();
      List consents = (List) ConsentOptions.getInstance().getConsents(ConsentOptions.condEAPFeedbackConsent()).getFirst();
      Object[] iteratorArgs = ReflectionHelper.noArgs();
      Method iteratorMethod = ReflectionHelper.resolve(4233585291330469741L, key);
      Iterator iterator;
      try {
        iterator = (Iterator) iteratorMethod.invoke(consents, iteratorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object value = iterator;
      if (runChecks) {
        Object[] checkArgs = ReflectionHelper.noArgs();
        Method checkMethod = ReflectionHelper.resolve(4241007094825393029L, key);
        boolean hasMore;
        try {
          hasMore = (Boolean) checkMethod.invoke(value, checkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!hasMore) {
          return null;
        }
        Object[] fetchArgs = ReflectionHelper.noArgs();
        Method fetchMethod = ReflectionHelper.resolve(4241195823871996559L, key);
        try {
          value = fetchMethod.invoke(iterator, fetchArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return (Consent) value;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }
  
  private static DialogWrapper createDialog(long key, PluginContext manager, @NotNull @NlsSafe LoginContext context, @NotNull @NlsSafe String version) {
    long dialogKey = key ^ 0x403664514e74L;
    return buildLoginDialog(new DefaultLoginController(manager, LoginSource.EAP), context, dialogKey, version);
  }
  
  private static DialogWrapper buildLoginDialog(LoginController controller, LoginContext context, @NotNull @NlsSafe long key, @NotNull @NlsSafe String version) {
    long dialogKey = key ^ 0x20a45cf24ffdL;
    int keyHigh = (int) (dialogKey >>> 32);
    int keyMiddle = (int) (dialogKey << 32 >>> 48);
    int keyLow = (int) (dialogKey << 48 >>> 48);
    return buildDialog(version, keyHigh, keyMiddle, (short) keyLow, () -> new LoginDialog(controller, context, 0x12b57217dd2cL ^ 0x6def52f37a27L, version));
  }
  
  private static DialogWrapper buildConsentDialog(@NotNull @NlsSafe String title, long key, Consent consent) {
    long dialogKey = key ^ 0x6ff7c3d66ddL;
    int keyHigh = (int) (dialogKey >>> 32);
    int keyMiddle = (int) (dialogKey << 32 >>> 48);
    int keyLow = (int) (dialogKey << 48 >>> 48);
    return buildDialog(title, keyHigh, keyMiddle, (short) keyLow, () -> new ConsentDialog(title, 0x6278295a53e4L ^ 0x1c1ad1a4cc5aL, consent));
  }
  
  private static DialogWrapper buildDialog(@NotNull @NlsSafe String title, @NotNull int keyHigh, int keyMiddle, short keyLow, @NotNull Supplier<DialogWrapper> factory) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      boolean runChecks = FlowControl.runChecks();
      Object value = factory;
      if (runChecks) {
        // the factory is invoked through a reflectively resolved method
        Object[] args = ReflectionHelper.noArgs();
        Method method = ReflectionHelper.resolve(-956716403455473170L, key);
        try {
          value = method.invoke(factory, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      DialogWrapper dialog = (DialogWrapper) value;
      dialog.setSize(600, 500);
      dialog.getContentPanel().setBackground(JBColor.background());
      dialog.getRootPane().setBackground(JBColor.background());
      dialog.setResizable(false);
      dialog.setTitle(IdeBundle.message(decodeString(-4980660 - -25001, -4980660 - -3487, (int) key), new Object[] {title}));
      dialog.getWindow().addWindowListener(new DialogCloseListener(dialog));
      return dialog;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static LoginState awaitResult(AccountsFuture future) {
    return (LoginState) future.get(30000L, TimeUnit.MILLISECONDS);
  }

  private static CompletionStage continueLogin(PluginContext manager, LoginSource source, String version, LoginState state) {
    try {
      long key = 18029135730785L;
      boolean skipChecks = FlowControl.skipChecks();
      if (!skipChecks && isLoginValid(state)) {
        return loginAsync(manager, source, false, state.getMessage(), version);
      }
      Object[] args = ReflectionHelper.argsOf(state);
      Method method = ReflectionHelper.resolve(1753060470682099619L, key);
      try {
        return (CompletableFuture) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static String decodeString(int id, int seed, int salt) {
    if (ENCODED_STRINGS[0] == null) return "";
    int index = (id ^ salt ^ 0xffff9363) & 0xffff;
    if (DECODED_STRINGS[index] == null) {
      char[] chars = ENCODED_STRINGS[index].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0:
          shift = 50;
          break;
        case 1:
          shift = 189;
          break;
        case 2:
          shift = 73;
          break;
        case 3:
          shift = 72;
          break;
        case 4:
          shift = 176;
          break;
        case 5:
          shift = 224;
          break;
        case 6:
          shift = 11;
          break;
        case 7:
          shift = 149;
          break;
        case 8:
          shift = 129;
          break;
        case 9:
          shift = 116;
          break;
        case 10:
          shift = 4;
          break;
        case 11:
          shift = 25;
          break;
        case 12:
          shift = 238;
          break;
        case 13:
          shift = 128;
          break;
        case 14:
          shift = 249;
          break;
        case 15:
          shift = 42;
          break;
        case 16:
          shift = 168;
          break;
        case 17:
          shift = 33;
          break;
        case 18:
          shift = 226;
          break;
        case 19:
          shift = 220;
          break;
        case 20:
          shift = 127;
          break;
        case 21:
          shift = 9;
          break;
        case 22:
          shift = 13;
          break;
        case 23:
          shift = 79;
          break;
        case 24:
          shift = 44;
          break;
        case 25:
          shift = 240;
          break;
        case 26:
          shift = 204;
          break;
        case 27:
          shift = 6;
          break;
        case 28:
          shift = 115;
          break;
        case 29:
          shift = 38;
          break;
        case 30:
          shift = 23;
          break;
        case 31:
          shift = 235;
          break;
        case 32:
          shift = 36;
          break;
        case 33:
          shift = 151;
          break;
        case 34:
          shift = 252;
          break;
        case 35:
          shift = 199;
          break;
        case 36:
          shift = 54;
          break;
        case 37:
          shift = 248;
          break;
        case 38:
          shift = 222;
          break;
        case 39:
          shift = 68;
          break;
        case 40:
          shift = 219;
          break;
        case 41:
          shift = 76;
          break;
        case 42:
          shift = 20;
          break;
        case 43:
          shift = 147;
          break;
        case 44:
          shift = 57;
          break;
        case 45:
          shift = 174;
          break;
        case 46:
          shift = 30;
          break;
        case 47:
          shift = 146;
          break;
        case 48:
          shift = 162;
          break;
        case 49:
          shift = 148;
          break;
        case 50:
          shift = 119;
          break;
        case 51:
          shift = 15;
          break;
        case 52:
          shift = 43;
          break;
        case 53:
          shift = 225;
          break;
        case 54:
          shift = 185;
          break;
        case 55:
          shift = 96;
          break;
        case 56:
          shift = 0;
          break;
        case 57:
          shift = 101;
          break;
        case 58:
          shift = 254;
          break;
        case 59:
          shift = 47;
          break;
        case 60:
          shift = 124;
          break;
        case 61:
          shift = 108;
          break;
        case 62:
          shift = 160;
          break;
        case 63:
          shift = 169;
          break;
        case 64:
          shift = 51;
          break;
        case 65:
          shift = 80;
          break;
        case 66:
          shift = 14;
          break;
        case 67:
          shift = 81;
          break;
        case 68:
          shift = 164;
          break;
        case 69:
          shift = 75;
          break;
        case 70:
          shift = 125;
          break;
        case 71:
          shift = 140;
          break;
        case 72:
          shift = 98;
          break;
        case 73:
          shift = 28;
          break;
        case 74:
          shift = 7;
          break;
        case 75:
          shift = 161;
          break;
        case 76:
          shift = 243;
          break;
        case 77:
          shift = 18;
          break;
        case 78:
          shift = 130;
          break;
        case 79:
          shift = 198;
          break;
        case 80:
          shift = 242;
          break;
        case 81:
          shift = 158;
          break;
        case 82:
          shift = 237;
          break;
        case 83:
          shift = 165;
          break;
        case 84:
          shift = 62;
          break;
        case 85:
          shift = 200;
          break;
        case 86:
          shift = 209;
          break;
        case 87:
          shift = 137;
          break;
        case 88:
          shift = 64;
          break;
        case 89:
          shift = 40;
          break;
        case 90:
          shift = 103;
          break;
        case 91:
          shift = 195;
          break;
        case 92:
          shift = 230;
          break;
        case 93:
          shift = 1;
          break;
        case 94:
          shift = 10;
          break;
        case 95:
          shift = 123;
          break;
        case 96:
          shift = 166;
          break;
        case 97:
          shift = 131;
          break;
        case 98:
          shift = 45;
          break;
        case 99:
          shift = 114;
          break;
        case 100:
          shift = 223;
          break;
        case 101:
          shift = 91;
          break;
        case 102:
          shift = 246;
          break;
        case 103:
          shift = 78;
          break;
        case 104:
          shift = 110;
          break;
        case 105:
          shift = 8;
          break;
        case 106:
          shift = 21;
          break;
        case 107:
          shift = 93;
          break;
        case 108:
          shift = 180;
          break;
        case 109:
          shift = 120;
          break;
        case 110:
          shift = 197;
          break;
        case 111:
          shift = 67;
          break;
        case 112:
          shift = 65;
          break;
        case 113:
          shift = 49;
          break;
        case 114:
          shift = 35;
          break;
        case 115:
          shift = 145;
          break;
        case 116:
          shift = 155;
          break;
        case 117:
          shift = 193;
          break;
        case 118:
          shift = 167;
          break;
        case 119:
          shift = 107;
          break;
        case 120:
          shift = 171;
          break;
        case 121:
          shift = 196;
          break;
        case 122:
          shift = 202;
          break;
        case 123:
          shift = 66;
          break;
        case 124:
          shift = 177;
          break;
        case 125:
          shift = 63;
          break;
        case 126:
          shift = 121;
          break;
        case 127:
          shift = 77;
          break;
        case 128:
          shift = 179;
          break;
        case 129:
          shift = 207;
          break;
        case 130:
          shift = 22;
          break;
        case 131:
          shift = 3;
          break;
        case 132:
          shift = 173;
          break;
        case 133:
          shift = 221;
          break;
        case 134:
          shift = 157;
          break;
        case 135:
          shift = 205;
          break;
        case 136:
          shift = 94;
          break;
        case 137:
          shift = 182;
          break;
        case 138:
          shift = 52;
          break;
        case 139:
          shift = 138;
          break;
        case 140:
          shift = 215;
          break;
        case 141:
          shift = 111;
          break;
        case 142:
          shift = 34;
          break;
        case 143:
          shift = 126;
          break;
        case 144:
          shift = 88;
          break;
        case 145:
          shift = 255;
          break;
        case 146:
          shift = 56;
          break;
        case 147:
          shift = 90;
          break;
        case 148:
          shift = 89;
          break;
        case 149:
          shift = 228;
          break;
        case 150:
          shift = 172;
          break;
        case 151:
          shift = 154;
          break;
        case 152:
          shift = 48;
          break;
        case 153:
          shift = 144;
          break;
        case 154:
          shift = 187;
          break;
        case 155:
          shift = 217;
          break;
        case 156:
          shift = 163;
          break;
        case 157:
          shift = 46;
          break;
        case 158:
          shift = 153;
          break;
        case 159:
          shift = 99;
          break;
        case 160:
          shift = 12;
          break;
        case 161:
          shift = 210;
          break;
        case 162:
          shift = 112;
          break;
        case 163:
          shift = 211;
          break;
        case 164:
          shift = 232;
          break;
        case 165:
          shift = 218;
          break;
        case 166:
          shift = 186;
          break;
        case 167:
          shift = 216;
          break;
        case 168:
          shift = 85;
          break;
        case 169:
          shift = 134;
          break;
        case 170:
          shift = 83;
          break;
        case 171:
          shift = 24;
          break;
        case 172:
          shift = 239;
          break;
        case 173:
          shift = 84;
          break;
        case 174:
          shift = 236;
          break;
        case 175:
          shift = 201;
          break;
        case 176:
          shift = 58;
          break;
        case 177:
          shift = 191;
          break;
        case 178:
          shift = 133;
          break;
        case 179:
          shift = 227;
          break;
        case 180:
          shift = 150;
          break;
        case 181:
          shift = 16;
          break;
        case 182:
          shift = 181;
          break;
        case 183:
          shift = 70;
          break;
        case 184:
          shift = 41;
          break;
        case 185:
          shift = 104;
          break;
        case 186:
          shift = 250;
          break;
        case 187:
          shift = 132;
          break;
        case 188:
          shift = 2;
          break;
        case 189:
          shift = 82;
          break;
        case 190:
          shift = 245;
          break;
        case 191:
          shift = 229;
          break;
        case 192:
          shift = 97;
          break;
        case 193:
          shift = 175;
          break;
        case 194:
          shift = 231;
          break;
        case 195:
          shift = 178;
          break;
        case 196:
          shift = 69;
          break;
        case 197:
          shift = 183;
          break;
        case 198:
          shift = 86;
          break;
        case 199:
          shift = 247;
          break;
        case 200:
          shift = 234;
          break;
        case 201:
          shift = 143;
          break;
        case 202:
          shift = 5;
          break;
        case 203:
          shift = 74;
          break;
        case 204:
          shift = 135;
          break;
        case 205:
          shift = 156;
          break;
        case 206:
          shift = 109;
          break;
        case 207:
          shift = 19;
          break;
        case 208:
          shift = 142;
          break;
        case 209:
          shift = 188;
          break;
        case 210:
          shift = 29;
          break;
        case 211:
          shift = 118;
          break;
        case 212:
          shift = 194;
          break;
        case 213:
          shift = 139;
          break;
        case 214:
          shift = 170;
          break;
        case 215:
          shift = 61;
          break;
        case 216:
          shift = 203;
          break;
        case 217:
          shift = 87;
          break;
        case 218:
          shift = 31;
          break;
        case 219:
          shift = 60;
          break;
        case 220:
          shift = 32;
          break;
        case 221:
          shift = 55;
          break;
        case 222:
          shift = 122;
          break;
        case 223:
          shift = 214;
          break;
        case 224:
          shift = 92;
          break;
        case 225:
          shift = 39;
          break;
        case 226:
          shift = 244;
          break;
        case 227:
          shift = 208;
          break;
        case 228:
          shift = 113;
          break;
        case 229:
          shift = 233;
          break;
        case 230:
          shift = 253;
          break;
        case 231:
          shift = 27;
          break;
        case 232:
          shift = 251;
          break;
        case 233:
          shift = 184;
          break;
        case 234:
          shift = 17;
          break;
        case 235:
          shift = 190;
          break;
        case 236:
          shift = 71;
          break;
        case 237:
          shift = 136;
          break;
        case 238:
          shift = 152;
          break;
        case 239:
          shift = 53;
          break;
        case 240:
          shift = 159;
          break;
        case 241:
          shift = 105;
          break;
        case 242:
          shift = 117;
          break;
        case 243:
          shift = 241;
          break;
        case 244:
          shift = 192;
          break;
        case 245:
          shift = 141;
          break;
        case 246:
          shift = 59;
          break;
        case 247:
          shift = 37;
          break;
        case 248:
          shift = 102;
          break;
        case 249:
          shift = 26;
          break;
        case 250:
          shift = 100;
          break;
        case 251:
          shift = 206;
          break;
        case 252:
          shift = 106;
          break;
        case 253:
          shift = 212;
          break;
        case 254:
          shift = 213;
          break;
        default:
          shift = 95;
          break;
      }
      int mixedSeed = seed ^ salt;
      int evenMask = (mixedSeed & 0xff) - shift;
      if (evenMask < 0) {
        evenMask += 256;
      }
      int oddMask = ((mixedSeed & 0xffff) >>> 8) - shift;
      if (oddMask < 0) {
        oddMask += 256;
      }
      for (int position = 0; position < chars.length; position++) {
        if (position % 2 == 0) {
          chars[position] = (char) (chars[position] ^ evenMask);
          evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[position]) & 0xff;
        } else {
          chars[position] = (char) (chars[position] ^ oddMask);
          oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[position]) & 0xff;
        }
      }
      DECODED_STRINGS[index] = new String(chars).intern();
    }
    return DECODED_STRINGS[index];
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
