/*
 * Carries an access token and, when TokenAuthUserManager issues it, its lifetime plus a refresh
 * token and that token's lifetime, both in seconds. The shorter constructors leave the unset
 * fields as null or 0. reloadAuthenticated reads only the access token, so the one-argument form
 * is enough to carry an incoming token.
 */
package cn.jalrimex.springboot.starter.auth.impl.token;

import cn.jalrimex.springboot.starter.auth.Certificate;

public class TokenCertificate implements Certificate {

    private String accessToken;
    private int expireTime;
    private String refreshToken;
    private int refreshExpireTime;

    public TokenCertificate(String accessToken) {
        this.accessToken = accessToken;
    }

    public TokenCertificate(String accessToken, int expireTime) {
        this.accessToken = accessToken;
        this.expireTime = expireTime;
    }

    public TokenCertificate(String accessToken, int expireTime, String refreshToken, int refreshExpireTime) {
        this.accessToken = accessToken;
        this.expireTime = expireTime;
        this.refreshToken = refreshToken;
        this.refreshExpireTime = refreshExpireTime;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public int getExpireTime() {
        return expireTime;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public int getRefreshExpireTime() {
        return refreshExpireTime;
    }
}
