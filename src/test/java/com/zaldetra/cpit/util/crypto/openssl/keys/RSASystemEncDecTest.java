/*
 * Runs RSASystemEncDec.main as a command-line tool with stdout captured, and checks that text
 * encrypted with "enc public" comes back unchanged through "dec private".
 */
package com.zaldetra.cpit.util.crypto.openssl.keys;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.zaldetra.cpit.util.TestInstallation;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class RSASystemEncDecTest {

    private static String run(String... args) {
        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // UTF-8 with autoflush keeps non-ASCII output intact, and the finally block restores
        // stdout even if main throws.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            RSASystemEncDec.main(args);
        } finally {
            System.setOut(stdout);
        }
        // strip keeps a trailing line end out of the comparison.
        return out.toString(StandardCharsets.UTF_8).strip();
    }

    @Test
    void encPublicThenDecPrivateGivesTextOverOneBlockBack() throws Exception {
        TestInstallation.base();
        // Each repetition is 7 characters but 8 UTF-8 bytes, so 40 repeats give 320 bytes, more
        // than one block.
        String text = "système".repeat(40);

        String encrypted = run("enc", "public", text);
        assertEquals(text, run("dec", "private", encrypted));
    }
}
