/*
 * Hashes the UTF-8 bytes of a string with a named MessageDigest algorithm and returns the digest
 * as lowercase hex. md5 and sha pick the algorithm name and delegate to digest. digest falls back
 * to MD5 for a null or blank name, and returns null for blank input or any failure.
 */
package com.ys.sdk.utils;

import java.security.MessageDigest;

public class DigestUtils {

    private static String digest(String input, String algorithm) {
        if (input == null || input.trim().length() == 0) {
            return null;
        }

        String effectiveAlgorithm = algorithm;

        if (effectiveAlgorithm == null) {
            effectiveAlgorithm = "MD5";
        } else if (effectiveAlgorithm.trim().length() == 0) {
            effectiveAlgorithm = "MD5";
        }

        try {
            MessageDigest messageDigest = MessageDigest.getInstance(effectiveAlgorithm);

            messageDigest.reset();
            messageDigest.update(input.getBytes("UTF-8"));

            return toHexString(messageDigest.digest());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String toHexString(byte[] bytes){
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < bytes.length; i++){
            // Adding 0x100 forces three hex digits, so substring(1, 3) keeps two zero-padded ones:
            // byte 0x0A becomes "10a" and then "0a", and -1 becomes 255 + 256, which is "1ff" and
            // then "ff".
            sb.append(Integer.toHexString((0x100 + (bytes[i] & 0xFF)))
                    .substring(1, 3));
        }

        return sb.toString();
    }

    public static String md5(String input){
        return digest(input, "md5");
    }

    public static String sha(String input) {
        return digest(input, "sha");
    }
}
