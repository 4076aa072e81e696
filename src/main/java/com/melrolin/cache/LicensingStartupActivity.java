package com.melrolin.cache;

import com.melrolin.license.core.ActivationCallback;
import com.melrolin.license.core.Closeable;
import com.melrolin.license.core.Environment;
import com.melrolin.license.core.LicenseSettings;
import com.melrolin.license.core.LicenseSource;
import com.melrolin.license.core.Licenses;
import com.melrolin.license.core.PluginInfo;
import com.selbenor.ErrorDialogs;
import com.melrolin.license.core.tasks.LicenseRecord;
import com.melrolin.license.core.tasks.LicenseTask;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.project.Project;
import com.intellij.ui.LicensingFacade;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;

/**
 * Plugin loader that runs the license tasks at startup and notifies the
 * callbacks once the project is available.
 */
public class LicensingStartupActivity extends PluginLoaderBase {
  private final File licenseFile;
  private final Future<? extends Project> projectFuture;
  private final BiConsumer<? super Project, Boolean> onProjectReady;
  private final BiConsumer<? super Project, ? super LicensingFacade> onLicensingFacade;
  private final PluginInfo info;
  private final String productCode;
  private final Collection<LicenseTask> listeners;
  private final LicenseSettings settings;
  private final LicenseSource source;
  private final String licenseKey;
  private final Environment environment;
  private volatile boolean running = true;
  private static final String[] encodedStrings2;
  private static final String[] decodedStrings2;

  public LicensingStartupActivity(
    Environment environment,
    int features,
    String productCode,
    Collection<LicenseTask> listeners,
    SessionManager options,
    String licenseKey,
    Future<? extends Project> projectFuture,
    BiConsumer<? super Project, Boolean> onProjectReady,
    BiConsumer<? super Project, ? super LicensingFacade> onLicensingFacade,
    @NotNull File licenseFile
  ) {
    super(new PluginScheduler(() -> null), options);
    if (licenseFile == null) {
      failWithMessage(0);
    }

    this.environment = environment;
    this.licenseKey = licenseKey;
    this.listeners = Collections.unmodifiableCollection(listeners);
    this.projectFuture = projectFuture;
    this.productCode = productCode;
    this.licenseFile = licenseFile;
    source = new LicenseSourceImpl(environment, productCode, features);
    info = new PluginInfo(environment);

    this.settings = new ErrorDialogs(new LicenseRecord(126152472186978L ^ 0x5758A0725E03L, environment.getName()));
    this.onProjectReady = onProjectReady;
    this.onLicensingFacade = onLicensingFacade;
  }

  @Override
  protected boolean isAvailable() {
    return running;
  }

  @Override
  public LicenseSettings getSettings() {
    return settings;
  }

  @Override
  public @NotNull PluginInfo getContext() {
    final PluginInfo current = this.info;
    if (current == null) {
      failWithMessage(1);
    }
    return current;
  }

  @Override
  public String getTitle() {
    long key = 91097940608492L;
    return Licenses.build(decodeString(1684249500 + 9953, -1684249500 - 8006, (int) key),
      productCode + decodeString(1684249500 + 9952, -1684249500 - 4066, (int) key));
  }

  @Override
  public LicenseSource getLicenseSource() {
    return source;
  }

  @Override
  public boolean isDisposable() {
    return false;
  }

  @Override
  public void runWithCallback(@NotNull final ActivationCallback done) {
    if (done == null) {
      failWithMessage(2);
    }

    Iterator<LicenseTask> tasks = this.listeners.iterator();
    while (tasks.hasNext()) {
      LicenseTask handler = tasks.next();
      this.plugins.add(new LicenseTaskHandle(this, handler, licenseKey, licenseFile));
    }

    try {
      done.run();
    } finally {
      this.registerPlugins(Collections.emptyList());
      Collection<?> toLoad = this.collectLoaders(true, null);
      this.finished = true;
      if (toLoad.isEmpty()) {
        this.finishLoad(ActivationCallback.DEFAULT);
      } else {
        // retry after 15 minutes and start loading with the first task
        DelayedTasks.schedule(900000L, this);
        LicenseTaskHandle runner = (LicenseTaskHandle) toLoad.iterator().next();
        Environment env = runner.getEnvironment();
        ApplicationTasks.runWhenReady(this.projectFuture, (currentProject) -> this.startLoad(currentProject, env, null));
      }
    }
  }

  @Override
  protected final void loadAsync() {
    this.notifyReady(false);
  }

