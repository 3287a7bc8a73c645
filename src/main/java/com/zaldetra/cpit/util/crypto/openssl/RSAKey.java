package com.zaldetra.cpit.util.crypto.openssl;

import java.security.Key;
import java.security.PublicKey;

/**
 * A wrapper for private and public keys.
 */
public class RSAKey {

    private Key key;

    /**
     * Hides the default ctor.
     * 
     * @param key
     *            The key to store.
     */
    RSAKey(Key key) {
        this.key = key;
    }

    /**
     * Gets a key.
     * 
     * @return The stored key.
     */
    Key getKey() {
        return key;
    }

    /**
     * Checks if this is a public key, return false if it is a private one.
     * 
     * @return true if this is a public key, false if it is private one.
     */
    public boolean isPublic() {
        // False for anything that is not a PublicKey, so a null key also counts as private here.
        return (key instanceof PublicKey);
    }

}
