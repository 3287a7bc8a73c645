/*
 * Tests CertificateHelper: creating root certificates, signing certification requests with a root,
 * serial numbers, writing and reading back keys and certificates, converting those files into
 * PKCS12 trust and key stores, building the service key store from the installation, and
 * generating Diffie-Hellman parameters. A root certificate comes back inside a KeyStore that holds
 * its key and certificate under the given alias and password.
 */
package com.zaldetra.cpit.util.crypto.openssl;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.zaldetra.cpit.util.TestInstallation;
import com.zaldetra.cpit.util.crypto.openssl.keys.EncryptionResourcesLocator.EncryptionResourceGroup;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigInteger;
import java.nio.file.Path;
import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.HashSet;
import java.util.Set;

import javax.crypto.spec.DHParameterSpec;

import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CertificateHelperTest {

    /**
     * Password for every store these tests create and read.
     */
    private static final char[] PASSWORD = "store-pw".toCharArray();

    /**
     * Opens a PKCS12 file; a wrong password makes load throw, which the last check of the store
     * test relies on.
     */
    private static KeyStore load(String path, char[] password) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(path)) {
            store.load(in, password);
        }
        return store;
    }

    @Test
    void requestSignedByARootCertificateVerifiesAgainstIt() throws Exception {
        KeyStore root = CertificateHelper.createRootCertificate(2048, CertificateHelper.getX500Name("ROOT"), "root",
                PASSWORD);
        // The root's key and certificate are read from the returned store under the alias and
        // password given to createRootCertificate.
        PrivateKey rootKey = (PrivateKey) root.getKey("root", PASSWORD);
        X509Certificate rootCert = (X509Certificate) root.getCertificate("root");
        KeyPair leafKeys = CertificateHelper.generateKeyPair(2048);
        PKCS10CertificationRequest request = CertificateHelper.createCertificationRequest(leafKeys,
                CertificateHelper.getX500Name("LEAF"));

        // The leaf keeps the requested public key, names the root as issuer, and gets the subject
        // fields that getX500Name places around the common name.
        X509Certificate leaf = CertificateHelper.signCertificate(request, rootCert, rootKey);
        leaf.verify(rootCert.getPublicKey());
        assertEquals(leafKeys.getPublic(), leaf.getPublicKey());
        assertEquals(rootCert.getSubjectX500Principal(), leaf.getIssuerX500Principal());
        assertEquals("CN=LEAF,OU=TrueSight Capacity Optimization,O=Example Corp,L=Houston,ST=Texas,C=US",
                leaf.getSubjectX500Principal().getName());
        // getBasicConstraints is -1 for a certificate that is not a CA, and Integer.MAX_VALUE for
        // a CA with no path length limit, so only the root may sign other certificates.
        assertEquals(-1, leaf.getBasicConstraints());
        assertEquals(Integer.MAX_VALUE, rootCert.getBasicConstraints());

        // Signing with a key that does not belong to the root certificate must fail with a
        // GeneralSecurityException.
        assertThrows(GeneralSecurityException.class,
                () -> CertificateHelper.signCertificate(request, rootCert, leafKeys.getPrivate()));
    }

    @Test
    void certificatesSignedInARowGetDistinctSerials() throws Exception {
        // 512-bit keys keep the 200 signatures quick; the key size plays no part in the serial
        // numbers.
        KeyStore root = CertificateHelper.createRootCertificate(512, CertificateHelper.getX500Name("R"), "r", PASSWORD);
        PrivateKey rootKey = (PrivateKey) root.getKey("r", PASSWORD);
        Certificate rootCert = root.getCertificate("r");
        PKCS10CertificationRequest request = CertificateHelper.createCertificationRequest(
                CertificateHelper.generateKeyPair(512), CertificateHelper.getX500Name("LEAF"));

        Set<BigInteger> serials = new HashSet<>();
        // 200 certificates from one request, signed back to back, must get 200 different serial
        // numbers.
        for (int i = 0; i < 200; i++) {
            serials.add(CertificateHelper.signCertificate(request, rootCert, rootKey).getSerialNumber());
        }
        assertEquals(200, serials.size());
    }

    @Test
    void storesWrittenAndReadBackHoldTheEntryUnderAliasAndPassword(@TempDir Path dir) throws Exception {
        KeyStore root = CertificateHelper.createRootCertificate(2048, CertificateHelper.getX500Name("R"), "r", PASSWORD);
        Key key = root.getKey("r", PASSWORD);
        Certificate cert = root.getCertificate("r");
        String keyPath = dir.resolve("r-private.key").toString();
        String certPath = dir.resolve("r.crt").toString();
        // The key and certificate are written to files and read back; the key must keep its
        // encoding and the certificate must compare equal.
        CertificateHelper.writeObject(key, new FileWriter(keyPath));
        CertificateHelper.writeObject(cert, new FileWriter(certPath));
        try (Reader keyReader = new FileReader(keyPath); Reader certReader = new FileReader(certPath)) {
            assertArrayEquals(key.getEncoded(), CertificateHelper.readPrivateKey(keyReader).getEncoded());
            assertEquals(cert, CertificateHelper.readCertificate(certReader));
        }

        String trustStore = dir.resolve("trust.p12").toString();
        String keyStore = dir.resolve("key.p12").toString();
        try (OutputStream trustOut = new FileOutputStream(trustStore);
                OutputStream keyOut = new FileOutputStream(keyStore)) {
            // convertToTrustStore takes the certificate file and convertToKeyStore takes the key
            // and certificate files. Each writes PKCS12 to the given stream under the given alias
            // and password.
            CertificateHelper.convertToTrustStore("trusted", certPath, PASSWORD, trustOut);
            CertificateHelper.convertToKeyStore("mine", keyPath, certPath, PASSWORD, keyOut);
        }
        assertEquals(cert, load(trustStore, PASSWORD).getCertificate("trusted"));
        KeyStore keys = load(keyStore, PASSWORD);
        assertArrayEquals(key.getEncoded(), keys.getKey("mine", PASSWORD).getEncoded());
        assertEquals(cert, keys.getCertificate("mine"));
        // A wrong password must make the keystore unreadable.
        assertThrows(Exception.class, () -> load(keyStore, "wrong".toCharArray()));

        // base() makes sure the installation has service files before the SERVICE group store is
        // built.
        TestInstallation.base();
        KeyStore service = CertificateHelper.getKeyStore(EncryptionResourceGroup.SERVICE, PASSWORD);
        try (Reader certReader = new FileReader(EncryptionResourceGroup.SERVICE.getCertificate().getPath())) {
            // The store built for the SERVICE group holds its certificate under the alias
            // "SERVICE", the enum name, not the lower-case folder name.
            assertEquals(CertificateHelper.readCertificate(certReader), service.getCertificate("SERVICE"));
        }
    }

    @Test
    void dhParametersHaveTheAskedPrimeLength() throws Exception {
        AlgorithmParameters parameters = AlgorithmParameters.getInstance("DH");
        // The returned parameters initialise a DH AlgorithmParameters, and their prime must have
        // exactly the 512 bits requested.
        parameters.init(CertificateHelper.generatetDHParams(512));
        assertEquals(512, parameters.getParameterSpec(DHParameterSpec.class).getP().bitLength());
    }
}
