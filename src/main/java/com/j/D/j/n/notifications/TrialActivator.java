package com.j.D.j.n.notifications;

import com.intellij.ide.BrowserUtil;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.net.HttpConfigurable;
import com.plugin.common.data.AssetEntry;
import com.plugin.licensing.core.ActionContext;
import com.plugin.licensing.core.AssetFormatException;
import com.plugin.licensing.core.ClientContext;
import com.plugin.licensing.core.Localizer;
import com.plugin.licensing.core.Resource;
import com.galmeza.consent.ItemBinder;
import com.plugin.licensing.core.auth.LoginState;
import com.galmeza.consent.Owner;
import com.norrivex.task.AssetFactory;
import com.norrivex.task.EncodedEntry;
import com.norrivex.task.LeafNode;
import com.plugin.licensing.core.model.LicenseRequest;
import com.norrivex.task.Listener;
import com.plugin.licensing.core.usage.DialogEvent;
import com.plugin.licensing.core.usage.ErrorCategory;
import com.plugin.licensing.core.usage.TrackingEvent;
import com.plugin.licensing.core.usage.UsageTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;

public class TrialActivator {
  private static final Logger LOG;

  private final List<Consumer<String>> listeners;
  @NotNull private final PluginTree session;
  @NotNull private final ItemBinder authManager;
  @NotNull private final UsageTracker usageTracker;
  @NotNull private final Runnable onActivated;

  private static final String[] encodedStrings;

  private static final String[] decodedStrings;

  // Unpacks the encoded string table and creates the logger.
  static {
    long key = 135340181042255L;
    String[] strings = new String[15];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    int chunkLength = '\u0016';
    int offset = -1;
    int xorKey = 76;
    boolean lastPart = false;
    while (true) {
      offset++;
      char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      for (int i = 0; i < chars.length; i++) {
        int mask;
        switch (i % 7) {
          case 0: mask = 33; break;
          case 1: mask = 16; break;
          case 2: mask = 113; break;
          case 3: mask = 68; break;
          case 4: mask = 45; break;
          case 5: mask = 13; break;
          default: mask = 12; break;
        }
        chars[i] = (char) (chars[i] ^ (xorKey ^ mask));
      }
      strings[count++] = new String(chars).intern();
      // Each following chunk is prefixed with its length.
      if ((offset += chunkLength) < packedLength) {
        chunkLength = packed.charAt(offset);
        continue;
      }
      if (lastPart) {
        break;
      }
      lastPart = true;
      packed = "";
      packedLength = "".length();
      chunkLength = '\u000f';
      offset = -1;
      xorKey = 49;
    }
    encodedStrings = strings;
    decodedStrings = new String[15];
    LOG = Logger.getInstance(decodeString(1466542230 + 26670, 1466542230 + (char) -26598, (int) key));
  }

  public TrialActivator(@NotNull PluginTree session, @NotNull UsageTracker usageTracker, @NotNull Runnable onActivated) {
    listeners = new ArrayList<>();
    this.session = session;
    authManager = new Owner(session.getProduct(), Listener.OTHER);
    this.onActivated = onActivated;
    this.usageTracker = usageTracker;
  }

  @NlsSafe
  @NotNull
  public String getFullAppName() {
    String name = ApplicationInfoImpl.getShadowInstance().getFullApplicationName();
    return name;
  }

  @NotNull
  public String getVersionName() {
    String version = ApplicationInfoImpl.getShadowInstance().getVersionName();
    return version;
  }

  public void openTrialLink(long key) {
    usageTracker.record(key ^ 0x7a1c25630734L, TrackingEvent.StartTrialDialogLink);
    BrowserUtil.browse(ClientContext.getInstance().getLinks().getUrl(session.getContext(), false));
  }

