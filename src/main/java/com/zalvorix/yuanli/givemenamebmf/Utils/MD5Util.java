/*
 * Turns a string into the uppercase, 32-character hexadecimal form of its MD5 digest, or "" if MD5
 * is unavailable.
 */
package com.zalvorix.yuanli.givemenamebmf.Utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
    public static String encode(String pwd){
          StringBuilder hexString = new StringBuilder();
        try {
            MessageDigest md = MessageDigest.getInstance("md5");
            byte[] digest = md.digest(pwd.getBytes());
            for (byte b: digest) {
                // Masking with 255 maps a signed byte to 0..255, e.g. -1 becomes 255 and prints
                // "ff"; one-digit results such as 10 ("a") are padded to "0a".
                int i = b & 255;
                String s = Integer.toHexString(i);
                if(s.length()==1){
                        hexString.append("0"+s);
                } else{
                    hexString.append(s);
                }
            }
            return hexString.toString().toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}
