/*
 * Tests BCOEncoder in process against the test installation. It covers encrypt and decrypt round
 * trips, the handling of empty, null and malformed input, and reading values made with the older
 * key pair kept as the key.pem resource. It also covers generating component certificates and
 * PKCS12 stores from a loaded CA. The last test shows that the prefix passed to
 * generateClientKeyAndCert decides which stores are written, and that a missing prefix or CA is
 * refused.
 */
package com.zaldetra.cpit.util.crypto.bcoencoder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zaldetra.cpit.util.TestInstallation;
import com.zaldetra.cpit.util.crypto.openssl.CertificateHelper;
import com.zaldetra.cpit.util.crypto.openssl.RSATools;
import com.zaldetra.cpit.util.crypto.openssl.keys.DeploymentEncryptionKeys;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.cert.Certificate;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BCOEncoderTest {

    @Test
    void decryptReversesEncryptAndStillReadsValuesOfThePreviousKeyPair() throws Exception {
        String base = TestInstallation.base();
        BCOEncoder encoder = BCOEncoder.getInstance(base);

        // The ciphertext must differ from the plain text and decrypt back three ways: through the
        // encoder, through a DeploymentEncryptionKeys loaded from the common private key file, and
        // through the encoder's own keys object. All three therefore share one key pair.
        String encrypted = encoder.encrypt("pa55word");
        assertNotEquals("pa55word", encrypted);
        assertEquals("pa55word", encoder.decrypt(encrypted));
        assertEquals("pa55word", DeploymentEncryptionKeys.getNewInstance(
                new File(BCOEncoder.getCommonPrivateKeyPath(base))).decryptSystemPassword(encrypted));
        assertEquals("pa55word", encoder.getDeploymentEncryptionKeys().decryptSystemPassword(encrypted));

        // A value encrypted with the key.pem resource next to the BCOEncoder class must still be
        // readable by decrypt.
        String previous = DeploymentEncryptionKeys.getNewInstance(BCOEncoder.class.getResourceAsStream("key.pem"))
                .encryptSystemPassword("legacy");
        assertEquals("legacy", encoder.decrypt(previous));
    }

    @Test
    void emptyInputComesBackUnchangedAndGarbageDecryptsToNull() throws Exception {
        BCOEncoder encoder = BCOEncoder.getInstance(TestInstallation.base());

        // The empty string maps to the empty string and null maps to null, in both directions.
        assertEquals("", encoder.encrypt(""));
        assertNull(encoder.encrypt(null));
        assertEquals("", encoder.decrypt(""));
        // Text that is not Base64, and 256 zero bytes that are valid Base64 but not a valid
        // ciphertext, both decrypt to null rather than throwing.
        assertNull(encoder.decrypt("not base64!"));
        assertNull(encoder.decrypt(RSATools.toBase64(new byte[256])));
    }

    @Test
    void certificateForANewComponentVerifiesAgainstTheLoadedCa(@TempDir Path dir) throws Exception {
        String base = TestInstallation.base();
        // A trailing separator on the base folder must give the same CA path.
        assertEquals(BCOEncoder.getCAKeysPath(base), BCOEncoder.getCAKeysPath(base + File.separator));
        CAEncInfo ca = BCOEncoder.loadCaKeyAndCert(BCOEncoder.getCAKeysPath(base));

        String folder = dir.resolve("service").toString();
        // Makes a certificate for an invented common name under the service prefix, written into a
        // temporary folder.
        BCOEncoder.generateClientKeyAndCert(folder, ca, "NEW-COMPONENT", "service");

        Certificate cert;
        try (Reader reader = new FileReader(folder + "/service.crt")) {
            cert = CertificateHelper.readCertificate(reader);
        }
        cert.verify(ca.getCaCert().getPublicKey());
        // The keystore opens with BCOConstants.JAVA_TRUST_KEY_STORE_PWD and must hold the same
        // certificate under an alias equal to the prefix.
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(folder + "/service-keystore.p12")) {
            keyStore.load(in, BCOConstants.JAVA_TRUST_KEY_STORE_PWD);
        }
        assertEquals(cert, keyStore.getCertificate("service"));
        assertTrue(new File(folder, "service-truststore.p12").isFile());
    }

    @Test
    void storesFollowThePrefixAndMissingPrefixOrCaIsRefused(@TempDir Path dir) throws Exception {
        String base = TestInstallation.base();
        // Only the CA private key and certificate are copied, so any store found afterwards must
        // have been written by loadCaKeyAndCert.
        Path caCopy = Files.createDirectories(dir.resolve("ca"));
        Files.copy(Path.of(BCOEncoder.getCAKeysPath(base), "ca-private.key"), caCopy.resolve("ca-private.key"));
        Files.copy(Path.of(BCOEncoder.getCAKeysPath(base), "ca.crt"), caCopy.resolve("ca.crt"));
        CAEncInfo ca = BCOEncoder.loadCaKeyAndCert(caCopy.toString());
        // Loading the CA writes a truststore next to it, but no keystore.
        assertTrue(Files.isRegularFile(caCopy.resolve("ca-truststore.p12")));
        assertFalse(Files.exists(caCopy.resolve("ca-keystore.p12")));

        BCOEncoder.generateClientKeyAndCert(dir.resolve("client").toString(), ca, "C", "client");
        // The client prefix gets a keystore and no truststore.
        assertTrue(Files.isRegularFile(dir.resolve("client/client-keystore.p12")));
        assertFalse(Files.exists(dir.resolve("client/client-truststore.p12")));

        BCOEncoder.generateClientKeyAndCert(dir.resolve("agent").toString(), ca, "A", "agent");
        // The agent prefix gets no PKCS12 file at all.
        try (var files = Files.list(dir.resolve("agent"))) {
            assertEquals(0, files.filter(f -> f.toString().endsWith(".p12")).count());
        }

        // A null prefix or a null CA makes generateClientKeyAndCert throw IllegalStateException.
        assertThrows(IllegalStateException.class,
                () -> BCOEncoder.generateClientKeyAndCert(dir.resolve("x").toString(), ca, "X", null));
        assertThrows(IllegalStateException.class,
                () -> BCOEncoder.generateClientKeyAndCert(dir.resolve("x").toString(), null, "X", "agent"));
    }
}
