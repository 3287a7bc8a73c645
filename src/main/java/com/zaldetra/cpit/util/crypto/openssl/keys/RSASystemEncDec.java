/*
 * Command-line tool that encrypts or decrypts one text with a key from the default deployment key
 * pair, then prints the Base64 or plain result.
 */
package com.zaldetra.cpit.util.crypto.openssl.keys;

import com.zaldetra.cpit.util.crypto.openssl.RSAKey;
import com.zaldetra.cpit.util.crypto.openssl.RSATools;

/**
 * Utility class to support encryption and decryption of passwords and other system data.
 */
public class RSASystemEncDec {
  public static void main(String[] args) {
    if (args.length < 3) {
      System.err.println("Usage: RSASystemEncDec [enc|dec] [private|public] [text]");
      System.exit(1);
    }

    RSAKey key;
    // Any second argument other than private, in any case, selects the public key; likewise, any
    // first argument other than enc decrypts.
    if (args[1].equalsIgnoreCase("private")) {
      key = DeploymentEncryptionKeys.getInstance().getPrivateKey();
    } else {
      key = DeploymentEncryptionKeys.getInstance().getPublicKey();
    }
    String ret;
    if (args[0].equalsIgnoreCase("enc")) {
      ret = RSATools.getInstance().encryptToBase64(args[2], key);
    } else {
      ret = RSATools.getInstance().decryptFromBase64(args[2], key);
    }

    System.out.println(ret);
  }
}
