/*
 * Encrypts and decrypts password strings with a deployment key, and generates the key files,
 * certificates and PKCS12 stores laid out under a secure folder. A lazily created singleton finds
 * the common private key under a given installation folder or through the LOCALKEY_DIR, /tmp and
 * BCO_HOME fallbacks, and loads it on first use. It also loads a bundled classpath key that
 * decrypt falls back to. Static helpers build the secure/<role> paths, create a CA, sign role
 * certificates with it and convert the written files into stores. The main method runs either a
 * single encryption or full key generation from the command line.
 */
package com.zaldetra.cpit.util.crypto.bcoencoder;

import com.zaldetra.cpit.util.crypto.openssl.CertificateHelper;
import com.zaldetra.cpit.util.crypto.openssl.keys.DeploymentEncryptionKeys;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.Scanner;
import java.util.function.Function;
import java.util.logging.Logger;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openssl.PEMKeyPair;
import org.bouncycastle.openssl.PEMParser;
import org.bouncycastle.openssl.jcajce.JcaPEMKeyConverter;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;

public class BCOEncoder {

    /**
     * Provider name looked up in the JCA registry by loadCaKeyAndCert; the Bouncy Castle provider
     * is added only when no provider is registered under it.
     */
    private static final String BC_PROVIDER = "BC";

    private static final Logger LOG = Logger.getLogger(BCOEncoder.class.getName());

    public static final String CN_TSCO_SERVICE = "TSCO-SERVICE";
    public static final String CN_TSCO_AGENT = "TSCO-AGENT";
    public static final String CN_TSCO_CLIENT = "TSCO-CLIENT";
    public static final String CN_TSCO_CA = "TSCO-CA";
    /**
     * Printed before and after the encrypted value in non-silent CLI output, so the value stands
     * apart from the key folder message.
     */
    private static final String SEP = "-----------------------------------------------";
    /**
     * Password for the CA entry in the in-memory key store, used both when the root is created and
     * when its key is read back.
     */
    private static final char[] EMPTY_PASSWORD = "".toCharArray();
    private static final String ENVVARNAME_CMDLINE_OPTION = "-envvarname";
    private static final String SILENT_CMDLINE_OPTION = "-silent";
    private static final String GENKEYS_CMDLINE_OPTION = "-genkeys";
    /**
     * Key size passed to every key pair and root certificate generation in this class.
     */
    private static int KEY_SIZE = 2048;

    /**
     * Combined with a role prefix to form file names. For example, prefix "client" gives
     * client-private.key, client-public.key, client.crt and client-keystore.p12 inside the client
     * folder.
     */
    public static final String PRIVATE_KEY_SUFFIX = "-private.key";
    public static final String PUBLIC_KEY_SUFFIX = "-public.key";
    public static final String CRT_SUFFIX = ".crt";
    public static final String TRUSTSTORE_P12_SUFFIX = "-truststore.p12";
    public static final String KEYSTORE_P12_SUFFIX = "-keystore.p12";

    /**
     * Fallback base folder: keys are looked for under /tmp/secure when LOCALKEY_DIR is unset, and
     * key generation writes here when no existing output folder is given.
     */
    private static final String TMP_FOLDER = "/tmp";

    /**
     * Classpath resource, resolved relative to this class's package, holding the key that decrypt
     * uses when the current key fails or yields an empty result.
     */
    private static final String OLD_CERT="key.pem";

    /**
     * Single shared instance. Its creation and the loading of its keys both lock on SYNC.
     */
    private static BCOEncoder encoder = null;
    private static final Object SYNC = new Object();

