/*
 * Holds the access details for an object storage upload as strings: key id, key secret, security
 * token, expiration, bucket, endpoint, host and status code. Every field is public and also has a
 * getter and setter that read or write it directly, with no checks or conversion, so a null set
 * stays null.
 */
package com.galtarel.oss.entity.response;

public class OssPolicyDTO {


    /**
     * Field names keep their mixed capitals as written (AccessKeyId, Expiration, SecurityToken),
     * while the getter and setter pairs follow bean naming. Code binding by field name sees the
     * capitalised spellings; code binding through accessors sees accessKeyId and the like.
     */
    public String AccessKeyId;

    /**
     * key
     */
    public String AccessKeySecret;

    public String bucket;

    public String endpoint;

    public String Expiration;

    public String host;

    public String SecurityToken;

    public String StatusCode;


    public String getAccessKeyId() {
        return AccessKeyId;
    }

    public String getAccessKeySecret() {
        return AccessKeySecret;
    }

    public String getBucket() {
        return bucket;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getExpiration() {
        return Expiration;
    }

    public String getHost() {
        return host;
    }

    public String getSecurityToken() {
        return SecurityToken;
    }

    public String getStatusCode() {
        return StatusCode;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.AccessKeyId = accessKeyId;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.AccessKeySecret = accessKeySecret;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setExpiration(String expiration) {
        this.Expiration = expiration;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setSecurityToken(String securityToken) {
        this.SecurityToken = securityToken;
    }

    public void setStatusCode(String statusCode) {
        this.StatusCode = statusCode;
    }
}
