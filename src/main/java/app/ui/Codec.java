package app.ui;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The wire codec of the service's "data" fields: the UTF-8 text XORed with a key, repeated, then
 * Base64 without line breaks. decode reverses encode with the same key.
 */
public final class Codec {

    private static final String KEY = "BeldavikTV";

    public static String encode(String text) {
        return encode(text, KEY);
    }

    public static String encode(String text, String key) {
        return Base64.encodeToString(xor(text.getBytes(StandardCharsets.UTF_8), key), Base64.NO_WRAP);
    }

    public static String decode(String data) {
        return decode(data, KEY);
    }

    public static String decode(String data, String key) {
        return new String(xor(Base64.decode(data, Base64.NO_WRAP), key), StandardCharsets.UTF_8);
    }

    private static byte[] xor(byte[] bytes, String key) {
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            out[i] = (byte) (bytes[i] ^ k[i % k.length]);
        }
        return out;
    }
}
