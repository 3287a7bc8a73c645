/*
 * Checks that system passwords encrypted through SystemKeys or DeploymentEncryptionKeys decrypt
 * with instances built from the installation's common private key. That key may be loaded from a
 * file, from a stream or through getInstance. A missing key file, or one holding only a public
 * key, is refused with IllegalStateException.
 */
package com.zaldetra.cpit.util.crypto.openssl.keys;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zaldetra.cpit.util.TestInstallation;
import com.zaldetra.cpit.util.crypto.bcoencoder.BCOEncoder;

import java.io.File;
import java.io.FileInputStream;

import org.junit.jupiter.api.Test;

class DeploymentEncryptionKeysTest {

    @Test
    void systemKeysRoundTripWithTheInstallationCommonKeys() throws Exception {
        // The key path is derived from the installation base returned by TestInstallation.base().
        File commonKey = new File(BCOEncoder.getCommonPrivateKeyPath(TestInstallation.base()));

        String encrypted = SystemKeys.encryptSystemPassword("db-password");
        assertEquals("db-password", SystemKeys.decryptSystemPassword(encrypted));
        // A new instance from the same key file decrypts what SystemKeys encrypted, so both rest
        // on one key.
        assertEquals("db-password", DeploymentEncryptionKeys.getNewInstance(commonKey).decryptSystemPassword(encrypted));
        DeploymentEncryptionKeys fromStream = DeploymentEncryptionKeys.getNewInstance(new FileInputStream(commonKey));
        // The other direction: the stream-built instance encrypts and the shared instance
        // decrypts.
        assertEquals("other", DeploymentEncryptionKeys.getInstance().decryptSystemPassword(
                fromStream.encryptSystemPassword("other")));
    }

    @Test
    void missingOrPublicOnlyKeyFileIsRefused() throws Exception {
        File missing = new File("target/no-such-dir/common-private.key");
        IllegalStateException ex = assertThrows(IllegalStateException.class,
                () -> DeploymentEncryptionKeys.getNewInstance(missing));
        // The error message must name the absolute path so the missing file can be found.
        assertTrue(ex.getMessage().contains(missing.getAbsolutePath()), ex.getMessage());

        // The public key sits beside the private key in the common keys directory.
        File publicOnly = new File(BCOEncoder.getCommonKeysPath(TestInstallation.base()), "common-public.key");
        assertThrows(IllegalStateException.class, () -> DeploymentEncryptionKeys.getNewInstance(publicOnly));
    }
}
