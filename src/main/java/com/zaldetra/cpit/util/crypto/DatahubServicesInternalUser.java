/*
 * Builds and checks encrypted, time-stamped tokens that serve as the password part of HTTP Basic
 * authorization values. A token is the plain text
 * "accountid=<id>;timestamp=<millis>;internaluser=<bool>" encrypted through
 * DeploymentEncryptionKeys. The Basic header joins the user name and this token with a colon and
 * Base64-encodes the UTF-8 bytes. Overloads without a keys argument use
 * DeploymentEncryptionKeys.getInstance(). checkTokenPassword decrypts with that shared instance,
 * parses the pairs and reports OK, OLD or INVALID.
 */
package com.zaldetra.cpit.util.crypto;

import com.zaldetra.cpit.util.crypto.openssl.RSAException;
import com.zaldetra.cpit.util.crypto.openssl.RSATools;
import com.zaldetra.cpit.util.crypto.openssl.keys.DeploymentEncryptionKeys;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DatahubServicesInternalUser {

    public enum TokenStatus {

        OK, OLD, INVALID
    }

    /**
     * Result of checkTokenPassword, whose code is the only place that sets its fields; accountid
     * stays null when no accountid pair was read, and toString gives just the status name.
     */
    public static class TokenPassword {

        private TokenStatus status;
        private BigDecimal accountid;
        private boolean internalUser;

        public TokenStatus getStatus() {
            return status;
        }

        public BigDecimal getAccountid() {
            return accountid;
        }

        public boolean isInternalUser() {
            return internalUser;
        }

        @Override
        public String toString() {
            return status.toString();
        }
    }
    /**
     * Group 1 cannot contain '=', so a pair splits at its first '=' and the value may hold further
     * '=' or be empty; for example "a=b=c" gives key "a" and value "b=c".
     */
    private static final Pattern TOKEN_PATTERN = Pattern.compile("^([^=]+)=(.*)$");
    /**
     * System internal user name.
     */
    public static final String ADMIN_USER = "admin";
    /**
     * System internal ID of admin user.
     */
    public static final BigDecimal ADMIN_USER_ID = new BigDecimal(0);
    private static final String TOKEN_ACCOUNTID = "accountid";
    private static final String TOKEN_TS = "timestamp";
    private static final String TOKEN_INTERNAL_USER = "internaluser";
    /**
     * One hour, that is 3,600,000 milliseconds.
     */
    private static final long TOKEN_VALIDITY_MILLIS = 3600 * 1000;

    /**
     * The admin header always uses user "admin", account id 0 and the internal flag true.
     */
    public static String getAdminBasicAutorizationProperty() {
        return getBasicAutorizationProperty(ADMIN_USER, ADMIN_USER_ID, true);
    }

    public static String getAdminBasicAutorizationProperty(DeploymentEncryptionKeys instance) {
        return getBasicAutorizationProperty(ADMIN_USER, ADMIN_USER_ID, true, instance);
    }

    /**
     * Get basic authorization properties for this internal user, for the given account id.
     *
     * @param username The user name.
     * @param accountid The account id.
     * @param internalUser Is this an internal user or not, i.e.: the user has been logged on
     * using this system credentials or not.
     * @return The basic authorisation header property ready for use.
     */
    public static String getBasicAutorizationProperty(
            String username, BigDecimal accountid, boolean internalUser) {
        
        return getBasicAutorizationProperty(username, accountid, internalUser,
                        DeploymentEncryptionKeys.getInstance());
    }

    public static String getBasicAutorizationProperty(
            String username, BigDecimal accountid, boolean internalUser,
            DeploymentEncryptionKeys instance) {
        
        try {
            // For user admin this yields "admin:<encrypted token>" before Base64 encoding.
            String userpassword = username + ":" + getTokenPassword(accountid, internalUser, instance);
            return "Basic " + RSATools.toBase64(userpassword.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException ex) {
            // UTF-8 is a charset every Java platform must support, so this branch only wraps the
            // checked exception.
            throw new RSAException(ex); // This really should not happen!.
        }
    }

    public static String getTokenPassword(BigDecimal accountid) {
        return getTokenPassword(accountid, false);
    }

    public static String getTokenPassword(BigDecimal accountid, boolean internalUser) {
        return getTokenPassword(accountid, internalUser, DeploymentEncryptionKeys.getInstance());
    }

    public static String getTokenPassword(BigDecimal accountid, boolean internalUser, DeploymentEncryptionKeys instance) {
        // BigDecimal is formatted through its toString; for example account 42 at time 1000 with
        // internal false gives "accountid=42;timestamp=1000;internaluser=false" before encryption.
        return instance.encryptSystemPassword(
                String.format("%s=%s;%s=%s;%s=%s",
                TOKEN_ACCOUNTID, accountid,
                TOKEN_TS, System.currentTimeMillis(),
                TOKEN_INTERNAL_USER, internalUser));
    }

    /**
     * A null accountid accepts any account id in the token. The status is INVALID unless the
     * account id matches or internaluser is true; otherwise it is OLD unless the timestamp is
     * under one hour old, and OK when it is.
     */
    public static TokenPassword checkTokenPassword(String tokenPassword, BigDecimal accountid) {
        TokenPassword result = new TokenPassword();
        try {
            String decrypted = DeploymentEncryptionKeys.getInstance().decryptSystemPassword(tokenPassword);
            String[] splitted = decrypted.split(";");
            // Because valid starts false and old starts true, a token without a matching account
            // id or internaluser=true is INVALID, and one without a timestamp is OLD.
            boolean valid = false;
            boolean old = true;
            for (String token : splitted) {
                Matcher matcher = TOKEN_PATTERN.matcher(token);
                // Pieces without '=' or with an empty key are skipped silently.
                if (matcher.matches()) {
                    String tokenPar = matcher.group(1);
                    String tokenVal = matcher.group(2);
                    if (TOKEN_ACCOUNTID.equals(tokenPar)) {
                        // A non-numeric value throws NumberFormatException, which the catch below
                        // turns into INVALID.
                        result.accountid = new BigDecimal(tokenVal);
                        if (accountid == null || accountid.equals(result.accountid)) {
                            valid = true;
                        }
                    } else if (TOKEN_TS.equals(tokenPar)) {
                        // Example: timestamp 1,000,000 checked at 4,500,000 gives diff 3,500,000,
                        // below 3,600,000, so the token is not old; a timestamp in the future
                        // gives a negative diff and also counts as not old.
                        long diff = System.currentTimeMillis() - Long.parseLong(tokenVal);
                        if (diff < TOKEN_VALIDITY_MILLIS) {
                            old = false;
                        }
                    } else if (TOKEN_INTERNAL_USER.equals(tokenPar)
                            && Boolean.parseBoolean(tokenVal)) {
                        valid = true;
                        result.internalUser = true;
                    }
                }
            }
            // INVALID takes precedence over OLD.
            if (!valid) {
                result.status = TokenStatus.INVALID;
            } else if (old) {
                result.status = TokenStatus.OLD;
            } else {
                result.status = TokenStatus.OK;
            }
        } catch (Exception ex) {
            result.status = TokenStatus.INVALID;
        }
        return result;
    }
}
