package com.zaldetra.cpit.util.crypto.openssl.keys;

import com.zaldetra.cpit.util.crypto.openssl.RSAKey;
import com.zaldetra.cpit.util.crypto.openssl.RSAKeyPair;
import com.zaldetra.cpit.util.crypto.openssl.RSATools;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Holds one RSA key pair. getInstance shares the pair loaded from the common key file, and
 * getNewInstance builds separate ones.
 */
public class DeploymentEncryptionKeys {

	private static volatile DeploymentEncryptionKeys instance;

	private RSAKeyPair pair;

	public static DeploymentEncryptionKeys getInstance() {
		// If loading fails, the exception propagates and instance stays null, so the next call
		// tries the load again.
		if (instance == null) {
			synchronized (DeploymentEncryptionKeys.class) {
				if (instance == null) {
					instance = new DeploymentEncryptionKeys((File) null);
				}
			}
		}
		return instance;
	}
	/**
	 * method returns a new instance of {@link DeploymentEncryptionKeys}.
	 * <p>
	 * Note that this {@link DeploymentEncryptionKeys} has to be used for
	 * <b>only for read operation</b>, not to create encrypted data to be eventually persisted.<br />
	 * The method is useful in case to test encryption/decryption using the key
	 * without affecting the main environment.
	 *
	 * @param storedKey the provided {@link File} which contains the key pair;
	 *                  if null, the default common private key location is used.
	 * 
	 * @return A new instance of {@link DeploymentEncryptionKeys} with the
	 *         provided keystore.
	 * 
	 * @throws IllegalStateException from constructor: DeploymentEncryptionKeys() in case the key file
	 *         is missing or it fails to retrieve the private and public key from it.
	 */
	public static DeploymentEncryptionKeys getNewInstance(File storedKey) {
		return new DeploymentEncryptionKeys(storedKey);
	}
	
	/**
	 * Returns a new instance of {@link DeploymentEncryptionKeys}.
	 * <p>
	 * Note that this {@link DeploymentEncryptionKeys} has to be used for
	 * loading secrets, not to create encrypted data to be eventually persisted.<br />
	 * The method is useful in case to test encryption/decryption using the key
	 * without affecting the main environment.
	 *
	 * @param is the provided {@link InputStream} which contains the key pair.
	 * 
	 * @return A new instance of {@link DeploymentEncryptionKeys} with the
	 *         provided keystore.
	 * 
	 * @throws IllegalStateException from constructor: DeploymentEncryptionKeys() in case it fails to retrieve
	 *         the private and public key from the provided store, no default locations are checked!
	 */
	public static DeploymentEncryptionKeys getNewInstance(InputStream is) {
		return new DeploymentEncryptionKeys(is);
	}

	/**
	 * The ctor is use internally by {@link #getNewInstance(File)}.
	 * 
	 * @param storedKey the provided {@link File} which contains the key pair;
	 *                  if null, the default common private key location is used.
	 * 
	 * @throws IllegalStateException from constructor: DeploymentEncryptionKeys() in case the key file
	 *         is missing or it fails to retrieve the private and public key from it.
	 */
	private DeploymentEncryptionKeys(File storedKey) {
		if (storedKey == null) {
			// The default is the common private key file. loadKeyPair needs it to hold the whole
			// pair, not just the private key.
			storedKey = new File(EncryptionResourcesLocator.EncryptionResourceGroup.COMMON.getPrivateKey().getPath());
		}

		// Checked first so that a missing file is reported with its absolute path.
		if (!storedKey.exists()) {
			throw new IllegalStateException("Missing key file " + storedKey.getAbsolutePath() + "! It is not possible to continue.");
		}
		
		try {
			final InputStream is = new FileInputStream(storedKey);
			// loadKeyPair closes this stream in its finally block, on success or failure.
			this.pair = RSATools.getInstance().loadKeyPair(is);
		} catch (Exception ex) {
			// Any failure, including a PEM of the wrong type, surfaces as IllegalStateException.
			throw new IllegalStateException(ex);
		}
	}

	/**
	 * The ctor is use internally by {@link #getNewInstance(InputStream)}.
	 * 
	 * @param is the provided {@link InputStream} which contains the key pair.
	 * 
	 * @throws IllegalStateException from constructor: DeploymentEncryptionKeys() in case it fails to retrieve
	 *         the private and public key from the provided store, no default locations are checked!
	 */
	private DeploymentEncryptionKeys(InputStream is) {
		try {
			// loadKeyPair closes the caller's stream.
			this.pair = RSATools.getInstance().loadKeyPair(is);
		} catch (Exception ex) {
			throw new IllegalStateException(ex);
		}
	}
	
	/**
	 * Leaves pair null, so getPrivateKey and getPublicKey throw NullPointerException unless a
	 * subclass overrides them.
	 */
	protected DeploymentEncryptionKeys() {}

	public RSAKey getPrivateKey() {
		return pair.getPrivateKey();
	}

	public RSAKey getPublicKey() {
		return pair.getPublicKey();
	}

	/**
	 * helper / utility method
	 * <p>
	 * Method to decrypt system password
	 * 
	 * @param encryptedPassword encrypted value of the password
	 * 
	 * @return decrypted value of the password
	 */
	public String decryptSystemPassword(String encryptedPassword) {
	        RSATools tools = RSATools.getInstance();
	        // Expects base64 ciphertext as produced by encryptSystemPassword.
	        return tools.decryptFromBase64(encryptedPassword, this.getPrivateKey());
	}

	/**
	 * helper / utility method
	 * <p>
	 * Method to encrypt system password
	 * 
	 * @param password unencrypted value of the password
	 * 
	 * @return encrypted value of the password
	 */
	public String encryptSystemPassword(String password) {
	        RSATools tools = RSATools.getInstance();
	        return tools.encryptToBase64(password, this.getPublicKey());
	}
}
