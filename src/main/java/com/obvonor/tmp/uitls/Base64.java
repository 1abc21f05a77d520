/*
 * Provides a getEncoder().encodeToString call shape backed by android.util.Base64 with NO_WRAP, so
 * the output has no line breaks, and one shared Encoder instance is returned each time.
 */
package com.obvonor.tmp.uitls;

/**
 * Base64 编码（不换行）
 */
public class Base64 {

    private static final Encoder ENCODER = new Encoder();

    public static Encoder getEncoder() {
        return ENCODER;
    }

    public static class Encoder {

        public String encodeToString(byte[] src) {
            return android.util.Base64.encodeToString(src, android.util.Base64.NO_WRAP);
        }
    }
}
