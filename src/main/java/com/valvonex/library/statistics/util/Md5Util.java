/*
 * MD5-hashes a string's default-charset bytes into 32 lowercase hex characters, or returns an
 * empty string if anything throws.
 */
package com.valvonex.library.statistics.util;

import java.security.MessageDigest;

public class Md5Util {

    public static String md5(String data) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(data.getBytes());
            StringBuffer hashString = new StringBuffer();
            for (int i = 0; i < hash.length; ++i) {
                int b = hash[i];
                // Maps a signed byte to 0–255 and pads values below 16, so -1 gives "ff" and 10
                // gives "0a".
                if (b < 0) {
                    b += 256;
                }
                if (b < 16) {
                    hashString.append("0");
                }
                hashString.append(Integer.toHexString(b));
            }
            return hashString.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