  public void activateTrial(long key, Runnable onStart, Runnable onFinish) {
    int spanHigh = (int) ((key ^ 0x4c40c938fd75L) >>> 32);
    int spanLow = (int) ((key ^ 0x4c40c938fd75L) << 32 >>> 32);
    int taskHigh = (int) ((key ^ 0x7a247ed46f34L) >>> 32);
    int taskLow = (int) ((key ^ 0x7a247ed46f34L) << 32 >>> 32);
    usageTracker.beginSpan(spanHigh, spanLow);
    onStart.run();
    runInBackground(
        () -> this.openSession(0x93c9e6ab1ecL ^ 0x5b42c45e80bbL),
        taskHigh,
        taskLow,
        (Consumer<MessageUtil>)
            result -> {
              long callbackKey = 94519664061305L;
              long errorKey = callbackKey ^ 0x41976b9b964dL;
              long urlKey = callbackKey ^ 0x55165837fc5cL;

              if (result.asset == null) {
                LOG.error(decodeString(318762240 + 8948, -318762240 - 23413, (int) callbackKey));
                this.notifyListeners(
                    errorKey,
                    Localizer.localize(decodeString(318762240 + 8949, 318762240 + 14232, (int) callbackKey)),
                    ErrorCategory.Other);
                return;
              }

              try {
                this.session.attach(this.session.getContext(), result.entry);
                this.onActivated.run();
                this.openLicenseUrl(urlKey);
                this.session.setLocked(false);
              } catch (Exception e) {
                LOG.error(e);
                this.notifyListeners(errorKey, e.getMessage(), ErrorCategory.Other);
              } finally {
                onFinish.run();
              }
            },
        (Consumer<Exception>)
            error -> {
              long errorKey = 0x765948f5f3beL ^ 0x6239306e4e8aL;
              LOG.error(error);
              String message = error.getMessage();

              if (error instanceof AssetFormatException) {
                AssetFormatException formatError = (AssetFormatException) error;
                if (!StringUtil.isEmpty(formatError.getDetail())) {
                  message = formatError.getDetail();
                }
              }

              ErrorCategory category =
                  error instanceof TrialNotSupportedException ? ErrorCategory.TrialNotSupported : ErrorCategory.Other;
              this.notifyListeners(errorKey, message, category);
              onFinish.run();
            });
  }

  private void openLicenseUrl(long key) {
    long urlKey = key ^ 0x71fddbe3add9L;
    ClientContext clientContext = ClientContext.getInstance();
    String buildNumber = Integer.toString(clientContext.getAppInfo().getBuildNumber());
    ActionContext actionContext = this.session.getContext();
    String contextId = actionContext == null ? null : actionContext.getId();
    String token = this.authManager.getLoginResult().getToken();
    String url = clientContext.getLinks().getUrlBuilder().buildUrl(contextId, buildNumber, urlKey, token);

    if (url == null) {
      return;
    }

    BrowserUtil.browse(url);
  }

  public void dismiss(long key) {
    this.usageTracker.recordDismiss(key ^ 0x4b19d93ec9e5L);
    this.onActivated.run();
  }

  public void editProxySettings(JComponent component, long key) {
    usageTracker.record(DialogEvent.StartTrialDialog, key ^ 0x574b2e471d0L);
    HttpConfigurable.editConfigurable(component);
  }

  public void addListener(Consumer listener, long key) {
    this.listeners.add(listener);
  }

  private MessageUtil openSession(long key) throws AssetFormatException {
    long trialKey = key ^ 0x22e86a28c9acL;
    long paidKey = key ^ 0x2bf46a00ad9L;

    if (this.authManager.getLoginState() == LoginState.LOGGED_IN) {
      AssetFactory trial = findTrialLicense(this.session, trialKey);
      if (trial == null) {
        throw new TrialNotSupportedException(
            Localizer.localize(decodeString(1513334220 + 28684, 1513334220 + (char) -29447, (int) key)));
      }

      trial.add(new LicenseRequest(authManager.getLoginResult(), true, Collections.emptyList()));
      EncodedEntry encodedEntry = trial.getEncodedEntry();
      return new MessageUtil(trial, encodedEntry);
    }

    LeafNode paid = findPaidLicense(this.session, paidKey);
    if (paid == null) {
      throw new TrialNotSupportedException(
          Localizer.localize(decodeString(1513334220 + 28685, -1513334220 + -(char) -17605, (int) key)));
    }
    paid.setStatus(paid.getStatus());

    AssetEntry assetEntry = paid.getAssetEntry();
    return new MessageUtil(paid, assetEntry);
  }

  private void notifyListeners(long key, final String message, ErrorCategory category) {
    this.usageTracker.recordError(key ^ 0x7ea9aecff6a3L, category);
    this.listeners.forEach(listener -> listener.accept(message));
  }

  private static AssetFactory findTrialLicense(PluginTree tree, long key) {
    return (AssetFactory)
        tree.getResources(tree.getContext())
            .stream()
            .filter((Predicate<Resource>) resource -> resource instanceof AssetFactory)
            .map((Function<Resource, AssetFactory>) resource -> (AssetFactory) resource)
            .findFirst()
            .orElse(null);
  }

  private static LeafNode findPaidLicense(PluginTree tree, long key) {
    return (LeafNode)
        tree.getResources(tree.getContext())
            .stream()
            .filter((Predicate<Resource>) resource -> resource instanceof LeafNode)
            .map((Function<Resource, LeafNode>) resource -> (LeafNode) resource)
            .findFirst()
            .orElse(null);
  }

