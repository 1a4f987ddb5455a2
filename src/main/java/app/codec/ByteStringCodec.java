/*
 * Converts bytes to standard Base64 text and back; decode throws IllegalArgumentException on text
 * that is not valid Base64.
 */
package app.codec;

import java.util.Base64;

/**
 * Lossless byte/text codec (Base64).
 */
public class ByteStringCodec {

    public static String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    public static byte[] decode(String text) {
        return Base64.getDecoder().decode(text);
    }
}
