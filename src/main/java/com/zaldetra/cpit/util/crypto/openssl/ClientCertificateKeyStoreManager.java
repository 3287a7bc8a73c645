/*
 * Loads the client key store lazily, once per JVM, from the client group's PEM key and certificate
 * files, using double-checked locking. The volatile field lets later callers skip the lock, and
 * the second null check inside the class lock stops two threads from both loading it. A missing
 * file is rethrown as FileNotFoundException naming the certificate path, and any other failure
 * becomes a RuntimeException. In both cases the field stays null, so the next call tries again.
 */
package com.zaldetra.cpit.util.crypto.openssl;

import com.zaldetra.cpit.util.crypto.openssl.keys.EncryptionResourcesLocator;

import java.io.FileNotFoundException;
import java.security.KeyStore;

public class ClientCertificateKeyStoreManager {

    private static volatile KeyStore clientKeyStore;

    public static final char[] CLIENT_KEY_STORE_PASSWORD = "".toCharArray();

    public static KeyStore getClientKeyStore() throws FileNotFoundException {
        if (null == clientKeyStore) {
            synchronized (ClientCertificateKeyStoreManager.class) {
                if (null == clientKeyStore) {
                    EncryptionResourcesLocator.EncryptionResourceGroup clientCertificateResourceGroup = EncryptionResourcesLocator.EncryptionResourceGroup.CLIENT;
                    try {
                        clientKeyStore = CertificateHelper.getKeyStore(clientCertificateResourceGroup,
                                CLIENT_KEY_STORE_PASSWORD);
                    } catch (FileNotFoundException e) {
                        throw new FileNotFoundException("Unable to find client certificate at path "+ clientCertificateResourceGroup.getCertificate().getPath());
                    } catch (Exception e) {
                        throw new RuntimeException("Unable initialize client certificate using file "+clientCertificateResourceGroup.getCertificate().getPath(), e);
                    }
                }
            }
        }
        return clientKeyStore;
    }

}
