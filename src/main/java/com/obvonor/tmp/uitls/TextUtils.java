/*
 * String helpers: a null-or-empty check, and removal of every whitespace character.
 */
package com.obvonor.tmp.uitls;

public class TextUtils {

    /**
     * null 或长度为 0
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 去掉所有空白字符
     */
    public static String replaceTrim(String str) {
        // \s matches spaces, tabs and line breaks anywhere, not only at the ends. A null argument
        // throws NullPointerException.
        return str.replaceAll("\\s", "");
    }
}
