package com.B.H.B.feedback;

import com.account.session.Descriptor;
import com.app.startup.plugins.ReflectionHelper;
import com.account.session.TaskException;
import com.account.session.TaskResult;
import com.app.notify.NameSource;
import com.intellij.ide.IdeBundle;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Future;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BackgroundTask
    extends AbstractTask
{
  private final boolean modal;
  @Nullable
  private final String messageKey;
  private boolean finished;
  @NotNull
  private final Descriptor<NameSource> descriptor;
  private Future<?> future;
  private static final String[] encoded;
  private static final String[] decoded;

  public BackgroundTask(Context context, @NotNull Descriptor<NameSource> descriptor, boolean modal, @Nullable String messageKey)
  {
    super(context);
    this.descriptor = descriptor;
    this.modal = modal;
    this.messageKey = messageKey;
  }

  @Nullable
  public String getTitle()
  {
    return this.descriptor.getTitle();
  }

  @Override
  protected void onComplete(TaskResult<NameSource> taskResult)
  {
    complete(taskResult, false);
  }

  private void complete(TaskResult<NameSource> taskResult, boolean cancel) {
    try {
      int flag = Flags.state();
      boolean success;
      try {
        success = taskResult.isSuccess();
        if (flag != 0) {
          if (!success)
            this.errorListeners.forEach(handler -> handler.handle(this.context.getTarget()));
          this.listeners.forEach(listener -> {
            long key = 0x18c74e9f3a66L ^ 0x40815944824fL;
            listener.taskCompleted(taskResult, (char) (int) (key >>> 48), key << 16 >>> 16);
          });
        }
        this.finished = true;
      }
      catch (IllegalArgumentException e)
      {
        throw unwrap(e);
      }
      this.listeners.forEach(listener -> listener.taskFinished(0x40908f0834deL ^ 0x2c656af28c68L, cancel));
    }
    catch (Throwable t)
    {
      throw rethrow(t);
    }
  }

  private static Exception unwrap(Exception e)
  {
    return e; }
  @NotNull
  @Nls
  public String getStatusText(long key) {
    try {
      int flag = Flags.mode();
      String title = getTitle();
      String text;
      try {
        if (flag != 0 || title == null) {
          String bundleKey = flag != 0 ? title : this.messageKey;
          String name;
          if (flag == 0 && bundleKey != null) {
            name = this.messageKey;
          }
          else
          {
            if (flag == 0)
              bundleKey = decode(-137361360 - -(char) -21146, -137361360 - -(char) -26887, (int) key);
            name = IdeBundle.message(bundleKey, new Object[0]);
          }
          text = IdeBundle.message(decode(-137361360 - -(char) -21145, -137361360 - -(char) -5742, (int) key),
              new Object[] { name, decode(-137361360 - -(char) -21148, -137361360 - -(char) -27592, (int) key),
              decode(-137361360 - -(char) -21147, 137361360 - 30924, (int) key) });
          if (flag == 0)
            return text;
        }
        if (isModal()) {
          text = IdeBundle.message(decode(-137361360 - -(char) -21150, -137361360 - -(char) -18898, (int) key), new Object[] { title });
          if (flag == 0)
            return text;
        }
        text = IdeBundle.message(decode(-137361360 - -(char) -21149, 137361360 - (char) -32285, (int) key), new Object[] { title });
      } catch (IllegalArgumentException e)
      {
        throw unwrap(e);
      }
      return text;
    } catch (Throwable t)
    {
      throw rethrow(t);
    }
  }

  public boolean isCancellable()
  {
    return this.descriptor.isCancellable();
  }

  public void start(@NotNull String s, char keyHigh, long keyLow)
  {
    try {
      long key = (long) keyHigh << 48 | keyLow << 16 >>> 16;
      long submitKey = key ^ 0x582bf6193c8cL;
      int submitHigh = (int) (submitKey >>> 48);
      long submitLow = submitKey << 16 >>> 16;
      int flag = Flags.state();
      // Reflective calls on the previously submitted future
      if (flag != 0 && this.future != null) {
        Future<?> current = this.future;
        Object[] checkArgs = ReflectionHelper.noArgs();
        Method doneCheck = ReflectionHelper.method(-4019578433508551496L, key);
        boolean done;
        try {
          done = (Boolean) doneCheck.invoke(current, checkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!done) {
          Future<?> running = this.future;
          Object[] cancelArgs = ReflectionHelper.args(true);
          Method cancelCall = ReflectionHelper.method(-4021579601922060044L, key);
          try {
            cancelCall.invoke(running, cancelArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      try
      {
        this.future = submit((char) submitHigh, submitLow, this.descriptor.createTask(s));
      } catch (TaskException e) {
        onComplete(TaskResult.failure(e));
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public boolean isModal() {
    return this.modal;
  }

  @Override
  public boolean isFinished(long key) {
    return this.finished;
  }

  @Override
  public void cancel(char keyHigh, long keyLow)
  {
    try
    {
      long key = (long) keyHigh << 48 | keyLow << 16 >>> 16;
      int flag = Flags.state();
      // Reflective calls on the pending future
      if (flag != 0 && this.future != null) {
        Future<?> current = this.future;
        Object[] checkArgs = ReflectionHelper.noArgs();
        Method doneCheck = ReflectionHelper.method(169649626829627093L, key);
        boolean done;
        try {
          done = (Boolean) doneCheck.invoke(current, checkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!done) {
          Future<?> running = this.future;
          Object[] cancelArgs = ReflectionHelper.args(true);
          Method cancelCall = ReflectionHelper.method(170392902133439129L, key);
          try {
            cancelCall.invoke(running, cancelArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      complete(TaskResult.cancelled(), true);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  void notifyListeners(long key)
  {
    this.listeners.forEach(listener -> listener.taskChanged(0x415361d26c3dL ^ 0x67e934a082e5L, this));
  }

  // Unpacks the encoded string table
  static
  {
    String[] table = new String[15];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '$';
    int position = -1;
    int seed = 72;
    boolean lastPart = false;
    while (true) {
      if (packed.isEmpty()) break;
      position++;
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
        case 0:
          mask = 99;
          break;
        case 1:
          mask = 54;
          break;
        case 2:
          mask = 72;
          break;
        case 3:
          mask = 45;
          break;
        case 4:
          mask = 14;
          break;
        case 5:
          mask = 56;
          break;
        default:
          mask = 107;
          break;
        }
        chars[index] = (char) (chars[index] ^ (seed ^ mask));
        index++;
      } while (index < chars.length);
      table[count++] = new String(chars).intern();
      position += chunkLength;
      if (position < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      if (lastPart)
        break;
      packed = "";
      packedLength = "".length();
      chunkLength = '\u0006';
      position = -1;
      seed = 125;
      lastPart = true;
    }
    encoded = table;
    decoded = new String[15];
  }

  // Decodes an entry of the string table and caches the result
  private static String decode(int id, int mix, int key)
  {
    if (encoded[0] == null) return "";
    int slot = (id ^ key ^ 0x707D) & 65535;
    if (decoded[slot] == null) {
      char[] chars = encoded[slot].toCharArray();
      int offset;
      switch (chars[0] & 0xFF) {
      case 0:
        offset = 252;
        break;
      case 1:
        offset = 128;
        break;
      case 2:
        offset = 83;
        break;
      case 3:
        offset = 27;
        break;
      case 4:
        offset = 106;
        break;
      case 5:
        offset = 156;
        break;
      case 6:
        offset = 44;
        break;
      case 7:
        offset = 87;
        break;
      case 8:
        offset = 109;
        break;
      case 9:
        offset = 253;
        break;
      case 10:
        offset = 243;
        break;
      case 11:
        offset = 159;
        break;
      case 12:
        offset = 75;
        break;
      case 13:
        offset = 191;
        break;
      case 14:
        offset = 221;
        break;
      case 15:
        offset = 132;
        break;
      case 16:
        offset = 35;
        break;
      case 17:
        offset = 36;
        break;
      case 18:
        offset = 165;
        break;
      case 19:
        offset = 139;
        break;
      case 20:
        offset = 16;
        break;
      case 21:
        offset = 61;
        break;
      case 22:
        offset = 85;
        break;
      case 23:
        offset = 74;
        break;
      case 24:
        offset = 116;
        break;
      case 25:
        offset = 92;
        break;
      case 26:
        offset = 195;
        break;
      case 27:
        offset = 114;
        break;
      case 28:
        offset = 19;
        break;
      case 29:
        offset = 226;
        break;
      case 30:
        offset = 40;
        break;
      case 31:
        offset = 12;
        break;
      case 32:
        offset = 185;
        break;
      case 33:
        offset = 89;
        break;
      case 34:
        offset = 77;
        break;
      case 35:
        offset = 201;
        break;
      case 36:
        offset = 225;
        break;
      case 37:
        offset = 233;
        break;
      case 38:
        offset = 122;
        break;
      case 39:
        offset = 180;
        break;
      case 40:
        offset = 46;
        break;
      case 41:
        offset = 63;
        break;
      case 42:
        offset = 141;
        break;
      case 43:
        offset = 187;
        break;
      case 44:
        offset = 247;
        break;
      case 45:
        offset = 245;
        break;
      case 46:
        offset = 124;
        break;
      case 47:
        offset = 171;
        break;
      case 48:
        offset = 174;
        break;
      case 49:
        offset = 84;
        break;
      case 50:
        offset = 143;
        break;
      case 51:
        offset = 52;
        break;
      case 52:
        offset = 59;
        break;
      case 53:
        offset = 60;
        break;
      case 54:
        offset = 209;
        break;
      case 55:
        offset = 91;
        break;
      case 56:
        offset = 100;
        break;
      case 57:
        offset = 135;
        break;
      case 58:
        offset = 41;
        break;
      case 59:
        offset = 190;
        break;
      case 60:
        offset = 101;
        break;
      case 61:
        offset = 127;
        break;
      case 62:
        offset = 58;
        break;
      case 63:
        offset = 212;
        break;
      case 64:
        offset = 71;
        break;
      case 65:
        offset = 161;
        break;
      case 66:
        offset = 193;
        break;
      case 67:
        offset = 215;
        break;
      case 68:
        offset = 43;
        break;
      case 69:
        offset = 153;
        break;
      case 70:
        offset = 169;
        break;
      case 71:
        offset = 66;
        break;
      case 72:
        offset = 25;
        break;
      case 73:
        offset = 23;
        break;
      case 74:
        offset = 162;
        break;
      case 75:
        offset = 155;
        break;
      case 76:
        offset = 217;
        break;
      case 77:
        offset = 238;
        break;
      case 78:
        offset = 211;
        break;
      case 79:
        offset = 82;
        break;
      case 80:
        offset = 21;
        break;
      case 81:
        offset = 119;
        break;
      case 82:
        offset = 192;
        break;
      case 83:
        offset = 227;
        break;
      case 84:
        offset = 179;
        break;
      case 85:
        offset = 54;
        break;
      case 86:
        offset = 11;
        break;
      case 87:
        offset = 0;
        break;
      case 88:
        offset = 20;
        break;
      case 89:
        offset = 239;
        break;
      case 90:
        offset = 203;
        break;
      case 91:
        offset = 65;
        break;
      case 92:
        offset = 14;
        break;
      case 93:
        offset = 28;
        break;
      case 94:
        offset = 176;
        break;
      case 95:
        offset = 249;
        break;
      case 96:
        offset = 189;
        break;
      case 97:
        offset = 90;
        break;
      case 98:
        offset = 42;
        break;
      case 99:
        offset = 126;
        break;
      case 100:
        offset = 207;
        break;
      case 101:
        offset = 248;
        break;
      case 102:
        offset = 32;
        break;
      case 103:
        offset = 230;
        break;
      case 104:
        offset = 94;
        break;
      case 105:
        offset = 111;
        break;
      case 106:
        offset = 231;
        break;
      case 107:
        offset = 228;
        break;
      case 108:
        offset = 26;
        break;
      case 109:
        offset = 31;
        break;
      case 110:
        offset = 38;
        break;
      case 111:
        offset = 53;
        break;
      case 112:
        offset = 73;
        break;
      case 113:
        offset = 107;
        break;
      case 114:
        offset = 206;
        break;
      case 115:
        offset = 49;
        break;
      case 116:
        offset = 56;
        break;
      case 117:
        offset = 154;
        break;
      case 118:
        offset = 133;
        break;
      case 119:
        offset = 88;
        break;
      case 120:
        offset = 202;
        break;
      case 121:
        offset = 17;
        break;
      case 122:
        offset = 229;
        break;
      case 123:
        offset = 99;
        break;
      case 124:
        offset = 149;
        break;
      case 125:
        offset = 130;
        break;
      case 126:
        offset = 144;
        break;
      case 127:
        offset = 129;
        break;
      case 128:
        offset = 1;
        break;
      case 129:
        offset = 57;
        break;
      case 130:
        offset = 183;
        break;
      case 131:
        offset = 218;
        break;
      case 132:
        offset = 222;
        break;
      case 133:
        offset = 214;
        break;
      case 134:
        offset = 37;
        break;
      case 135:
        offset = 70;
        break;
      case 136:
        offset = 152;
        break;
      case 137:
        offset = 34;
        break;
      case 138:
        offset = 145;
        break;
      case 139:
        offset = 48;
        break;
      case 140:
        offset = 205;
        break;
      case 141:
        offset = 131;
        break;
      case 142:
        offset = 93;
        break;
      case 143:
        offset = 18;
        break;
      case 144:
        offset = 194;
        break;
      case 145:
        offset = 4;
        break;
      case 146:
        offset = 110;
        break;
      case 147:
        offset = 113;
        break;
      case 148:
        offset = 134;
        break;
      case 149:
        offset = 9;
        break;
      case 150:
        offset = 51;
        break;
      case 151:
        offset = 199;
        break;
      case 152:
        offset = 204;
        break;
      case 153:
        offset = 219;
        break;
      case 154:
        offset = 224;
        break;
      case 155:
        offset = 160;
        break;
      case 156:
        offset = 208;
        break;
      case 157:
        offset = 30;
        break;
      case 158:
        offset = 184;
        break;
      case 159:
        offset = 123;
        break;
      case 160:
        offset = 103;
        break;
      case 161:
        offset = 210;
        break;
      case 162:
        offset = 186;
        break;
      case 163:
        offset = 200;
        break;
      case 164:
        offset = 10;
        break;
      case 165:
        offset = 76;
        break;
      case 166:
        offset = 150;
        break;
      case 167:
        offset = 79;
        break;
      case 168:
        offset = 22;
        break;
      case 169:
        offset = 175;
        break;
      case 170:
        offset = 138;
        break;
      case 171:
        offset = 142;
        break;
      case 172:
        offset = 47;
        break;
      case 173:
        offset = 136;
        break;
      case 174:
        offset = 125;
        break;
      case 175:
        offset = 164;
        break;
      case 176:
        offset = 177;
        break;
      case 177:
        offset = 6;
        break;
      case 178:
        offset = 168;
        break;
      case 179:
        offset = 255;
        break;
      case 180:
        offset = 188;
        break;
      case 181:
        offset = 68;
        break;
      case 182:
        offset = 223;
        break;
      case 183:
        offset = 147;
        break;
      case 184:
        offset = 29;
        break;
      case 185:
        offset = 198;
        break;
      case 186:
        offset = 170;
        break;
      case 187:
        offset = 181;
        break;
      case 188:
        offset = 237;
        break;
      case 189:
        offset = 216;
        break;
      case 190:
        offset = 151;
        break;
      case 191:
        offset = 157;
        break;
      case 192:
        offset = 115;
        break;
      case 193:
        offset = 140;
        break;
      case 194:
        offset = 167;
        break;
      case 195:
        offset = 173;
        break;
      case 196:
        offset = 118;
        break;
      case 197:
        offset = 178;
        break;
      case 198:
        offset = 197;
        break;
      case 199:
        offset = 117;
        break;
      case 200:
        offset = 182;
        break;
      case 201:
        offset = 196;
        break;
      case 202:
        offset = 172;
        break;
      case 203:
        offset = 120;
        break;
      case 204:
        offset = 95;
        break;
      case 205:
        offset = 112;
        break;
      case 206:
        offset = 45;
        break;
      case 207:
        offset = 72;
        break;
      case 208:
        offset = 86;
        break;
      case 209:
        offset = 67;
        break;
      case 210:
        offset = 102;
        break;
      case 211:
        offset = 8;
        break;
      case 212:
        offset = 15;
        break;
      case 213:
        offset = 166;
        break;
      case 214:
        offset = 3;
        break;
      case 215:
        offset = 158;
        break;
      case 216:
        offset = 251;
        break;
      case 217:
        offset = 246;
        break;
      case 218:
        offset = 50;
        break;
      case 219:
        offset = 146;
        break;
      case 220:
        offset = 97;
        break;
      case 221:
        offset = 81;
        break;
      case 222:
        offset = 24;
        break;
      case 223:
        offset = 244;
        break;
      case 224:
        offset = 236;
        break;
      case 225:
        offset = 104;
        break;
      case 226:
        offset = 163;
        break;
      case 227:
        offset = 220;
        break;
      case 228:
        offset = 232;
        break;
      case 229:
        offset = 5;
        break;
      case 230:
        offset = 121;
        break;
      case 231:
        offset = 55;
        break;
      case 232:
        offset = 2;
        break;
      case 233:
        offset = 80;
        break;
      case 234:
        offset = 96;
        break;
      case 235:
        offset = 242;
        break;
      case 236:
        offset = 13;
        break;
      case 237:
        offset = 69;
        break;
      case 238:
        offset = 213;
        break;
      case 239:
        offset = 241;
        break;
      case 240:
        offset = 64;
        break;
      case 241:
        offset = 234;
        break;
      case 242:
        offset = 254;
        break;
      case 243:
        offset = 98;
        break;
      case 244:
        offset = 39;
        break;
      case 245:
        offset = 7;
        break;
      case 246:
        offset = 235;
        break;
      case 247:
        offset = 137;
        break;
      case 248:
        offset = 250;
        break;
      case 249:
        offset = 62;
        break;
      case 250:
        offset = 148;
        break;
      case 251:
        offset = 240;
        break;
      case 252:
        offset = 108;
        break;
      case 253:
        offset = 33;
        break;
      case 254:
        offset = 78;
        break;
      default:
        offset = 105;
      }

      int even = offset;
      mix ^= key;
      int low = mix & 0xFF;
      even = low - even & 0xFF;
      int odd = (mix & 0xFFFF) >>> 8;
      odd = odd - offset & 0xFF;
      for (int pos = 0; pos < chars.length; pos++) {
        int parity = pos % 2;
        int at = pos;
        char c = chars[at];
        if (parity == 0) {
          chars[at] = (char)(c ^ even);
          int rotated = even >>> 3 | even << 5;
          even = rotated ^ chars[pos];
          even &= 255;
        } else {
          chars[at] = (char)(c ^ odd);
          int rotated = odd >>> 3 | odd << 5;
          odd = (rotated ^ chars[pos]) & 0xFF;
        }
      }
      decoded[slot] = new String(chars).intern();
    }
    return decoded[slot];
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable t)
    throws T
  {
    throw (T) t;
  }
}
