/*
 * Creates RSA key pairs, self-signed root certificates, PKCS#10 requests and CA-signed end-entity
 * certificates with Bouncy Castle, and moves keys and certificates between PEM text and in-memory
 * or PKCS12 key stores. Both certificate paths use the same pieces: a random 48-bit serial, a
 * validity window from the first of the current month one year back to a hundred years ahead, a
 * subject key identifier derived from the public key, and one private signing step with SHA-256
 * and RSA through the BC provider. The static block registers that provider when the class loads,
 * before any provider-named call can run. The PEM readers parse only the first object in their
 * stream. The convert methods chain readCertificate and readPrivateKey into the save methods,
 * which write a PKCS12 store to the caller's stream.
 */
package com.zaldetra.cpit.util.crypto.openssl;

import com.zaldetra.cpit.util.crypto.openssl.keys.EncryptionResourcesLocator;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.math.BigInteger;
import java.security.AlgorithmParameterGenerator;
import java.security.AlgorithmParameters;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.X500NameBuilder;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.KeyPurposeId;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.asn1.x509.SubjectKeyIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.cert.CertIOException;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.bc.BcX509ExtensionUtils;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.crypto.util.PublicKeyFactory;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openssl.PEMException;
import org.bouncycastle.openssl.PEMKeyPair;
import org.bouncycastle.openssl.PEMParser;
import org.bouncycastle.openssl.jcajce.JcaPEMKeyConverter;
import org.bouncycastle.openssl.jcajce.JcaPEMWriter;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.pkcs.PKCS10CertificationRequestBuilder;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;

public final class CertificateHelper {
    static {
        // The signer and certificate converter look the provider up by PROVIDER_NAME, so it must
        // be installed before they run; the JDK ignores a second registration of the same
        // provider.
        Security.addProvider(new BouncyCastleProvider());
    }

