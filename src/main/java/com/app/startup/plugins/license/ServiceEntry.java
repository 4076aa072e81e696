package com.app.startup.plugins.license;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Random;
import java.util.function.Function;

import com.app.startup.plugins.AssetFormatException;
import com.app.startup.plugins.Flag;
import com.app.startup.plugins.LicenseInfo;
import com.app.startup.plugins.ReflectionHelper;
import org.jetbrains.annotations.NotNull;

public class ServiceEntry
  extends com.app.common.model.BaseEntity
  implements LicenseInfo
{
  @NotNull
  private final String licenseKey;
  @NotNull
  private final String productName;
  @NotNull
  private final Date expiryDate;
  @NotNull
  private final Date issueDate;
  private final ValidationRule payload;
  private static final String[] strings;
  private static final String[] cache;

  public ServiceEntry(@NotNull String paramString1, @NotNull String paramString2, @NotNull Date paramDate, Date paramDate1)
    throws AssetFormatException
  {
    long seed = 58906223083737L;
    long verifyKey = seed ^ 0x6f2a45693495L;
    Flag[] flags = Guard.flags();
    try {
      this.licenseKey = paramString1;
      this.productName = paramString2;
      this.issueDate = paramDate;
      this.expiryDate = paramDate1;
      Random random = new Random(System.nanoTime());
      Object[] randomArgs = ReflectionHelper.noArgs();
      Method randomMethod = ReflectionHelper.method(-9158717063765214668L, seed);
      boolean randomFlag;
      try {
        randomFlag = ((Boolean) randomMethod.invoke(random, randomArgs)).booleanValue();
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The proxied key check runs either here or after the signature check, depending on the random flag.
      if (flags == null) {
        if (randomFlag) {
          throw new AssetFormatException("");
        }
      } else if (randomFlag) {
        Object[] proxyArgs = ReflectionHelper.args(null, new Class[]{Function.class}, Keys.handler);
        Method proxyMethod = ReflectionHelper.method(-9156357348967869866L, seed);
        Object proxy;
        try {
          proxy = proxyMethod.invoke(null, proxyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Function function = Function.class.cast(proxy);
        Object[] applyArgs = ReflectionHelper.args(paramString1);
        Method applyMethod = ReflectionHelper.method(-9156869541292554999L, seed);
        Object applied;
        try {
          applied = applyMethod.invoke(function, applyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (Boolean.TRUE.equals(new ValidationRule(applied).checkLicense(new ValidityQuery()))) {
          throw new AssetFormatException("");
        }
      }
      ValidationRule checker = new ValidationRule(paramString1);
      Object result = checker.checkLicense(new ValidityQuery());
      if (flags != null) {
        if (result != Boolean.TRUE) {
          throw new AssetFormatException("");
        }
        result = checker.checkLicense(new MetadataQuery());
      }
      char c1 = Codec.checkChar(Codec.decode(String.valueOf(result)));
      int state = "".charAt(0);
      if (flags != null) {
        if (state != c1) {
          if ("".charAt(0) != c1) {
            throw new AssetFormatException("");
          }
          if (!Boolean.TRUE.equals(checker.checkLicense(new FlagQuery()))) {
            throw new AssetFormatException("");
          }
          String str = String.valueOf(checker.checkLicense(new ChecksumQuery()));
          if (!str.startsWith(decodeString(-746705790 - -(char)-2498, 746705790 - (char)-3577, (int) seed))) {
            throw new AssetFormatException("");
          }
          int i = str.indexOf(':', decodeString(-746705790 - -(char)-2497, 746574720 + (char)-21030, (int) seed).length());
          if (i <= decodeString(-746705790 - -(char)-2497, 746574720 + (char)-21030, (int) seed).length()) {
            throw new AssetFormatException("");
          }
          Object[] decoderArgs = ReflectionHelper.noArgs();
          Method decoderMethod = ReflectionHelper.method(-9158674398523656123L, seed);
          Object decoder;
          try {
            decoder = decoderMethod.invoke(null, decoderArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] decodeArgs = ReflectionHelper.args(str.substring(decodeString(-746705790 - -(char)-2497,
              746574720 + (char)-21030, (int) seed).length(), i).getBytes(StandardCharsets.UTF_8));
          Method decodeMethod = ReflectionHelper.method(-9158781979086736595L, seed);
          byte[] signature;
          try {
            signature = (byte[]) decodeMethod.invoke(decoder, decodeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] verifyArgs = ReflectionHelper.args(verifyKey, new Verifier(this, signature), Config.verificationKey().getBytes(StandardCharsets.UTF_8));
          Method verifyMethod = ReflectionHelper.method(-9159188867563312279L, seed);
          boolean bool;
          try {
            bool = (Boolean) verifyMethod.invoke(null, verifyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (!bool) {
            throw new AssetFormatException("");
          }
        }
        state = randomFlag ? 1 : 0;
      }
      if (flags == null) {
        if (state != 0) {
          throw new AssetFormatException("");
        }
      } else if (state == 0) {
        Object[] proxyArgs = ReflectionHelper.args(null, new Class[]{Function.class}, Keys.handler);
        Method proxyMethod = ReflectionHelper.method(-9156357348967869866L, seed);
        Object proxy;
        try {
          proxy = proxyMethod.invoke(null, proxyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Function function = Function.class.cast(proxy);
        Object[] applyArgs = ReflectionHelper.args(paramString1);
        Method applyMethod = ReflectionHelper.method(-9156869541292554999L, seed);
        Object applied;
        try {
          applied = applyMethod.invoke(function, applyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (Boolean.TRUE.equals(new ValidationRule(applied).checkLicense(new ValidityQuery()))) {
          throw new AssetFormatException("");
        }
      }
      this.payload = checker;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  @NotNull
  public String getLicenseKey()
  {
    String str = this.licenseKey;
    return str;
  }

  @Override
  @NotNull
  public ValidationRule getChecker()
  {
    ValidationRule localValidationRule = this.payload;
    return localValidationRule;
  }

  @Override
  public Object getEntry()
  {
    return this.issueDate;
  }

  @Override
  @NotNull
  public String getProductName()
  {
    String str = this.productName;
    return str;
  }

  @Override
  @NotNull
  public Date getIssueDate()
  {
    Date localDate = this.issueDate;
    return localDate;
  }

  @Override
  public boolean isValid() {
    return checkValidity(true);
  }

  @Override
  public boolean checkValidity(boolean paramBoolean) {
    Flag[] flags = Guard.flags();
    boolean equals = Boolean.TRUE.equals(this.payload.checkLicense(new ProductCheck(getProductName(), this.issueDate, this.expiryDate, paramBoolean)));
    if (flags != null) {
      equals = !equals;
    }
    return equals;
  }

  @Override
  public Date getRenewalDate() {
    return (Date)this.payload.checkLicense(new ProductValidUntilQuery(getProductName()));
  }

  @Override
  public String getTitle()
  {
    return getDisplayName();
  }

  @Override
  public boolean isTypeO() {
    Flag[] flags = Guard.flags();
    char code = Codec.typeChar(Codec.decode(String.valueOf(getChecker().checkLicense(new MetadataQuery()))));
    if (flags != null) {
      code = code == 'O' ? '\u0001' : '\0';
    }
    return (code & 1) != 0;
  }

  @Override
  public int getCount() {
    return 0;
  }

  @Override
  public Date getLicenseDate() {
    Flag[] flags = Guard.flags();
    Date localDate = Codec.parseDate(String.valueOf(this.payload.checkLicense(new MetadataQuery())));
    if (flags == null) {
      return localDate;
    }
    return localDate != null ? localDate : new Date();
  }

  @Override
  public boolean isTrial() {
    return Boolean.TRUE.equals(this.payload.checkLicense(new MarkerQuery()));
  }

  @Override
  public boolean isTypeP() {
    Flag[] flags = Guard.flags();
    char code = Codec.typeChar(Codec.decode(String.valueOf(getChecker().checkLicense(new MetadataQuery()))));
    if (flags != null) {
      code = code == 'P' ? '\u0001' : '\0';
    }
    return (code & 1) != 0;
  }

  @Override
  public boolean isExternal() {
    return false;
  }

  @Override
  public boolean isTypeE() {
    Flag[] flags = Guard.flags();
    char code = Codec.typeChar(Codec.decode(String.valueOf(getChecker().checkLicense(new MetadataQuery()))));
    if (flags != null) {
      code = code == 'E' ? '\u0001' : '\0';
    }
    return (code & 1) != 0;
  }

  // Decodes one entry of the string table and caches it.
  private static String decodeString(int paramInt1, int paramInt2, int paramInt3)
  {
    int i = paramInt1 ^ paramInt3 ^ 0xFFFFA219;
    i &= 65535;
    if (strings[i] == null) return "";
    if (cache[i] == null) {
      char[] arrayOfChar = strings[i].toCharArray();
      int k;
      switch (arrayOfChar[0] & 0xFF) {
      case 0:
        k = 104;
        break;
      case 1:
        k = 251;
        break;
      case 2:
        k = 73;
        break;
      case 3:
        k = 49;
        break;
      case 4:
        k = 113;
        break;
      case 5:
        k = 47;
        break;
      case 6:
        k = 227;
        break;
      case 7:
        k = 174;
        break;
      case 8:
        k = 188;
        break;
      case 9:
        k = 160;
        break;
      case 10:
        k = 78;
        break;
      case 11:
        k = 76;
        break;
      case 12:
        k = 148;
        break;
      case 13:
        k = 248;
        break;
      case 14:
        k = 93;
        break;
      case 15:
        k = 0;
        break;
      case 16:
        k = 34;
        break;
      case 17:
        k = 203;
        break;
      case 18:
        k = 20;
        break;
      case 19:
        k = 25;
        break;
      case 20:
        k = 194;
        break;
      case 21:
        k = 138;
        break;
      case 22:
        k = 172;
        break;
      case 23:
        k = 149;
        break;
      case 24:
        k = 211;
        break;
      case 25:
        k = 201;
        break;
      case 26:
        k = 213;
        break;
      case 27:
        k = 228;
        break;
      case 28:
        k = 110;
        break;
      case 29:
        k = 107;
        break;
      case 30:
        k = 81;
        break;
      case 31:
        k = 27;
        break;
      case 32:
        k = 111;
        break;
      case 33:
        k = 169;
        break;
      case 34:
        k = 127;
        break;
      case 35:
        k = 181;
        break;
      case 36:
        k = 67;
        break;
      case 37:
        k = 198;
        break;
      case 38:
        k = 246;
        break;
      case 39:
        k = 195;
        break;
      case 40:
        k = 123;
        break;
      case 41:
        k = 71;
        break;
      case 42:
        k = 50;
        break;
      case 43:
        k = 30;
        break;
      case 44:
        k = 236;
        break;
      case 45:
        k = 202;
        break;
      case 46:
        k = 229;
        break;
      case 47:
        k = 84;
        break;
      case 48:
        k = 161;
        break;
      case 49:
        k = 173;
        break;
      case 50:
        k = 117;
        break;
      case 51:
        k = 238;
        break;
      case 52:
        k = 135;
        break;
      case 53:
        k = 184;
        break;
      case 54:
        k = 170;
        break;
      case 55:
        k = 106;
        break;
      case 56:
        k = 8;
        break;
      case 57:
        k = 55;
        break;
      case 58:
        k = 118;
        break;
      case 59:
        k = 237;
        break;
      case 60:
        k = 155;
        break;
      case 61:
        k = 159;
        break;
      case 62:
        k = 87;
        break;
      case 63:
        k = 129;
        break;
      case 64:
        k = 43;
        break;
      case 65:
        k = 108;
        break;
      case 66:
        k = 6;
        break;
      case 67:
        k = 128;
        break;
      case 68:
        k = 46;
        break;
      case 69:
        k = 69;
        break;
      case 70:
        k = 222;
        break;
      case 71:
        k = 98;
        break;
      case 72:
        k = 37;
        break;
      case 73:
        k = 89;
        break;
      case 74:
        k = 140;
        break;
      case 75:
        k = 19;
        break;
      case 76:
        k = 130;
        break;
      case 77:
        k = 253;
        break;
      case 78:
        k = 136;
        break;
      case 79:
        k = 186;
        break;
      case 80:
        k = 224;
        break;
      case 81:
        k = 182;
        break;
      case 82:
        k = 36;
        break;
      case 83:
        k = 207;
        break;
      case 84:
        k = 244;
        break;
      case 85:
        k = 156;
        break;
      case 86:
        k = 10;
        break;
      case 87:
        k = 94;
        break;
      case 88:
        k = 220;
        break;
      case 89:
        k = 185;
        break;
      case 90:
        k = 217;
        break;
      case 91:
        k = 192;
        break;
      case 92:
        k = 60;
        break;
      case 93:
        k = 7;
        break;
      case 94:
        k = 57;
        break;
      case 95:
        k = 1;
        break;
      case 96:
        k = 218;
        break;
      case 97:
        k = 249;
        break;
      case 98:
        k = 2;
        break;
      case 99:
        k = 212;
        break;
      case 100:
        k = 116;
        break;
      case 101:
        k = 250;
        break;
      case 102:
        k = 146;
        break;
      case 103:
        k = 29;
        break;
      case 104:
        k = 206;
        break;
      case 105:
        k = 124;
        break;
      case 106:
        k = 31;
        break;
      case 107:
        k = 13;
        break;
      case 108:
        k = 9;
        break;
      case 109:
        k = 189;
        break;
      case 110:
        k = 166;
        break;
      case 111:
        k = 83;
        break;
      case 112:
        k = 82;
        break;
      case 113:
        k = 209;
        break;
      case 114:
        k = 12;
        break;
      case 115:
        k = 175;
        break;
      case 116:
        k = 221;
        break;
      case 117:
        k = 91;
        break;
      case 118:
        k = 105;
        break;
      case 119:
        k = 72;
        break;
      case 120:
        k = 154;
        break;
      case 121:
        k = 225;
        break;
      case 122:
        k = 14;
        break;
      case 123:
        k = 65;
        break;
      case 124:
        k = 126;
        break;
      case 125:
        k = 219;
        break;
      case 126:
        k = 39;
        break;
      case 127:
        k = 187;
        break;
      case 128:
        k = 74;
        break;
      case 129:
        k = 96;
        break;
      case 130:
        k = 35;
        break;
      case 131:
        k = 239;
        break;
      case 132:
        k = 232;
        break;
      case 133:
        k = 223;
        break;
      case 134:
        k = 199;
        break;
      case 135:
        k = 44;
        break;
      case 136:
        k = 66;
        break;
      case 137:
        k = 142;
        break;
      case 138:
        k = 252;
        break;
      case 139:
        k = 153;
        break;
      case 140:
        k = 210;
        break;
      case 141:
        k = 147;
        break;
      case 142:
        k = 226;
        break;
      case 143:
        k = 24;
        break;
      case 144:
        k = 22;
        break;
      case 145:
        k = 103;
        break;
      case 146:
        k = 15;
        break;
      case 147:
        k = 115;
        break;
      case 148:
        k = 141;
        break;
      case 149:
        k = 5;
        break;
      case 150:
        k = 102;
        break;
      case 151:
        k = 17;
        break;
      case 152:
        k = 21;
        break;
      case 153:
        k = 132;
        break;
      case 154:
        k = 157;
        break;
      case 155:
        k = 145;
        break;
      case 156:
        k = 247;
        break;
      case 157:
        k = 150;
        break;
      case 158:
        k = 42;
        break;
      case 159:
        k = 254;
        break;
      case 160:
        k = 120;
        break;
      case 161:
        k = 75;
        break;
      case 162:
        k = 40;
        break;
      case 163:
        k = 51;
        break;
      case 164:
        k = 190;
        break;
      case 165:
        k = 143;
        break;
      case 166:
        k = 216;
        break;
      case 167:
        k = 114;
        break;
      case 168:
        k = 215;
        break;
      case 169:
        k = 152;
        break;
      case 170:
        k = 4;
        break;
      case 171:
        k = 112;
        break;
      case 172:
        k = 235;
        break;
      case 173:
        k = 167;
        break;
      case 174:
        k = 41;
        break;
      case 175:
        k = 56;
        break;
      case 176:
        k = 63;
        break;
      case 177:
        k = 255;
        break;
      case 178:
        k = 241;
        break;
      case 179:
        k = 33;
        break;
      case 180:
        k = 214;
        break;
      case 181:
        k = 200;
        break;
      case 182:
        k = 3;
        break;
      case 183:
        k = 95;
        break;
      case 184:
        k = 119;
        break;
      case 185:
        k = 59;
        break;
      case 186:
        k = 92;
        break;
      case 187:
        k = 183;
        break;
      case 188:
        k = 164;
        break;
      case 189:
        k = 197;
        break;
      case 190:
        k = 54;
        break;
      case 191:
        k = 191;
        break;
      case 192:
        k = 165;
        break;
      case 193:
        k = 79;
        break;
      case 194:
        k = 163;
        break;
      case 195:
        k = 125;
        break;
      case 196:
        k = 77;
        break;
      case 197:
        k = 196;
        break;
      case 198:
        k = 178;
        break;
      case 199:
        k = 139;
        break;
      case 200:
        k = 16;
        break;
      case 201:
        k = 80;
        break;
      case 202:
        k = 53;
        break;
      case 203:
        k = 180;
        break;
      case 204:
        k = 58;
        break;
      case 205:
        k = 97;
        break;
      case 206:
        k = 233;
        break;
      case 207:
        k = 243;
        break;
      case 208:
        k = 121;
        break;
      case 209:
        k = 133;
        break;
      case 210:
        k = 64;
        break;
      case 211:
        k = 168;
        break;
      case 212:
        k = 70;
        break;
      case 213:
        k = 177;
        break;
      case 214:
        k = 208;
        break;
      case 215:
        k = 86;
        break;
      case 216:
        k = 176;
        break;
      case 217:
        k = 32;
        break;
      case 218:
        k = 158;
        break;
      case 219:
        k = 144;
        break;
      case 220:
        k = 131;
        break;
      case 221:
        k = 137;
        break;
      case 222:
        k = 99;
        break;
      case 223:
        k = 28;
        break;
      case 224:
        k = 88;
        break;
      case 225:
        k = 68;
        break;
      case 226:
        k = 26;
        break;
      case 227:
        k = 134;
        break;
      case 228:
        k = 204;
        break;
      case 229:
        k = 242;
        break;
      case 230:
        k = 230;
        break;
      case 231:
        k = 179;
        break;
      case 232:
        k = 151;
        break;
      case 233:
        k = 90;
        break;
      case 234:
        k = 240;
        break;
      case 235:
        k = 45;
        break;
      case 236:
        k = 11;
        break;
      case 237:
        k = 122;
        break;
      case 238:
        k = 231;
        break;
      case 239:
        k = 85;
        break;
      case 240:
        k = 38;
        break;
      case 241:
        k = 171;
        break;
      case 242:
        k = 162;
        break;
      case 243:
        k = 61;
        break;
      case 244:
        k = 23;
        break;
      case 245:
        k = 101;
        break;
      case 246:
        k = 205;
        break;
      case 247:
        k = 234;
        break;
      case 248:
        k = 109;
        break;
      case 249:
        k = 245;
        break;
      case 250:
        k = 18;
        break;
      case 251:
        k = 48;
        break;
      case 252:
        k = 193;
        break;
      case 253:
        k = 52;
        break;
      case 254:
        k = 62;
        break;
      default:
        k = 100;
      }
      int j = paramInt2 ^ paramInt3;
      int m = (j & 0xFF) - k;
      if (m < 0) m += 256;
      int n = ((j & 0xFFFF) >>> 8) - k;
      if (n < 0) n += 256;
      for (int i1 = 0; i1 < arrayOfChar.length; i1++) {
        if (i1 % 2 == 0) {
          arrayOfChar[i1] = (char)(arrayOfChar[i1] ^ m);
          m = m >>> 3 | m << 5;
          m ^= arrayOfChar[i1];
          m &= 255;
        } else {
          arrayOfChar[i1] = (char)(arrayOfChar[i1] ^ n);
          n = n >>> 3 | n << 5;
          n ^= arrayOfChar[i1];
          n &= 255;
        }
      }
      cache[i] = new String(arrayOfChar).intern();
    }
    return cache[i];
  }

  // Unpacks the string table from its two packed parts.
  static
  {
    String[] arrayOfString = new String[14];
    int i = 0;
    String packed = "";
    int k = packed.length();
    char c = '\u0006';
    int key = 17;
    boolean secondPart = false;
    int i1 = -1;
    int[] mask = { 120, 4, 86, 16, 120, 100, 73 };
    while (true) {
      i1++;
      if (packed.isEmpty()) break;
      char[] arrayOfChar = packed.substring(i1, i1 + c).toCharArray();
      int i3 = 0;
      do {
        arrayOfChar[i3] = (char)(arrayOfChar[i3] ^ (key ^ mask[i3 % 7]));
        i3++;
      } while (i3 < arrayOfChar.length);
      arrayOfString[(i++)] = new String(arrayOfChar).intern();
      if ((i1 += c) < k) {
        c = packed.charAt(i1);
        continue;
      }
      if (secondPart) {
        break;
      }
      secondPart = true;
      packed = "";
      k = packed.length();
      c = '\u0015';
      key = 91;
      i1 = -1;
    }
    strings = arrayOfString;
    cache = new String[14];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable paramThrowable)
    throws T
  {
    throw (T) paramThrowable;
  }
}