    /**
     * Current key, loaded lazily by initKeyEncoder. getInstance resets it to null when switching
     * installation folder, so the next use reloads it from the new folder.
     */
    private DeploymentEncryptionKeys enckey;
    /**
     * Loaded from the classpath resource in the same step as enckey; only decrypt reads it.
     */
    private DeploymentEncryptionKeys oldenckey;
    private String installationFolder;
    /**
     * True when the instance was built by getInstanceFromEnvConfig. The key path then comes from
     * environment variables and installationFolder is ignored.
     */
    private boolean fromenv = false;
    /**
     * Static, so setSilent hides the key folder message for every caller, not just one instance.
     */
    private static boolean silent = false;

    /**
     * Returns the shared instance, creating it with the given folder on the first call. A later
     * call with a different non-null folder repoints the instance and clears enckey, so keys
     * reload from there. A null argument never changes it. An instance built in environment mode
     * has a null folder, so this returns it unchanged.
     */
    public static BCOEncoder getInstance(final String installationFolder) {
        // The second null test inside the lock stops two threads that both saw null from each
        // building an instance.
        if (encoder == null) {
            synchronized (SYNC) {
                if (encoder == null) {
                    encoder = new BCOEncoder(installationFolder);
                }
            }
        } else if (installationFolder != null && encoder.installationFolder != null
                && !encoder.installationFolder.equals(installationFolder)) {
            synchronized (SYNC) {
                if (installationFolder != null && encoder.installationFolder != null
                        && !encoder.installationFolder.equals(installationFolder)) {
                    encoder.installationFolder = installationFolder;
                    encoder.enckey = null;
                }
            }
        }
        return encoder;
    }

    /**
     * Creates the shared instance in environment mode if none exists. An instance already built by
     * getInstance is returned as is and keeps reading keys from its folder.
     */
    public static BCOEncoder getInstanceFromEnvConfig() {
        if (encoder == null) {
            synchronized (SYNC) {
                if (encoder == null) {
                    encoder = new BCOEncoder();
                }
            }
        }
        return encoder;
    }

    private BCOEncoder(final String installationFolder) {
        this.installationFolder = installationFolder;
    }

    private BCOEncoder() {
        this.fromenv = true;
    }

    /**
     * Accepts file names ending with the given suffix. For example, suffix ".crt" accepts "ca.crt"
     * but not "ca.crt.bak".
     */
    class FileListFilter implements FilenameFilter {
        private String suffix;
        public FileListFilter(String suffix) {
            this.suffix = suffix;
        }

        public boolean accept(File directory, String filename) {
            return filename.endsWith(this.suffix);
        }
    }

    /**
     * Resolves the common private key file in this order: the LOCALKEY_DIR folder as given,
     * holding common-private.key directly; then /tmp/secure/common if that folder exists; then
     * BCO_HOME/secure/common. For example, with only BCO_HOME=/opt/bco/ set, the trailing
     * separator is trimmed and the result is /opt/bco/secure/common/common-private.key. useLogger
     * chooses the logger or standard output for the message.
     */
    private static String getPrivateKeyFromEnvVar(final boolean useLogger) {
        String localcertdir = System.getenv("LOCALKEY_DIR");

        if (isEmpty(localcertdir)) {
            String tmpfilepath = getCommonKeysPath(TMP_FOLDER);
            if (!new File(tmpfilepath).exists()) {
                localcertdir = System.getenv("BCO_HOME");
                if (isEmpty(localcertdir)) {
                    if (useLogger) {
                        throw new IllegalStateException("It is not possible to get encryption keys from any location. Please check encryption keys availability in TSCO installation folder or /tmp/secure folder.");
                    }
                } else {
                    if (localcertdir.endsWith(File.separator)) {
                        localcertdir = localcertdir.substring(0, localcertdir.length() -1);
                    }
                    localcertdir = getCommonKeysPath(localcertdir);
                }
            } else {
                localcertdir = tmpfilepath;
            }
        }
        // Names the chosen folder, as a logger warning or on standard output; setSilent(true)
        // suppresses it completely.
        if(!BCOEncoder.silent) {
            String msg = "Using encryption keys stored in folder: " + localcertdir + ".";
            if (useLogger) {
                LOG.warning(msg);
            } else {
                System.out.println(msg);
            }
        }
        return localcertdir + File.separator + "common" + BCOEncoder.PRIVATE_KEY_SUFFIX;
    }

