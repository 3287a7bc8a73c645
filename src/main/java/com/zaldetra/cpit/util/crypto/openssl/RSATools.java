package com.zaldetra.cpit.util.crypto.openssl;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.Signature;
import java.util.Base64;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openssl.PEMKeyPair;
import org.bouncycastle.openssl.PEMParser;
import org.bouncycastle.openssl.jcajce.JcaPEMKeyConverter;
import org.bouncycastle.openssl.jcajce.JcaPEMWriter;

/**
 * Contains useful operations for RSA encryption.
 * <p>
 * Uses SunJCE implementation for RSA/ECB/PKCS1Padding cipher.<br />
 * Uses BouncyCastle for keygen.
 * <p>
 * The RSATools is singleton.
 */
public class RSATools {

    // SunJCE RSA imposes 11 longer length limitation to data to be encrypted
    private static final int SUNJCE_PADDING = 11;

    /**
     * UTF-8 Preference for serialization.
     */
    public static final String ENCODING = "UTF-8";

    private static final String CRYPTO_RSA = "RSA";

    private static final String CRYPTO_RSA_PKCS1PADDING = "RSA/ECB/PKCS1Padding";
    private static final String SIGN_RSA_OPENSSL = "SHA256withRSA";

    private static final int KEYSIZE = 2048;

    private static final String PROVIDER_BOUNCY_CASTLE = "BC";
    private static final String PROVIDER_SUN_JCE = "SunJCE";

    private static final Pattern LINE_BREAK_CHARACTERS = Pattern.compile("[\n\r]");

    private static volatile RSATools instance;

    /**
     * Gets the instance of RSATools using singleton pattern.
     * 
     * @return The instance of RSATools.
     */
    public static RSATools getInstance() {
        // Double-checked creation. The constructor registers BouncyCastle, so every "BC" lookup in
        // the instance methods runs after registration.
        if (instance == null) {
            synchronized (RSATools.class) {
                if (instance == null) {
                    instance = new RSATools();
                }
            }
        }
        return instance;
    }

    private RSATools() {
        // This must run before any lookup by the "BC" provider name, or that lookup fails with
        // NoSuchProviderException. Adding a provider that is already installed is ignored.
        Security.addProvider(new BouncyCastleProvider());
    }

    /**
     * Generates regular RSA key pair using 2048 key length.
     * 
     * @return The RSA key pair.
     * 
     * @throws RSAException in case of failure (en/decryption, general
     *         exceptions)
     */
    public RSAKeyPair generateKeyPair() throws RSAException {
        try {
            final SecureRandom random = new SecureRandom();

            final KeyPairGenerator generator = KeyPairGenerator.getInstance(CRYPTO_RSA, PROVIDER_BOUNCY_CASTLE);
            generator.initialize(KEYSIZE, random);

            final KeyPair pair = generator.generateKeyPair();
            return new RSAKeyPair(pair);
        } catch (RuntimeException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new RSAException(ex);
        }
    }

    /**
     * Saves a private key to the provided output stream.
     * <p>
     * The stream is closed when writing is finished.
     * 
     * @param pair The key pair to store a private key from.
     * @param out The output stream to write to.
     * 
     * @throws IOException In case of a problem with output to the stream.
     */
    public void savePrivateKey(RSAKeyPair pair, OutputStream out) throws IOException {
        // Writing the whole pair gives the private key PEM that loadPrivateKey and loadKeyPair
        // read back as a PEMKeyPair. Closing the writer also closes out.
        final JcaPEMWriter writer = new JcaPEMWriter(new OutputStreamWriter(out, ENCODING));
        try {
            writer.writeObject(pair.getKeyPair());
        } finally {
            writer.close();
        }
    }

    /**
     * Saves a public key to the provided output stream.
     * <p>
     * The stream is closed when writing is finished.
     * 
     * @param pair The key pair to store a public key from.
     * @param out The output stream to write to.
     * 
     * @throws IOException In case of a problem with output to the stream.
     */
    public void savePublicKey(RSAKeyPair pair, OutputStream out) throws IOException {
        final JcaPEMWriter writer = new JcaPEMWriter(new OutputStreamWriter(out, ENCODING));
        // Writes only the public key, which loadPublicKey reads back as SubjectPublicKeyInfo.
        try {
            writer.writeObject(pair.getKeyPair().getPublic());
        } finally {
            writer.close();
        }
    }

