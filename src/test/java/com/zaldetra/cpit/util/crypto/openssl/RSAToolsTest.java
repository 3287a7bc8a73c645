/*
 * Checks that RSATools keys survive saving to PEM and loading back, and that the loaded and
 * generated keys can be mixed freely. Encryption splits input into fixed-size blocks, which the
 * length checks confirm. The Base64 helpers and sign/verify, including the check on which kind of
 * key is passed, are covered as well.
 */
package com.zaldetra.cpit.util.crypto.openssl;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Random;

import org.junit.jupiter.api.Test;

class RSAToolsTest {

    /**
     * One instance from getInstance serves both tests.
     */
    private final RSATools tools = RSATools.getInstance();

    @Test
    void savedKeysLoadBackAndEncryptionRoundTripsOverSeveralBlocks() throws Exception {
        RSAKeyPair pair = tools.generateKeyPair();
        ByteArrayOutputStream privatePem = new ByteArrayOutputStream();
        ByteArrayOutputStream publicPem = new ByteArrayOutputStream();
        tools.savePrivateKey(pair, privatePem);
        tools.savePublicKey(pair, publicPem);
        RSAKey privateKey = tools.loadPrivateKey(new ByteArrayInputStream(privatePem.toByteArray()));
        RSAKey publicKey = tools.loadPublicKey(new ByteArrayInputStream(publicPem.toByteArray()));
        // loadKeyPair reads only the private PEM yet yields both keys, which are used below.
        RSAKeyPair loaded = tools.loadKeyPair(new ByteArrayInputStream(privatePem.toByteArray()));

        // Seed 7 makes the data repeatable. At 245 bytes per block, 600 bytes need three blocks of
        // 256, so 768 encrypted bytes.
        byte[] data = new byte[600];
        new Random(7).nextBytes(data);
        byte[] encrypted = tools.encrypt(data, publicKey);
        assertEquals(3 * 256, encrypted.length);
        assertArrayEquals(data, tools.decrypt(encrypted, loaded.getPrivateKey()));

        // 245 bytes is the most one 2048-bit block carries.
        assertEquals(256, tools.encrypt(new byte[245], pair.getPublicKey()).length);
        // 246 bytes is one over the block limit, so it spans two blocks and must still decrypt
        // exactly.
        assertArrayEquals(new byte[246], tools.decrypt(tools.encrypt(new byte[246], loaded.getPublicKey()), privateKey));

        String encryptedText = tools.encryptToBase64("secret text", publicKey);
        assertArrayEquals(data, RSATools.fromBase64(RSATools.toBase64(data)));
        assertEquals("secret text", tools.decryptFromBase64(encryptedText, privateKey));
    }

    @Test
    void signatureVerifiesOnlyUnchangedInputAndNeedsTheRightKeyKind() {
        RSAKeyPair pair = tools.generateKeyPair();
        byte[] input = "signed content".getBytes();
        byte[] signature = tools.sign(input, pair.getPrivateKey());

        assertTrue(tools.verify(input, signature, pair.getPublicKey()));
        // Flipping one bit of the first input byte must make verification fail.
        input[0] ^= 1;
        assertFalse(tools.verify(input, signature, pair.getPublicKey()));
        // Passing the wrong kind of key throws IllegalArgumentException rather than returning
        // false.
        assertThrows(IllegalArgumentException.class, () -> tools.sign(input, pair.getPublicKey()));
        assertThrows(IllegalArgumentException.class, () -> tools.verify(input, signature, pair.getPrivateKey()));
    }
}