  // Runs the task on a pooled thread and reports its result or failure on the EDT.
  private static void runInBackground(
      final Callable task, final int keyHigh, final int keyLow, final Consumer onSuccess, final Consumer onError) {
    ApplicationManager.getApplication()
        .executeOnPooledThread(
            new Runnable() {
              public void run() {
                try {
                  Object result = task.call();
                  SwingUtilities.invokeLater(
                      new Runnable() {
                        public void run() {
                          onSuccess.accept(result);
                        }
                      });
                } catch (Exception e) {
                  SwingUtilities.invokeLater(
                      new Runnable() {
                        public void run() {
                          onError.accept(e);
                        }
                      });
                }
              }
            });
  }

  // Decodes an entry of the string table on first use and caches it.
  private static String decodeString(int id, int seed, int salt) {
    int slot = (id ^ salt ^ 0x248f) & 0xffff;
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int base;
      switch (chars[0] & 0xff) {
        case 0: base = 177; break;
        case 1: base = 251; break;
        case 2: base = 106; break;
        case 3: base = 5; break;
        case 4: base = 55; break;
        case 5: base = 60; break;
        case 6: base = 149; break;
        case 7: base = 196; break;
        case 8: base = 31; break;
        case 9: base = 11; break;
        case 10: base = 135; break;
        case 11: base = 169; break;
        case 12: base = 153; break;
        case 13: base = 100; break;
        case 14: base = 56; break;
        case 15: base = 198; break;
        case 16: base = 61; break;
        case 17: base = 171; break;
        case 18: base = 85; break;
        case 19: base = 204; break;
        case 20: base = 192; break;
        case 21: base = 164; break;
        case 22: base = 80; break;
        case 23: base = 74; break;
        case 24: base = 163; break;
        case 25: base = 121; break;
        case 26: base = 98; break;
        case 27: base = 120; break;
        case 28: base = 29; break;
        case 29: base = 37; break;
        case 30: base = 116; break;
        case 31: base = 48; break;
        case 32: base = 144; break;
        case 33: base = 128; break;
        case 34: base = 243; break;
        case 35: base = 206; break;
        case 36: base = 219; break;
        case 37: base = 53; break;
        case 38: base = 254; break;
        case 39: base = 165; break;
        case 40: base = 1; break;
        case 41: base = 17; break;
        case 42: base = 200; break;
        case 43: base = 217; break;
        case 44: base = 6; break;
        case 45: base = 52; break;
        case 46: base = 176; break;
        case 47: base = 15; break;
        case 48: base = 21; break;
        case 49: base = 237; break;
        case 50: base = 103; break;
        case 51: base = 114; break;
        case 52: base = 105; break;
        case 53: base = 140; break;
        case 54: base = 68; break;
        case 55: base = 238; break;
        case 56: base = 193; break;
        case 57: base = 42; break;
        case 58: base = 213; break;
        case 59: base = 44; break;
        case 60: base = 178; break;
        case 61: base = 115; break;
        case 62: base = 168; break;
        case 63: base = 215; break;
        case 64: base = 223; break;
        case 65: base = 102; break;
        case 66: base = 18; break;
        case 67: base = 14; break;
        case 68: base = 227; break;
        case 69: base = 202; break;
        case 70: base = 47; break;
        case 71: base = 195; break;
        case 72: base = 199; break;
        case 73: base = 19; break;
        case 74: base = 183; break;
        case 75: base = 72; break;
        case 76: base = 142; break;
        case 77: base = 136; break;
        case 78: base = 4; break;
        case 79: base = 233; break;
        case 80: base = 0; break;
        case 81: base = 125; break;
        case 82: base = 188; break;
        case 83: base = 117; break;
        case 84: base = 99; break;
        case 85: base = 20; break;
        case 86: base = 73; break;
        case 87: base = 174; break;
        case 88: base = 194; break;
        case 89: base = 113; break;
        case 90: base = 75; break;
        case 91: base = 32; break;
        case 92: base = 81; break;
        case 93: base = 207; break;
        case 94: base = 126; break;
        case 95: base = 69; break;
        case 96: base = 150; break;
        case 97: base = 175; break;
        case 98: base = 201; break;
        case 99: base = 3; break;
        case 100: base = 236; break;
        case 101: base = 43; break;
        case 102: base = 26; break;
        case 103: base = 147; break;
        case 104: base = 132; break;
        case 105: base = 22; break;
        case 106: base = 71; break;
        case 107: base = 82; break;
        case 108: base = 180; break;
        case 109: base = 27; break;
        case 110: base = 88; break;
        case 111: base = 39; break;
        case 112: base = 152; break;
        case 113: base = 221; break;
        case 114: base = 218; break;
        case 115: base = 250; break;
        case 116: base = 109; break;
        case 117: base = 107; break;
        case 118: base = 78; break;
        case 119: base = 161; break;
        case 120: base = 230; break;
        case 121: base = 205; break;
        case 122: base = 190; break;
        case 123: base = 141; break;
        case 124: base = 36; break;
        case 125: base = 247; break;
        case 126: base = 91; break;
        case 127: base = 93; break;
        case 128: base = 10; break;
        case 129: base = 186; break;
        case 130: base = 157; break;
        case 131: base = 220; break;
        case 132: base = 49; break;
        case 133: base = 84; break;
        case 134: base = 148; break;
        case 135: base = 67; break;
        case 136: base = 255; break;
        case 137: base = 90; break;
        case 138: base = 112; break;
        case 139: base = 197; break;
        case 140: base = 240; break;
        case 141: base = 77; break;
        case 142: base = 64; break;
        case 143: base = 224; break;
        case 144: base = 133; break;
        case 145: base = 137; break;
        case 146: base = 170; break;
        case 147: base = 155; break;
        case 148: base = 40; break;
        case 149: base = 118; break;
        case 150: base = 239; break;
        case 151: base = 122; break;
        case 152: base = 166; break;
        case 153: base = 66; break;
        case 154: base = 127; break;
        case 155: base = 63; break;
        case 156: base = 95; break;
        case 157: base = 108; break;
        case 158: base = 241; break;
        case 159: base = 130; break;
        case 160: base = 173; break;
        case 161: base = 159; break;
        case 162: base = 246; break;
        case 163: base = 145; break;
        case 164: base = 86; break;
        case 165: base = 41; break;
        case 166: base = 222; break;
        case 167: base = 146; break;
        case 168: base = 23; break;
        case 169: base = 79; break;
        case 170: base = 162; break;
        case 171: base = 104; break;
        case 172: base = 50; break;
        case 173: base = 245; break;
        case 174: base = 228; break;
        case 175: base = 7; break;
        case 176: base = 45; break;
        case 177: base = 9; break;
        case 178: base = 203; break;
        case 179: base = 123; break;
        case 180: base = 92; break;
        case 181: base = 172; break;
        case 182: base = 89; break;
        case 183: base = 231; break;
        case 184: base = 16; break;
        case 185: base = 34; break;
        case 186: base = 119; break;
        case 187: base = 25; break;
        case 188: base = 30; break;
        case 189: base = 156; break;
        case 190: base = 151; break;
        case 191: base = 51; break;
        case 192: base = 24; break;
        case 193: base = 179; break;
        case 194: base = 225; break;
        case 195: base = 182; break;
        case 196: base = 191; break;
        case 197: base = 229; break;
        case 198: base = 214; break;
        case 199: base = 97; break;
        case 200: base = 158; break;
        case 201: base = 131; break;
        case 202: base = 101; break;
        case 203: base = 35; break;
        case 204: base = 253; break;
        case 205: base = 249; break;
        case 206: base = 211; break;
        case 207: base = 143; break;
        case 208: base = 187; break;
        case 209: base = 96; break;
        case 210: base = 139; break;
        case 211: base = 244; break;
        case 212: base = 232; break;
        case 213: base = 2; break;
        case 214: base = 111; break;
        case 215: base = 70; break;
        case 216: base = 76; break;
        case 217: base = 134; break;
        case 218: base = 212; break;
        case 219: base = 160; break;
        case 220: base = 138; break;
        case 221: base = 181; break;
        case 222: base = 208; break;
        case 223: base = 129; break;
        case 224: base = 94; break;
        case 225: base = 62; break;
        case 226: base = 59; break;
        case 227: base = 87; break;
        case 228: base = 226; break;
        case 229: base = 12; break;
        case 230: base = 234; break;
        case 231: base = 58; break;
        case 232: base = 110; break;
        case 233: base = 38; break;
        case 234: base = 189; break;
        case 235: base = 13; break;
        case 236: base = 185; break;
        case 237: base = 54; break;
        case 238: base = 210; break;
        case 239: base = 248; break;
        case 240: base = 216; break;
        case 241: base = 8; break;
        case 242: base = 154; break;
        case 243: base = 167; break;
        case 244: base = 28; break;
        case 245: base = 235; break;
        case 246: base = 83; break;
        case 247: base = 124; break;
        case 248: base = 209; break;
        case 249: base = 46; break;
        case 250: base = 65; break;
        case 251: base = 252; break;
        case 252: base = 184; break;
        case 253: base = 242; break;
        case 254: base = 33; break;
        default: base = 57; break;
      }
      int mixed = seed ^ salt;
      int evenKey = (mixed & 0xff) - base;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - base;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate rolling keys fed by the decoded characters.
      for (int i = 0; i < chars.length; i++) {
        char c = chars[i];
        if (i % 2 == 0) {
          chars[i] = (char) (c ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }
}