    /**
     * Loads a private key from the provided input stream.
     * 
     * @param input An input stream from which to read.
     * 
     * @return The private key.
     * 
     * @throws IOException In case of a problem to access the stream or
     *         processing its content.
     */
    public RSAKey loadPrivateKey(InputStream input) throws IOException {
        final Reader reader = new InputStreamReader(input, ENCODING);
        final PEMParser pemParser = new PEMParser(reader);
        try {
            final JcaPEMKeyConverter converter = new JcaPEMKeyConverter().setProvider(PROVIDER_BOUNCY_CASTLE);
            // Only the first PEM object is read. An empty stream gives null and then a
            // NullPointerException; any other object type fails the cast with ClassCastException.
            final Object object = pemParser.readObject();
            final PEMKeyPair keypair = (PEMKeyPair) object;
            final Key privKey = converter.getPrivateKey(keypair.getPrivateKeyInfo());
            return new RSAKey(privKey);
        } finally {
            // Closing the parser and the reader also closes input, on success or failure.
            pemParser.close();
            reader.close();
        }

    }

    /**
     * Loads a public key from the provided input stream.
     * 
     * @param input An input stream from which to read.
     * 
     * @return The public key.
     * 
     * @throws IOException In case of a problem to access the stream or
     *         processing its content.
     */
    public RSAKey loadPublicKey(InputStream input) throws IOException {
        final Reader reader = new InputStreamReader(input, ENCODING);
        final PEMParser pemParser = new PEMParser(reader);
        try {
            final JcaPEMKeyConverter converter = new JcaPEMKeyConverter().setProvider(PROVIDER_BOUNCY_CASTLE);
            // A key pair PEM does not parse to SubjectPublicKeyInfo, so it fails the cast below.
            final Object object = pemParser.readObject();
            final SubjectPublicKeyInfo pubKeyInfo = (SubjectPublicKeyInfo) object;
            final Key pubKey = converter.getPublicKey(pubKeyInfo);
            return new RSAKey(pubKey);
        } finally {
            pemParser.close();
            reader.close();
        }
    }

    /**
     * Loads an RSA key pair from the provided input stream.
     * <p>
     * Note that the stream must contain not only the private key, but also the
     * public one.<br />
     * Otherwise use <code>loadPrivateKey</code> or <code>loadPublicKey</code> to
     * load only one key out of the pair.
     *
     * @param input An input stream from which to read.
     *
     * @return The RSA key pair.
     *
     * @throws IOException In case of a problem to access the stream or
     *         processing its content.
     */
    public RSAKeyPair loadKeyPair(InputStream input) throws IOException {
        final Reader reader = new InputStreamReader(input, ENCODING);
        final PEMParser pemParser = new PEMParser(reader);
        try {
            final JcaPEMKeyConverter converter = new JcaPEMKeyConverter().setProvider(PROVIDER_BOUNCY_CASTLE);
            final Object object = pemParser.readObject();
            // Needs a key pair PEM as written by savePrivateKey. A lone public key fails this
            // cast.
            final PEMKeyPair pemKeyPair = (PEMKeyPair) object;
            final KeyPair pair = converter.getKeyPair(pemKeyPair);
            return new RSAKeyPair(pair);
        } finally {
            pemParser.close();
            reader.close();
        }
    }

    /**
     * Encrypts the provided input.
     * <p>
     * Note that RSA has maximum data size it can encrypt per block, 11 bytes
     * less than the key length (in practice 256 byte/2048 bit RSA-key can
     * only handle 245 bytes per block); longer input is split into blocks.<br />
     * Please note the current padding specification in this method.
     *
     * @param input The input to encrypt.
     * @param key The key to use for encryption. Note that if its {@link RSAKey#isPublic()}
     *            returns true meaning that this is a public key, otherwise a
     *            private one. As required by RSA, en/decryption is done with
     *            different keys. Mixing up the keys yields invalid results.
     *
     * @return The encrypted data.
     *
     * @throws RSAException in case of failure (en/decryption, general
     *         exceptions)
     */
    public byte[] encrypt(byte[] input, RSAKey key) throws RSAException {
        // Same wrapping rule as generateKeyPair: RSAException and other runtime exceptions are
        // rethrown unchanged.
        try {
            return doEncrypt(input, key);
        } catch (RuntimeException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new RSAException(ex);
        }
    }