  @Override
  protected final void loadSync() {
    this.notifyReady(true);
  }

  private void notifyReady(final boolean sync) {
    try {
      final Project project = (Project) this.projectFuture.get(10L, TimeUnit.MILLISECONDS);
      if (project == null) {
        return;
      }

      if (!project.isDisposed()) {
        Application app = ApplicationManager.getApplication();
        if (app == null) {
          return;
        }

        app.invokeLater(() -> {
          if (!project.isDisposed()) {
            this.onProjectReady.accept(project, Boolean.valueOf(sync));
          }
        }, ModalityState.nonModal());
      }
    } catch (Throwable ignore) {
    }
  }

  @Override
  public @NotNull Deferred<?> startAsync() {
    final Deferred<?> result = super.startAsync();
    if (this.projectFuture.isDone() && !this.projectFuture.isCancelled()) {
      Deferred<?> mapped = DeferredUtils.map(GlobalScope.INSTANCE, result, (o) -> {
        if (o instanceof LicensingFacade) {
          try {
            final Project p = (Project) this.projectFuture.get();
            Application application = ApplicationManager.getApplication();
            application.invokeLater(() -> {
              this.onLicensingFacade.accept(p, (LicensingFacade) o);
            }, ModalityState.any());
          } catch (Throwable ignore) {
          }
        }

        return o;
      });
      if (mapped == null) {
        failWithMessage(4);
      }

      return mapped;
    }

    if (result == null) {
      failWithMessage(3);
    }
    return result;
  }

  @Override
  protected void shutdown() {
    try {
      this.running = false;
      Iterator<?> entries = this.plugins.iterator();
      while (entries.hasNext()) {
        PluginEntry handler = (PluginEntry) entries.next();
        Iterator<?> handlers = handler.getHandlers().iterator();
        while (handlers.hasNext()) {
          Closeable r = (Closeable) handlers.next();
          r.close();
        }
      }
    } finally {
      super.shutdown();
    }
  }