    private static boolean isEmpty(String value) {
        return (value == null || value.isEmpty());
    }

    /**
     * Path of the installation's common private key, read by initKeyEncoder outside environment
     * mode. For example, "/opt/bco" becomes /opt/bco/secure/common/common-private.key when the
     * separator is "/".
     */
    public static String getCommonPrivateKeyPath(String baseInstallationDir) {
        baseInstallationDir = checkSeparator(baseInstallationDir);
        return baseInstallationDir
                + "secure" + File.separator
                + "common" + File.separator
                + "common" + BCOEncoder.PRIVATE_KEY_SUFFIX;
    }

    /**
     * Common keys folder, also the output folder key generation passes to generateEncryptionKeys.
     */
    public static String getCommonKeysPath(String baseInstallationDir) {
        baseInstallationDir = checkSeparator(baseInstallationDir);
        return baseInstallationDir + "secure"
                        + File.separator + "common";
    }

    public static String getCAKeysPath(String baseInstallationDir) {
        baseInstallationDir = checkSeparator(baseInstallationDir);
        return baseInstallationDir + "secure" + File.separator
                + "ca";
    }

    /**
     * Appends the platform separator only when it is missing, so "/opt/bco" and "/opt/bco/" both
     * give "/opt/bco/". A null path is returned unchanged.
     */
    private static String checkSeparator(String path) {
        if(path != null && !path.endsWith(File.separator)) {
            path = path + File.separator;
        }
        return path;
    }

    public static String getClientKeysPath(String baseInstallationDir) {
        baseInstallationDir = checkSeparator(baseInstallationDir);
        return baseInstallationDir
                        + "secure" + File.separator + "client";
    }

    public static String getAgentKeysPath(String baseInstallationDir) {
        baseInstallationDir = checkSeparator(baseInstallationDir);
        return baseInstallationDir
                        + "secure" + File.separator + "agent";
    }

    public static String getServiceKeysPath(String baseInstallationDir) {
        baseInstallationDir = checkSeparator(baseInstallationDir);
        return baseInstallationDir
                        + "secure" + File.separator + "service";
    }

    /**
     * Loads both keys once under SYNC: first the current key, from the installation folder or the
     * environment-derived path, then the fallback key from the classpath resource. If loading the
     * current key throws, enckey stays null and the exception reaches the caller.
     */
    private DeploymentEncryptionKeys initKeyEncoder(final boolean useLogger) {
        if (enckey == null) {
            synchronized (SYNC) {
                if (enckey == null) {
                    if (!fromenv) {
                        enckey = DeploymentEncryptionKeys.getNewInstance(new File(BCOEncoder.getCommonPrivateKeyPath(installationFolder)));
                    } else {
                        enckey = DeploymentEncryptionKeys.getNewInstance(new File(BCOEncoder.getPrivateKeyFromEnvVar(useLogger)));
                    }
                    oldenckey = DeploymentEncryptionKeys.getNewInstance(BCOEncoder.class.getResourceAsStream(OLD_CERT));
                }
            }
        }
        return enckey;
    }

    /**
     * To be used in Proxy
     */
    public String encrypt(final String password) {
        return encrypt(password, true);
    }

    /**
     * Returns null or empty input unchanged. Returns null when anything fails, such as a missing
     * key file, because every exception is only logged here. useLogger is passed on to key lookup,
     * so the CLI gets console messages.
     */
    private String encrypt(final String password, final boolean useLogger) {
        if (isEmpty(password)) {
            return password;
        }

        String encryptedPassword = null;
        try {
            initKeyEncoder(useLogger);
            encryptedPassword = enckey.encryptSystemPassword(password);
        } catch (final Exception ex) {
            LOG.warning(ex.getMessage() + ex.getStackTrace());
        }
        return encryptedPassword;
    }

