/*
 * Tests ETL module encoding. EtlEncDec.main encodes a file, decodes it back byte for byte and
 * refuses a different key. EtlEncTools.encode writes standard uuencode whose first encoded line is
 * the key, and decode accepts uuencode as other encoders write it. Module names map between plain
 * and encoded extensions.
 */
package com.zaldetra.cpit.util.crypto.etl;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Random;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EtlEncDecTest {

    @Test
    void decodeGivesTheModuleBackByteForByteAndRefusesAnotherKey(@TempDir Path dir) throws Exception {
        // 3001 seeded random bytes span many 45-byte lines, and since 3001 is not a multiple of 3,
        // the last group is partial.
        byte[] module = new byte[3001];
        new Random(42).nextBytes(module);
        Path source = Files.write(dir.resolve("a.pl"), module);
        String encoded = dir.resolve("a.bin").toString();
        String decoded = dir.resolve("b.pl").toString();

        EtlEncDec.main(new String[] {"enc", source.toString(), encoded});
        EtlEncDec.main(new String[] {"dec", encoded, decoded});
        assertArrayEquals(module, Files.readAllBytes(Path.of(decoded)));

        // The fourth argument supplies a key other than the one used to encode; decoding must fail
        // with this exact message.
        IOException wrongKey = assertThrows(IOException.class,
                () -> EtlEncDec.main(new String[] {"dec", encoded, dir.resolve("c.pl").toString(), "OTHER"}));
        assertEquals("Invalid ETL decode key.", wrongKey.getMessage());
    }

    @Test
    void encodedFormIsStandardUuencodeWhoseFirstLineIsTheKey() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        EtlEncTools.encode("K", new ByteArrayInputStream("Cat".getBytes(StandardCharsets.US_ASCII)), out);
        // The key line and "Cat" together fit on one data line, and a single backquote line and
        // "end" close the output.
        assertEquals("begin 644 encoder.buf\n%2PI#870`\n`\nend\n", out.toString(StandardCharsets.US_ASCII));

        out = new ByteArrayOutputStream();
        EtlEncTools.encode("KEY", new ByteArrayInputStream(new byte[60]), out);
        String[] lines = out.toString(StandardCharsets.US_ASCII).split("\n");
        // 'M' is 32 + 45, a full line. 61 is one length character plus 15 groups of four
        // characters. '3' is 32 + 19, the bytes left over after the first 45.
        assertEquals("M", lines[1].substring(0, 1));
        assertEquals(61, lines[1].length());
        assertEquals("3", lines[2].substring(0, 1));

        // As other encoders write it: another name, spaces for zero, CRLF line ends.
        String foreign = "begin 600 module.pl\r\n%2PI#870 \r\n \r\nend\r\n";
        out = new ByteArrayOutputStream();
        // The begin line is accepted whatever its mode and name, carriage returns are dropped, a
        // space reads as a zero group, and the lone space line ends the data just as a zero length
        // does.
        EtlEncTools.decode("K", new ByteArrayInputStream(foreign.getBytes(StandardCharsets.US_ASCII)), out);
        assertEquals("Cat", out.toString(StandardCharsets.US_ASCII));
    }

    @Test
    void moduleNamesMapBetweenPlainAndEncodedExtensions() {
        String[][] pairs = {{"a.pm", "a.mbin"}, {"b.pl", "b.bin"}, {"c.sql", "c.sbin"}, {"d.txt", "d.tbin"}};
        // Each mapping must hold in both directions.
        for (String[] pair : pairs) {
            assertEquals(pair[1], EtlEncTools.getEncodedModuleName(pair[0]));
            assertEquals(pair[0], EtlEncTools.getDecodedModuleName(pair[1]));
        }
        // Only the last extension counts and it is matched regardless of case; the rest of the
        // name is kept as given.
        assertEquals("my.module.bin", EtlEncTools.getEncodedModuleName("my.module.PL"));
        // An unknown extension, a name without a dot, and decoding a name that is already plain
        // all give null.
        assertNull(EtlEncTools.getEncodedModuleName("e.java"));
        assertNull(EtlEncTools.getEncodedModuleName("noextension"));
        assertNull(EtlEncTools.getDecodedModuleName("f.pl"));
    }
}
