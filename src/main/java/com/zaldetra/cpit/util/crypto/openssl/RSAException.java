/*
 * Unchecked exception for RSA failures; the key-and-text constructor builds a readable message
 * from the failed input, the key kind and the cause type.
 */
package com.zaldetra.cpit.util.crypto.openssl;

import javax.crypto.BadPaddingException;

public class RSAException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public RSAException() {
        super();
    }

    public RSAException(String message) {
        super(message);
    }

    public RSAException(Throwable cause) {
        super(cause);
    }

    public RSAException(String message, Throwable cause) {
        super(message, cause);
    }
    
    public RSAException(RSAKey key, String badText, Throwable cause) {
        super(buildMessage(key, badText, cause), cause);
    }
    
    /**
     * A BadPaddingException cause yields "decrypting" and any other cause yields "encrypting". For
     * example, a public key, text abc and a BadPaddingException give: Error while decrypting the
     * input 'abc' with public key. A null key throws NullPointerException here.
     */
    private static String buildMessage(RSAKey key, String text, Throwable cause) {
        final StringBuilder sb = new StringBuilder(100);
        sb.append("Error while "); 
        if (cause instanceof BadPaddingException) {
            sb.append("decrypting");
        } else {
            sb.append("encrypting");
        }
        sb.append(" the input '").append(text).append("' with ");
        if (key.isPublic()) {
            sb.append("public");
        } else {
            sb.append("private");
        }
        sb.append(" key.");
        return sb.toString();
    }
}
