/*
 * Encodes and decodes module files with UUEncoder, tying each stream to a key, and maps file names
 * between plain and encoded extensions. Encoding puts the key and a newline ahead of the input
 * data before it reaches the encoder. Decoding sends the decoded bytes through
 * KeyCheckOutputStream, which throws unless the first line equals the key.
 */
package com.zaldetra.cpit.util.crypto.etl;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class EtlEncTools {

    public static final String DEFAULT_KEY = "7F5PF5LF5P5N3Y3DM3MS";

    /**
     * The two arrays pair by index (.pm with .mbin, .pl with .bin, .sql with .sbin, .txt with
     * .tbin), so they must keep the same length and order.
     */
    private static final String[] DECODED_EXTENSIONS = {".pm", ".pl", ".sql", ".txt"};
    private static final String[] ENCODED_EXTENSIONS = {".mbin", ".bin", ".sbin", ".tbin"};

    public static void encode(String key, InputStream input, OutputStream output) throws IOException {
        // Write key to output stream first
        byte[] byteKey = (key + "\n").getBytes("UTF-8");
        CompositeInputStream composite = new CompositeInputStream(new ByteArrayInputStream(byteKey), input);

        UUEncoder enc = new UUEncoder();
        enc.encode(composite, output);

        composite.close();
        output.close();
    }

    public static void decode(String key, InputStream input, OutputStream output) throws IOException {
        byte[] byteKey = key.getBytes("UTF-8");
        KeyCheckOutputStream keyCheck = new KeyCheckOutputStream(byteKey, output);

        UUEncoder enc = new UUEncoder();
        try {
            enc.decode(input, keyCheck);
        } finally {
            input.close();
            keyCheck.close();
        }
    }

    /**
     * Only the text after the last dot counts as the extension, matched case-insensitively; e.g.
     * report.SQL becomes report.sbin. A name with no dot, or an unlisted extension, gives null.
     */
    public static String getEncodedModuleName(String decodedModuleName) {
        int extPos = decodedModuleName.lastIndexOf(".");
        if (extPos < 0) {
            return null;
        }
        String baseModuleName = decodedModuleName.substring(0, extPos);
        String ext = decodedModuleName.substring(extPos);

        for (int i = 0; i < DECODED_EXTENSIONS.length; i++) {
            if (ext.equalsIgnoreCase(DECODED_EXTENSIONS[i])) {
                return baseModuleName + ENCODED_EXTENSIONS[i];
            }
        }
        return null;
    }

    public static String getDecodedModuleName(String encodedModuleName) {
        int extPos = encodedModuleName.lastIndexOf(".");
        if (extPos < 0) {
            return null;
        }
        String baseModuleName = encodedModuleName.substring(0, extPos);
        String ext = encodedModuleName.substring(extPos);

        for (int i = 0; i < ENCODED_EXTENSIONS.length; i++) {
            if (ext.equalsIgnoreCase(ENCODED_EXTENSIONS[i])) {
                return baseModuleName + DECODED_EXTENSIONS[i];
            }
        }
        return null;
    }
}
