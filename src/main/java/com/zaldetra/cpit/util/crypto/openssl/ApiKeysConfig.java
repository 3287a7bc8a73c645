/*
 * Jackson-bound settings object with a revoke-before date that can be read from two JSON property
 * names, each with its own date pattern.
 */
package com.zaldetra.cpit.util.crypto.openssl;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

public class ApiKeysConfig {

    /**
     * A date plus 24-hour time to the second, used as the pattern for revocation_before_date.
     */
    public static final String JWT_TOKEN_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    @JsonProperty(value = "revocation_before_date")
    @JsonFormat(pattern = JWT_TOKEN_DATE_FORMAT)
    private Date revokeBefore;

    /**
     * Older property holding a date with no time part; when it is null it is left out of
     * serialized JSON.
     */
    @Deprecated
    @JsonProperty(value = "revoke-before-date")
    @JsonFormat(pattern = "yyyy-MM-dd")
    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    private Date revokeBeforeLegacyValue;

    public Date getRevokeBefore() {
        return revokeBefore;
    }

    public void setRevokeBefore(Date revokeBefore) {
        this.revokeBefore = revokeBefore;
    }

    public Date getRevokeBeforeLegacyValue() {
        return revokeBeforeLegacyValue;
    }

    @Deprecated
    public void setRevokeBeforeLegacyValue(Date revokeBeforeLegacyValue) {
        this.revokeBeforeLegacyValue = revokeBeforeLegacyValue;
    }
}
