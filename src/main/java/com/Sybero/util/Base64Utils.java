/*
 * Converts between Base64 text and bytes with Android's Base64 codec, and moves data between files
 * and strings.
 */
package com.Sybero.util;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class Base64Utils {
    /**
     * Null input returns null instead of reaching the decoder.
     */
    public static byte[] decodeBase64(String encodedText) {
        // Malformed input makes decode throw IllegalArgumentException.
        byte[] result = encodedText == null ? null : Base64.decode(encodedText, Base64.DEFAULT);
        if (encodedText == null) {
            return null;
        }
        return result;
    }

    public static String encodeBase64File(String path) throws IOException {
        File file = new File(path);
        FileInputStream inputFile = new FileInputStream(file);
        // The buffer is sized from the file's length in bytes and filled by a single read call.
        byte[] buffer = new byte[(int) file.length()];
        inputFile.read(buffer);
        inputFile.close();
        // Base64.DEFAULT puts a line break after every 76 output characters.
        return Base64.encodeToString(buffer, Base64.DEFAULT);
    }

    /**
     * Writes the string's bytes, in the platform default charset, to target, replacing any
     * existing file content; the text is stored as given.
     */
    public static void toFile(String encodingString, String target) throws IOException {
        byte[] content = encodingString.getBytes();
        FileOutputStream out = new FileOutputStream(target);
        out.write(content);
        out.close();
    }
}
