package com.jetbrains.ls;

import com.app.startup.plugins.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;

public class PublicKeyHolder {
    public static final PublicKey publicKey;

    static {
        try {
            long seed = 8214688933426L;
            String[] strArray = new String[3];
            int strCount = 0;
            String encoded = "";
            int start = -1, encodedLength = encoded.length();
            // each further chunk is preceded by a char holding its length; the first chunk is 3 chars long
            char delimiter = '\u0003';
            do {
                if (encoded.isEmpty()) break;
                start += 1;
                String it = encoded.substring(start, start + delimiter);
                char[] decryptCharArray = it.toCharArray();
                int size = decryptCharArray.length;
                int i = 0;
                do {
                    decryptCharArray[i] ^= 106 ^ switch (i % 7) {
                        case 0 -> 0x62;
                        case 1 -> 0x4C;
                        case 2 -> 0x29;
                        case 3 -> 0x4E;
                        case 4 -> 0x5B;
                        case 5 -> 0x79;
                        default -> 0x2D;
                    };
                    i++;
                } while (i < size);

                String decoded = new String(decryptCharArray).intern();
                strArray[strCount++] = decoded;
                start += delimiter;
                if (start >= encodedLength) {
                    break;
                }
                delimiter = encoded.charAt(start);
            } while (true);

            try {
                Object[] algorithm = ReflectionHelper.toArguments(strArray[0]);
                Method getInstance = ReflectionHelper.findMethod(-6432549278258541607L, seed);
                KeyFactory keyFactory;
                try {
                    keyFactory = (KeyFactory) getInstance.invoke(null, algorithm);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] publicKeySpec = ReflectionHelper.toArguments(new RSAPublicKeySpec(new BigInteger(strArray[1]), new BigInteger(strArray[2])));
                Method generatePublic = ReflectionHelper.findMethod(-6432507867927819935L, seed);
                PublicKey key;
                try {
                    key = (PublicKey) generatePublic.invoke(keyFactory, publicKeySpec);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                publicKey = key;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