    public byte[] doEncrypt(byte[] input, RSAKey key) throws Exception {
        // A new cipher per call, so concurrent callers of the singleton share no cipher state.
        final Cipher cipher = Cipher.getInstance(CRYPTO_RSA_PKCS1PADDING, PROVIDER_SUN_JCE);
        cipher.init(Cipher.ENCRYPT_MODE, key.getKey(), new SecureRandom());

        // For RSA this is the modulus length, e.g. 256 bytes for a 2048-bit key, whatever
        // input.length is.
        final int encSize = cipher.getOutputSize(input.length);
        int blockSize = cipher.getBlockSize();
        if (blockSize == 0) { // RSA
            // Leaves room for PKCS#1 v1.5 padding, which takes at least 11 bytes per block.
            blockSize = encSize - SUNJCE_PADDING;
        }
        if (input.length > blockSize) {
            // Example: 600 bytes with 245-byte blocks gives 3 blocks and a 768-byte result, and
            // the last block carries 110 bytes.
            final int blocks = (int) Math.ceil((double) input.length / blockSize);
            final byte[] ret = new byte[encSize * blocks];
            for (int i = 0; i < blocks; i++) {
                final int size = Math.min(blockSize, input.length - blockSize * i);
                // doFinal returns the cipher to its initialised state, so the same cipher encrypts
                // every block. Each ciphertext block fills exactly encSize bytes at offset encSize
                // * i.
                cipher.doFinal(input, i * blockSize, size, ret, encSize * i);
            }
            return ret;
        } else {
            // Input of at most one block, including empty input, gives a single ciphertext of
            // encSize bytes.
            return cipher.doFinal(input);
        }
    }

    /**
     * Decrypts the provided input.
     *
     * @param input The input to decrypt.
     * @param key The key to use for decryption. Note that if its {@link RSAKey#isPublic()}
     *            returns true meaning that this is a public key, otherwise a
     *            private one. As required by RSA, en/decryption is done with
     *            different keys. Mixing up the keys yields invalid results.
     *
     * @return The decrypted data.
     *
     * @throws RSAException in case of failure (en/decryption, general
     *         exceptions)
     */
    public byte[] decrypt(byte[] input, RSAKey key) throws RSAException {
        try {
            return doDecrypt(input, key);
        } catch (RuntimeException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new RSAException(ex);
        }
    }

    private byte[] doDecrypt(byte[] input, RSAKey key) throws Exception {
        final Cipher cipher = Cipher.getInstance(CRYPTO_RSA_PKCS1PADDING, PROVIDER_SUN_JCE);
        cipher.init(Cipher.DECRYPT_MODE, key.getKey());

        final int decSize = cipher.getOutputSize(input.length);
        int blockSize = cipher.getBlockSize();
        if (blockSize == 0) { // RSA
            // Ciphertext blocks are a full modulus long, e.g. 256 bytes, so the block size equals
            // the output size.
            blockSize = decSize;
        }
        // input.length must be a whole multiple of blockSize. A shorter tail makes the last
        // doFinal read past the array, and that unchecked exception passes through decrypt
        // unwrapped.
        if (input.length > blockSize) {
            final int blocks = (int) Math.ceil((double) input.length / blockSize);
            // Each plaintext block is shorter than its ciphertext, so input.length bytes are
            // always enough; e.g. 768 bytes in gives at most 735 out.
            final byte[] decodeBuffer = new byte[input.length];
            int retSize = 0;
            for (int i = 0; i < blocks; i++) {
                // Each block's plaintext is appended right after the previous one. The return
                // value is its actual length, which then sizes the trimmed result.
                retSize += cipher.doFinal(input, i * blockSize, blockSize,
                        decodeBuffer, retSize);
            }
            final byte[] ret = new byte[retSize];
            System.arraycopy(decodeBuffer, 0, ret, 0, retSize);
            return ret;
        } else {
            return cipher.doFinal(input);
        }
    }

    /**
     * Encrypts the provided text input.
     * <p>
     * Note that RSA has maximum data size it can encrypt per block, 11 bytes
     * less than the key length (in practice 256 byte/2048 bit RSA-key can
     * only handle 245 bytes per block); longer input is split into blocks.
     *
     * @param input The input to encrypt.
     * @param key The key to use for encryption. Note that this method doesn't
     *            delegate check {@link RSAKey#isPublic()} or not, it just uses
     *            the key. As required by RSA, en/decryption is done with
     *            different keys. The required encryption key here is a public
     *            one, thus it has to be provided. Mixing up the keys yields
     *            invalid results.
     *
     * @return The encrypted data.
     *
     * @throws RSAException in case of failure (en/decryption, general
     *         exceptions)
     */
    public String encryptToBase64(String input, RSAKey key) throws RSAException {
        try {
            // Text is encoded as UTF-8; decryptFromBase64 decodes with the same charset.
            final byte[] bytes = input.getBytes(ENCODING);
            final byte[] encrypted = doEncrypt(bytes, key);
            return toBase64(encrypted);
        } catch (RuntimeException ex) {
            throw ex;
        } catch (Exception ex) {
            // The exception message contains the plaintext input and the kind of key used.
            throw new RSAException(key, input, ex);
        }
    }