    /**
     * To be used when retrieving secret
     */
    public String decrypt(final String encryptedPassword) {
        // Tries the current key first and falls back to the bundled key when it throws or returns
        // null or empty. The last attempt's result is returned, or null if both fail. Warnings are
        // logged only when the fallback also throws, so a value that only the bundled key can
        // decrypt leaves no log. Empty input is returned unchanged.
        if (isEmpty(encryptedPassword)) {
            return encryptedPassword;
        }
        String password = null;
        boolean decripted=true;

        Exception firstException=null;
        Exception secondException=null;
        try {
            initKeyEncoder(true);
            password = enckey.decryptSystemPassword(encryptedPassword);
        } catch (final Exception ex) {
            // maybe it was encrypted with the old certificate
            decripted=false;
            firstException=ex;
        }

        // An empty result from the current key is treated like a failure and also triggers the
        // fallback.
        if (!decripted || isEmpty(password) ) {
            try {
                password = oldenckey.decryptSystemPassword(encryptedPassword);
            } catch (final Exception ex) {
                secondException = ex;
            }
        }

        if (secondException != null) {
            if(firstException!=null) {
                LOG.warning(firstException.getMessage() + firstException.getStackTrace());
            }

            LOG.warning(secondException.getMessage() + secondException.getStackTrace());
        }

        return password;
    }

    /**
     * Generates a key pair and writes it as common-private.key and common-public.key under
     * destinationPath through CertificateHelper.writeObject, creating the folder if needed. An
     * existing file with either name raises IllegalStateException and is not overwritten.
     */
    public static void generateEncryptionKeys(String destinationPath) throws NoSuchAlgorithmException, NoSuchProviderException, IOException {
        final KeyPair clientKeyPair = CertificateHelper.generateKeyPair(KEY_SIZE);
        final PrivateKey privatekey = clientKeyPair.getPrivate();
        final PublicKey publickey = clientKeyPair.getPublic();

        final File destPath = new File(destinationPath);
        if(!destPath.exists()) {
            destPath.mkdirs();
        }

        File key =  new File(destinationPath + File.separator + "common" + BCOEncoder.PRIVATE_KEY_SUFFIX);
        if(key.exists()) {
            throw new IllegalStateException(key.getAbsolutePath()+" key is already present!");
        }
        CertificateHelper.writeObject(privatekey, new OutputStreamWriter(new FileOutputStream(key)));

        key =  new File(destinationPath + File.separator + "common" + BCOEncoder.PUBLIC_KEY_SUFFIX);
        if(key.exists()) {
            throw new IllegalStateException(key.getAbsolutePath()+" key is already present!");
        }
        CertificateHelper.writeObject(publickey, new OutputStreamWriter(new FileOutputStream(key)));

    }

