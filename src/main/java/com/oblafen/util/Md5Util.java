/*
 * Returns the MD5 digest of a string as 32 lowercase hex characters, two per byte.
 */
package com.oblafen.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    public static String md5(String src){
        StringBuffer result = new StringBuffer("");
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so non-ASCII text is hashed in that
            // encoding.
            messageDigest.update(src.getBytes());
            byte bytes[] = messageDigest.digest();

            for (int i = 0; i < bytes.length; i++) {
                int n = bytes[i];
                // Bytes are signed: -1 becomes 255 and prints ff, while 10 is padded to 0a.
                if (n < 0)
                    n += 256;
                if (n < 16)
                    result.append("0");
                result.append(Integer.toHexString(n));
            }
        }catch (NoSuchAlgorithmException e){

        }
        return result.toString();
    }
}
