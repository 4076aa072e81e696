package com.galmeza.consent;

import com.intellij.ide.IdeBundle;
import com.j.D.j.n.notifications.LoginResult;
import com.norrivex.task.AsyncOutcome;
import com.norrivex.task.Outcome;
import com.norrivex.task.ReflectionHelper;
import com.norrivex.task.TaskException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Future;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CancellableTask extends AbstractTask {
  @NotNull private final Outcome<LoginResult> source;
  private final boolean cancellable;
  @Nullable private final String title;
  private Future<?> future;
  private boolean finished;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Unpacks the encrypted string table; each part is prefixed by its length.
  static {
    String[] strings = new String[15];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    char partLength = '$';
    int position = -1;
    int key = 35;
    boolean lastPart = false;
    while (true) {
      String part = packed.substring(++position, position + partLength);
      char[] chars = part.toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 52;
            break;
          case 1:
            mask = 41;
            break;
          case 2:
            mask = 112;
            break;
          case 3:
            mask = 46;
            break;
          case 4:
            mask = 38;
            break;
          case 5:
            mask = 63;
            break;
          default:
            mask = 42;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      strings[count++] = new String(chars).intern();
      if ((position += partLength) < packedLength) {
        partLength = packed.charAt(position);
        continue;
      }
      if (lastPart) {
        break;
      }
      packed = "";
      packedLength = packed.length();
      partLength = '\u0006';
      position = -1;
      key = 46;
      lastPart = true;
    }
    encodedStrings = strings;
    decodedStrings = new String[15];
  }

  public CancellableTask(Owner user, @NotNull Outcome<LoginResult> source, boolean cancellable, @Nullable String title) {
    super(user);
    if (source == null) {
      throwFormatted(0);
    }

    this.source = source;
    this.cancellable = cancellable;
    this.title = title;
  }

  @Nullable
  public String getName() {
    return this.source.getName();
  }

  @Override
  protected void execute(AsyncOutcome<LoginResult> outcome) {
    runTask(outcome, false);
  }

  private void runTask(AsyncOutcome<LoginResult> outcome, boolean cancelled) {
    if (!outcome.isIntermediate()) {
      stateListeners.forEach(listener -> listener.onStateChanged(TaskState.completed()));
    }

    listeners.forEach((input) -> {
      input.onResult(outcome, 0x2d2bdb1583a1L ^ 0x443555f8912L);
    });
    if (outcome.isIntermediate()) {
      return;
    }

    this.finished = true;

    listeners.forEach((input) -> {
      input.onFinished(0x3cd0d9c34ef5L ^ 0x5012ef521971L, cancelled);
    });
  }

  @NotNull
  @Nls
  public String describe(long id) {
    String name = this.getName();
    String description;
    if (name == null) {
      String label = this.title != null
          ? this.title
          : IdeBundle.message(decodeString(-1081982850 - -(char) -7311, -1081851780 + -(char) -11799, (int) id), new Object[0]);
      description = IdeBundle.message(decodeString(-1081982850 - -(char) -7312, -1081851780 + -(char) -837, (int) id),
          new Object[]{label, decodeString(-1081982850 - -(char) -7313, -1081982850 - -(char) -14217, (int) id),
              decodeString(-1081982850 - -(char) -7314, 1081982850 - (char) -14221, (int) id)});
    } else if (this.isCancellable()) {
      description = IdeBundle.message(decodeString(-1081982850 - -(char) -7315, 1081851780 + (char) -4909, (int) id), new Object[]{name});
    } else {
      description = IdeBundle.message(decodeString(-1081982850 - -(char) -7316, 1081851780 + (char) -12424, (int) id), new Object[]{name});
    }

    if (description == null) {
      throwFormatted(1);
    }

    return description;
  }

  public boolean canRun() {
    return this.source.canRun();
  }

  public void submitRequest(long id, @NotNull String request) {
    try {
      long key = id ^ 0x141daf400e1L;
      if (request == null) {
        throwFormatted(2);
      }

      if (this.future != null) {
        Object[] queryArguments = ReflectionHelper.noArguments();
        Method queryMethod = ReflectionHelper.findMethod(-5459764088876314775L, id);
        boolean completed;
        try {
          completed = (Boolean) queryMethod.invoke(this.future, queryArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!completed) {
          Object[] actionArguments = ReflectionHelper.arguments(true);
          Method actionMethod = ReflectionHelper.findMethod(-5459693582099436519L, id);
          try {
            actionMethod.invoke(this.future, actionArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }

      try {
        this.future = this.submit(key, this.source.createRequest(request));
      } catch (TaskException e) {
        this.execute(AsyncOutcome.failed(e));
      }
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  public boolean isCancellable() {
    return this.cancellable;
  }

  @Override
  public boolean isDone(int keyHigh, int keyLow) {
    return this.finished;
  }

  @Override
  public void cancelFuture(int keyHigh, int keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyLow << 32 >>> 32;
      if (this.future != null) {
        Object[] queryArguments = ReflectionHelper.noArguments();
        Method queryMethod = ReflectionHelper.findMethod(7045074679245642391L, key);
        boolean completed;
        try {
          completed = (Boolean) queryMethod.invoke(this.future, queryArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!completed) {
          Object[] actionArguments = ReflectionHelper.arguments(true);
          Method actionMethod = ReflectionHelper.findMethod(7045146017802844647L, key);
          try {
            actionMethod.invoke(this.future, actionArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }

      this.runTask(AsyncOutcome.cancelled(), true);
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  @Override
  void notifyListeners(long key) {
    listeners.forEach((input) -> {
      long packedKey = 0x319a536fd7feL ^ 0x5bbe7c33d5a7L;
      input.onChanged((int) (packedKey >>> 32), (int) (packedKey << 32 >>> 32), this);
    });
  }

  private static void throwFormatted(int index) {
    String format;
    switch (index) {
      case 1:
        format = decodeString(989971710 - (char) -17811, -989971710 - -(char) -27046, (int) 132004829901197L);
        break;
      default:
        format = decodeString(989971710 - (char) -17810, -989971710 - -(char) -27904, (int) 132004829901197L);
    }

    Object[] arguments = new Object[index == 1 ? 2 : 3];
    switch (index) {
      case 1:
        arguments[0] = decodeString(989971710 - (char) -17825, 989971710 - (char) -21922, (int) 132004829901197L);
        break;
      case 2:
        arguments[0] = decodeString(989971710 - (char) -17822, 989971710 - (char) -19885, (int) 132004829901197L);
        break;
      default:
        arguments[0] = decodeString(989971710 - (char) -17824, 989971710 - 25683, (int) 132004829901197L);
    }

    switch (index) {
      case 1:
        arguments[1] = decodeString(989971710 - (char) -17820, -989971710 - -(char) -24639, (int) 132004829901197L);
        break;
      default:
        arguments[1] = decodeString(989971710 - (char) -17823, -989971710 - -23254, (int) 132004829901197L);
    }

    switch (index) {
      case 1:
        break;
      case 2:
        arguments[2] = decodeString(989971710 - (char) -17818, 989971710 - (char) -17394, (int) 132004829901197L);
        break;
      default:
        arguments[2] = decodeString(989971710 - (char) -17821, -989971710 - -32222, (int) 132004829901197L);
    }

    String message = String.format(format, arguments);
    switch (index) {
      case 1:
        throw new IllegalStateException(message);
      default:
        throw new IllegalArgumentException(message);
    }
  }
  private static <T extends Throwable> RuntimeException rethrow(Throwable exception) throws T {
    throw (T) exception;
  }
  // Decrypts and caches an entry of the string table.
  private static String decodeString(int indexKey, int seed, int key) {
    int index = (indexKey ^ key ^ 0xffffbb1b) & 0xffff;
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int shift;
      switch(chars[0] & 255) {
        case 0:
          shift = 178;
          break;
        case 1:
          shift = 46;
          break;
        case 2:
          shift = 145;
          break;
        case 3:
          shift = 237;
          break;
        case 4:
          shift = 211;
          break;
        case 5:
          shift = 148;
          break;
        case 6:
          shift = 22;
          break;
        case 7:
          shift = 6;
          break;
        case 8:
          shift = 254;
          break;
        case 9:
          shift = 192;
          break;
        case 10:
          shift = 31;
          break;
        case 11:
          shift = 210;
          break;
        case 12:
          shift = 177;
          break;
        case 13:
          shift = 67;
          break;
        case 14:
          shift = 117;
          break;
        case 15:
          shift = 218;
          break;
        case 16:
          shift = 74;
          break;
        case 17:
          shift = 98;
          break;
        case 18:
          shift = 223;
          break;
        case 19:
          shift = 140;
          break;
        case 20:
          shift = 58;
          break;
        case 21:
          shift = 235;
          break;
        case 22:
          shift = 113;
          break;
        case 23:
          shift = 42;
          break;
        case 24:
          shift = 34;
          break;
        case 25:
          shift = 205;
          break;
        case 26:
          shift = 160;
          break;
        case 27:
          shift = 65;
          break;
        case 28:
          shift = 30;
          break;
        case 29:
          shift = 183;
          break;
        case 30:
          shift = 61;
          break;
        case 31:
          shift = 106;
          break;
        case 32:
          shift = 219;
          break;
        case 33:
          shift = 26;
          break;
        case 34:
          shift = 13;
          break;
        case 35:
          shift = 246;
          break;
        case 36:
          shift = 87;
          break;
        case 37:
          shift = 84;
          break;
        case 38:
          shift = 190;
          break;
        case 39:
          shift = 89;
          break;
        case 40:
          shift = 238;
          break;
        case 41:
          shift = 99;
          break;
        case 42:
          shift = 201;
          break;
        case 43:
          shift = 71;
          break;
        case 44:
          shift = 133;
          break;
        case 45:
          shift = 149;
          break;
        case 46:
          shift = 36;
          break;
        case 47:
          shift = 217;
          break;
        case 48:
          shift = 118;
          break;
        case 49:
          shift = 10;
          break;
        case 50:
          shift = 119;
          break;
        case 51:
          shift = 146;
          break;
        case 52:
          shift = 69;
          break;
        case 53:
          shift = 232;
          break;
        case 54:
          shift = 44;
          break;
        case 55:
          shift = 154;
          break;
        case 56:
          shift = 162;
          break;
        case 57:
          shift = 185;
          break;
        case 58:
          shift = 196;
          break;
        case 59:
          shift = 244;
          break;
        case 60:
          shift = 170;
          break;
        case 61:
          shift = 200;
          break;
        case 62:
          shift = 107;
          break;
        case 63:
          shift = 194;
          break;
        case 64:
          shift = 29;
          break;
        case 65:
          shift = 79;
          break;
        case 66:
          shift = 41;
          break;
        case 67:
          shift = 12;
          break;
        case 68:
          shift = 159;
          break;
        case 69:
          shift = 109;
          break;
        case 70:
          shift = 197;
          break;
        case 71:
          shift = 142;
          break;
        case 72:
          shift = 72;
          break;
        case 73:
          shift = 212;
          break;
        case 74:
          shift = 195;
          break;
        case 75:
          shift = 45;
          break;
        case 76:
          shift = 189;
          break;
        case 77:
          shift = 203;
          break;
        case 78:
          shift = 4;
          break;
        case 79:
          shift = 32;
          break;
        case 80:
          shift = 20;
          break;
        case 81:
          shift = 166;
          break;
        case 82:
          shift = 249;
          break;
        case 83:
          shift = 100;
          break;
        case 84:
          shift = 221;
          break;
        case 85:
          shift = 130;
          break;
        case 86:
          shift = 93;
          break;
        case 87:
          shift = 128;
          break;
        case 88:
          shift = 129;
          break;
        case 89:
          shift = 134;
          break;
        case 90:
          shift = 116;
          break;
        case 91:
          shift = 18;
          break;
        case 92:
          shift = 47;
          break;
        case 93:
          shift = 126;
          break;
        case 94:
          shift = 236;
          break;
        case 95:
          shift = 141;
          break;
        case 96:
          shift = 180;
          break;
        case 97:
          shift = 163;
          break;
        case 98:
          shift = 143;
          break;
        case 99:
          shift = 243;
          break;
        case 100:
          shift = 239;
          break;
        case 101:
          shift = 76;
          break;
        case 102:
          shift = 138;
          break;
        case 103:
          shift = 233;
          break;
        case 104:
          shift = 184;
          break;
        case 105:
          shift = 102;
          break;
        case 106:
          shift = 198;
          break;
        case 107:
          shift = 70;
          break;
        case 108:
          shift = 114;
          break;
        case 109:
          shift = 252;
          break;
        case 110:
          shift = 17;
          break;
        case 111:
          shift = 222;
          break;
        case 112:
          shift = 224;
          break;
        case 113:
          shift = 208;
          break;
        case 114:
          shift = 139;
          break;
        case 115:
          shift = 7;
          break;
        case 116:
          shift = 230;
          break;
        case 117:
          shift = 213;
          break;
        case 118:
          shift = 174;
          break;
        case 119:
          shift = 55;
          break;
        case 120:
          shift = 53;
          break;
        case 121:
          shift = 35;
          break;
        case 122:
          shift = 175;
          break;
        case 123:
          shift = 101;
          break;
        case 124:
          shift = 229;
          break;
        case 125:
          shift = 15;
          break;
        case 126:
          shift = 181;
          break;
        case 127:
          shift = 209;
          break;
        case 128:
          shift = 188;
          break;
        case 129:
          shift = 105;
          break;
        case 130:
          shift = 226;
          break;
        case 131:
          shift = 60;
          break;
        case 132:
          shift = 27;
          break;
        case 133:
          shift = 207;
          break;
        case 134:
          shift = 1;
          break;
        case 135:
          shift = 2;
          break;
        case 136:
          shift = 78;
          break;
        case 137:
          shift = 92;
          break;
        case 138:
          shift = 64;
          break;
        case 139:
          shift = 19;
          break;
        case 140:
          shift = 173;
          break;
        case 141:
          shift = 186;
          break;
        case 142:
          shift = 23;
          break;
        case 143:
          shift = 179;
          break;
        case 144:
          shift = 193;
          break;
        case 145:
          shift = 165;
          break;
        case 146:
          shift = 63;
          break;
        case 147:
          shift = 0;
          break;
        case 148:
          shift = 111;
          break;
        case 149:
          shift = 122;
          break;
        case 150:
          shift = 120;
          break;
        case 151:
          shift = 204;
          break;
        case 152:
          shift = 158;
          break;
        case 153:
          shift = 104;
          break;
        case 154:
          shift = 90;
          break;
        case 155:
          shift = 62;
          break;
        case 156:
          shift = 168;
          break;
        case 157:
          shift = 199;
          break;
        case 158:
          shift = 39;
          break;
        case 159:
          shift = 24;
          break;
        case 160:
          shift = 253;
          break;
        case 161:
          shift = 48;
          break;
        case 162:
          shift = 66;
          break;
        case 163:
          shift = 137;
          break;
        case 164:
          shift = 131;
          break;
        case 165:
          shift = 241;
          break;
        case 166:
          shift = 191;
          break;
        case 167:
          shift = 152;
          break;
        case 168:
          shift = 96;
          break;
        case 169:
          shift = 28;
          break;
        case 170:
          shift = 225;
          break;
        case 171:
          shift = 11;
          break;
        case 172:
          shift = 85;
          break;
        case 173:
          shift = 123;
          break;
        case 174:
          shift = 75;
          break;
        case 175:
          shift = 56;
          break;
        case 176:
          shift = 250;
          break;
        case 177:
          shift = 182;
          break;
        case 178:
          shift = 125;
          break;
        case 179:
          shift = 234;
          break;
        case 180:
          shift = 3;
          break;
        case 181:
          shift = 51;
          break;
        case 182:
          shift = 73;
          break;
        case 183:
          shift = 97;
          break;
        case 184:
          shift = 187;
          break;
        case 185:
          shift = 240;
          break;
        case 186:
          shift = 59;
          break;
        case 187:
          shift = 40;
          break;
        case 188:
          shift = 81;
          break;
        case 189:
          shift = 49;
          break;
        case 190:
          shift = 83;
          break;
        case 191:
          shift = 169;
          break;
        case 192:
          shift = 115;
          break;
        case 193:
          shift = 124;
          break;
        case 194:
          shift = 245;
          break;
        case 195:
          shift = 231;
          break;
        case 196:
          shift = 95;
          break;
        case 197:
          shift = 14;
          break;
        case 198:
          shift = 172;
          break;
        case 199:
          shift = 5;
          break;
        case 200:
          shift = 82;
          break;
        case 201:
          shift = 155;
          break;
        case 202:
          shift = 202;
          break;
        case 203:
          shift = 220;
          break;
        case 204:
          shift = 43;
          break;
        case 205:
          shift = 251;
          break;
        case 206:
          shift = 144;
          break;
        case 207:
          shift = 255;
          break;
        case 208:
          shift = 132;
          break;
        case 209:
          shift = 16;
          break;
        case 210:
          shift = 227;
          break;
        case 211:
          shift = 80;
          break;
        case 212:
          shift = 21;
          break;
        case 213:
          shift = 242;
          break;
        case 214:
          shift = 121;
          break;
        case 215:
          shift = 108;
          break;
        case 216:
          shift = 50;
          break;
        case 217:
          shift = 215;
          break;
        case 218:
          shift = 33;
          break;
        case 219:
          shift = 156;
          break;
        case 220:
          shift = 38;
          break;
        case 221:
          shift = 127;
          break;
        case 222:
          shift = 88;
          break;
        case 223:
          shift = 151;
          break;
        case 224:
          shift = 54;
          break;
        case 225:
          shift = 248;
          break;
        case 226:
          shift = 161;
          break;
        case 227:
          shift = 150;
          break;
        case 228:
          shift = 206;
          break;
        case 229:
          shift = 52;
          break;
        case 230:
          shift = 94;
          break;
        case 231:
          shift = 214;
          break;
        case 232:
          shift = 216;
          break;
        case 233:
          shift = 247;
          break;
        case 234:
          shift = 167;
          break;
        case 235:
          shift = 157;
          break;
        case 236:
          shift = 37;
          break;
        case 237:
          shift = 176;
          break;
        case 238:
          shift = 112;
          break;
        case 239:
          shift = 68;
          break;
        case 240:
          shift = 103;
          break;
        case 241:
          shift = 91;
          break;
        case 242:
          shift = 171;
          break;
        case 243:
          shift = 8;
          break;
        case 244:
          shift = 153;
          break;
        case 245:
          shift = 228;
          break;
        case 246:
          shift = 136;
          break;
        case 247:
          shift = 57;
          break;
        case 248:
          shift = 86;
          break;
        case 249:
          shift = 9;
          break;
        case 250:
          shift = 110;
          break;
        case 251:
          shift = 164;
          break;
        case 252:
          shift = 147;
          break;
        case 253:
          shift = 77;
          break;
        case 254:
          shift = 135;
          break;
        default:
          shift = 25;
      }

      int mixed = seed ^ key;
      int evenKey = (mixed & 255) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }

      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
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

      decodedStrings[index] = (new String(chars)).intern();
    }

    return decodedStrings[index];
  }
}