    /**
     * Creates a root certificate with common name "TSCO-CA: Inter-component communication" in an
     * in-memory key store under alias TSCO-CA. It writes ca-public.key, ca-private.key and ca.crt
     * to destinationPath, then builds ca-truststore.p12. If the stored entry is not a private key,
     * nothing is written and the returned CAEncInfo holds nulls.
     */
    public static CAEncInfo generateCaKeyAndCert(String destinationPath)
            throws NoSuchAlgorithmException, NoSuchProviderException, IOException, Exception {

        String commonName = BCOEncoder.CN_TSCO_CA + ": Inter-component communication";
        final File destPathFolderF = new File(destinationPath);
        if(!destPathFolderF.exists()) {
            destPathFolderF.mkdirs();
        }

        //create root certificate
        final X500Name caSubject = CertificateHelper.getX500Name(commonName);
        KeyStore caKst = CertificateHelper.createRootCertificate(KEY_SIZE, caSubject, BCOEncoder.CN_TSCO_CA, EMPTY_PASSWORD);

        //extract ca key
        Key caEntry = caKst.getKey(BCOEncoder.CN_TSCO_CA, EMPTY_PASSWORD);
        PrivateKey caKey = null;
        Certificate caCert = null;
        if (caEntry instanceof PrivateKey) {
            caKey = (PrivateKey) caEntry;
            caCert = caKst.getCertificate(BCOEncoder.CN_TSCO_CA);

            // extract ca public key from cert
            PublicKey caPubKey = caCert.getPublicKey();

            //save public Key & private key
            CertificateHelper.writeObject(caPubKey, new OutputStreamWriter(new FileOutputStream(destinationPath + File.separator + "ca" + BCOEncoder.PUBLIC_KEY_SUFFIX)));
            CertificateHelper.writeObject(caKey,new OutputStreamWriter(new FileOutputStream(destinationPath + File.separator + "ca" + BCOEncoder.PRIVATE_KEY_SUFFIX)));

            //save certificate
            CertificateHelper.writeObject(caCert, new OutputStreamWriter(new FileOutputStream(destinationPath + File.separator + "ca" + BCOEncoder.CRT_SUFFIX)));

            // Prefix "ca" yields only a trust store, and an existing one is kept.
            BCOEncoder.generateRequiredPKCS12Stores(destinationPath, "ca");
        }
        return new CAEncInfo(caKey, caCert);
    }

    /**
     * Reads an existing CA back from ca-private.key and ca.crt, so role certificates can be signed
     * without creating a new CA. The key file must parse to a key pair, or the cast throws
     * ClassCastException. A certificate file that parses to anything else leaves the certificate
     * null. Also creates ca-truststore.p12 if that file is missing.
     */
    public static CAEncInfo loadCaKeyAndCert(String destinationPath) throws IOException, CertificateException, KeyStoreException, NoSuchAlgorithmException {
        if (Security.getProvider(BC_PROVIDER) == null) {
            Security.addProvider(new BouncyCastleProvider());
        }

        PrivateKey privateKey = null;
        Certificate cert = null;

        try(PEMParser pemParser = new PEMParser(new InputStreamReader(new FileInputStream(destinationPath + File.separator + "ca" + BCOEncoder.PRIVATE_KEY_SUFFIX)));) {
            final JcaPEMKeyConverter converter = new JcaPEMKeyConverter();
            final Object pemObject = pemParser.readObject();
            final PEMKeyPair keypair = (PEMKeyPair) pemObject;
            privateKey = converter.getPrivateKey(keypair.getPrivateKeyInfo());
        }

        try(PEMParser parser = new PEMParser(new InputStreamReader(new FileInputStream(destinationPath + File.separator + "ca" + BCOEncoder.CRT_SUFFIX)));){

            final Object parsed = parser.readObject();
            if (parsed instanceof X509CertificateHolder) {
                X509CertificateHolder certificateHolder = (X509CertificateHolder) parsed;
                cert = new JcaX509CertificateConverter().getCertificate(certificateHolder);
            }
        }

        BCOEncoder.generateRequiredPKCS12Stores(destinationPath, "ca");

        return new CAEncInfo(privateKey, cert);
    }

    /**
     * Returns the current key, loading it in logger mode on first use, so a failed key lookup
     * surfaces here as an exception.
     */
    public DeploymentEncryptionKeys getDeploymentEncryptionKeys() {
        if (enckey == null) {
            initKeyEncoder(true);
        }

        return enckey;
    }

