/*
 * Issues and checks RS256-signed JSON Web Tokens with the Auth0 library. One Algorithm holds both
 * RSA keys: it signs in generateToken and backs the verifier built once in the constructor, which
 * also requires the fixed issuer. Token content comes from an AuthenticationToken. Subject and
 * roles are always written, while role, account, auth-token, expiry and issued-at values become
 * claims only when non-null. The getters read claims back from a DecodedJWT and return null, or an
 * empty array for roles, when the token or the claim is missing.
 */
package com.zaldetra.cpit.util.crypto.openssl;

import com.auth0.jwt.JWT;
import com.auth0.jwt.JWTCreator;
import com.auth0.jwt.JWTVerifier;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.exceptions.JWTVerificationException;
import com.auth0.jwt.interfaces.Claim;
import com.auth0.jwt.interfaces.DecodedJWT;
import com.zaldetra.cpit.util.crypto.dto.AuthenticationToken;
import com.zaldetra.cpit.util.crypto.openssl.keys.DeploymentEncryptionKeys;

import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Date;
import java.util.Optional;

public class JWTHelper {
    private static final String ISSUER = "Example Corp TrueSight Capacity Optimization";
    private static final String CLAIM_ROLES = "roles";
    private static final String CLAIM_ROLE_ID = "role_id";
    private static final String CLAIM_ACCOUNT_ID = "account_id";
    private static final String AUTH_TOKEN = "authToken";

    /**
     * Both fields are set once in the constructor and the verifier uses the same algorithm, so a
     * helper only accepts tokens signed with the private key matching its own public key.
     */
    private Algorithm algorithm;
    private JWTVerifier verifier;

    protected JWTHelper(final Algorithm algorithm) {
        this.algorithm = algorithm;
        this.verifier = buildVerifier(algorithm);
    }

    /**
     * Casts both keys to their RSA types, so keys of any other algorithm throw ClassCastException
     * here.
     */
    public static JWTHelper getInstance(DeploymentEncryptionKeys dek) {
        RSAPublicKey publicKey = (RSAPublicKey) dek.getPublicKey().getKey();
        RSAPrivateKey privateKey= (RSAPrivateKey) dek.getPrivateKey().getKey();
        return getInstance(publicKey, privateKey);
    }

    public static JWTHelper getInstance(final RSAPublicKey publicKey, final RSAPrivateKey privateKey) {
        // RS256 signs with SHA-256 and RSA: the private key signs tokens and the public key
        // verifies them.
        final Algorithm algorithm = Algorithm.RSA256(publicKey, privateKey);
        return new JWTHelper(algorithm);
    }

    /**
     * The verifier requires the issuer claim to equal ISSUER, which generateToken always writes,
     * so tokens with another issuer fail verification.
     */
    private static JWTVerifier buildVerifier(Algorithm algorithm) {
        return JWT.require(algorithm)
                .withIssuer(ISSUER)
                .build();
    }

    /**
     * Passes the whole request through, so account id and auth token, which the other overloads
     * never set, can appear in the token.
     */
    public String generateJWT(final AuthenticationToken request) {
        return generateToken(request);
    }

    public String generateJWT(String subject, String[] activities, int roleId) {
        return generateJWT(subject, activities, roleId, null, null);
    }

    /**
     * Expiry and issued-at are left out when null. The three-argument form passes both as null, so
     * its tokens never expire, and any revocation date rejects them.
     */
    public String generateJWT(String subject, String[] activities, int roleId, Date expirationDate, Date issuedAt) {
        final AuthenticationToken.Builder builder =
                new AuthenticationToken.Builder(subject, activities);
        builder.withRoleId(roleId);
        if (expirationDate != null) {
            builder.withExpirationDate(expirationDate);
        }
        if (issuedAt != null) {
            builder.withIssuedAt(issuedAt);
        }
        return generateToken(builder.build());
    }

    private String generateToken(final AuthenticationToken request) {
        // Subject and roles are always set; the activities array becomes a JSON array claim.
        final JWTCreator.Builder jwtBuilder = JWT.create()
                .withIssuer(ISSUER)
                .withSubject(request.getSubject())
                .withArrayClaim(CLAIM_ROLES, request.getActivities());

        if (request.getRoleId() != null) {
            jwtBuilder.withClaim(CLAIM_ROLE_ID, request.getRoleId());
        }
        if (request.getAccountId() != null) {
            jwtBuilder.withClaim(CLAIM_ACCOUNT_ID, request.getAccountId());
        }
        if (request.getAuthToken() != null) {
            jwtBuilder.withClaim(AUTH_TOKEN, request.getAuthToken());
        }
        if (request.getExpirationDate() != null) {
            jwtBuilder.withExpiresAt(request.getExpirationDate());
        }

        if (request.getIssuedAt() != null) {
            jwtBuilder.withIssuedAt(request.getIssuedAt());
        }
        return jwtBuilder.sign(algorithm);
    }

    /**
     * Passes no revocation date, so only the signature, the issuer and any expiry claim are
     * checked.
     */
    public DecodedJWT getDecodedJWT(String token) {
        return getDecodedJWT(token, null);
    }

    /**
     * A null token returns null without verification. Otherwise the signature and issuer are
     * checked, and failures throw JWTVerificationException or a subclass. The revocation test is
     * strict, so a token issued exactly at revocationDate passes, and a token without issued-at
     * is refused whenever a revocation date is given.
     */
    public DecodedJWT getDecodedJWT(String token, Date revocationDate) {
        DecodedJWT jwt = null;
        if (token != null) {
            jwt = verifier.verify(token);
            // JWT time claims hold whole seconds. Example: with a revocation date of 10:00:00.500,
            // a token created at 10:00:00.700 carries an issued-at of 10:00:00, falls before the
            // date, and is rejected.
            if (revocationDate != null && (jwt.getIssuedAt() == null || jwt.getIssuedAt().before(revocationDate))) {
                throw new JWTVerificationException(String.format("Token issued before revocation date (%s)",
                        revocationDate));
            }
        }
        return jwt;
    }

    /**
     * A missing roles claim, or a null jwt, gives an empty array instead of null.
     */
    public String[] getRoles(final DecodedJWT jwt) {
        return getClaim(jwt, CLAIM_ROLES)
                .map(c -> c.asArray(String.class))
                .orElse(new String[0]);
    }

    public Integer getRoleId(final DecodedJWT jwt) {
        return getClaim(jwt, CLAIM_ROLE_ID)
                .map(Claim::asInt)
                .orElse(null);
    }

    public Integer getAccountId(final DecodedJWT jwt) {
        return getClaim(jwt, CLAIM_ACCOUNT_ID)
                .map(Claim::asInt)
                .orElse(null);
    }

    public String getAuthToken(final DecodedJWT jwt) {
        return getClaim(jwt, AUTH_TOKEN)
                .map(Claim::asString)
                .orElse(null);
    }

    /**
     * Wraps the lookup so each getter can map the claim and supply a default; a null jwt, which
     * getDecodedJWT returns for a null token, gives an empty result.
     */
    private Optional<Claim> getClaim(final DecodedJWT jwt, final String claimKey) {
        if (jwt == null) {
            return Optional.empty();
        }
        return Optional.ofNullable(jwt.getClaim(claimKey));
    }
}