  // Builds the null-check failure for the given check code and throws it.
  private static void failWithMessage(final int code) {
    long key = 41258585789674L;

    String template;
    switch (code) {
      case 1:
      case 3:
      case 4:
        template = decodeString(1129954470 - 10542, -1129954470 - 7028, (int) key);
        break;
      default:
        template = decodeString(1129954470 - 10541, -1129954470 - 16008, (int) key);
        break;
    }

    Object[] args;
    switch (code) {
      case 1:
      case 3:
      case 4:
        args = new Object[2];
        break;
      default:
        args = new Object[3];
        break;
    }

    switch (code) {
      case 1:
      case 3:
      case 4:
        args[0] = decodeString(1129954470 - 10536, 1129954470 + 9825, (int) key);
        break;
      case 2:
        args[0] = decodeString(1129954470 - 10537, 1129954470 - 12630, (int) key);
        break;
      default:
        args[0] = decodeString(1129954470 - 10535, 1129954470 + 14482, (int) key);
        break;
    }

    switch (code) {
      case 1:
        args[1] = decodeString(1129954470 - 10547, 1129954470 + 16877, (int) key);
        break;
      case 3:
      case 4:
        args[1] = decodeString(1129954470 - 10548, 1129954470 + 13394, (int) key);
        break;
      default:
        args[1] = decodeString(1129954470 - 10538, 1129954470 + 14698, (int) key);
        break;
    }

    switch (code) {
      case 1:
      case 3:
      case 4:
        break;
      case 2:
        args[2] = decodeString(1129954470 - 10550, 1129954470 + 7097, (int) key);
        break;
      default:
        args[2] = decodeString(1129954470 - 10549, -1129954470 - -7069, (int) key);
        break;
    }

    String message = String.format(template, args);
    RuntimeException exception;
    switch (code) {
      case 1:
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

  // Decrypts and caches the string table entry selected by the arguments.
  private static String decodeString(int off, int key, int len) {
    int idx = (off ^ len ^ 0x791) & 0xffff;
    if (decodedStrings2[idx] == null) {
      char[] arr = encodedStrings2[idx].toCharArray();
      char seed = arr[0];
      switch (seed & 255) {
        case 0:
          seed = 59;
          break;
        case 1:
          seed = 87;
          break;
        case 2:
          seed = 120;
          break;
        case 3:
          seed = 19;
          break;
        case 4:
          seed = 169;
          break;
        case 5:
          seed = 73;
          break;
        case 6:
          seed = 201;
          break;
        case 7:
          seed = 134;
          break;
        case 8:
          seed = 89;
          break;
        case 9:
          seed = 26;
          break;
        case 10:
          seed = 34;
          break;
        case 11:
          seed = 187;
          break;
        case 12:
          seed = 159;
          break;
        case 13:
          seed = 65;
          break;
        case 14:
          seed = 175;
          break;
        case 15:
          seed = 80;
          break;
        case 16:
          seed = 91;
          break;
        case 17:
          seed = 166;
          break;
        case 18:
          seed = 209;
          break;
        case 19:
          seed = 129;
          break;
        case 20:
          seed = 236;
          break;
        case 21:
          seed = 2;
          break;
        case 22:
          seed = 51;
          break;
        case 23:
          seed = 50;
          break;
        case 24:
          seed = 178;
          break;
        case 25:
          seed = 10;
          break;
        case 26:
          seed = 168;
          break;
        case 27:
          seed = 15;
          break;
        case 28:
          seed = 253;
          break;
        case 29:
          seed = 137;
          break;
        case 30:
          seed = 243;
          break;
        case 31:
          seed = 149;
          break;
        case 32:
          seed = 57;
          break;
        case 33:
          seed = 96;
          break;
        case 34:
          seed = 60;
          break;
        case 35:
          seed = 160;
          break;
        case 36:
          seed = 1;
          break;
        case 37:
          seed = 127;
          break;
        case 38:
          seed = 247;
          break;
        case 39:
          seed = 47;
          break;
        case 40:
          seed = 205;
          break;
        case 41:
          seed = 6;
          break;
        case 42:
          seed = 150;
          break;
        case 43:
          seed = 101;
          break;
        case 44:
          seed = 143;
          break;
        case 45:
          seed = 133;
          break;
        case 46:
          seed = 48;
          break;
        case 47:
          seed = 193;
          break;
        case 48:
          seed = 222;
          break;
        case 49:
          seed = 64;
          break;
        case 50:
          seed = 69;
          break;
        case 51:
          seed = 102;
          break;
        case 52:
          seed = 14;
          break;
        case 53:
          seed = 249;
          break;
        case 54:
          seed = 115;
          break;
        case 55:
          seed = 191;
          break;
        case 56:
          seed = 186;
          break;
        case 57:
          seed = 185;
          break;
        case 58:
          seed = 61;
          break;
        case 59:
          seed = 189;
          break;
        case 60:
          seed = 167;
          break;
        case 61:
          seed = 43;
          break;
        case 62:
          seed = 8;
          break;
        case 63:
          seed = 66;
          break;
        case 64:
          seed = 42;
          break;
        case 65:
          seed = 153;
          break;
        case 66:
          seed = 107;
          break;
        case 67:
          seed = 116;
          break;
        case 68:
          seed = 224;
          break;
        case 69:
          seed = 228;
          break;
        case 70:
          seed = 139;
          break;
        case 71:
          seed = 240;
          break;
        case 72:
          seed = 192;
          break;
        case 73:
          seed = 28;
          break;
        case 74:
          seed = 188;
          break;
        case 75:
          seed = 147;
          break;
        case 76:
          seed = 81;
          break;
        case 77:
          seed = 151;
          break;
        case 78:
          seed = 234;
          break;
        case 79:
          seed = 174;
          break;
        case 80:
          seed = 86;
          break;
        case 81:
          seed = 97;
          break;
        case 82:
          seed = 250;
          break;
        case 83:
          seed = 33;
          break;
        case 84:
          seed = 196;
          break;
        case 85:
          seed = 245;
          break;
        case 86:
          seed = 183;
          break;
        case 87:
          seed = 214;
          break;
        case 88:
          seed = 11;
          break;
        case 89:
          seed = 95;
          break;
        case 90:
          seed = 136;
          break;
        case 91:
          seed = 45;
          break;
        case 92:
          seed = 32;
          break;
        case 93:
          seed = 235;
          break;
        case 94:
          seed = 210;
          break;
        case 95:
          seed = 100;
          break;
        case 96:
          seed = 74;
          break;
        case 97:
          seed = 104;
          break;
        case 98:
          seed = 114;
          break;
        case 99:
          seed = 241;
          break;
        case 100:
          seed = 24;
          break;
        case 101:
          seed = 254;
          break;
        case 102:
          seed = 108;
          break;
        case 103:
          seed = 182;
          break;
        case 104:
          seed = 29;
          break;
        case 105:
          seed = 199;
          break;
        case 106:
          seed = 198;
          break;
        case 107:
          seed = 23;
          break;
        case 108:
          seed = 126;
          break;
        case 109:
          seed = 227;
          break;
        case 110:
          seed = 9;
          break;
        case 111:
          seed = 128;
          break;
        case 112:
          seed = 13;
          break;
        case 113:
          seed = 157;
          break;
        case 114:
          seed = 140;
          break;
        case 115:
          seed = 223;
          break;
        case 116:
          seed = 63;
          break;
        case 117:
          seed = 103;
          break;
        case 118:
          seed = 17;
          break;
        case 119:
          seed = 202;
          break;
        case 120:
          seed = 208;
          break;
        case 121:
          seed = 84;
          break;
        case 122:
          seed = 30;
          break;
        case 123:
          seed = 229;
          break;
        case 124:
          seed = 195;
          break;
        case 125:
          seed = 212;
          break;
        case 126:
          seed = 164;
          break;
        case 127:
          seed = 52;
          break;
        case 128:
          seed = 230;
          break;
        case 129:
          seed = 105;
          break;
        case 130:
          seed = 25;
          break;
        case 131:
          seed = 194;
          break;
        case 132:
          seed = 242;
          break;
        case 133:
          seed = 213;
          break;
        case 134:
          seed = 39;
          break;
        case 135:
          seed = 130;
          break;
        case 136:
          seed = 172;
          break;
        case 137:
          seed = 109;
          break;
        case 138:
          seed = 124;
          break;
        case 139:
          seed = 162;
          break;
        case 140:
          seed = 88;
          break;
        case 141:
          seed = 173;
          break;
        case 142:
          seed = 76;
          break;
        case 143:
          seed = 176;
          break;
        case 144:
          seed = 111;
          break;
        case 145:
          seed = 131;
          break;
        case 146:
          seed = 27;
          break;
        case 147:
          seed = 200;
          break;
        case 148:
          seed = 49;
          break;
        case 149:
          seed = 22;
          break;
        case 150:
          seed = 144;
          break;
        case 151:
          seed = 72;
          break;
        case 152:
          seed = 171;
          break;
        case 153:
          seed = 125;
          break;
        case 154:
          seed = 3;
          break;
        case 155:
          seed = 238;
          break;
        case 156:
          seed = 41;
          break;
        case 157:
          seed = 122;
          break;
        case 158:
          seed = 181;
          break;
        case 159:
          seed = 83;
          break;
        case 160:
          seed = 231;
          break;
        case 161:
          seed = 226;
          break;
        case 162:
          seed = 180;
          break;
        case 163:
          seed = 112;
          break;
        case 164:
          seed = 35;
          break;
        case 165:
          seed = 110;
          break;
        case 166:
          seed = 40;
          break;
        case 167:
          seed = 68;
          break;
        case 168:
          seed = 79;
          break;
        case 169:
          seed = 62;
          break;
        case 170:
          seed = 237;
          break;
        case 171:
          seed = 152;
          break;
        case 172:
          seed = 141;
          break;
        case 173:
          seed = 132;
          break;
        case 174:
          seed = 154;
          break;
        case 175:
          seed = 7;
          break;
        case 176:
          seed = 225;
          break;
        case 177:
          seed = 135;
          break;
        case 178:
          seed = 244;
          break;
        case 179:
          seed = 121;
          break;
        case 180:
          seed = 20;
          break;
        case 181:
          seed = 216;
          break;
        case 182:
          seed = 146;
          break;
        case 183:
          seed = 58;
          break;
        case 184:
          seed = 12;
          break;
        case 185:
          seed = 248;
          break;
        case 186:
          seed = 4;
          break;
        case 187:
          seed = 204;
          break;
        case 188:
          seed = 117;
          break;
        case 189:
          seed = 211;
          break;
        case 190:
          seed = 255;
          break;
        case 191:
          seed = 239;
          break;
        case 192:
          seed = 71;
          break;
        case 193:
          seed = 53;
          break;
        case 194:
          seed = 5;
          break;
        case 195:
          seed = 31;
          break;
        case 196:
          seed = 21;
          break;
        case 197:
          seed = 54;
          break;
        case 198:
          seed = 77;
          break;
        case 199:
          seed = 138;
          break;
        case 200:
          seed = 165;
          break;
        case 201:
          seed = 233;
          break;
        case 202:
          seed = 145;
          break;
        case 203:
          seed = 119;
          break;
        case 204:
          seed = 220;
          break;
        case 205:
          seed = 161;
          break;
        case 206:
          seed = 158;
          break;
        case 207:
          seed = 36;
          break;
        case 208:
          seed = 44;
          break;
        case 209:
          seed = 156;
          break;
        case 210:
          seed = 155;
          break;
        case 211:
          seed = 123;
          break;
        case 212:
          seed = 18;
          break;
        case 213:
          seed = 37;
          break;
        case 214:
          seed = 218;
          break;
        case 215:
          seed = 16;
          break;
        case 216:
          seed = 55;
          break;
        case 217:
          seed = 113;
          break;
        case 218:
          seed = 246;
          break;
        case 219:
          seed = 232;
          break;
        case 220:
          seed = 207;
          break;
        case 221:
          seed = 252;
          break;
        case 222:
          seed = 0;
          break;
        case 223:
          seed = 215;
          break;
        case 224:
          seed = 190;
          break;
        case 225:
          seed = 67;
          break;
        case 226:
          seed = 177;
          break;
        case 227:
          seed = 142;
          break;
        case 228:
          seed = 106;
          break;
        case 229:
          seed = 217;
          break;
        case 230:
          seed = 75;
          break;
        case 231:
          seed = 98;
          break;
        case 232:
          seed = 38;
          break;
        case 233:
          seed = 90;
          break;
        case 234:
          seed = 56;
          break;
        case 235:
          seed = 92;
          break;
        case 236:
          seed = 94;
          break;
        case 237:
          seed = 148;
          break;
        case 238:
          seed = 251;
          break;
        case 239:
          seed = 197;
          break;
        case 240:
          seed = 118;
          break;
        case 241:
          seed = 82;
          break;
        case 242:
          seed = 184;
          break;
        case 243:
          seed = 170;
          break;
        case 244:
          seed = 221;
          break;
        case 245:
          seed = 99;
          break;
        case 246:
          seed = 78;
          break;
        case 247:
          seed = 93;
          break;
        case 248:
          seed = 46;
          break;
        case 249:
          seed = 206;
          break;
        case 250:
          seed = 219;
          break;
        case 251:
          seed = 70;
          break;
        case 252:
          seed = 163;
          break;
        case 253:
          seed = 179;
          break;
        case 254:
          seed = 85;
          break;
        default:
          seed = 203;
          break;
      }

      int mixed = key ^ len;
      int k = (mixed & 255) - seed;
      if (k < 0) {
        k += 256;
      }

      int keyA = ((mixed & '\uffff') >>> 8) - seed;
      if (keyA < 0) {
        keyA += 256;
      }

      for (int i = 0; i < arr.length; i++) {
        if (i % 2 == 0) {
          arr[i] = (char) (arr[i] ^ k);
          k = ((k >>> 3 | k << 5) ^ arr[i]) & 255;
        } else {
          arr[i] = (char) (arr[i] ^ keyA);
          keyA = ((keyA >>> 3 | keyA << 5) ^ arr[i]) & 255;
        }
      }

      decodedStrings2[idx] = new String(arr).intern();
    }

    return decodedStrings2[idx];
  }

  // Unpacks the two encrypted blobs into the string table used by decodeString.
  static {
    String[] parts = new String[12];
    int count = 0;
    String encoded = "";
    int encodedLen = "".length();
    char lenLeft = '\u0015';
    int pos = -1;
    int key = 15;
    boolean lastBlob = false;
    while (true) {
      pos++;
      char[] chars = encoded.substring(pos, pos + lenLeft).toCharArray();
      int length = chars.length;
      int i = 0;
      do {
        int mask;
        switch (i % 7) {
          case 0:
            mask = 96;
            break;
          case 1:
            mask = 59;
            break;
          case 2:
            mask = 10;
            break;
          case 3:
            mask = 121;
            break;
          case 4:
            mask = 117;
            break;
          case 5:
            mask = 114;
            break;
          default:
            mask = 18;
            break;
        }
        chars[i] = (char) (chars[i] ^ (key ^ mask));
        i++;
      } while (i < length);

      parts[count++] = new String(chars).intern();
      if ((pos += lenLeft) < encodedLen) {
        lenLeft = encoded.charAt(pos);
        continue;
      }

      if (lastBlob) {
        break;
      }

      encoded = "";
      encodedLen = "".length();
      lenLeft = '\u0006';
      pos = -1;
      key = 78;
      lastBlob = true;
    }

    encodedStrings2 = parts;
    decodedStrings2 = new String[12];
  }
}