    /**
     * Generates a key pair, wraps it in a certification request with the given common name and has
     * the CA sign it. It writes <prefix>-public.key, <prefix>-private.key and <prefix>.crt to
     * destinationPath, then builds the stores the prefix needs. The folder is created before the
     * argument checks, so a rejected call can still leave an empty folder. Existing files with
     * these names are overwritten.
     */
    public static void generateClientKeyAndCert(String destinationPath, CAEncInfo caEncInfo, String commonName,
            String keyFileNamePrefix)
            throws NoSuchAlgorithmException, NoSuchProviderException, IOException, Exception {

        final File destPathFolderF = new File(destinationPath);
        if(!destPathFolderF.exists()) {
            destPathFolderF.mkdirs();
        }

        if(keyFileNamePrefix == null) {
            throw new IllegalStateException("Missing key type! Aborting...");
        }

        if (caEncInfo == null) {
            throw new IllegalStateException("No CA keys and cert! Aborting...");
        }

        // generate CSR and keys
        final KeyPair clientKeyPair = CertificateHelper.generateKeyPair(KEY_SIZE);
        final X500Name subject = CertificateHelper.getX500Name(commonName);
        final PKCS10CertificationRequest req = CertificateHelper.createCertificationRequest(clientKeyPair, subject);

        // sign the request using the CA key and certificate
        Certificate clCert = CertificateHelper.signCertificate(req, caEncInfo.getCaCert(), caEncInfo.getCaKey());
        PublicKey clPubKey = clCert.getPublicKey();
        PrivateKey clKey = clientKeyPair.getPrivate();

        // save generated files to the destination folder
        final String publicKeyPath = destinationPath + File.separator + keyFileNamePrefix + PUBLIC_KEY_SUFFIX;
        CertificateHelper.writeObject(clPubKey, new OutputStreamWriter(new FileOutputStream(publicKeyPath)));

        final String privateKeyPath = destinationPath + File.separator + keyFileNamePrefix + PRIVATE_KEY_SUFFIX;
        CertificateHelper.writeObject(clKey, new OutputStreamWriter(new FileOutputStream(privateKeyPath)));

        final String crtPath = destinationPath + File.separator + keyFileNamePrefix + CRT_SUFFIX;
        CertificateHelper.writeObject(clCert, new OutputStreamWriter(new FileOutputStream(crtPath)));

        BCOEncoder.generateRequiredPKCS12Stores(destinationPath, keyFileNamePrefix);

    }

    /**
     * Chooses stores by prefix: "ca" gets a trust store, "client" a key store, "service" both, and
     * any other prefix, such as "agent", none. A trust store needs <prefix>.crt, and a key store
     * also needs <prefix>-private.key, already written in the same folder.
     */
    public static void generateRequiredPKCS12Stores(String destinationPath, String keyFileNamePrefix)
            throws CertificateException, KeyStoreException, NoSuchAlgorithmException, IOException {

        if(keyFileNamePrefix.equals("service") ||
                keyFileNamePrefix.equals("ca")) {
            //generate trust store
            BCOEncoder.generateTrustStore(destinationPath, keyFileNamePrefix);
        }

        if(keyFileNamePrefix.equals("service") ||
                keyFileNamePrefix.equals("client")) {
            //generate key store
            BCOEncoder.generateKeyStore(destinationPath, keyFileNamePrefix);
        }
    }

    /**
     * Builds <prefix>-truststore.p12 from <prefix>.crt with the shared store password. An existing
     * trust store is left untouched, so repeated loadCaKeyAndCert calls keep the same file.
     */
    private static void generateTrustStore(String destinationPath, String keyFileNamePrefix)
            throws CertificateException, KeyStoreException, NoSuchAlgorithmException, IOException {
        final String crtPath = destinationPath + File.separator + keyFileNamePrefix + CRT_SUFFIX;
        final String trustStorePath = destinationPath + File.separator + keyFileNamePrefix + TRUSTSTORE_P12_SUFFIX;

        final File trustStoreFile = new File(trustStorePath);
        if(trustStoreFile.exists()) {
            return;
        }
        CertificateHelper.convertToTrustStore(keyFileNamePrefix, crtPath, BCOConstants.JAVA_TRUST_KEY_STORE_PWD, new FileOutputStream(trustStorePath));
    }

