package com.zaldetra.cpit.util.crypto.openssl;

import java.security.KeyPair;

/**
 * A wrapper for private/public key pairs.
 */
public class RSAKeyPair {

    private KeyPair keypair;

    /**
     * Hides the default ctor.
     * 
     * @param keypair The key pair to store.
     */
    RSAKeyPair(KeyPair keypair) {
        this.keypair = keypair;
    }

    /**
     * Returns the underlying Java keypair.
     * 
     * @return The stored key pair.
     */
    KeyPair getKeyPair() {
        return keypair;
    }
    
    /**
     * Returns the private key from the keypair.
     * 
     * @return A private key.
     */
    public RSAKey getPrivateKey() {
        // Each call wraps the key in a new RSAKey. RSAKey does not override equals, so two
        // wrappers of the same key are unequal.
        return new RSAKey(keypair.getPrivate());
    }
    
    /**
     * Returns the public key from the keypair.
     * 
     * @return A public key.
     */
    public RSAKey getPublicKey() {
        return new RSAKey(keypair.getPublic());
    }

}
