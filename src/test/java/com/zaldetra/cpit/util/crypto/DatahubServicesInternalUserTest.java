/*
 * Tests internal-user tokens. A Basic authorization header carries user:token, and
 * checkTokenPassword reports OK, INVALID or OLD according to whether the token decrypts, names the
 * account asked for and is recent enough. Each test calls TestInstallation.base() first, so the
 * deployment keys used to encrypt and decrypt tokens exist.
 */
package com.zaldetra.cpit.util.crypto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zaldetra.cpit.util.TestInstallation;
import com.zaldetra.cpit.util.crypto.DatahubServicesInternalUser.TokenPassword;
import com.zaldetra.cpit.util.crypto.DatahubServicesInternalUser.TokenStatus;
import com.zaldetra.cpit.util.crypto.openssl.keys.DeploymentEncryptionKeys;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.jupiter.api.Test;

class DatahubServicesInternalUserTest {

    private static final BigDecimal ACCOUNT = new BigDecimal(7);

    /**
     * Takes the Base64 part after "Basic " (6 characters), decodes it as UTF-8 and returns what
     * follows the user name and colon; for example "user:abc" gives "abc".
     */
    private static String tokenOf(String basicHeader, String user) {
        assertTrue(basicHeader.startsWith("Basic "), basicHeader);
        String userToken = new String(Base64.getDecoder().decode(basicHeader.substring(6)), StandardCharsets.UTF_8);
        assertTrue(userToken.startsWith(user + ":"), userToken);
        return userToken.substring(user.length() + 1);
    }

    @Test
    void basicAuthorizationCarriesAFreshTokenOfThatAccountOnly() throws Exception {
        TestInstallation.base();
        String token = tokenOf(DatahubServicesInternalUser.getBasicAutorizationProperty("user", ACCOUNT, false), "user");

        assertEquals(TokenStatus.OK, DatahubServicesInternalUser.checkTokenPassword(token, ACCOUNT).getStatus());
        // The same token checked against account 8 is INVALID, because it was issued for account
        // 7.
        assertEquals(TokenStatus.INVALID,
                DatahubServicesInternalUser.checkTokenPassword(token, new BigDecimal(8)).getStatus());
    }

    @Test
    void tokenStatusFollowsAccountAgeAndInternalUser() throws Exception {
        TestInstallation.base();
        assertEquals(TokenStatus.INVALID, DatahubServicesInternalUser.checkTokenPassword("garbage", ACCOUNT).getStatus());
        // A fresh token checked with a null account counts as OK.
        assertEquals(TokenStatus.OK, DatahubServicesInternalUser.checkTokenPassword(
                DatahubServicesInternalUser.getTokenPassword(ACCOUNT), null).getStatus());

        // 3600 * 1000 ms is one hour; one more second puts this timestamp just past an hour old,
        // which must yield OLD.
        long overAnHourAgo = System.currentTimeMillis() - 3600 * 1000 - 1000;
        // Builds a token by hand in the plaintext form
        // accountid=...;timestamp=...;internaluser=... and encrypts it with the deployment keys,
        // so its timestamp can be set in the past.
        String old = DeploymentEncryptionKeys.getInstance().encryptSystemPassword(
                "accountid=7;timestamp=" + overAnHourAgo + ";internaluser=false");
        assertEquals(TokenStatus.OLD, DatahubServicesInternalUser.checkTokenPassword(old, ACCOUNT).getStatus());

        String admin = tokenOf(DatahubServicesInternalUser.getAdminBasicAutorizationProperty(), "admin");
        // The admin token is accepted even for account 99; it reports account zero and the
        // internal-user flag.
        TokenPassword adminToken = DatahubServicesInternalUser.checkTokenPassword(admin, new BigDecimal(99));
        assertEquals(TokenStatus.OK, adminToken.getStatus());
        assertEquals(BigDecimal.ZERO, adminToken.getAccountid());
        assertTrue(adminToken.isInternalUser());
    }
}