    public static final String PROVIDER_NAME = "BC";
    private static final String KEYGEN_ALGORITHM = "RSA";
    private static final String SIGNATURE_ALGORITHM = "SHA256WithRSAEncryption";
    private static final String DH_PARAMETER_GENERATOR = "DH";
    private static final String KEYSTORE_TYPE_PKCS12 = "PKCS12";
    /**
     * No provider is named, so RSA comes from the first installed provider that offers it; keySize
     * is in bits, and a size the provider rejects makes initialize throw.
     */
    public static KeyPair generateKeyPair(int keySize)
            throws NoSuchAlgorithmException, NoSuchProviderException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance(KEYGEN_ALGORITHM);
        generator.initialize(keySize, new SecureRandom());
        return generator.generateKeyPair();
    }

    /**
     * Builds a self-signed CA certificate: issuer and subject are the same name, and the new
     * pair's own private key signs it, so its public key verifies it. Returns an unsaved store of
     * the JVM default type holding one key entry under alias, guarded by password, whose chain is
     * that single certificate.
     */
    public static KeyStore createRootCertificate(int keySize, X500Name subject, String alias, char[] password)
            throws NoSuchAlgorithmException, NoSuchProviderException, CertIOException,
            IOException, OperatorCreationException,
            CertificateException, KeyStoreException {
        KeyPair keyPair = generateKeyPair(keySize);
        BigInteger serial = BigInteger.valueOf(initRandomSerial());
        // issuer == subject
        X500Name issuer = subject;
        PublicKey pubKey = keyPair.getPublic();
        X509v3CertificateBuilder generator =
                new JcaX509v3CertificateBuilder(
                        issuer,
                        serial,
                        getNotBeforeDate(),
                        getNotAfterDate(),
                        subject,
                        pubKey);
        generator.addExtension(
                Extension.subjectKeyIdentifier,
                false,
                createSubjectKeyIdentifier(pubKey));
        // Critical basic constraints with CA set to true let this certificate issue others;
        // because the extension is critical, a verifier that cannot process it must reject the
        // certificate.
        generator.addExtension(
                Extension.basicConstraints, true, new BasicConstraints(true));
        // The bits are ORed into one mask: certificate and CRL signing for the CA role, plus
        // signature and encipherment for direct use of the key.
        KeyUsage usage = new KeyUsage(KeyUsage.keyCertSign
                | KeyUsage.digitalSignature
                | KeyUsage.keyEncipherment
                | KeyUsage.dataEncipherment
                | KeyUsage.cRLSign);
        generator.addExtension(Extension.keyUsage, false, usage);
        // Extended key usage lists server authentication, client authentication and any purpose,
        // added as a non-critical DER sequence.
        ASN1EncodableVector purposes = new ASN1EncodableVector();
        purposes.add(KeyPurposeId.id_kp_serverAuth);
        purposes.add(KeyPurposeId.id_kp_clientAuth);
        purposes.add(KeyPurposeId.anyExtendedKeyUsage);
        generator.addExtension(Extension.extendedKeyUsage, false, new DERSequence(purposes));
        X509Certificate cert = signCertificate(generator, keyPair.getPrivate());
        KeyStore result = KeyStore.getInstance(KeyStore.getDefaultType());
        // A KeyStore must be loaded before entries can be set; loading from null initialises it
        // empty, and skipping this makes setKeyEntry throw KeyStoreException.
        result.load(null, null);
        result.setKeyEntry(alias, keyPair.getPrivate(), password, new Certificate[] {  cert });
        return result;
    }

    /**
     * Re-reads the key's X.509 encoding as a SubjectPublicKeyInfo and lets Bouncy Castle hash its
     * key bits into the identifier. The same key therefore always yields the same identifier. An
     * encoding that is not an ASN.1 sequence fails the cast.
     */
    private static SubjectKeyIdentifier createSubjectKeyIdentifier(Key key) throws IOException {
        ByteArrayInputStream bIn = new ByteArrayInputStream(key.getEncoded());
        ASN1InputStream is = null;
        try {
            is = new ASN1InputStream(bIn);
            ASN1Sequence seq = (ASN1Sequence) is.readObject();
            SubjectPublicKeyInfo info = SubjectPublicKeyInfo.getInstance(seq);
            return new BcX509ExtensionUtils().createSubjectKeyIdentifier(info);
        }
        finally {
            is.close();
        }
    }

    /**
     * Each call draws from a SecureRandom, so serials are neither predictable from the clock nor
     * repeated within the same millisecond. The mask keeps only the low 48 bits, so the result
     * lies in 0..2^48−1 (at most 281474976710655) and the BigInteger serial is never negative;
     * zero is possible.
     */
    private static long initRandomSerial() {
        Random rnd = new SecureRandom();
        // The serials are 48 bits long, which means we need a 48 bit
        // random integer.
        // Random 64 bit integer: (long)rnd.nextInt() << 32 | rnd.nextInt()
        // Random 48 bit integer: 64 bit MINUS 2 x 8 bits
        long sl = ((long)rnd.nextInt()) << 32 | (rnd.nextInt() & 0xFFFFFFFFL);
        // Set the 2 most significant bytes to 0 to make sure we have a positive 48 bit integer.
        sl &= 0x0000FFFFFFFFFFFFL;
        return sl;
    }

    /**
     * Writes the key, certificate or request as PEM text. Closing the PEM writer also closes w, so
     * the caller cannot write to it afterwards.
     */
    public static void writeObject(Object object, Writer w) throws FileNotFoundException, IOException {
        JcaPEMWriter writer = new JcaPEMWriter(w);
        try {
            writer.writeObject(object);
        }
        finally {
            writer.close();
        }
    }

    /**
     * The request is signed with the pair's own private key, which shows that the requester holds
     * it; no provider is set, so the default signer for the algorithm is used.
     */
    public static PKCS10CertificationRequest createCertificationRequest(KeyPair kp,
            X500Name subject) throws OperatorCreationException {
        ContentSigner signGen = new JcaContentSignerBuilder(SIGNATURE_ALGORITHM).build(kp.getPrivate());
        PKCS10CertificationRequestBuilder builder = new JcaPKCS10CertificationRequestBuilder(subject, kp.getPublic());
        return builder.build(signGen);
    }

    /**
     * Issues an end-entity certificate for the request's subject and public key. The issuer name
     * comes from caCert's subject, and caKey signs it.
     */
    public static X509Certificate signCertificate(PKCS10CertificationRequest pkcs10CertReq,
            Certificate caCert, PrivateKey caKey)
            throws IOException, InvalidKeySpecException, NoSuchAlgorithmException, OperatorCreationException,
            CertificateException, InvalidKeyException, NoSuchProviderException, SignatureException {
        BigInteger serial = BigInteger.valueOf(initRandomSerial());
        SubjectPublicKeyInfo pkInfo = pkcs10CertReq.getSubjectPublicKeyInfo();
        // Only RSA requests are handled; a request carrying any other key type fails this cast
        // with ClassCastException.
        RSAKeyParameters rsa = (RSAKeyParameters)PublicKeyFactory.createKey(pkInfo);
        // Rebuilds the key from its modulus and exponent as a JCA PublicKey, the type the JCA
        // certificate builder and the identifier helper take.
        RSAPublicKeySpec rsaSpec = new RSAPublicKeySpec(rsa.getModulus(), rsa.getExponent());
        KeyFactory kf = KeyFactory.getInstance(KEYGEN_ALGORITHM);
        PublicKey rsaPub = kf.generatePublic(rsaSpec);
        // create the certificate v3 builder with all necessary information
        X500Name issuer = new X509CertificateHolder(caCert.getEncoded()).getSubject();

        X509v3CertificateBuilder builder =
                new JcaX509v3CertificateBuilder(issuer,
                        serial, getNotBeforeDate(),
                        getNotAfterDate(), pkcs10CertReq.getSubject(),
                        rsaPub);
        builder.addExtension(Extension.subjectKeyIdentifier, false, createSubjectKeyIdentifier(rsaPub));
        // Non-critical basic constraints with CA set to false, so the issued certificate is not
        // meant to sign others.
        builder.addExtension(Extension.basicConstraints, false, new BasicConstraints(false));
        X509Certificate cert = signCertificate(builder, caKey);
        // Both checks run before the certificate is returned. checkValidity throws if the current
        // time lies outside the window. verify throws SignatureException when caKey does not pair
        // with caCert's public key.
        cert.checkValidity(new Date());
        cert.verify(caCert.getPublicKey());
        return cert;
    }

    /**
     * Signs the built certificate body with SHA-256 and RSA through BC and converts the result to
     * a JCA X509Certificate; the signing key must be RSA to match the algorithm.
     */
    private static X509Certificate signCertificate(X509v3CertificateBuilder certificateBuilder,
            PrivateKey signedWithPrivateKey) throws OperatorCreationException, CertificateException {
        ContentSigner signer = new JcaContentSignerBuilder(SIGNATURE_ALGORITHM).setProvider(PROVIDER_NAME).
                build(signedWithPrivateKey);
        return new JcaX509CertificateConverter().setProvider(PROVIDER_NAME).getCertificate(certificateBuilder.build(signer));
    }

    /**
     * Only the common name varies. The other five attributes are fixed, and the RDNs keep the
     * order added: C, ST, L, O, OU, CN.
     */
    public static X500Name getX500Name(String commonName) {
        String countryName = "US";
        String state = "Texas";
        String localityName = "Houston";
        String organization = "Example Corp";
        String organizationalUnitName = "TrueSight Capacity Optimization";
        X500NameBuilder nameBuilder = new X500NameBuilder(BCStyle.INSTANCE);
        nameBuilder.addRDN(BCStyle.C, countryName);
        nameBuilder.addRDN(BCStyle.ST, state);
        nameBuilder.addRDN(BCStyle.L, localityName);
        nameBuilder.addRDN(BCStyle.O, organization);
        nameBuilder.addRDN(BCStyle.OU, organizationalUnitName);
        nameBuilder.addRDN(BCStyle.CN, commonName);
        return nameBuilder.build();
    }

    /**
     * Uses the default time zone. Example: at 10:42 on the 15th of March of year Y, truncAtDate
     * gives the 1st of March of Y at 00:00:00.000, and this returns that instant in year Y−1.
     */
    private static Date getNotBeforeDate() {
        Calendar c = Calendar.getInstance();
        c = truncAtDate(c);
        c.add(Calendar.YEAR, -1);
        return c.getTime();
    }

    /**
     * Same truncation, one hundred years ahead: the example above gives the 1st of March of Y+100
     * at midnight.
     */
    private static Date getNotAfterDate() {
        Calendar c = Calendar.getInstance();
        c = truncAtDate(c);
        c.add(Calendar.YEAR, 100);
        return c.getTime();
    }

    /**
     * Mutates and returns the same Calendar, moving it to local midnight on day 1 of its current
     * month while keeping the year and month.
     */
    private static Calendar truncAtDate(Calendar c) {
        c.set(Calendar.DATE, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /**
     * Generates Diffie-Hellman domain parameters whose prime has size bits and returns their ASN.1
     * encoding, using the default provider.
     */
    public static byte[] generatetDHParams(int size) throws IOException, NoSuchAlgorithmException {
        AlgorithmParameterGenerator paramGen = AlgorithmParameterGenerator.getInstance(DH_PARAMETER_GENERATOR);
        paramGen.init(size, new SecureRandom());
        AlgorithmParameters params = paramGen.generateParameters();
        return params.getEncoded();
    }

    /**
     * Opens both files before parsing either, so a missing key or certificate file throws
     * FileNotFoundException before the store gets any entry. The alias is the enum constant's
     * name, the password guards the entry, and the store is only held in memory.
     */
    public static KeyStore getKeyStore(EncryptionResourcesLocator.EncryptionResourceGroup encryptionResourceGroup, char[] password)
            throws FileNotFoundException, IOException, CertificateException, KeyStoreException, NoSuchAlgorithmException {
        KeyStore keyStore = KeyStore.getInstance(KEYSTORE_TYPE_PKCS12);
        keyStore.load(null, null);
        try (Reader pkreader = new FileReader(encryptionResourceGroup.getPrivateKey().getPath());) {
            try (Reader certreader = new FileReader(encryptionResourceGroup.getCertificate().getPath())) {
                Key privateKey = readPrivateKey(pkreader);
                Certificate cert = readCertificate(certreader);
                keyStore.setKeyEntry(encryptionResourceGroup.name(), privateKey, password, new Certificate[] { cert });
            }
        }
        return keyStore;
    }

    /**
     * Reads only the first PEM object. If it is not a certificate, or the stream holds none, the
     * method returns null instead of throwing. Closing the parser also closes certreader.
     */
    public static Certificate readCertificate(Reader certreader) throws IOException, CertificateException {
        Certificate cert = null;
        try (PEMParser parser = new PEMParser(certreader)) {
            Object o=parser.readObject();
            if (o instanceof X509CertificateHolder) {
                X509CertificateHolder certificateHolder = (X509CertificateHolder) o;
                cert = new JcaX509CertificateConverter().getCertificate(certificateHolder);
            }
        }
        return cert;
    }

    /**
     * Expects the first PEM object to be an unencrypted key pair, such as a traditional RSA
     * private key block. A PKCS#8 or encrypted block parses to another type and the cast throws
     * ClassCastException. An empty stream yields null and then a NullPointerException.
     */
    public static PrivateKey readPrivateKey(Reader reader) throws IOException, PEMException, FileNotFoundException {
        PrivateKey privateKey = null;
        try (PEMParser pemParser = new PEMParser(reader)) {
            JcaPEMKeyConverter converter = new JcaPEMKeyConverter();

            Object object = pemParser.readObject();
            PEMKeyPair keypair = (PEMKeyPair) object;
            privateKey = converter.getPrivateKey(keypair.getPrivateKeyInfo());
        }
        return privateKey;
    }

    /**
     * Creates a fresh PKCS12 store holding one trusted-certificate entry, writes it to out with
     * password as the integrity password, and returns the same store.
     */
    public static KeyStore saveAsPKCS12Trustore(String alias,
            Certificate cert, char[] password, OutputStream out) throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException {
        KeyStore ks = KeyStore.getInstance(KEYSTORE_TYPE_PKCS12);
        ks.load(null, null);
        ks.setCertificateEntry(alias,cert);
        ks.store(out, password);
        return ks;
    }

    /**
     * Like the trust store variant, but the one entry is a private key with its chain, and the
     * same password protects both the entry and the written store.
     */
    public static KeyStore saveAsPKCS12KeyStore(String alias,
            PrivateKey pKey,  char[] password, Certificate[]chain, OutputStream out) throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException {
        KeyStore ks = KeyStore.getInstance(KEYSTORE_TYPE_PKCS12);
        ks.load(null, null);
        ks.setKeyEntry(alias,pKey,password,chain);
        ks.store(out,password);
        return ks;
    }

    /**
     * Reads the PEM certificate at certPath and hands it to saveAsPKCS12Trustore; the file reader
     * closes only after the store has been written.
     */
    public static KeyStore convertToTrustStore(String alias, String certPath, char[] password, OutputStream out) throws CertificateException, IOException, KeyStoreException, NoSuchAlgorithmException {
        KeyStore res=null;
        try(Reader certReader=new FileReader(certPath)){
            Certificate cert=readCertificate(certReader);
            res=saveAsPKCS12Trustore(alias,cert,password,out);
        }
        return res;
    }

    /**
     * Reads the key and the certificate from separate PEM files into a one-entry PKCS12 key store
     * whose chain is just that certificate.
     */
    public static KeyStore convertToKeyStore(String alias, String pKeyPath, String certPath, char[] password, OutputStream out) throws CertificateException, IOException, KeyStoreException, NoSuchAlgorithmException {
        KeyStore res=null;
        try(Reader pkeyReader=new FileReader(pKeyPath)){
            try(Reader certReader=new FileReader(certPath)){
              PrivateKey pKey=readPrivateKey(pkeyReader);
                    Certificate cert=readCertificate(certReader);
                    res=saveAsPKCS12KeyStore(alias,pKey,password,new Certificate[]{cert},out);
                }
            }
        return res;
    }

}
