package com.zaldetra.cpit.util.crypto.openssl.keys;

import com.zaldetra.cpit.util.crypto.openssl.RSAKey;

/**
 * Static shortcuts to the shared DeploymentEncryptionKeys instance. The first call loads the
 * common key file and throws IllegalStateException if it is missing or unreadable.
 */
public class SystemKeys {

	/**
	 * Method gets the private key of the global key pair pointed by
	 * DeploymentEncryptionKeys.
	 * 
	 * @return global private key
	 */
	public static RSAKey getPrivateKey() {
		// Each call returns a new RSAKey wrapper around the same underlying key.
		return DeploymentEncryptionKeys.getInstance().getPrivateKey();
	}

	/**
	 * Method gets the public key of the global key pair pointed by
	 * DeploymentEncryptionKeys.
	 * 
	 * @return global public key
	 */
	public static RSAKey getPublicKey() {
		return DeploymentEncryptionKeys.getInstance().getPublicKey();
	}

	/**
	 * Method provides decryption of the encrypted password, using the global
	 * private key.
	 * 
	 * @param encryptedPassword
	 *            encrypted password
	 * @return decrypted password
	 */
	public static String decryptSystemPassword(String encryptedPassword) {
		return DeploymentEncryptionKeys.getInstance().decryptSystemPassword(encryptedPassword);
	}

	/**
	 * Method provides encryption of the password, using the global public key.
	 * 
	 * @param password
	 *            password to encrypt
	 * @return encrypted password
	 */
	public static String encryptSystemPassword(String password) {
		return DeploymentEncryptionKeys.getInstance().encryptSystemPassword(password);
	}
}