    /**
     * Decrypts the provided input.
     *
     * @param base64Encrypted The base64 encoded input to decrypt.
     * @param key The key to use for decryption. Note that this method doesn't
     *            delegate check {@link RSAKey#isPublic()} or not, it just uses
     *            the key. As required by RSA, en/decryption is done with
     *            different keys. The required decryption key here is a private
     *            one, thus it has to be provided. Mixing up the keys yields
     *            invalid results.
     *
     * @return The decrypted data.
     *
     * @throws RSAException in case of failure (en/decryption, general
     *         exceptions)
     */
    public String decryptFromBase64(String base64Encrypted, RSAKey key) throws RSAException {
        try {
            // Malformed base64 throws IllegalArgumentException, which passes through unwrapped
            // rather than as RSAException.
            final byte[] bytes = fromBase64(base64Encrypted);
            final byte[] decrypted = doDecrypt(bytes, key);
            return new String(decrypted, ENCODING);
        } catch (RuntimeException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new RSAException(key, base64Encrypted, ex);
        }
    }

    /**
     * Decrypts the provided input.
     *
     * @param base64Encrypted The base64 encoded input to decrypt.
     * @param key The key to use for decryption. Note that this method doesn't
     *            delegate check {@link RSAKey#isPublic()} or not, it just uses
     *            the key. As required by RSA, en/decryption is done with
     *            different keys. The required decryption key here is a private
     *            one, thus it has to be provided. Mixing up the keys yields
     *            invalid results.
     *
     * @return The resulting data.
     *
     * @throws RSAException in case of failure (en/decryption, general
     *         exceptions)
     */
    public byte[] decryptFromBase64AsByteArray(String base64Encrypted, RSAKey key) throws RSAException {
        try {
            final byte[] bytes = fromBase64(base64Encrypted);
            // Same failure handling as decryptFromBase64, but the bytes are returned without
            // charset decoding.
            return doDecrypt(bytes, key);
        } catch (RuntimeException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new RSAException(key, base64Encrypted, ex);
        }
    }

    /**
     * Generates the signature for the provided input.
     * <p>
     * Signature is generated by SHA256withRSA.
     *
     * @param input The input to sign.
     * @param key The key to use for signing it. Note that this method performs
     *            security check for {@link RSAKey#isPublic()} to be false,
     *            meaning that a private key is required.
     *
     * @return The signed data.
     *
     * @throws IllegalArgumentException If public key is provided instead of
     *            private one.
     * @throws RSAException in case of failure (general
     *         exceptions)
     */
    public byte[] sign(byte[] input, RSAKey key) throws RSAException {
        // The key-kind check sits outside the try, so its IllegalArgumentException is never
        // wrapped.
        if (key.isPublic()) {
            throw new IllegalArgumentException("Need private key, found public one.");
        }
        try {
            // No provider is named, so the first installed provider that offers SHA256withRSA is
            // used.
            final Signature signature = Signature.getInstance(SIGN_RSA_OPENSSL);
            signature.initSign((PrivateKey) key.getKey(), new SecureRandom());
            signature.update(input);
            return signature.sign();
        } catch (RuntimeException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new RSAException(ex);
        }
    }

    /**
     * Verifies the provided signature.
     *
     * @param input The original input data to be verified.
     * @param sig The signature corresponding to the provided data.
     * @param key The key to use for verifying it. Note that this method performs
     *            security check for {@link RSAKey#isPublic()} to be true,
     *            meaning that a public key is required.
     *
     * @return True if the signature corresponds to the provided input, false
     *         otherwise.
     *
     * @throws IllegalArgumentException If private key is provided instead of
     *            public one.
     * @throws RSAException in case of failure (general
     *         exceptions)
     */
    public boolean verify(byte[] input, byte[] sig, RSAKey key) throws RSAException {
        // The reverse of the check in sign: verification needs the public key.
        if (!key.isPublic()) {
            throw new IllegalArgumentException("Need public key, found private one.");
        }
        try {
            final Signature signature = Signature.getInstance(SIGN_RSA_OPENSSL);
            signature.initVerify((PublicKey) key.getKey());
            signature.update(input);
            // A signature that does not match returns false. A malformed one can throw
            // SignatureException, which becomes RSAException.
            return signature.verify(sig);
        } catch (RuntimeException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new RSAException(ex);
        }
    }

    /**
     * Encodes data using base64 encoding without line breaks.
     *
     * @param data The data to encode.
     *
     * @return The base64 encoded data with no linebreaks.
     */
    public static String toBase64(byte[] data) {
        final String encoded = Base64.getEncoder().encodeToString(data);
        // Strips CR and LF so the result is always a single line.
        return LINE_BREAK_CHARACTERS.matcher(encoded).replaceAll("");
    }

    /**
     * Decodes base64 encoded data.
     *
     * @param base64 base64 encoded data.
     *
     * @return The decoded data.
     */
    public static byte[] fromBase64(String base64) {
        // The basic decoder rejects line breaks and any character outside the base64 alphabet with
        // IllegalArgumentException, so input must be one unbroken line.
        return Base64.getDecoder().decode(base64);
    }

}
