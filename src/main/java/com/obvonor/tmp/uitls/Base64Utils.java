/*
 * Base64-encodes a string's UTF-8 bytes on one line, using the single-line encoder above. A null
 * string throws NullPointerException.
 */
package com.obvonor.tmp.uitls;

import java.nio.charset.Charset;

public class Base64Utils {

    /**
     * 文本（UTF-8）的 Base64 编码
     */
    public static String encryptBase64(String str) {
        return Base64.getEncoder().encodeToString(str.getBytes(Charset.forName("UTF-8")));
    }
}
