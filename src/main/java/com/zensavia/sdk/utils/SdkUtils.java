/*
 * Builds random digit strings from one shared SecureRandom.
 */
package com.zensavia.sdk.utils;

import java.security.SecureRandom;

public class SdkUtils {
    private static final SecureRandom RANDOM = new SecureRandom();

    /** A string of len random digits. */
    public static String createNumberRandom(int len) {
        StringBuilder sb = new StringBuilder(len);
        // Example: len 6 gives six digits such as 048213, with leading zeros kept; len 0 gives an
        // empty string.
        for (int i = 0; i < len; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }
}
