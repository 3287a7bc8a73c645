/*
 * Checks where the installation base folder comes from and where key files lie under it. The first
 * test compares paths of the CA resource group with the CPITBASE variable of the test JVM. The
 * second forks JVMs without that variable: once with the cpit.properties system property pointing
 * at a file that names the test base folder, and once with nothing, so that startup succeeds only
 * in the first case.
 */
package com.zaldetra.cpit.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zaldetra.cpit.util.crypto.openssl.keys.EncryptionResourcesLocator.EncryptionResourceGroup;
import com.zaldetra.cpit.util.crypto.openssl.keys.RSASystemEncDec;
import com.zaldetra.cpit.util.crypto.openssl.keys.SystemKeys;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SecureBaseFolderUtilTest {

    @Test
    void groupPathsLieUnderTheCpitbaseFolder() {
        // The expected paths below are this value followed by /secure/ca/ and the file name, so
        // the group paths must be built on exactly this folder.
        String base = System.getenv("CPITBASE");
        assertEquals(base, SecureBaseFolderUtil.getInstallationBaseFolderPath());

        EncryptionResourceGroup ca = EncryptionResourceGroup.resolve("ca");
        assertSame(EncryptionResourceGroup.CA, ca);
        assertEquals(base + "/secure/ca/ca-private.key", ca.getPrivateKey().getPath());
        assertEquals(base + "/secure/ca/ca-public.key", ca.getPublicKey().getPath());
        assertEquals(base + "/secure/ca/ca.crt", ca.getCertificate().getPath());
        // resolve matches the lower-case group name exactly, so "CA" fails just like a name that
        // does not exist.
        assertThrows(IllegalArgumentException.class, () -> EncryptionResourceGroup.resolve("CA"));
        assertThrows(IllegalArgumentException.class, () -> EncryptionResourceGroup.resolve("unknown"));
    }

    @Test
    void withoutCpitbaseTheFolderComesFromCpitPropertiesElseNothingStarts(@TempDir Path dir) throws Exception {
        // base() generates the keys first, so the forked encryption below finds a public key under
        // the folder that the properties file names.
        String base = TestInstallation.base();
        Path properties = Files.writeString(dir.resolve("cpit.properties"), "base.directory=" + base + "\n");

        // fork removes CPITBASE, so the child can only learn the base folder from the
        // cpit.properties path passed as a -D option. The child prints the ciphertext, and the
        // test JVM decrypts it with its own keys, which proves that both used the same folder.
        TestInstallation.Result fromProperties = TestInstallation.fork(Map.of(),
                "-Dcpit.properties=" + properties, null, RSASystemEncDec.class, "enc", "public", "from properties");
        assertEquals(0, fromProperties.exitCode(), fromProperties.err());
        assertEquals("from properties", SystemKeys.decryptSystemPassword(fromProperties.out().strip()));

        // With neither CPITBASE nor the property set, the child must exit non-zero with the
        // IllegalStateException message checked below.
        TestInstallation.Result neither = TestInstallation.fork(Map.of(), null, null, RSASystemEncDec.class,
                "enc", "public", "text");
        assertNotEquals(0, neither.exitCode());
        assertTrue(neither.err().contains("IllegalStateException: Unable to read base installation folder"),
                neither.err());
    }
}