    /**
     * Builds <prefix>-keystore.p12 from the private key and certificate with the shared store
     * password. Unlike the trust store, it is rewritten on every call.
     */
    private static void generateKeyStore(String destinationPath, String keyFileNamePrefix)
            throws CertificateException, KeyStoreException, NoSuchAlgorithmException, IOException {
        final String trustStorePath = destinationPath + File.separator + keyFileNamePrefix + KEYSTORE_P12_SUFFIX;
        final String privateKeyPath = destinationPath + File.separator + keyFileNamePrefix + PRIVATE_KEY_SUFFIX;
        final String crtPath = destinationPath + File.separator + keyFileNamePrefix + CRT_SUFFIX;

        CertificateHelper.convertToKeyStore(keyFileNamePrefix, privateKeyPath, crtPath, BCOConstants.JAVA_TRUST_KEY_STORE_PWD,
                new FileOutputStream(trustStorePath));
    }

    /**
     * True only when checkEnvFolder finds the ca, common and client folders, checked in that order
     * and stopping at the first missing one. main uses the result to choose between prompting for
     * a value and printing help.
     */
    private static Boolean checkSecureFolder() {
        if(checkEnvFolder(dir -> getCAKeysPath(dir))) {
            if(checkEnvFolder(dir -> getCommonKeysPath(dir))) {
                if (checkEnvFolder(dir -> getClientKeysPath(dir))) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    /**
     * With LOCALKEY_DIR unset, looks for the folder built by getPath under /tmp first, then under
     * BCO_HOME; finding either gives true.
     */
    private static Boolean checkEnvFolder(Function<String, String> getPath) {
        // checking first LOCALKEY_DIR
        if(isEmpty(System.getenv("LOCALKEY_DIR"))) {
            // checking then /tmp
            if (!new File(getPath.apply(TMP_FOLDER)).exists()) {
                // checking finally BCO_HOME+/secure
                if (!new File(getPath.apply(System.getenv("BCO_HOME"))).exists()) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * main calls this before encrypting, so -silent also hides the key folder message printed
     * during key lookup.
     */
    public static void setSilent(boolean set) {
        BCOEncoder.silent = set;
    }

    /**
     * This main method is invoked when this jar is used as executable.
     */
    public static void main(String[] args) {
        // "-genkeys", alone or with a folder, generates keys. "-envvarname VAR" encrypts the value
        // of environment variable VAR, and "-silent" as a third argument prints only the result.
        // Any other single argument is encrypted directly. Two arguments with any other first word
        // end in the usage message. With no arguments, missing secure folders print help and exit
        // with -1; otherwise one line is read from standard input.
        String input = null;
        String output = null;
        boolean generateKeys = false;
        boolean silent = false;

        if (args != null && args.length >= 1) {
            if(args.length == 1) {
                if(args[0] != null && args[0].equalsIgnoreCase(BCOEncoder.GENKEYS_CMDLINE_OPTION)) {
                    generateKeys = true;
                } else {
                    input = args[0];
                }
            } else if(args.length >= 2) {
                if(args[0].equalsIgnoreCase(BCOEncoder.ENVVARNAME_CMDLINE_OPTION)) {
                    String varname = args[1];
                    // An unset or empty variable leaves input null, which ends in the usage
                    // message instead of encrypting an empty string.
                    if(isNotEmpty(varname) && isNotEmpty(System.getenv(varname))) {
                        input = System.getenv(varname);
                    }
                    if (args.length > 2 && args[2].equalsIgnoreCase(BCOEncoder.SILENT_CMDLINE_OPTION)) {
                        silent = true;
                    }
                } else if(args[0].equalsIgnoreCase(BCOEncoder.GENKEYS_CMDLINE_OPTION)) {
                    generateKeys = true;
                    input = args[1];
                }
            }
        } else {
            if(!BCOEncoder.checkSecureFolder()) {
                System.out.println(BCOConstants.BCOENCODER_HELP_MESSAGE);
                System.exit(-1);
            }
            System.out.print("Please provide the string value to encrypt: ");
            try (Scanner in = new Scanner(System.in);) {
                input = in.nextLine();
            }
        }

        if (generateKeys) {
            BCOEncoder.generateKeysFromCLI(input);
        } else if (input != null && !input.isEmpty()) {

            // Environment mode: the key is resolved from LOCALKEY_DIR, /tmp or BCO_HOME as in
            // getPrivateKeyFromEnvVar.
            final BCOEncoder encoder = getInstanceFromEnvConfig();

            BCOEncoder.setSilent(silent);

            try {
                // useLogger false sends the key folder message to standard output. encrypt logs
                // its own failures and returns null, which is reported below.
                output = encoder.encrypt(input, false);
            } catch (Exception ex) {
                System.err.println("Exception occured while trying to encrypt password." + ex.getMessage());
                System.exit(-1);
            }

            if (output != null) {
                // In silent mode only the encrypted value is printed, with no blank line or
                // separators.
                if(!silent) {
                    System.out.println("");
                    System.out.println(SEP);
                }
                System.out.println(output);
                if(!silent) {
                    System.out.println(SEP);
                }
            } else {
                System.out.println("It is not possible to encrypt provided value. Please verify encryption keys availability.");
            }
        } else {
            System.out.println("Missing argument. Usage: BCOEncoder.sh | BCOEncoder.sh -envvarname <env_variable_name_with_pwd> | BCOEncoder.sh -genkeys /path/for/keys");
        }
    }

    private static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    /**
     * Creates the full key tree under the given folder, or under /tmp when the argument is empty
     * or names a folder that does not exist. The common keys come first, then the CA, whose
     * returned key and certificate sign the client, agent and service certificates, so the CA step
     * must come before them. Any exception stops the remaining steps and is reported on standard
     * error; files already written stay in place.
     */
    private static void generateKeysFromCLI(String input) {
        boolean locationok = false;

        File outputfolder;
        if (isNotEmpty(input)) {
            outputfolder = new File(input);

            if (outputfolder.exists()) {
                locationok = true;
            }
        }

        if(!locationok) {
            input = TMP_FOLDER;
        }

        try{
            if(!input.endsWith(File.separator)) {
                input = input + File.separator;
            }

            //check if secure folder in /tmp exists
            if(new File(getCommonKeysPath(TMP_FOLDER)).exists()) {
                System.err.println("The folder " + TMP_FOLDER + File.separator + "secure"
                        + " is already present! Aborting.");
                System.exit(0);
            }

            // generate common private
            BCOEncoder.generateEncryptionKeys(getCommonKeysPath(input));
            System.out.println("Keys generated at location: " + getCommonKeysPath(input));

            // create ca
            CAEncInfo encInfoForCA = BCOEncoder.generateCaKeyAndCert(getCAKeysPath(input));
            System.out.println("CA keys and certificate generated at location: " + getCAKeysPath(input));

            // create client cert
            BCOEncoder.generateClientKeyAndCert(getClientKeysPath(input), encInfoForCA, CN_TSCO_CLIENT, "client");
            System.out.println("Client keys and certificate generated at location: " + getClientKeysPath(input));

            //create agent cert
            BCOEncoder.generateClientKeyAndCert(getAgentKeysPath(input), encInfoForCA, CN_TSCO_AGENT, "agent");
            System.out.println("Agent keys and certificate generated at location: " + getAgentKeysPath(input));

            //create service cert
            BCOEncoder.generateClientKeyAndCert(getServiceKeysPath(input), encInfoForCA, CN_TSCO_SERVICE, "service");
            System.out.println("Service keys and certificate generated at location: " + getServiceKeysPath(input));

        }catch(Exception ex) {
            System.err.println("Error while generating key. Aborting. Error\n" + ex.getStackTrace());
        }
    }
}
