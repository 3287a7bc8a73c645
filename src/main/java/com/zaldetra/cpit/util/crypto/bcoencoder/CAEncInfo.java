/*
 * Holds the CA private key and certificate from generateCaKeyAndCert or loadCaKeyAndCert, for
 * signing role certificates; either may be null.
 */
package com.zaldetra.cpit.util.crypto.bcoencoder;

import java.security.PrivateKey;
import java.security.cert.Certificate;

public class CAEncInfo {
    private PrivateKey caKey = null;
    private Certificate caCert = null;

    public CAEncInfo(PrivateKey caKey, Certificate caCert) {
        this.caKey=caKey;
        this.caCert=caCert;
    }

    public PrivateKey getCaKey() {
        return caKey;
    }
    public Certificate getCaCert() {
        return caCert;
    }
}
