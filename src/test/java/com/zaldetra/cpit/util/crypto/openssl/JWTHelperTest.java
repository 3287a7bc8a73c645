/*
 * Checks that JWTHelper gives back the claims it signed, and that it refuses tokens issued before
 * a revocation date or signed with another key pair. Each test calls TestInstallation.base()
 * before DeploymentEncryptionKeys.getInstance(), then builds the helper from those keys. Tokens
 * are made with generateJWT, read back with getDecodedJWT, and the claim getters are checked on
 * the result.
 */
package com.zaldetra.cpit.util.crypto.openssl;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.auth0.jwt.exceptions.JWTVerificationException;
import com.auth0.jwt.interfaces.DecodedJWT;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zaldetra.cpit.util.TestInstallation;
import com.zaldetra.cpit.util.crypto.dto.AuthenticationToken;
import com.zaldetra.cpit.util.crypto.openssl.keys.DeploymentEncryptionKeys;

import java.security.KeyPair;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.time.Instant;
import java.util.Date;

import org.junit.jupiter.api.Test;

class JWTHelperTest {

    /**
     * Shared by both tests; assertArrayEquals also checks that the roles come back in the same
     * order.
     */
    private static final String[] ROLES = {"read", "write"};

    @Test
    void claimsComeBackAsGiven() throws Exception {
        TestInstallation.base();
        JWTHelper helper = JWTHelper.getInstance(DeploymentEncryptionKeys.getInstance());

        // The builder form is the way shown here to set the account id and auth token as well as
        // the role id.
        DecodedJWT jwt = helper.getDecodedJWT(helper.generateJWT(new AuthenticationToken.Builder("alice", ROLES)
                .withRoleId(3).withAccountId(42).withAuthToken("auth").build()));
        assertEquals("alice", jwt.getSubject());
        assertArrayEquals(ROLES, helper.getRoles(jwt));
        assertEquals(3, helper.getRoleId(jwt));
        assertEquals(42, helper.getAccountId(jwt));
        assertEquals("auth", helper.getAuthToken(jwt));

        // The three-argument overload sets only the role id, so the account id and auth token must
        // come back as null rather than a default such as 0 or an empty string.
        DecodedJWT plain = helper.getDecodedJWT(helper.generateJWT("bob", ROLES, 1));
        assertEquals(1, helper.getRoleId(plain));
        assertNull(helper.getAccountId(plain));
        assertNull(helper.getAuthToken(plain));
    }

    @Test
    void tokensIssuedBeforeTheRevocationDateOrSignedByOtherKeysAreRefused() throws Exception {
        TestInstallation.base();
        JWTHelper helper = JWTHelper.getInstance(DeploymentEncryptionKeys.getInstance());
        // The config gives the date and time separated by a space, and the next check expects it
        // to be read as UTC.
        ApiKeysConfig config = new ObjectMapper().readValue("{\"revocation_before_date\":\"2026-01-02 03:04:05\"}",
                ApiKeysConfig.class);
        Date revocation = config.getRevokeBefore();
        assertEquals(Instant.parse("2026-01-02T03:04:05Z"), revocation.toInstant());

        // One second before the cutoff is refused, while a token issued exactly at the cutoff is
        // accepted, so the boundary itself counts as valid.
        String before = helper.generateJWT("a", ROLES, 1, null, Date.from(revocation.toInstant().minusSeconds(1)));
        assertThrows(JWTVerificationException.class, () -> helper.getDecodedJWT(before, revocation));
        String after = helper.generateJWT("a", ROLES, 1, null, revocation);
        assertEquals("a", helper.getDecodedJWT(after, revocation).getSubject());
        // A token from the three-argument overload is also refused once a revocation date is
        // passed in.
        String withoutIssuedAt = helper.generateJWT("a", ROLES, 1);
        assertThrows(JWTVerificationException.class, () -> helper.getDecodedJWT(withoutIssuedAt, revocation));

        // A fresh 2048-bit pair gives tokens that the deployment-keyed helper refuses even without
        // a revocation date.
        KeyPair other = CertificateHelper.generateKeyPair(2048);
        JWTHelper otherHelper = JWTHelper.getInstance((RSAPublicKey) other.getPublic(),
                (RSAPrivateKey) other.getPrivate());
        assertThrows(JWTVerificationException.class, () -> helper.getDecodedJWT(otherHelper.generateJWT("a", ROLES, 1)));
    }
}
