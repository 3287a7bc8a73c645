/*
 * Compares DigestUtils SHA-256 and MD5 checksums of strings and of a file with fixed uppercase hex
 * values. The cases include a non-ASCII input, digests that begin with zero digits, and a file
 * longer than one read buffer.
 */
package com.zaldetra.cpit.util.digest;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DigestUtilsTest {

    @Test
    void checksumsEqualThoseOfSha256sumAndMd5sum(@TempDir Path dir) throws Exception {
        assertEquals("BA7816BF8F01CFEA414140DE5DAE2223B00361A396177A9CB410FF61F20015AD", DigestUtils.SHA256Checksum("abc"));
        assertEquals("900150983CD24FB0D6963F7D28E17F72", DigestUtils.MD5Checksum("abc"));
        // The input is a non-ASCII character, so the expected value depends on the byte encoding
        // used for strings.
        assertEquals("4A99557E4033C3539DE2EB65472017CAD5F9557F7A0625A09F1C3F6E2BA69C4C", DigestUtils.SHA256Checksum("é"));
        // Leading zero digits are kept.
        assertEquals("000F069C0B32888DF986167FB1610F9D", DigestUtils.MD5Checksum("k441"));
        // Two leading zero digits here, so the output must stay padded to all 64 hex characters.
        assertEquals("003C9BE099B56EF5EEF1F3D539A95E9F3D93374D1B7798C15DC66303799B6160", DigestUtils.SHA256Checksum("k114"));

        // Longer than one read buffer.
        File file = Files.writeString(dir.resolve("module.pl"), "a".repeat(5000)).toFile();
        // Both file overloads are checked on the same 5000-byte file.
        assertEquals("C526C6222044DAB5674DE9C4AC7F4566EBB5E4D8BF9D8EA34C9CC8A7CC3C869C", DigestUtils.SHA256Checksum(file));
        assertEquals("7AAA7DEC709FA4FA82F3746ABFD80BDB", DigestUtils.MD5Checksum(file));
    }
}
