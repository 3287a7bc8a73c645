/*
 * Tests getClientKeyStore in two steps. While the client folder of the test installation is
 * renamed away, the call must throw FileNotFoundException naming the client certificate path. Once
 * the folder is back, the store must be PKCS12 and hold the client's private key and certificate
 * under the alias CLIENT, protected by CLIENT_KEY_STORE_PASSWORD.
 */
package com.zaldetra.cpit.util.crypto.openssl;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zaldetra.cpit.util.TestInstallation;
import com.zaldetra.cpit.util.crypto.bcoencoder.BCOEncoder;
import com.zaldetra.cpit.util.crypto.openssl.keys.EncryptionResourcesLocator.EncryptionResourceGroup;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.Reader;
import java.security.KeyStore;

import org.junit.jupiter.api.Test;

class ClientCertificateKeyStoreManagerTest {

    @Test
    void missingClientFilesAreNamedThenTheStoreHoldsTheClientKeyAndCertificate() throws Exception {
        File client = new File(BCOEncoder.getClientKeysPath(TestInstallation.base()));
        File moved = new File(client.getPath() + ".moved");
        // The folder is renamed, not deleted, so the finally block can restore it for the load
        // below and for the other tests in this JVM.
        assertTrue(client.renameTo(moved));
        try {
            FileNotFoundException missing = assertThrows(FileNotFoundException.class,
                    ClientCertificateKeyStoreManager::getClientKeyStore);
            // The exception message must contain the path of the client certificate file.
            assertTrue(missing.getMessage().contains(EncryptionResourceGroup.CLIENT.getCertificate().getPath()));
        } finally {
            assertTrue(moved.renameTo(client));
        }

        // With the folder restored, the store must match the key and certificate files read below.
        KeyStore store = ClientCertificateKeyStoreManager.getClientKeyStore();
        assertEquals("PKCS12", store.getType());
        try (Reader key = new FileReader(EncryptionResourceGroup.CLIENT.getPrivateKey().getPath());
                Reader cert = new FileReader(EncryptionResourceGroup.CLIENT.getCertificate().getPath())) {
            assertArrayEquals(CertificateHelper.readPrivateKey(key).getEncoded(),
                    store.getKey("CLIENT", ClientCertificateKeyStoreManager.CLIENT_KEY_STORE_PASSWORD).getEncoded());
            assertEquals(CertificateHelper.readCertificate(cert), store.getCertificate("CLIENT"));
        }
    }
}
