/*
 * Runs the BCOEncoder command line through TestInstallation.fork and checks what it writes or
 * prints. -genkeys fills a folder with keys, stores and certificates signed by a new CA.
 * -envvarname with -silent prints only the ciphertext of a variable. With no arguments it prompts
 * on stdin and uses the keys under BCO_HOME. A missing variable or an empty key folder gives usage
 * text or a refusal. Output is decrypted in the test JVM with BCOEncoder.getInstance on the shared
 * test base, which shows which keys the child used.
 */
package com.zaldetra.cpit.util.crypto.bcoencoder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.zaldetra.cpit.util.TestInstallation;
import com.zaldetra.cpit.util.crypto.openssl.CertificateHelper;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.nio.file.Path;
import java.security.cert.Certificate;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The command line of BCOEncoder, each run in its own JVM since its error paths call System.exit.
 */
class BCOEncoderMainTest {

    /**
     * Opens the file with a reader that is closed after CertificateHelper has parsed the
     * certificate.
     */
    private static Certificate readCertificate(File file) throws Exception {
        try (Reader reader = new FileReader(file)) {
            return CertificateHelper.readCertificate(reader);
        }
    }

    @Test
    void genkeysFillsTheGivenFolderWithCertificatesSignedByTheNewCa(@TempDir Path dir) throws Exception {
        // -genkeys writes into a temporary folder, not the shared test base, so this run leaves
        // the keys of other tests alone.
        TestInstallation.Result result = TestInstallation.fork(Map.of(), null, null, BCOEncoder.class,
                "-genkeys", dir.toString());
        assertEquals(0, result.exitCode(), result.err());

        File secure = dir.resolve("secure").toFile();
        // Each of these files must exist as a regular file; which component gets which store is
        // checked more closely in BCOEncoderTest.
        for (String file : new String[] {"common/common-private.key", "common/common-public.key",
                "ca/ca-private.key", "ca/ca-public.key", "ca/ca.crt", "ca/ca-truststore.p12",
                "client/client-keystore.p12", "service/service-truststore.p12", "service/service-keystore.p12"}) {
            assertTrue(new File(secure, file).isFile(), file);
        }
        Certificate ca = readCertificate(new File(secure, "ca/ca.crt"));
        // Every component, agent included, must have a key pair and a certificate, and verify
        // throws unless the CA's public key signed that certificate.
        for (String component : new String[] {"client", "agent", "service"}) {
            assertTrue(new File(secure, component + "/" + component + "-private.key").isFile(), component);
            assertTrue(new File(secure, component + "/" + component + "-public.key").isFile(), component);
            readCertificate(new File(secure, component + "/" + component + ".crt")).verify(ca.getPublicKey());
        }
    }

    @Test
    void envvarnameSilentPrintsOnlyTheCiphertextMadeWithTheLocalKeyDirKey() throws Exception {
        String base = TestInstallation.base();
        // LOCALKEY_DIR points at the common keys of the test base. The secret reaches the child
        // only as the environment variable that -envvarname names.
        TestInstallation.Result result = TestInstallation.fork(
                Map.of("LOCALKEY_DIR", BCOEncoder.getCommonKeysPath(base), "BCO_TEST_SECRET", "s3cret"),
                null, null, BCOEncoder.class, "-envvarname", "BCO_TEST_SECRET", "-silent");

        // With -silent, stdout must hold exactly one line, and that line is the ciphertext.
        String[] lines = result.out().strip().split("\n");
        assertEquals(1, lines.length, result.out());
        assertEquals("s3cret", BCOEncoder.getInstance(base).decrypt(lines[0]));
    }

    @Test
    void promptEncryptsWithTheKeysUnderBcoHome() throws Exception {
        // The test is skipped when /tmp/secure exists, since the keys there would be picked before
        // BCO_HOME.
        assumeFalse(new File("/tmp/secure").exists(), "/tmp/secure would take precedence over BCO_HOME");
        String base = TestInstallation.base();
        // With no arguments the child prompts and reads "typed value" from stdin; fork writes that
        // text and then closes the stream.
        TestInstallation.Result result = TestInstallation.fork(Map.of("BCO_HOME", base), null, "typed value\n",
                BCOEncoder.class);

        assertTrue(result.out().startsWith("Please provide the string value to encrypt: "), result.out());
        // The last line is the dashed separator, and the ciphertext is the line just before it.
        String[] lines = result.out().strip().split("\n");
        assertEquals("-----------------------------------------------", lines[lines.length - 1]);
        assertEquals("typed value", BCOEncoder.getInstance(base).decrypt(lines[lines.length - 2]));
    }

    @Test
    void unsetVariablePrintsUsageAndMissingKeysPrintNoCiphertext(@TempDir Path emptyKeyDir) throws Exception {
        // fork passes no such variable, so the child treats the argument as missing and prints
        // usage.
        TestInstallation.Result unset = TestInstallation.fork(Map.of(), null, null, BCOEncoder.class,
                "-envvarname", "BCO_TEST_UNSET_VARIABLE");
        assertTrue(unset.out().startsWith("Missing argument. Usage: BCOEncoder.sh"), unset.out());

        // The empty temporary LOCALKEY_DIR holds no keys, so encrypting "value" must be refused
        // with the message below.
        TestInstallation.Result noKeys = TestInstallation.fork(Map.of("LOCALKEY_DIR", emptyKeyDir.toString()), null,
                null, BCOEncoder.class, "value");
        assertTrue(noKeys.out().contains("It is not possible to encrypt provided value."), noKeys.out());
    }
}
