/*
 * Holds the data of an authentication token as an immutable value: subject, activities, role and
 * account ids, the token string, and its issue and expiry dates. Instances come only from the
 * nested Builder. The Builder's constructor takes the subject and activities, its with-methods set
 * the other fields, and build copies every field across once.
 */
package com.zaldetra.cpit.util.crypto.dto;

import java.util.Date;

public class AuthenticationToken {

    private final String subject;
    private final String[] activities;
    private final Integer roleId;
    private final Integer accountId;
    private final String authToken;
    private final Date expirationDate;
    private final Date issuedAt;

    /**
     * Each with-method returns the same builder, so calls can be chained; any field left unset
     * stays null in the built token.
     */
    public static class Builder {
        private final String subject;
        private final String[] activities;
        private Integer roleId = null;

        private Integer accountId = null;
        private String authToken = null;
        private Date expirationDate = null;
        private Date issuedAt = null;

        public Builder(String subject, String[] activities) {
            this.subject = subject;
            this.activities = activities;
        }

        public Builder withRoleId(Integer roleId) {
            this.roleId = roleId;
            return this;
        }

        public Builder withAccountId(Integer accountId) {
            this.accountId = accountId;
            return this;
        }

        public Builder withAuthToken(String authToken) {
            this.authToken = authToken;
            return this;
        }

        public Builder withExpirationDate(Date expirationDate) {
            this.expirationDate = expirationDate;
            return this;
        }

        public Builder withIssuedAt(Date issuedAt) {
            this.issuedAt = issuedAt;
            return this;
        }

        public AuthenticationToken build() {
            return new AuthenticationToken(this);
        }
    }


    /**
     * This constructor is private, so the builder is the only way to create a token. The
     * activities array is stored by reference, not copied, so getActivities returns the same array
     * that was passed to the builder.
     */
    private AuthenticationToken(Builder builder) {
        subject = builder.subject;
        activities = builder.activities;
        roleId = builder.roleId;
        accountId = builder.accountId;
        authToken = builder.authToken;
        expirationDate = builder.expirationDate;
        issuedAt = builder.issuedAt;
    }

    public String getSubject() {
        return subject;
    }

    public String[] getActivities() {
        return activities;
    }

    public Integer getRoleId() {
        return roleId;
    }

    public Integer getAccountId() {
        return accountId;
    }

    public String getAuthToken() {
        return authToken;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    public Date getIssuedAt() {
        return issuedAt;
    }

}
